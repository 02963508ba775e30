package com.dratevex.newyear.StickerClasses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.dratevex.newyear.R;

/**
 * Text on a background drawable; the drawable's size is the sticker's. Each setter returns the
 * sticker so that calls chain; call resizeText() last.
 */
public class TextSticker extends Sticker {
    /**
     * Room left between the background's edges and the text, in pixels.
     */
    private static final int PADDING = 8;
    private final Context context;
    final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private Drawable drawable;
    String text;
    Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSizePixels;
    private float minTextSizePixels;
    private StaticLayout staticLayout;

    public TextSticker(Context context) {
        this.context = context;
        drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);
        minTextSizePixels = toPixels(6);
        maxTextSizePixels = toPixels(32);
        textPaint.setTextSize(maxTextSizePixels);
    }

    private float toPixels(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    public TextSticker setDrawable(Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setMaxTextSize(float sp) {
        maxTextSizePixels = toPixels(sp);
        textPaint.setTextSize(maxTextSizePixels);
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /**
     * null keeps the alignment as it is, centred by default.
     */
    public TextSticker setTextAlign(Layout.Alignment alignment) {
        if (alignment != null) {
            this.alignment = alignment;
        }
        return this;
    }

    /**
     * The texture fill of the letters; null for a plain colour.
     */
    public TextSticker setShadowLayer(Shader shader) {
        textPaint.setShader(shader);
        return this;
    }

    /**
     * The neon glow round the letters; a radius of 0 for none.
     */
    public TextSticker setLayer(int radius, int color) {
        if (radius > 0) {
            textPaint.setShadowLayer(radius, 0, 0, color);
        } else {
            textPaint.clearShadowLayer();
        }
        return this;
    }

    /**
     * Picks the largest text size, up to the maximum, at which the whole text fits the sticker.
     */
    public TextSticker resizeText() {
        int availableWidth = Math.max(1, getWidth() - 2 * PADDING);
        int availableHeight = getHeight() - 2 * PADDING;
        String shown = text == null ? "" : text;
        float size = maxTextSizePixels;
        while (true) {
            textPaint.setTextSize(size);
            staticLayout = new StaticLayout(shown, textPaint, availableWidth, alignment, 1f, 0f, false);
            if (staticLayout.getHeight() <= availableHeight || size <= minTextSizePixels) {
                return this;
            }
            size = Math.max(minTextSizePixels, size - 1);
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        if (staticLayout == null) {
            resizeText();
        }
        canvas.save();
        canvas.translate(PADDING, (getHeight() - staticLayout.getHeight()) / 2f);
        staticLayout.draw(canvas);
        canvas.restore();
    }
}
