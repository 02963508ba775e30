/*
 * A view holding one bitmap, placed and drawn through an anonymous Sticker whose matrix is the
 * only record of where the image stands. A down touch picks a mode from what it hits: the delete
 * control, the resize control (both only in edit mode), the image, or nothing. Later moves rebuild
 * the matrix from its state at the down, either translating it or scaling and turning it about the
 * image's centre. The controls are placed on the image's mapped corners before each hit test and
 * each draw.
 */
package com.dratevex.newyear.StickerClasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

import com.dratevex.newyear.R;

/**
 * One image sticker, laid over the whole card and drawn centred at first. In edit mode a border,
 * a delete control at its top-left and a resize-and-rotate control at its bottom-right show. A
 * touch that lands on none of them is left to the views beneath.
 */
public class ImageStickerView extends View {

    /**
     * onDeleteClick fires on the down on the delete control. onEdit and then onTop fire, in that
     * order, when a drag starts on the image.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(ImageStickerView stickerView);

        void onTop(ImageStickerView stickerView);
    }

    /**
     * NONE ignores moves, DRAG translates the image, and ZOOM scales and turns it about its
     * centre.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Bitmap bitmap;
    /**
     * The image as a sticker: its matrix places it on the view.
     */
    final Sticker image = new Sticker() {
        @Override
        public int getWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getHeight() {
            return bitmap.getHeight();
        }

        @Override
        protected void drawContent(Canvas canvas) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    };
    /**
     * This is the sticker's own matrix, so changing it moves what image.draw paints. downMatrix
     * keeps its state at the down, so each move is applied from there and does not pile up.
     */
    private final Matrix matrix = image.getMatrix();
    private final Matrix downMatrix = new Matrix();
    private final BitmapStickerIcon deleteControl;
    private final BitmapStickerIcon resizeControl;
    boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private PointF center = new PointF();
    /**
     * Touch state captured at the down: the finger's start point, and its distance and angle from
     * the image centre for ZOOM.
     */
    private float downX, downY, oldDistance, oldRotation;

    public ImageStickerView(Context context) {
        super(context);
        // Gravity 0 puts the delete control on the top-left corner; gravity 3 puts the resize
        // control on the bottom-right corner.
        deleteControl = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp), 0);
        resizeControl = new BitmapStickerIcon(ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp), 3);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The image is centred only on the first size, when oldw is 0, so later size changes keep
        // it where the user moved it. Example: a 1000x800 view and a 400x200 bitmap translate by
        // (300, 300).
        if (oldw == 0 && bitmap != null) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The controls are placed afresh because the matrix may have changed since the
                // last draw.
                deleteControl.placeOn(image);
                resizeControl.placeOn(image);
                // The delete control is tested first, so a touch where it overlaps the image
                // deletes instead of starting a drag.
                if (inEdit && deleteControl.contains(x, y)) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                downMatrix.set(matrix);
                downX = x;
                downY = y;
                if (inEdit && resizeControl.contains(x, y)) {
                    mode = ZOOM;
                    // The centre is taken once, at the down, so the pivot does not drift while the
                    // image grows or turns.
                    center = image.getMappedCenterPoint();
                    oldDistance = Sticker.distance(center, x, y);
                    oldRotation = Sticker.rotation(center, x, y);
                    return true;
                }
                // Returning false on a miss hands the gesture to the views beneath.
                if (!image.contains(x, y)) {
                    mode = NONE;
                    return false;
                }
                mode = DRAG;
                if (operationListener != null) {
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The move offset is the total since the down. Example: a down at (100, 100) and a
                // move to (130, 90) shift the image by (30, -10) from downMatrix.
                if (mode == DRAG) {
                    matrix.set(downMatrix);
                    matrix.postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM) {
                    image.zoomAndRotate(downMatrix, center, oldDistance, oldRotation, x, y);
                }
                invalidate();
                // A move with mode NONE is reported as unhandled.
                return mode != NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        return mode != NONE;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        image.draw(canvas);
        // The border and controls show only in edit mode.
        if (!inEdit) {
            return;
        }
        image.drawBorder(canvas);
        deleteControl.placeOn(image);
        deleteControl.draw(canvas);
        resizeControl.placeOn(image);
        resizeControl.draw(canvas);
    }
}
