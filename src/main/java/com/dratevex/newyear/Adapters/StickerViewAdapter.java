/*
 * Shows a grid of drawable images and forwards a tapped index to the hosting EditGreeting
 * activity. The constructor points love and frame at the same array, so every mode shows the same
 * images and the same count; whichActivity only decides the callback and layout. Mode 1 reveals
 * relative485, hides relative483 and calls stickerImage, while any other mode calls lineImage. The
 * context must be an EditGreeting, or the cast in each click listener throws ClassCastException.
 */
package com.dratevex.newyear.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.dratevex.newyear.EditGreeting;
import com.dratevex.newyear.R;

public class StickerViewAdapter extends RecyclerView.Adapter<StickerViewAdapter.MyViewHolder> {
    Context context;
    /**
     * Item source for every mode other than 1: the same images as love.
     */
    int[]frame = {};
    /**
     * Holds the last item view inflated; each onCreateViewHolder call overwrites it.
     */
    private View view;
    int love[];
    /**
     * 1 routes taps to stickerImage; any other value routes them to lineImage.
     */
    int whichActivity;
    String[] colors = {"#40E0D0", "#FFFF00", "#EE82EE", "#FFFFFF", "#FF6347", "#D8BFD8", "#9ACD32", "#00FF7F",
            "#000000", "#6A5ACD", "#0000FF", "#8A2BE2", "#A52A2A", "#ed0cea", "#1df5d9", "#7FFF00", "#D2691E",
            "#FF7F50", "#6495ED", "#f5ee08", "#DC143C", "#00FFFF", "#00008B", "#008B8B", "#B8860B", "#A9A9A9",
            "#006400", "#BDB76B", "#8B008B", "#2be491", "#FF8C00", "#9932CC", "#8B0000", "#E9967A", "#8FBC8F",
            "#483D8B", "#2F4F4F", "#e9150a", "#9400D3", "#FF1493", "#00BFFF", "#0a3ee9", "#1E90FF", "#0be67c",
            "#B22222", "#7705e1", "#228B22", "#FF00FF", "#12d76b", "#06af0e", "#1692ea", "#FFD700", "#DAA520",
            "#a42020", "#808080", "#008000", "#970ae2", "#ADFF2F", "#334e33", "#FF69B4", "#CD5C5C", "#4B0082",
            "#0cefd1", "#F0E68C", "#2d2db1", "#FFF0F5", "#af3b62", "#FFFACD", "#ADD8E6", "#F08080", "#E0FFFF",
            "#FAFAD2", "#90EE90", "#D3D3D3", "#FFB6C1", "#FFA07A", "#20B2AA", "#87CEFA", "#778899", "#B0C4DE",
            "#FFFFE0", "#00FF00", "#00FF00", "#32CD32", "#FAF0E6", "#FF00FF", "#800000", "#800000", "#66CDAA",
            "#0000CD", "#BA55D3", "#9370DB", "#3CB371", "#7B68EE", "#00FA9A", "#48D1CC", "#C71585", "#191970",
            "#F5FFFA", "#FFE4E1", "#FFE4B5", "#FFDEAD", "#000080", "#000080", "#CFB53B", "#FDF5E6", "#808000",
            "#808000", "#6B8E23", "#FFA500", "#FF4500", "#DA70D6", "#EEE8AA", "#98FB98", "#2a8f8f", "#29b327",
            "#f1f10b", "#FFDAB9", "#CD853F", "#FFC0CB", "#DDA0DD", "#B0E0E6"};



    public StickerViewAdapter(Context context,int[] love,int whichActivity) {
        this.context = context;
        this.love = love;
        // Aliases frame to the same array object, not a copy, so a change to one array's elements
        // shows in the other.
        this.frame = love;
        this.whichActivity=whichActivity;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickerlayout, null);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every branch issues the same Glide load of love[position]; the mode has no effect on
        // which image is requested.
        if (whichActivity == 1) {
            Glide.with(context).load(love[position]).into(holder.image_sticker);
        }
        else if (whichActivity==2){
            Glide.with(context).load(love[position]).into(holder.image_sticker);
        }
        else if (whichActivity==3){
            Glide.with(context).load(love[position]).into(holder.image_sticker);
        }
      else {
            Glide.with(context).load(love[position]).into(holder.image_sticker);
        }
        // Second dispatch on the mode: it sets the image directly from the resource id and wires
        // the tap to the activity callback for this position.
        if (whichActivity==1){
            // Visibility is only set in mode 1; other modes leave these containers as the layout
            // inflates them.
            holder.relative483.setVisibility(View.GONE);
            holder.relative485.setVisibility(View.VISIBLE);
          // Sets the same drawable id synchronously on the view Glide was just given.
          holder.image_sticker.setImageResource(love[position]);
            holder.image_sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditGreeting)context).stickerImage(position);
                }
            });
        }
        else if (whichActivity==2){
            // frame is love here, so this shows the same image as mode 1; only the callback
            // differs.
            holder.image_sticker.setImageResource(frame[position]);
            holder.image_sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditGreeting)context).lineImage(position);
                }
            });
        }
      else if (whichActivity==3){
            holder.image_sticker.setImageResource(frame[position]);
            holder.image_sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditGreeting)context).lineImage(position);
                }
            });
        }
        else {

            holder.image_sticker.setImageResource(frame[position]);
            holder.image_sticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((EditGreeting)context).lineImage(position);

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Every branch returns the length of the one shared array, e.g. 12 images give 12 items in
        // any mode.
        if (whichActivity==1){
            return love.length;}
       else if (whichActivity==2){
           return frame.length;
        }
        else if (whichActivity==3){
            return frame.length;
        }
        else {
            return  frame.length;
        }
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

          ImageView image_sticker;
          RelativeLayout relative483,relative485;
        private final RecyclerView recycler485;

        public MyViewHolder(View itemView) {
            super(itemView);
            image_sticker = itemView.findViewById(R.id.image_sticker);
            relative483=itemView.findViewById(R.id.relative483);
            relative485=itemView.findViewById(R.id.relative485);
            recycler485=itemView.findViewById(R.id.recycler485);

            // Size comes from the screen width, not from the parent RecyclerView.
            int width = context.getResources().getDisplayMetrics().widthPixels;


            // The image box is a third of the screen wide by a fifth high and centred; a 1080 px
            // wide screen gives 360 × 216 px.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width / 3, width / 5);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            image_sticker.setLayoutParams(params1);

        }

    }
}
