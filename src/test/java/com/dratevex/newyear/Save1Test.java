/*
 * Drives the saved-images screen Save1 under Robolectric against real JPEGs written to the "New
 * Year Greetings" folder on external storage. Each test calls start() to write files and launch
 * the activity. It then clicks the nested buttons and dialogs, idling the main looper after each
 * click so posted work runs before the asserts. The tests cover newest-first order, the thumbnail
 * highlight, share, delete, the empty state, the card picker, the rating prompt and the banner.
 */
package com.dratevex.newyear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Save1Test {
    /**
     * Replaced by each start() call, so the helpers act on the newest launch.
     */
    private Save1 activity;

    private static File folder() {
        return new File(Environment.getExternalStorageDirectory(), "New Year Greetings");
    }

    /** Writes JPEGs, the first the oldest, and starts Save1 on them. */
    private File[] start(String... names) throws IOException {
        // With no names nothing is written, not even the folder, which the empty-state test uses
        // for its missing-folder pass.
        File[] files = new File[names.length];
        for (int i = 0; i < names.length; i++) {
            folder().mkdirs();
            files[i] = new File(folder(), names[i]);
            try (FileOutputStream out = new FileOutputStream(files[i])) {
                // A 4x4 bitmap at JPEG quality 90 yields a small file that can still be decoded.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Each file is 60 000 ms newer than the one before, so files[0] is the oldest and the
            // last name is the newest.
            files[i].setLastModified(1_000_000_000_000L + i * 60_000L);
        }
        activity = Robolectric.buildActivity(Save1.class).setup().get();
        return files;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the first child of the layout's first child; any other nesting makes these casts
     * fail.
     */
    private void clickButton(int layout) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(layout)).getChildAt(0)).getChildAt(0).performClick();
        idle();
    }

    private void clickDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        idle();
    }

    /**
     * The share click must start a chooser that wraps an ACTION_SEND intent; the returned Uri is
     * that inner intent's EXTRA_STREAM, the file being shared.
     */
    private Uri sharedUri() {
        clickButton(R.id.sharelayout);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /**
     * Inflates a fresh item view for position and reads its background, which must be a
     * ColorDrawable; white marks the item that matches the pager.
     */
    private int thumbnailColor(Gallery gallery, int position) {
        View thumbnail = gallery.getAdapter().getView(position, null, gallery).findViewById(R.id.imagesview);
        return ((ColorDrawable) thumbnail.getBackground()).getColor();
    }

    @Test
    public void savedImagesShowNewestFirstWithThumbnailsInStep() throws IOException {
        File[] files = start("Image-1.jpg", "Image-2.jpg", "Image-3.jpg");
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Gallery gallery = activity.findViewById(R.id.galleryview);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, gallery.getAdapter().getCount());
        int white = activity.getResources().getColor(R.color.white);
        assertEquals(white, thumbnailColor(gallery, 0));

        // Moving the pager moves the white highlight to the gallery item at the same position and
        // off item 0.
        pager.setCurrentItem(1);
        assertEquals(white, thumbnailColor(gallery, 1));
        assertFalse(white == thumbnailColor(gallery, 0));

        // Tapping item 2 moves the pager there, and share then sends files[0], the oldest, so
        // positions 0 to 2 hold Image-3 down to Image-1.
        gallery.performItemClick(null, 2, 2);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Uri.parse("file://" + files[0].getAbsolutePath()), sharedUri());
    }

    @Test
    public void missingOrEmptyFolderShowsNoFileText() throws IOException {
        // Pass 0 runs with no folder at all, and pass 1 with the empty folder made by the mkdirs
        // at the end of pass 0.
        for (int i = 0; i < 2; i++) {
            start();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.nofiletext).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.sharelayout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.deletelayout).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.viewPager).getVisibility());
            folder().mkdirs();
        }
    }

    @Test
    public void shareSendsShownFile() throws IOException {
        File[] files = start("Image-1.jpg", "Image-2.jpg");
        // With two files the newest, files[1], is shown first and is what share sends.
        assertEquals(Uri.parse("file://" + files[1].getAbsolutePath()), sharedUri());
    }

    @Test
    public void deleteAsksThenRemovesShownFileAndRefreshes() throws IOException {
        File[] files = start("Image-1.jpg", "Image-2.jpg");
        // Cancelling keeps the file; confirming deletes the shown file, the newest, and reloads
        // both adapters with one item left.
        clickButton(R.id.deletelayout);
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(files[1].exists());

        clickButton(R.id.deletelayout);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(files[1].exists());
        assertTrue(files[0].exists());
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(1, ((Gallery) activity.findViewById(R.id.galleryview)).getAdapter().getCount());

        // Deleting the last file switches to the empty state and hides the delete button.
        clickButton(R.id.deletelayout);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertFalse(files[0].exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nofiletext).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.deletelayout).getVisibility());
    }

    @Test
    public void selectFrameOpensCardPicker() throws IOException {
        start("Image-1.jpg");
        clickButton(R.id.framelayout);
        assertEquals(Greetings1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksForRatingUntilRated() throws IOException {
        start("Image-1.jpg");
        // Back first shows a rating dialog instead of finishing; its negative button finishes but
        // leaves RateSubmit true, so the prompt comes back next time.
        clickButton(R.id.backlayout);
        assertFalse(activity.isFinishing());
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertTrue(new SharedPreference(activity).RateSubmit());

        // Preferences survive a relaunch within the same test; this time the positive button opens
        // the app's store page, clears RateSubmit and finishes.
        start("Image-1.jpg");
        activity.onBackPressed();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.dratevex.newyear"), store.getData());
        assertFalse(new SharedPreference(activity).RateSubmit());
        assertTrue(activity.isFinishing());

        start("Image-1.jpg");
        // Clearing the latest dialog first lets the null check prove that, once rated, back
        // finishes with no prompt.
        ShadowAlertDialog.reset();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void bannerSitsInItsContainer() throws IOException {
        start("Image-1.jpg");
        LinearLayout container = activity.findViewById(R.id.banner_container);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // with no ad network here the load ends in onError, which Save1 leaves empty
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(activity.isFinishing());
    }
}
