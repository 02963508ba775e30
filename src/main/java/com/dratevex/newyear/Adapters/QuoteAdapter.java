/*
 * Lists an array of quote strings in a RecyclerView, one item per string, and copies a tapped
 * quote into an EditText with id et_text. That lookup goes through the adapter's context cast to
 * Activity, so the context must be an Activity whose content view holds that field. Each holder
 * also paints its divider view black and reads the screen width when it is created.
 */
package com.dratevex.newyear.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratevex.newyear.R;

public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.MyHolder> {
    Context context;
    String quotes[];

    public QuoteAdapter(Context context, String[] quotes)
    {
        this.context = context;
        this.quotes=quotes;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so the root's layout_ attributes from quote_layout are
        // not applied to the item.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.quote_layout, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        holder.text_quote.setText(quotes[position]);
        // The listener captures this bind's position, so a recycled holder gets a fresh listener
        // with its new index on each bind.
        holder.text_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the tapped quote in TextFormat2's field, cursor at its end, as Shuffle does.
                EditText et_text=((Activity)context).findViewById(R.id.et_text);
                et_text.setText(quotes[position]);
                et_text.setSelection(et_text.length());
            }
        });

    }

    @Override
    public int getItemCount() {
        return quotes.length;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView text_quote;
        LinearLayout space;
        View view;
        private final int width;



        public MyHolder(View itemView) {
            super(itemView);
            text_quote = itemView.findViewById(R.id.text_quote);
            space = itemView.findViewById(R.id.space);
            view = itemView.findViewById(R.id.view);
            width = context.getResources().getDisplayMetrics().widthPixels;
            view.setBackgroundColor(Color.BLACK);


            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(width / 5, width / 5);
            params1.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        }

    }

}
