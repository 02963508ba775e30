/*
 * Exercises the greeting editor EditGreeting under Robolectric. It covers the card image, the two
 * StickerView2 layers that each hold a text sticker, image stickers added as ImageStickerView
 * children of mainlayout, and the text, ornament, wallpaper and save panels. Touches go through
 * mainlayout.dispatchTouchEvent, so the view hierarchy picks the child that receives them. Panel
 * clicks are followed by a looper idle so posted work and RecyclerView layout finish before the
 * asserts. Geometry is checked through transformation matrices and mapped sticker bounds.
 */
package com.dratevex.newyear.StickerClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dratevex.newyear.Adapters.StickerViewAdapter;
import com.dratevex.newyear.EditGreeting;
import com.dratevex.newyear.R;
import com.dratevex.newyear.Save1;
import com.dratevex.newyear.TextFormat2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditGreetingTest {
    private EditGreeting activity;
    private ViewGroup mainlayout;
    private StickerView2 stickerView;
    private StickerView2 stickerView2;

    /**
     * Builds and fully sets up a new activity, then re-reads the views from it; tests that call
     * start twice work only with the latest views.
     */
    private void start(Intent intent) {
        activity = Robolectric.buildActivity(EditGreeting.class, intent).setup().get();
        mainlayout = activity.findViewById(R.id.mainlayout);
        stickerView = activity.findViewById(R.id.sticker_view);
        stickerView2 = activity.findViewById(R.id.sticker_view2);
    }

    private void start() {
        // Category 1 with no "textdata" extra, which gives the placeholder text sticker.
        start(new Intent(RuntimeEnvironment.getApplication(), EditGreeting.class).putExtra("categorynumber", 1));
    }

    /**
     * A single-pointer event at (x, y) with equal down and event times and no meta state; the same
     * helper serves for DOWN, MOVE and UP.
     */
    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    /** A finger down, moved to (toX, toY), lifted, as mainlayout hands it to its children. */
    private void drag(float x, float y, float toX, float toY) {
        // There is only one MOVE, straight to the end point, so the handler sees the whole offset
        // in a single step.
        mainlayout.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x, y));
        mainlayout.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, toX, toY));
        mainlayout.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toX, toY));
    }

    /**
     * A drag with no movement; two of these in a row count as the double tap on a text sticker.
     */
    private void tap(float x, float y) {
        drag(x, y, x, y);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Idles before returning so the RecyclerView has laid out the items of its current adapter.
     */
    private RecyclerView grid() {
        RecyclerView recycler = activity.findViewById(R.id.text_recycler);
        idle();
        return recycler;
    }

    /** Clicks the view with the given id in the grid item at position. */
    private void clickGridItem(int position, int id) {
        RecyclerView recycler = grid();
        // Scrolls and idles first because findViewHolderForAdapterPosition returns null for items
        // that are not laid out.
        recycler.scrollToPosition(position);
        idle();
        recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    private TextSticker textSticker(StickerView2 view) {
        // handlingSticker must be a TextSticker here, or the cast throws.
        return (TextSticker) view.handlingSticker;
    }

    /**
     * Copies the 3x3 matrix row by row into nine floats, read through index constants such as
     * Matrix.MTRANS_X and MSCALE_X.
     */
    private static float[] values(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    @Test
    public void editorShowsCardOfCategoryAndTextOfExtra() {
        // Category 4 shows greeting5, following the n to greeting(n+1) mapping, and "textdata"
        // becomes the text of the only text sticker.
        start(new Intent(RuntimeEnvironment.getApplication(), EditGreeting.class)
                .putExtra("categorynumber", 4).putExtra("textdata", "Happy New Year"));
        ImageView card = activity.findViewById(R.id.greetimg);
        assertEquals(R.drawable.greeting5, shadowOf(((BitmapDrawable) card.getDrawable()).getBitmap()).getCreatedFromResId());
        assertEquals(1, stickerView.stickers.size());
        assertEquals("Happy New Year", textSticker(stickerView).text);
        // placed at the top, centred
        RectF bound = stickerView.handlingSticker.getMappedBound();
        assertEquals(0, bound.top, 0.5);
        assertEquals(stickerView.getWidth() / 2f, bound.centerX(), 0.5);

        start();
        assertEquals("Double tap to edit", textSticker(stickerView).text);
    }

    @Test
    public void dragAndPinchOnCardBesideStickersMoveAndScaleIt() {
        start();
        ImageView card = activity.findViewById(R.id.greetimg);
        // 20 px above the bottom of mainlayout, away from the text sticker at the top, where a
        // drag moves the card image.
        float y = mainlayout.getHeight() - 20;
        // Moving from (20, y) to (50, y - 40) translates the card's image matrix by (30, -40).
        drag(20, y, 50, y - 40);
        float[] moved = values(card.getImageMatrix());
        assertEquals(30, moved[Matrix.MTRANS_X], 0.01);
        assertEquals(-40, moved[Matrix.MTRANS_Y], 0.01);

        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        card.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, y));
        // The second finger goes down as pointer index 1, shifted into the index bits: fingers at
        // x 100 and 150 are 50 px apart, and the move puts the first at 50, 100 px apart, so the
        // scale becomes 100 / 50 = 2. The remaining arguments give two pointers, zero meta and
        // button state, precision 1 and zero device, edge flags, source and flags.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, ids, coords(100, y, 150, y), 0, 0, 1, 1, 0, 0, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE,
                2, ids, coords(50, y, 150, y), 0, 0, 1, 1, 0, 0, 0, 0));
        assertEquals(2, values(card.getImageMatrix())[Matrix.MSCALE_X], 0.01);
    }

    /**
     * Pointer coordinates in index order, (x0, y0) for pointer 0 and (x1, y1) for pointer 1.
     */
    private static MotionEvent.PointerCoords[] coords(float x0, float y0, float x1, float y1) {
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        return coords;
    }

    @Test
    public void greetingsStripSwapsCard() {
        start();
        click(R.id.setgreetings);
        Gallery strip = activity.findViewById(R.id.sview);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Strip item 3 sets greeting4, and the item view rebuilt at position 3 has the
        // gradient_end background that marks the selected item.
        strip.performItemClick(null, 3, 3);
        ImageView card = activity.findViewById(R.id.greetimg);
        assertEquals(R.drawable.greeting4, shadowOf(((BitmapDrawable) card.getDrawable()).getBitmap()).getCreatedFromResId());
        View highlighted = strip.getAdapter().getView(3, null, strip).findViewById(R.id.imagesview);
        assertEquals(activity.getResources().getColor(R.color.gradient_end), ((ColorDrawable) highlighted.getBackground()).getColor());
    }

    @Test
    public void textPanelStylesRedrawBothTextStickers() {
        start();
        // Each style button opens a grid; the chosen font, colour, shadow and neon items apply to
        // the text stickers in both views at once and leave their text unchanged.
        click(R.id.setText);
        click(R.id.text_style);
        assertEquals(activity.textFonts.length, grid().getAdapter().getItemCount());
        clickGridItem(5, R.id.grid_item_label);
        click(R.id.recycler_back);
        click(R.id.color_text);
        clickGridItem(1, R.id.new_image);
        click(R.id.recycler_back);
        click(R.id.shadow);
        clickGridItem(2, R.id.grid_item_label);
        click(R.id.recycler_back);
        click(R.id.neon_fx);
        clickGridItem(4, R.id.new_image);
        for (StickerView2 view : new StickerView2[]{stickerView, stickerView2}) {
            TextSticker sticker = textSticker(view);
            // Font item 5 loads font22.ttf, read back through Robolectric's typeface shadow.
            assertEquals("font22.ttf", shadowOf(sticker.textPaint.getTypeface()).getFontDescription().getFamilyName());
            assertEquals(Color.parseColor("#FFFF00"), sticker.textPaint.getColor());
            assertNotNull(sticker.textPaint.getShader());
            assertEquals(15, shadowOf(sticker.textPaint).getShadowRadius(), 0.01);
            assertEquals(Color.parseColor("#FF6347"), shadowOf(sticker.textPaint).getShadowColor());
        }
        assertEquals("Double tap to edit", textSticker(stickerView).text);
        assertEquals("Double tap to edit", textSticker(stickerView2).text);

        click(R.id.recycler_back);
        click(R.id.align);
        // The left, centre and right buttons set ALIGN_NORMAL, ALIGN_CENTER and ALIGN_OPPOSITE on
        // both views.
        int[] buttons = {R.id.left_layout, R.id.center_layout, R.id.right_layout};
        Layout.Alignment[] alignments = {Layout.Alignment.ALIGN_NORMAL, Layout.Alignment.ALIGN_CENTER, Layout.Alignment.ALIGN_OPPOSITE};
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals(alignments[i], textSticker(stickerView).alignment);
            assertEquals(alignments[i], textSticker(stickerView2).alignment);
        }
        // back_text returns to the text panel text_layout2, and back_text2 returns to the main
        // edit bar edlayout.
        click(R.id.back_text);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_layout2).getVisibility());
        click(R.id.back_text2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edlayout).getVisibility());
    }

    @Test
    public void addTextAddsSecondTextSticker() {
        start();
        click(R.id.setText);
        // text_format adds a second sticker with its own placeholder, which becomes the handling
        // sticker, centred vertically in the view.
        click(R.id.text_format);
        assertEquals(2, stickerView.stickers.size());
        assertEquals("Double Tap Here", textSticker(stickerView).text);
        assertEquals(stickerView.getHeight() / 2f, stickerView.handlingSticker.getMappedCenterPoint().y, 0.5);
    }

    @Test
    public void doubleTapOnTextStickerEditsItsText() {
        start();
        float x = stickerView.getWidth() / 2f;
        // y = 30 lands on the text sticker placed at the top centre, and a single tap starts
        // nothing.
        tap(x, 30);
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(x, 30);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TextFormat2.class.getName(), request.getComponent().getClassName());

        // Result code 102 with a "textdata" extra replaces the edited sticker's text in place,
        // with no sticker added, and the other view's sticker keeps its text.
        shadowOf(activity).receiveResult(request, 102, new Intent().putExtra("textdata", "Cheers"));
        assertEquals(1, stickerView.stickers.size());
        assertEquals("Cheers", textSticker(stickerView).text);
        assertEquals("Double tap to edit", textSticker(stickerView2).text);

        // the second view's placeholder opens the text editor too
        RectF bound = stickerView2.handlingSticker.getMappedBound();
        tap(bound.centerX(), bound.centerY());
        tap(bound.centerX(), bound.centerY());
        assertEquals(TextFormat2.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textStickerDragsInsideViewAndItsIconsZoomFlipAndDelete() {
        start();
        Sticker sticker = stickerView.handlingSticker;
        RectF bound = sticker.getMappedBound();
        // A drag of 1000 px to the left is clamped so the sticker's left edge stops at 0, while
        // the 40 px move down is applied in full.
        drag(bound.centerX(), bound.centerY(), bound.centerX() - 1000, bound.centerY() + 40);
        RectF dragged = sticker.getMappedBound();
        assertEquals(0, dragged.left, 0.5);
        assertEquals(bound.top + 40, dragged.top, 0.5);

        // flip icon, top-right
        float[] corners = sticker.getMappedBoundPoints();
        // Indices 2 and 3 of the mapped bound points are that corner's x and y, and a tap there
        // flips the sticker horizontally.
        tap(corners[2], corners[3]);
        assertTrue(sticker.flippedHorizontally);

        // zoom icon, bottom-right: the finger moves to half its distance from the centre
        float cx = (corners[0] + corners[6]) / 2;
        // The centre is the midpoint of the top-left corner (indices 0 and 1) and the bottom-right
        // corner (indices 6 and 7).
        float cy = (corners[1] + corners[7]) / 2;
        // The finger starts on the bottom-right corner and ends halfway to the centre, so its
        // distance from the centre halves and the scale goes from 1 to 0.5.
        drag(corners[6], corners[7], cx + (corners[6] - cx) / 2, cy + (corners[7] - cy) / 2);
        assertEquals(0.5, values(sticker.getMatrix())[Matrix.MSCALE_X], 0.01);

        // out of edit mode the icons do nothing; a touch on the sticker brings them back
        stickerView.setInEdit(false);
        corners = sticker.getMappedBoundPoints();
        // The corners are re-read after the zoom; a point 1 px inside the top-left corner misses
        // the delete icon but hits the sticker, so edit mode returns and nothing is removed.
        tap(corners[0] + 1, corners[1] + 1);
        assertTrue(stickerView.inEdit);
        assertEquals(1, stickerView.stickers.size());

        // delete icon, top-left
        tap(corners[0], corners[1]);
        // The tap right on the corner hits the delete icon, which is active again, and leaves the
        // view empty.
        assertTrue(stickerView.stickers.isEmpty());
    }

    @Test
    public void stickerStripAddsStickersThatDragAndDelete() {
        start();
        click(R.id.lsticker);
        Gallery strip = activity.findViewById(R.id.gview);
        assertEquals(View.VISIBLE, strip.getVisibility());
        int children = mainlayout.getChildCount();
        // Each strip item appends one ImageStickerView after mainlayout's existing children, and
        // only the newest one stays in edit mode.
        strip.performItemClick(null, 0, 0);
        strip.performItemClick(null, 1, 1);
        idle();
        assertEquals(children + 2, mainlayout.getChildCount());
        ImageStickerView first = (ImageStickerView) mainlayout.getChildAt(children);
        ImageStickerView second = (ImageStickerView) mainlayout.getChildAt(children + 1);
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);

        float cx = mainlayout.getWidth() / 2f;
        float cy = mainlayout.getHeight() / 2f;
        // A drag from the centre of mainlayout moves only the sticker in edit mode, so the second
        // ends 20 px right of the first; both start at the same x.
        drag(cx, cy, cx + 20, cy + 10);
        assertEquals(values(first.image.getMatrix())[Matrix.MTRANS_X] + 20, values(second.image.getMatrix())[Matrix.MTRANS_X], 0.01);

        // the delete control at the top-left of the image
        float[] m = values(second.image.getMatrix());
        // The image matrix translation is the image's top-left corner, where the delete control
        // sits, so the tap removes only the second sticker.
        tap(m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]);
        assertEquals(children + 1, mainlayout.getChildCount());
        assertSame(first, mainlayout.getChildAt(children));
    }

    @Test
    public void ornamentPanelPlacesTappedOrnamentOnCard() {
        start();
        // library opens the ornament submenu, and line_layout opens a grid of 25 items.
        click(R.id.library);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub_ornament).getVisibility());
        click(R.id.line_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_one).getVisibility());
        assertEquals(25, grid().getAdapter().getItemCount());
        int children = mainlayout.getChildCount();
        // Tapping an item's image adds one ImageStickerView, and the tap on its top-left corner
        // removes it again.
        clickGridItem(3, R.id.image_sticker);
        idle();
        assertEquals(children + 1, mainlayout.getChildCount());
        ImageStickerView ornament = (ImageStickerView) mainlayout.getChildAt(children);
        float[] m = values(ornament.image.getMatrix());
        tap(m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]);
        assertEquals(children, mainlayout.getChildCount());
        // any other mode shows the same images, and a tap places one through lineImage
        grid().setAdapter(new StickerViewAdapter(activity, new int[]{R.drawable.greeting1, R.drawable.greeting2}, 2));
        // In mode 2, with two card drawables, item 1 goes through the same placing and deleting.
        clickGridItem(1, R.id.image_sticker);
        idle();
        assertEquals(children + 1, mainlayout.getChildCount());
        m = values(((ImageStickerView) mainlayout.getChildAt(children)).image.getMatrix());
        tap(m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]);
        assertEquals(children, mainlayout.getChildCount());

        // recycler_back returns from the grid to the ornament submenu, typography opens the same
        // grid layout, and back_ornament and layout_back both end on edlayout.
        click(R.id.recycler_back);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sub_ornament).getVisibility());
        click(R.id.typography);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_one).getVisibility());
        click(R.id.recycler_back);
        click(R.id.back_ornament);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edlayout).getVisibility());
        click(R.id.layout_back);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edlayout).getVisibility());
    }

    @Test
    public void wallpaperYesSetsComposedCard() {
        start();
        click(R.id.setWalpaper);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The system wallpaper has the size of mainlayout, and the text sticker view is out of
        // edit mode afterwards.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(mainlayout.getWidth(), wallpaper.getWidth());
        assertEquals(mainlayout.getHeight(), wallpaper.getHeight());
        assertFalse(stickerView.inEdit);
    }

    @Test
    public void saveWritesJpegAndOpensSavedImages() throws Exception {
        start();
        // a file where the folder goes: nothing is written and the editor stays
        File folder = new File(Environment.getExternalStorageDirectory(), "New Year Greetings");
        // Only the parent is created; createNewFile then puts a plain file at the folder's path,
        // so the folder cannot be made.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        click(R.id.lsave);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        // Removing the blocking file lets the next save create the folder.
        assertTrue(folder.delete());

        click(R.id.lsave);
        // Exactly one non-empty JPEG named Image- plus digits is written, then Save1 opens and the
        // editor finishes.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().matches("Image-\\d+\\.jpg"));
        assertTrue(saved[0].length() > 0);
        assertEquals(Save1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
