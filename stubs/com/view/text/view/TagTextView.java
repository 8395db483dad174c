/*
 * Stand-in for TagTextView (com.view.text, published on JitPack only), a TextView that can put tags before
 * its text: the three view constructors, and a(config) (its release-build name for adding a tag), which puts an
 * image tag of the configured size, followed by the configured gap, before the text it shows.
 */
package com.view.text.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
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
        Drawable image = ContextCompat.getDrawable(getContext(), config.imageResource);
        if (image == null) {
            return;
        }
        Drawable tag = new InsetDrawable(image, 0, 0, config.marginRight, 0);
        tag.setBounds(0, 0, config.imageWidth + config.marginRight, config.imageHeight);
        SpannableStringBuilder text = new SpannableStringBuilder(" ").append(getText());
        text.setSpan(new ImageSpan(tag, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
