/*
 * Applies the same byte-size limit as the video filter, but to JPEG, PNG, BMP and WEBP images, and
 * has no duration check. It returns an IncapableCause with a localized message when an image is
 * too large, and null otherwise.
 */
package com.ralrobex.matisse.util;

import android.content.Context;

import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.R;
import com.ralrobex.matisse.internal.utils.PhotoMetadataUtils;
import com.ralrobex.matisse.internal.entity.IncapableCause;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.filter.Filter;

import java.util.EnumSet;
import java.util.Set;

public class MaxSizeFilter extends Filter {

    private int maxSize;

    /**
     * ms is a byte count compared with item.size; a value of zero or less turns the limit off.
     */
    public MaxSizeFilter(int ms) {
        maxSize = ms;
    }

    @Override
    protected Set<MimeType> getSupportedTypes() {
        return EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP, MimeType.WEBP);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Any other type is accepted without a check.
        if (!isSupportedType(context, item)) {
            return null;
        }

        try {
            if (maxSize > 0) {
                if (item.size > maxSize) {
                    int maxSizeInM = (int) PhotoMetadataUtils.getSizeInMB(maxSize);
                    return new IncapableCause(0, context.getString(R.string.str_tips_over_size_file, String.valueOf(maxSizeInM)));
                }
            }
        } catch (Exception e) {
            // An exception while checking is logged, and the image is accepted.
            e.printStackTrace();
        }
        return null;


    }
}
