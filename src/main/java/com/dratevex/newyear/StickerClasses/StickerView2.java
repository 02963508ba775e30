/*
 * A view holding text stickers in a list drawn in order, with one selected sticker
 * (handlingSticker) that icons and moves act on. ACTION_DOWN first tries the selected sticker's
 * icons, then the stickers from the top down. An icon hit routes down, move and up to that icon's
 * StickerIconEvent, which calls back into the package-private methods here. A sticker hit selects
 * it, turns edit mode on and drags it once the finger passes the touch slop. Touch state taken at
 * the down (matrix, centre, distance, angle) is shared with those icon callbacks.
 */
package com.dratevex.newyear.StickerClasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the text stickers. The selected sticker (the last added or touched) shows a border and
 * the icons while the view is in edit mode. A touch on no sticker and no icon is left to the
 * views beneath.
 */
public class StickerView2 extends View {

    /**
     * Up from a down on a sticker, onStickerClicked fires if the finger stayed within the slop, or
     * onStickerDragFinished if it moved past it. onStickerAdded comes from addSticker; replace
     * does not fire it.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    /**
     * In ICON mode, the touch started on an icon, and its events go to that icon's
     * StickerIconEvent instead of dragging.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ICON = 2;

    /**
     * Later entries are drawn over earlier ones, and findSticker searches from the end so that the
     * one on top wins a touch.
     */
    final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    /**
     * Set by addSticker, replace and a down on a sticker; cleared only by removeCurrentSticker.
     */
    Sticker handlingSticker;
    private BitmapStickerIcon currentIcon;
    boolean inEdit;
    /**
     * locked makes the view ignore all touches; constrained keeps a dragged sticker inside the
     * view's bounds.
     */
    private boolean locked;
    private boolean constrained;
    private OnStickerOperationListener onStickerOperationListener;
    private final int touchSlop;

    private int mode = NONE;
    private float downX, downY;
    private boolean moved;
    /**
     * Captured at every down on a sticker or icon, so zoomAndRotateCurrentSticker can rebuild from
     * it on each move.
     */
    private final Matrix downMatrix = new Matrix();
    private PointF midPoint = new PointF();
    private float oldDistance, oldRotation;
    /**
     * The sticker and event time of the last single tap, used by tapped() to spot a second one.
     */
    private Sticker lastTappedSticker;
    private long lastTapTime;

