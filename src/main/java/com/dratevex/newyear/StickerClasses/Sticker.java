package com.dratevex.newyear.StickerClasses;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * What StickerView2 holds: content of a fixed size, placed on the view by its matrix. A flip
 * mirrors only the drawing, so the corners and the icons stay where they are.
 */
public abstract class Sticker {
    private static final Paint BORDER_PAINT = new Paint(Paint.ANTI_ALIAS_FLAG);

    static {
        BORDER_PAINT.setColor(Color.WHITE);
        BORDER_PAINT.setStrokeWidth(2);
    }

    private final Matrix matrix = new Matrix();
    boolean flippedHorizontally;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the content in the sticker's own coordinates, from (0, 0) to its size.
     */
    protected abstract void drawContent(Canvas canvas);

    public Matrix getMatrix() {
        return matrix;
    }

    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        if (flippedHorizontally) {
            canvas.scale(-1, 1, getWidth() / 2f, getHeight() / 2f);
        }
        drawContent(canvas);
        canvas.restore();
    }

    static float distance(PointF center, float x, float y) {
        return (float) Math.hypot(x - center.x, y - center.y);
    }

    static float rotation(PointF center, float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
    }

    /**
     * Starting from downMatrix, where the finger went down at oldDistance and oldRotation from
     * center, scales and turns the sticker about center to follow the finger at (x, y).
     */
    void zoomAndRotate(Matrix downMatrix, PointF center, float oldDistance, float oldRotation, float x, float y) {
        float distance = distance(center, x, y);
        if (oldDistance == 0 || distance == 0) {
            return;
        }
        matrix.set(downMatrix);
        matrix.postScale(distance / oldDistance, distance / oldDistance, center.x, center.y);
        matrix.postRotate(rotation(center, x, y) - oldRotation, center.x, center.y);
    }

    /**
     * The white frame of the selected sticker.
     */
    void drawBorder(Canvas canvas) {
        float[] corners = getMappedBoundPoints();
        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], BORDER_PAINT);
        canvas.drawLine(corners[2], corners[3], corners[6], corners[7], BORDER_PAINT);
        canvas.drawLine(corners[6], corners[7], corners[4], corners[5], BORDER_PAINT);
        canvas.drawLine(corners[4], corners[5], corners[0], corners[1], BORDER_PAINT);
    }

    /**
     * The corners on the view: top-left, top-right, bottom-left, bottom-right, as x, y pairs.
     */
    public float[] getMappedBoundPoints() {
        float[] points = new float[]{0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    public PointF getMappedCenterPoint() {
        float[] center = new float[]{getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(center);
        return new PointF(center[0], center[1]);
    }

    /**
     * Whether the point of the view falls on the sticker, turned and scaled as it is.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = new float[]{x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }
}
