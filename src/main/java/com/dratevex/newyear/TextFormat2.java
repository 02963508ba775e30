/*
 * Full-screen editor where the user types or picks a message and returns it to the calling
 * activity. Quotes reach the EditText in two ways: tapping a list item, where QuoteAdapter writes
 * into et_text through this activity, or pressing shuffle, which steps through the same array in
 * order. OK returns the non-empty text under the extra "textdata" with result code 102; cancel and
 * the back dialog's Yes close without setting a result.
 */
package com.dratevex.newyear;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratevex.newyear.Adapters.QuoteAdapter;

public class TextFormat2 extends AppCompatActivity {
    private EditText et_data;
    private String data;
    TextView cancel,ok;
    private int position1;
    RecyclerView quote_recycler;
    QuoteAdapter quoteAdapter;
    private int value;
    private Uri uri;
    private int id;
    boolean boo;

    ImageView shuffle;
    String quotes[]={"May the closeness of friends, the comfort of home, and the unity of our nation, renew your spirits this festive season. Merry Christmas to your family.",
            "‘Tis the season to wish one another joy and love and peace. These are my wishes for you, Merry Christmas our dear friends, may you feel the love this special day.",
            "Christmas is about spending time with family and friends. It’s about creating happy memories that will last a lifetime. Merry Christmas to you and your family!",
            "May this festive season sparkle and shine, may all of your wishes and dreams come true, and may you feel this happiness all year round. Merry Christmas!",
            "You make the stars shine brighter and the winter days warmer just by being in my life. Merry Christmas to my favourite person in the world.",
            "A lovely thing about Christmas is that it’s compulsory, like a thunderstorm and we all go through it together. Lets buckle up and enjoy the ride.",
            "Celebrate the Wonder and the Joy of the Festive Season. Merry Christmas",
            "To a joyful present and a well remembered past. Best wishes for Happy Holidays and a magnificent New Year.",
            "May this Christmas end the present year on a cheerful note and make way for a fresh and bright New Year. Here’s wishing you a Merry Christmas and a Happy New Year!",
            "This festive season is so much more than Christmas parties and gift giving. May your Christmas be filled with the true miracles and meaning of this beautiful time."};
    /**
     * Index of the next quote shuffle will show; it starts at 0, so the first tap shows quotes[0].
     */
    private int shuffle_value=0;


    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.text_format1);
        et_data=findViewById(R.id.et_text);
        cancel=findViewById(R.id.cancel);
        quote_recycler=findViewById(R.id.quote_recycler);
        shuffle=findViewById(R.id.shuffle);
        // Cycles through the quotes, wrapping back to the first one
        shuffle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 10 quotes, taps 1 to 10 show quotes[0] to quotes[9] and leave shuffle_value
                // at 10; tap 11 takes the next branch, shows quotes[0] again and sets it to 1.
                if (shuffle_value<quotes.length) {
                    System.out.println("valjdfkds"+quotes.length);
                    et_data.setText(quotes[shuffle_value]);
                    position1 = et_data.length();
                    // Moves the cursor past the last character so typing continues after the
                    // quote.
                    et_data.setSelection(position1);
                    data = et_data.getText().toString();
                    shuffle_value=shuffle_value+1;
                }
                else if (shuffle_value==quotes.length){
                    System.out.println("dnjfkdnskfnvnf"+shuffle_value);
                    shuffle_value=0;
                    et_data.setText(quotes[shuffle_value]);
                    position1 = et_data.length();
                    et_data.setSelection(position1);
                    data = et_data.getText().toString();
                    shuffle_value=shuffle_value+1;
                }
                else {
                    System.out.println("shuffle_value"+shuffle_value);
                    et_data.setText(quotes[shuffle_value]);
                    position1 = et_data.length();
                    et_data.setSelection(position1);
                    data = et_data.getText().toString();
                    shuffle_value=shuffle_value+1;
                    System.out.println("shuffle_value2"+shuffle_value);

                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets RESULT_CANCELED and no textdata
                // extra.
                finish();
            }
        });
        // Places the cursor at the end of whatever text the layout starts with; an empty field
        // gives 0.
        position1=et_data.length();
        et_data.setSelection(position1);
        ok=findViewById(R.id.ok);
        // The extras value, ID and boolean default to 0, 0 and false when the caller omits them.
        value=getIntent().getIntExtra("value",0);
        uri=getIntent().getData();
        id=getIntent().getIntExtra("ID",0);
        boo=getIntent().getBooleanExtra("boolean",false);
        // Passing this activity matters: QuoteAdapter casts its context to Activity and looks up
        // et_text in it.
        quoteAdapter=new QuoteAdapter(this,quotes);
        // One span makes the grid a single-column list.
        quote_recycler.setLayoutManager(new GridLayoutManager(this,1));
        quote_recycler.setAdapter(quoteAdapter);
        data=et_data.getText().toString();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length field is rejected; whitespace-only text passes through.
                if (et_data.getText().toString().isEmpty()){
                    Toast.makeText(TextFormat2.this, "please Enter Text", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Reads the field again here so edits typed after a shuffle or a quote tap are
                    // included.
                    data=et_data.getText().toString();
                    Intent in=new Intent();
                    in.putExtra("textdata",data);
                    // Result code 102 carries the text under the key textdata.
                    setResult(102,in);
                    finish();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back never closes the activity directly: super.onBackPressed is not called, and the
        // dialog is not cancelable, so tapping outside it or pressing back does not dismiss it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Do you want to Exit?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // No keeps the user on this screen; only the dialog is dismissed.
                Toast.makeText(TextFormat2.this, "please enter the text", Toast.LENGTH_SHORT).show();
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog1 = alertDialog.create();
        alertDialog1.show();
    }
}
