/*
 * Stand-in for TagTextView's image span under its release-build name com.view.text.span.a (JitPack only): a picture
 * set into text, centred on the line (the user centre's level badge after the name).
 */
package com.view.text.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

public class a extends ImageSpan {
    public a(Context context, Bitmap bitmap) {
        super(context, bitmap, ImageSpan.ALIGN_CENTER);
    }
}
