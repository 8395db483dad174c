/*
 * Base for selection filters: a subclass names the types it handles and returns a cause to block
 * an item, or null to allow it. isSupportedType() lets filter() skip items outside those types.
 */
package com.ralrobex.matisse.filter;

import android.content.Context;

import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.internal.entity.IncapableCause;
import com.ralrobex.matisse.internal.entity.Item;

import java.util.Set;

/**
 * 相册的选择过滤器：对它支持的类型判断某个媒体能否选择
 */
public abstract class Filter {

    protected abstract Set<MimeType> getSupportedTypes();

    /**
     * @return 不能选择的原因；能选择时为 null
     */
    public abstract IncapableCause filter(Context context, Item item);

    protected boolean isSupportedType(Context context, Item item) {
        // Returns true on the first supported type that matches the item's MIME string; an empty
        // supported set never matches.
        for (MimeType type : getSupportedTypes()) {
            if (type.matches(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