    public StickerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        onStickerOperationListener = listener;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /**
     * Adds the sticker and selects it: position 1 centres it, 2 puts it at the top, centred. Before
     * the view has its size, the sticker is added once it is laid out.
     */
    public void addSticker(final Sticker sticker, final int position) {
        // Before layout, getWidth and getHeight are not yet the real size, so post defers the
        // placement to a later pass of the view's message queue.
        if (ViewCompat.isLaidOut(this)) {
            placeSticker(sticker, position);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    placeSticker(sticker, position);
                }
            });
        }
    }

    private void placeSticker(Sticker sticker, int position) {
        // Example: in a 1080x1200 view, a 400x300 sticker at position 1 moves by (340, 450); at
        // position 2 it moves by (340, 0). Any position other than 2 centres it vertically.
        float top = position == 2 ? 0 : (getHeight() - sticker.getHeight()) / 2f;
        // postTranslate adds to the sticker's current matrix rather than resetting it.
        sticker.getMatrix().postTranslate((getWidth() - sticker.getWidth()) / 2f, top);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Puts the sticker where the selected one stands, in its place; with none selected, adds it
     * centred.
     */
    public void replace(Sticker sticker) {
        if (handlingSticker == null) {
            addSticker(sticker, 1);
            return;
        }
        // Copying the matrix and the flip gives the new sticker the old one's place, size, turn
        // and mirroring. handlingSticker must still be in the list, since indexOf returns -1
        // otherwise and set then throws.
        sticker.getMatrix().set(handlingSticker.getMatrix());
        sticker.flippedHorizontally = handlingSticker.flippedHorizontally;
        stickers.set(stickers.indexOf(handlingSticker), sticker);
        handlingSticker = sticker;
        invalidate();
    }

    /**
     * This is reached through an icon, and findIcon returns icons only while a sticker is
     * selected, so handlingSticker is set here.
     */
    void removeCurrentSticker() {
        Sticker removed = handlingSticker;
        stickers.remove(removed);
        handlingSticker = null;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(removed);
        }
        invalidate();
    }

    void flipCurrentSticker() {
        handlingSticker.flippedHorizontally = !handlingSticker.flippedHorizontally;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(handlingSticker);
        }
        invalidate();
    }

    /**
     * For an icon's move handler. It rebuilds from the matrix at the down, so each call applies
     * the total zoom and turn since then.
     */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        handlingSticker.zoomAndRotate(downMatrix, midPoint, oldDistance, oldRotation, event.getX(), event.getY());
        invalidate();
    }

    void zoomFinished() {
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerZoomFinished(handlingSticker);
        }
    }

    /**
     * Icons are hit only in edit mode with a selection. Each is placed on the current corners
     * first, and where icons overlap, the first in the list wins.
     */
    private BitmapStickerIcon findIcon(float x, float y) {
        if (!inEdit || handlingSticker == null) {
            return null;
        }
        for (BitmapStickerIcon icon : icons) {
            icon.placeOn(handlingSticker);
            if (icon.contains(x, y)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets every touch pass to the views beneath.
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                moved = false;
                // Icons are tested before stickers, so an icon lying over another sticker takes
                // the touch.
                currentIcon = findIcon(x, y);
                if (currentIcon != null) {
                    mode = ICON;
                } else {
                    Sticker touched = findSticker(x, y);
                    if (touched == null) {
                        mode = NONE;
                        // On a miss, the selection and edit mode stay as they were.
                        return false;
                    }
                    mode = DRAG;
                    handlingSticker = touched;
                    inEdit = true;
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerTouchedDown(touched);
                    }
                }
                // This state is recorded in both modes, since icon events use it through
                // zoomAndRotateCurrentSticker.
                downMatrix.set(handlingSticker.getMatrix());
                midPoint = handlingSticker.getMappedCenterPoint();
                oldDistance = Sticker.distance(midPoint, x, y);
                oldRotation = Sticker.rotation(midPoint, x, y);
                if (currentIcon != null && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionDown(this, event);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == ICON && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionMove(this, event);
                } else if (mode == DRAG) {
                    // Once moved is true, it stays true even if the finger comes back. Example:
                    // with a slop of 24 px, a move of (10, 10) is about 14 px and still counts as
                    // a tap.
                    moved = moved || Math.hypot(x - downX, y - downY) > touchSlop;
                    if (moved) {
                        // Moving from downMatrix applies the full offset since the down, as in
                        // ImageStickerView.
                        handlingSticker.getMatrix().set(downMatrix);
                        handlingSticker.getMatrix().postTranslate(x - downX, y - downY);
                        if (constrained) {
                            // The clamp runs after the translate, so the sticker never stays drawn
                            // outside the view.
                            constrain(handlingSticker);
                        }
                        invalidate();
                    }
                }
                return mode != NONE;
            case MotionEvent.ACTION_UP:
                if (mode == ICON && currentIcon.iconEvent != null) {
                    currentIcon.iconEvent.onActionUp(this, event);
                } else if (mode == DRAG && onStickerOperationListener != null) {
                    if (moved) {
                        onStickerOperationListener.onStickerDragFinished(handlingSticker);
                    } else {
                        onStickerOperationListener.onStickerClicked(handlingSticker);
                        // Only a tap that did not move counts toward a double tap.
                        tapped(handlingSticker, event.getEventTime());
                    }
                }
                mode = NONE;
                currentIcon = null;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel resets the state without calling the icon's onActionUp or any listener.
                mode = NONE;
                currentIcon = null;
                return true;
        }
        return mode != NONE;
    }

    /**
     * A second tap on the same sticker within the double-tap time is a double tap.
     */
    private void tapped(Sticker sticker, long time) {
        // Clearing lastTappedSticker makes a third quick tap start a new pair. Example: with a 300
        // ms timeout, taps at 1000 and 1200 make a double tap. The listener is non-null here,
        // because the only caller checks it.
        if (sticker == lastTappedSticker && time - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) {
            lastTappedSticker = null;
            onStickerOperationListener.onStickerDoubleTapped(sticker);
        } else {
            lastTappedSticker = sticker;
            lastTapTime = time;
        }
    }

    /**
     * Moves the sticker back inside the view where it stands out of it.
     */
    private void constrain(Sticker sticker) {
        // The mapped bound is the axis-aligned box around the sticker as it is turned and scaled.
        // Example: in a 1000-wide view, a left of -50 gives dx 50, and a right of 1030 gives dx
        // -30. When both edges stick out, only the left or top one is corrected.
        RectF bound = sticker.getMappedBound();
        float dx = 0;
        float dy = 0;
        if (bound.left < 0) {
            dx = -bound.left;
        } else if (bound.right > getWidth()) {
            dx = getWidth() - bound.right;
        }
        if (bound.top < 0) {
            dy = -bound.top;
        } else if (bound.bottom > getHeight()) {
            dy = getHeight() - bound.bottom;
        }
        sticker.getMatrix().postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // List order is drawing order, so the last added or replaced sticker lies on top.
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The border and icons show only in edit mode while a sticker is selected.
        if (!inEdit || handlingSticker == null) {
            return;
        }
        handlingSticker.drawBorder(canvas);
        for (BitmapStickerIcon icon : icons) {
            icon.placeOn(handlingSticker);
            icon.draw(canvas);
        }
    }
}
