/*
 * Icon behaviour for flipping. Only the finger's lift acts: StickerView2 toggles the selected
 * sticker's mirror flag, redraws and reports onStickerFlipped.
 */
package com.dratevex.newyear.StickerClasses;

import android.view.MotionEvent;

/**
 * Mirrors the selected sticker left to right.
 */
public class FlipHorizontallyEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView2 stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView2 stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView2 stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker();
    }
}
