/*
 * Rejects videos that exceed a byte size or duration limit when they are picked, and lets every
 * other item through. filter returns an IncapableCause, carrying a localized message, to block an
 * item, or null to accept it. Each limit can be switched off by passing zero or a negative value.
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

public class MaxSizeAndDurationFilter extends Filter {

    /**
     * These defaults are always overwritten, because the only constructor assigns both fields.
     */
    private int maxSize = 50 * 1024 * 1024;//50M
    private long maxDuration = 30 * 1000;//30S

    /**
     * maxSize is compared with item.size and maxDuration with item.duration; a value of zero or
     * less skips that check.
     */
    public MaxSizeAndDurationFilter(int maxSize, long maxDuration) {
        this.maxSize = maxSize;
        this.maxDuration = maxDuration;
    }

    @Override
    protected Set<MimeType> getSupportedTypes() {
        return EnumSet.of(
                MimeType.MPEG,
                MimeType.M4V,
                MimeType.MP4,
                MimeType.QUICKTIME,
                MimeType.THREEGPP,
                MimeType.THREEGPP2,
                MimeType.F4V,
                MimeType.WEBM,
                MimeType.FLV);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Items whose type is outside the video set return null, which means they are accepted.
        if (!isSupportedType(context, item)) {
            return null;
        }

        PhotoMetadataUtils.loadMetadata(context.getContentResolver(), item.getContentUri());

        try {
            if (maxSize > 0) {
                if (item.size > maxSize) {
                    // The limit is converted to megabytes by getSizeInMB and truncated to an int,
                    // only to fill the message text.
                    int maxSizeInM = (int) PhotoMetadataUtils.getSizeInMB(maxSize);
                    return new IncapableCause(0, context.getString(R.string.str_tips_over_size_file, String.valueOf(maxSizeInM)));
                }
            }
            if (maxDuration > 0) {
                // item.duration is compared directly with maxDuration, so both must use the same
                // unit. The default 30 * 1000 is marked 30 seconds, which means milliseconds.
                if (item.duration > maxDuration) {
                    return new IncapableCause(0, context.getString(R.string.str_tips_over_duration));
                }
            }
        } catch (Exception e) {
            // Any exception during the checks is logged, and the item is then accepted.
            e.printStackTrace();
        }
        return null;
    }
}
