package com.dratevex.newyear;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * The card picker: a grid of the cards in Images. A tapped card opens in the editor.
 */
public class Greetings1 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.greetings);
        RecyclerView recyclerView = findViewById(R.id.greetings_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new MyRecyclerViewAdapter(this, new Images().greetings));
    }

    /**
     * Called by MyRecyclerViewAdapter with the tapped card's position in Images.greetings.
     */
    public void openGreeting(int position) {
        Intent intent = new Intent(this, EditGreeting.class);
        intent.putExtra("categorynumber", position);
        startActivity(intent);
    }
}
