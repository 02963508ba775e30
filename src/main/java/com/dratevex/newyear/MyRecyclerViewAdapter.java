/*
 * Shows an array of drawable resource ids as image cells, each sized to half the screen width and
 * height, and passes taps back to the hosting screen. The context given to the constructor must be
 * a Greetings1, because onBindViewHolder casts it both to read the display size and to call
 * openGreeting with the tapped position. getItemCount returns the array length, so every bound
 * position indexes the array directly.
 */
package com.dratevex.newyear;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.Myvieholder> {
    private int[] categoriesimages;
    private Context context;
    public MyRecyclerViewAdapter(Context context, int[] categoriesimages)
    {
        this.context=context;
        this.categoriesimages=categoriesimages;

    }

    @Override
    public Myvieholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemdesgin= LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_view_allframes,null);
        return new Myvieholder(itemdesgin);
    }

    @Override
    public void onBindViewHolder(Myvieholder myvieholder, final int position) {
        DisplayMetrics displayMetrics=new DisplayMetrics();
        ((Greetings1) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Half of each screen dimension: on a 1080x1920 display each cell is 540 px wide and 960
        // px tall.
        final int reqWidth = displayMetrics.widthPixels/2;
        final int reqHeight = displayMetrics.heightPixels/2;
        myvieholder.image.getLayoutParams().width=reqWidth;
        myvieholder.image.getLayoutParams().height=reqHeight;
        // Glide loads the drawable resource id stored at this position into the cell's image.
        Glide.with(context).load(categoriesimages[position]).into(myvieholder.image);
      // The listener captures the position it was bound with, so Greetings1.openGreeting receives
      // the index of the image that was tapped.
      myvieholder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              ((Greetings1)context).openGreeting(position);
          }
      });

    }

    @Override
    public int getItemCount() {
        return categoriesimages.length;
    }

    public class Myvieholder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView gfavourate;
        private Myvieholder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.gimage);
        }
    }
}
