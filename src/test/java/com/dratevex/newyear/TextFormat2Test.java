/*
 * Checks the text entry screen TextFormat2. The quote list and the shuffle button fill the
 * EditText. OK refuses empty text with a toast, or else returns the text under "textdata" with
 * result code 102. Back asks for confirmation before leaving.
 */
package com.dratevex.newyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextFormat2Test {
    private TextFormat2 activity;
    private EditText field;

    /**
     * Runs before each test, so every test starts with a new activity, an empty field and the
     * shuffle at its first quote.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(TextFormat2.class).setup().get();
        field = activity.findViewById(R.id.et_text);
    }

    @Test
    public void shuffleCyclesThroughQuotesShownInList() {
        RecyclerView list = activity.findViewById(R.id.quote_recycler);
        assertEquals(activity.quotes.length, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_quote);
        assertEquals(activity.quotes[0], first.getText().toString());
        // Tapping quote 2 copies it into the field and puts the cursor after its last character.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text_quote).performClick();
        assertEquals(activity.quotes[2], field.getText().toString());
        assertEquals(activity.quotes[2].length(), field.getSelectionStart());

        // The shuffle order does not depend on the list tap: presses give quotes[0], quotes[1] and
        // so on, then wrap, so after the last quote come quotes[0] and quotes[1].
        for (int i = 0; i < activity.quotes.length; i++) {
            activity.findViewById(R.id.shuffle).performClick();
            assertEquals(activity.quotes[i], field.getText().toString());
        }
        activity.findViewById(R.id.shuffle).performClick();
        assertEquals(activity.quotes[0], field.getText().toString());
        activity.findViewById(R.id.shuffle).performClick();
        assertEquals(activity.quotes[1], field.getText().toString());
    }

    @Test
    public void okReturnsTypedTextAndRefusesEmptyText() {
        // With the field empty, OK shows the "please Enter Text" toast and the screen stays open.
        activity.findViewById(R.id.ok).performClick();
        assertEquals("please Enter Text", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        field.setText("Happy New Year");
        activity.findViewById(R.id.ok).performClick();
        assertTrue(activity.isFinishing());
        // 102 is the same result code that EditGreetingTest passes back through receiveResult.
        assertEquals(102, shadowOf(activity).getResultCode());
        assertEquals("Happy New Year", shadowOf(activity).getResultIntent().getStringExtra("textdata"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button keeps the screen open; the looper is idled so the dismissal work
        // runs before the check.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // A second back shows a new dialog, and its positive button finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
