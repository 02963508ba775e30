package com.dratevex.newyear.StickerClasses;

import android.view.MotionEvent;

/**
 * Scales and turns the selected sticker about its centre as the finger moves.
 */
public class ZoomIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView2 stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView2 stickerView, MotionEvent event) {
        stickerView.zoomAndRotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView2 stickerView, MotionEvent event) {
        stickerView.zoomFinished();
    }
}
