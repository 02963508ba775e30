package com.dratevex.newyear.StickerClasses;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A control drawn at one corner of the selected sticker. gravity: 0 top-left, 1 top-right,
 * 2 bottom-left, 3 bottom-right.
 */
public class BitmapStickerIcon {
    private final Drawable drawable;
    final int gravity;
    StickerIconEvent iconEvent;
    private float x, y;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    float getRadius() {
        return Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    /**
     * Centres the icon on the corner of the sticker that its gravity names.
     */
    void placeOn(Sticker sticker) {
        float[] corners = sticker.getMappedBoundPoints();
        x = corners[gravity * 2];
        y = corners[gravity * 2 + 1];
    }

    boolean contains(float touchX, float touchY) {
        float dx = touchX - x;
        float dy = touchY - y;
        return dx * dx + dy * dy <= getRadius() * getRadius();
    }

    void draw(Canvas canvas) {
        int radius = (int) getRadius();
        drawable.setBounds((int) x - radius, (int) y - radius, (int) x + radius, (int) y + radius);
        drawable.draw(canvas);
    }
}
