package com.dratevex.newyear.StickerClasses;

import android.view.MotionEvent;

/**
 * What a BitmapStickerIcon does with the touch that starts on it, acting on the selected sticker.
 */
public interface StickerIconEvent {
    void onActionDown(StickerView2 stickerView, MotionEvent event);

    void onActionMove(StickerView2 stickerView, MotionEvent event);

    void onActionUp(StickerView2 stickerView, MotionEvent event);
}
