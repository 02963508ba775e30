/*
 * Backs one RecyclerView that switches between pickers chosen by whichActivity: font samples from
 * asset paths (1), colour swatches (2 and 4), and bitmap-textured text samples (3). Each tap casts
 * the context to NewClass and reports the position through setFont, setcolor, setShadow or
 * setNeon, so the context must implement that interface. The String[] constructor fills only
 * textFonts and the int[] constructor only shadeitems, so modes 1 and 2 need the first and mode 3
 * needs the second or a later setShadow call. setShadow swaps the texture array and mode in place
 * and rebinds every item.
 */
package com.dratevex.newyear.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevex.newyear.R;

public class TextRecyclerAdapter extends RecyclerView.Adapter<TextRecyclerAdapter.MyViewHolder> {
    Context context;
    /**
     * Font asset paths passed to Typeface.createFromAsset; they also set the item count in mode 2.
     */
    String textFonts[];
    /**
     * Drawable resource ids decoded into texture bitmaps in mode 3.
     */
    int shadeitems[];
    int whichActivity;
    NewClass interfaceclass;
    /**
     * Swatch colours in the #RRGGBB form Color.parseColor accepts; modes 2 and 4 index this by
     * position.
     */
    String color[] = {"#40E0D0", "#FFFF00", "#EE82EE", "#FFFFFF", "#FF6347", "#D8BFD8", "#9ACD32", "#00FF7F",
            "#000000", "#6A5ACD", "#0000FF", "#8A2BE2", "#A52A2A", "#ed0cea", "#1df5d9",
            "#7FFF00", "#D2691E", "#FF7F50", "#6495ED", "#f5ee08", "#DC143C",
            "#00FFFF", "#00008B", "#008B8B", "#B8860B", "#A9A9A9", "#006400", "#BDB76B", "#8B008B", "#2be491",
            "#FF8C00",
            "#9932CC", "#8B0000", "#E9967A", "#8FBC8F",
            "#483D8B",
            "#2F4F4F",
            "#e9150a",
            "#9400D3",
            "#FF1493",
            "#00BFFF",
            "#0a3ee9",
            "#1E90FF",
            "#0be67c",
            "#B22222",
            "#7705e1",
            "#228B22",
            "#FF00FF",
            "#12d76b",
            "#06af0e",
            "#1692ea",
            "#FFD700",
            "#DAA520",
            "#a42020",
            "#808080",
            "#008000",
            "#970ae2",
            "#ADFF2F",
            "#334e33",
            "#FF69B4",
            "#CD5C5C",
            "#4B0082",
            "#0cefd1",
            "#F0E68C",
            "#2d2db1",
            "#FFF0F5",
            "#af3b62",
            "#FFFACD",
            "#ADD8E6",
            "#F08080",
            "#E0FFFF",
            "#FAFAD2",
            "#90EE90",
            "#D3D3D3",
            "#FFB6C1",
            "#FFA07A",
            "#20B2AA",
            "#87CEFA",
            "#778899",
            "#B0C4DE",
            "#FFFFE0",
            "#00FF00",
            "#00FF00",
            "#32CD32",
            "#FAF0E6",
            "#FF00FF",
            "#800000",
            "#800000",
            "#66CDAA",
            "#0000CD",
            "#BA55D3",
            "#9370DB",
            "#3CB371",
            "#7B68EE",
            "#00FA9A",
            "#48D1CC",
            "#C71585",
            "#191970",
            "#F5FFFA",
            "#FFE4E1",
            "#FFE4B5",
            "#FFDEAD",
            "#000080",
            "#000080",
            "#CFB53B",
            "#FDF5E6",
            "#808000",
            "#808000",
            "#6B8E23",
            "#FFA500",
            "#FF4500",
            "#DA70D6",
            "#EEE8AA",
            "#98FB98",

            "#2a8f8f",
            "#29b327",
            "#f1f10b",
            "#FFDAB9",
            "#CD853F",
            "#FFC0CB",
            "#DDA0DD",
            "#B0E0E6"};




