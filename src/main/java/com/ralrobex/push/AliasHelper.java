/*
 * Binds and unbinds a push alias for the current user through the push SDK's PushManager, so
 * pushes can target the user; both calls do nothing when the alias is null or empty.
 */
package com.ralrobex.push;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;

public class AliasHelper {
    /**
     * 方便推的时候可用别名指定用户
     */
    public static void bindAlias2(Context context, String aliasId) {
        if (!TextUtils.isEmpty(aliasId)) {
            PushManager.getInstance().bindAlias(context, aliasId);
        }
    }

    public static void unbindAlias(Context context, String aliasId) {
        if (!TextUtils.isEmpty(aliasId)) {
            PushManager.getInstance().unBindAlias(context, aliasId, true);
        }
    }
}
