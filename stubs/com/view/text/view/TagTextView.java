/*
 * Stand-in for TagTextView (com.view.text, published on JitPack only), a TextView that can put tags before
 * its text: the three view constructors, and a(config) (its release-build name for adding a tag), which puts an
 * image tag of the configured size, followed by the configured gap, before the text it shows; a text tag is its
 * text in its colour and size on a rounded ground of its gradient colours, with its padding and gap.
 */
package com.view.text.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class TagTextView extends AppCompatTextView {
    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** adds the tag before the text */
    public void a(com.view.text.config.a config) {
        if (config.type == com.view.text.config.Type.TEXT) {
            SpannableStringBuilder text = new SpannableStringBuilder(" ").append(getText());
            text.setSpan(new TextTagSpan(config), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(text);
            return;
        }
        Drawable image = ContextCompat.getDrawable(getContext(), config.imageResource);
        if (image == null) {
            return;
        }
        Drawable tag = new InsetDrawable(image, 0, 0, config.marginRight, 0);
        tag.setBounds(0, 0, config.imageWidth + config.marginRight, config.imageHeight);
        SpannableStringBuilder text = new SpannableStringBuilder(" ").append(getText());
        text.setSpan(new ImageSpan(tag, config.align == com.view.text.config.Align.CENTER ? ImageSpan.ALIGN_CENTER : ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }

    /** a text tag drawn in place of the leading space */
    private static final class TextTagSpan extends ReplacementSpan {
        private final com.view.text.config.a config;

        TextTagSpan(com.view.text.config.a config) {
            this.config = config;
        }

        private Paint tagPaint(Paint paint) {
            Paint tagPaint = new Paint(paint);
            if (config.textSize > 0) {
                tagPaint.setTextSize(config.textSize);
            }
            tagPaint.setColor(config.textColor);
            return tagPaint;
        }

        private String text() {
            return config.text == null ? "" : config.text;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return Math.round(tagPaint(paint).measureText(text()) + config.leftPadding + config.rightPadding + config.marginRight);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint tagPaint = tagPaint(paint);
            Paint.FontMetrics metrics = tagPaint.getFontMetrics();
            float width = tagPaint.measureText(text()) + config.leftPadding + config.rightPadding;
            float height = metrics.descent - metrics.ascent + config.topPadding + config.bottomPadding;
            float groundTop = (top + bottom - height) / 2f;
            if (config.startColor != null) {
                int endColor = config.endColor == null ? config.startColor : config.endColor;
                GradientDrawable ground = new GradientDrawable(config.orientation, new int[]{config.startColor, endColor});
                ground.setCornerRadius(config.radius);
                ground.setBounds(new Rect(Math.round(x), Math.round(groundTop), Math.round(x + width), Math.round(groundTop + height)));
                ground.draw(canvas);
            }
            canvas.drawText(text(), x + config.leftPadding, groundTop + config.topPadding - metrics.ascent, tagPaint);
        }
    }
}
