/*
 * Follows the launch path from MainActivity to the card grid and on into the editor. Each captured
 * intent is fed into the next Robolectric activity, so extras pass along as they would on a
 * device.
 */
package com.dratevex.newyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensCardGridAndTappedCardOpensEditor() {
        // MainActivity starts Greetings1 at once and finishes itself, so its setup alone yields
        // the next intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Greetings1.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());

        Greetings1 greetings = Robolectric.buildActivity(Greetings1.class, next).setup().get();
        RecyclerView grid = greetings.findViewById(R.id.greetings_recycler);
        // The grid has one cell per entry of Images().greetings.
        assertEquals(new Images().greetings.length, grid.getAdapter().getItemCount());
        // Tapping cell 2 sends 2 as "categorynumber", and the editor then shows greeting3, so
        // category n maps to drawable greeting(n+1).
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent edit = shadowOf(greetings).getNextStartedActivity();
        assertEquals(EditGreeting.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("categorynumber", -1));

        ActivityController<EditGreeting> editor = Robolectric.buildActivity(EditGreeting.class, edit).setup();
        ImageView card = editor.get().findViewById(R.id.greetimg);
        // getCreatedFromResId comes from Robolectric's bitmap shadow and gives the resource the
        // bitmap was decoded from.
        assertEquals(R.drawable.greeting3, shadowOf(((BitmapDrawable) card.getDrawable()).getBitmap()).getCreatedFromResId());
    }
}