    /**
     * Leaves shadeitems null, so mode 3 can't bind until setShadow supplies an array.
     */
    public TextRecyclerAdapter(Context context,String[] text,int whichActivity){
        this.context=context;
        this.textFonts=text;
        this.whichActivity=whichActivity;
    }
    /**
     * Leaves textFonts null; modes 1 and 2 read textFonts.length, so use this constructor only for
     * modes 3 and 4.
     */
    public TextRecyclerAdapter(Context context,int[] text,int whichActivity){
        this.context=context;
        this.shadeitems=text;
        this.whichActivity=whichActivity;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_edit_layout, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Each branch sets both containers' visibility because setShadow can change the mode and a
        // recycled holder may have been bound in another mode.
        if (whichActivity==1){
            holder.relative_two.setVisibility(View.VISIBLE);
            holder.relative_one.setVisibility(View.GONE);

            // A new Typeface is created from the asset on every bind.
            Typeface font = Typeface.createFromAsset(context.getAssets(), textFonts[position]);
            holder.grid_item_label.setTypeface(font);
            // Clears any texture shader a holder kept from a mode 3 bind, so the font preview
            // draws with plain paint.
            holder.grid_item_label.getPaint().setShader(null);
            holder.grid_item_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceclass = (NewClass) context;
                    interfaceclass.setFont(position);
                }
            });
        }
        else if (whichActivity==2){
            holder.relative_two.setVisibility(View.GONE);
            holder.relative_one.setVisibility(View.VISIBLE);
            // The colour is picked by position while the count comes from textFonts.length, so
            // textFonts must not be longer than color.
            holder.new_image.setBackgroundColor(Color.parseColor(color[position]));
            holder.new_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceclass=(NewClass)context;
                    interfaceclass.setcolor(position);
                }
            });

        }
        else if (whichActivity == 3) {
            holder.relative_two.setVisibility(View.VISIBLE);
            holder.relative_one.setVisibility(View.GONE);

            // Fill the label's text with a tiled texture
            BitmapShader bitmapShader;
            // Decodes the bitmap again on every bind; the REPEAT modes tile it across the text in
            // both directions when it is smaller than the glyphs.
            Bitmap bitmap= BitmapFactory.decodeResource(context.getResources(),shadeitems[position]);
             bitmapShader= new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            holder.grid_item_label.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            holder.grid_item_label.getPaint().setShader(bitmapShader);
            holder.grid_item_label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceclass=(NewClass)context;
                    interfaceclass.setShadow(position);
                }
            });

        }
        else if (whichActivity == 4) {
            holder.relative_two.setVisibility(View.GONE);
            holder.relative_one.setVisibility(View.VISIBLE);
            holder.new_image.setBackgroundColor(Color.parseColor(color[position]));
            holder.new_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceclass=(NewClass)context;
                    interfaceclass.setNeon(position);

                }
            });


        }
        else {
            // Any mode other than 1 to 4 shows a toast on every bind, and getItemCount still
            // reports color.length items for it.
            Toast.makeText(context, "Choose One", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public int getItemCount() {
        // Mode 2 counts fonts, not colours; mode 4 and any unknown mode fall through to
        // color.length.
        if (whichActivity==1){
            return textFonts.length;
        }
        else if(whichActivity==2){
            return textFonts.length;
        }
        else if(whichActivity==3){
            return shadeitems.length;
        }
        else {
            return color.length;
        }
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView grid_item_label;
        ImageView new_image;
        RelativeLayout relative_one,relative_two;
        public MyViewHolder(View itemView) {
            super(itemView);

            relative_one=itemView.findViewById(R.id.relative_one);
            relative_two=itemView.findViewById(R.id.relative_two);
            new_image=itemView.findViewById(R.id.new_image);
            grid_item_label = itemView.findViewById(R.id.grid_item_label);
           int width = context.getResources().getDisplayMetrics().widthPixels;


            // Both containers share one params object: a third of the screen wide, a fifth high,
            // centred; e.g. a 720 px screen gives 240 × 144.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width / 3, width / 5);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            relative_one.setLayoutParams(params1);
            relative_two.setLayoutParams(params1);
        }

    }

    public void setShadow(int[] shadeitems,int whichActivity) {
        this.shadeitems = shadeitems;
        this.whichActivity = whichActivity;
        // Rebinds every item so the new mode's visibility, shader and listeners replace the old
        // ones.
        notifyDataSetChanged();
    }

}
