package com.avatar.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.Shape;

/**
 * Stand-in for the letter-avatar library (com.avatar.drawable is not served here): a Drawable that
 * fills builder.shape with builder.color and draws builder.text centred on it.
 */
public class AvatarDrawable extends Drawable {

    public final Builder builder;
    private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvatarDrawable(Builder builder) {
        this.builder = builder;
        shapePaint.setColor(builder.color);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (builder.shape != null) {
            builder.shape.resize(bounds.width(), bounds.height());
            canvas.save();
            canvas.translate(bounds.left, bounds.top);
            builder.shape.draw(canvas, shapePaint);
            canvas.restore();
        }
        if (builder.text != null) {
            textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
            float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(builder.text, bounds.exactCenterX(), y, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        shapePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapePaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /** What the avatar shows: its shape, fill colour and text. */
    public static class Builder {
        public Shape shape;
        public int color;
        public String text;
    }
}
