package com.dratevex.newyear.StickerClasses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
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

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(ImageStickerView stickerView);

        void onTop(ImageStickerView stickerView);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private Bitmap bitmap;
    final Matrix matrix = new Matrix();
    private final Matrix downMatrix = new Matrix();
    private final Drawable deleteControl;
    private final Drawable resizeControl;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float downX, downY, centerX, centerY, oldDistance, oldRotation;

    public ImageStickerView(Context context) {
        super(context);
        deleteControl = ContextCompat.getDrawable(context, R.drawable.sticker_ic_close_white_18dp);
        resizeControl = ContextCompat.getDrawable(context, R.drawable.sticker_ic_scale_white_18dp);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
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

    /**
     * The image's corners on the view: top-left, top-right, bottom-left, bottom-right.
     */
    private float[] corners() {
        float[] points = new float[]{0, 0, bitmap.getWidth(), 0, 0, bitmap.getHeight(), bitmap.getWidth(), bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    private static boolean onControl(Drawable control, float cx, float cy, float x, float y) {
        float radius = control.getIntrinsicWidth() / 2f;
        return (x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius;
    }

    private boolean onImage(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= bitmap.getWidth() && point[1] >= 0 && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] corners = corners();
                if (inEdit && onControl(deleteControl, corners[0], corners[1], x, y)) {
                    mode = NONE;
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                downMatrix.set(matrix);
                downX = x;
                downY = y;
                if (inEdit && onControl(resizeControl, corners[6], corners[7], x, y)) {
                    mode = ZOOM;
                    centerX = (corners[0] + corners[6]) / 2;
                    centerY = (corners[1] + corners[7]) / 2;
                    oldDistance = (float) Math.hypot(x - centerX, y - centerY);
                    oldRotation = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    return true;
                }
                if (!onImage(x, y)) {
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
                if (mode == DRAG) {
                    matrix.set(downMatrix);
                    matrix.postTranslate(x - downX, y - downY);
                } else if (mode == ZOOM) {
                    float distance = (float) Math.hypot(x - centerX, y - centerY);
                    float rotation = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
                    if (oldDistance > 0 && distance > 0) {
                        matrix.set(downMatrix);
                        matrix.postScale(distance / oldDistance, distance / oldDistance, centerX, centerY);
                        matrix.postRotate(rotation - oldRotation, centerX, centerY);
                    }
                }
                invalidate();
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
        float[] corners = corners();
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit) {
            return;
        }
        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], borderPaint);
        canvas.drawLine(corners[2], corners[3], corners[6], corners[7], borderPaint);
        canvas.drawLine(corners[6], corners[7], corners[4], corners[5], borderPaint);
        canvas.drawLine(corners[4], corners[5], corners[0], corners[1], borderPaint);
        drawControl(canvas, deleteControl, corners[0], corners[1]);
        drawControl(canvas, resizeControl, corners[6], corners[7]);
    }

    private static void drawControl(Canvas canvas, Drawable control, float cx, float cy) {
        int radius = control.getIntrinsicWidth() / 2;
        control.setBounds((int) cx - radius, (int) cy - radius, (int) cx + radius, (int) cy + radius);
        control.draw(canvas);
    }
}
