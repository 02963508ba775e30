/*
 * Icon behaviour for deleting. Down and move do nothing; when the finger lifts, StickerView2 drops
 * its selected sticker and reports onStickerDeleted.
 */
package com.dratevex.newyear.StickerClasses;

import android.view.MotionEvent;

/**
 * Removes the selected sticker.
 */
public class DeleteIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView2 stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView2 stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView2 stickerView, MotionEvent event) {
        stickerView.removeCurrentSticker();
    }
}
