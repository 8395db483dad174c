/*
 * Decides whether the terms-of-service dialog must be shown. The answer is false while the new
 * privacy mode is off. When a PrivacyListener2 asks to clear, the in-memory and stored agreement
 * are reset and the dialog is forced. Otherwise the dialog is shown only until the user has
 * agreed.
 */
package com.mpaas.privacypermission;

import android.content.Context;

import com.alipay.mobile.common.logging.api.utils.PrivacyListener;
import com.alipay.mobile.common.logging.api.utils.PrivacyListener2;
import com.alipay.mobile.common.logging.api.utils.PrivacyUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

/**
 * 关于 commonbiz 里 TOS 的工具方法.
 *
 */
public class CommonbizPrivacyUtil {

    private static final String TAG = "BizPrivacyUtil";

    /**
     * 是否应该展示 TOS 用户协议.
     *
     * @param ctx context
     * @return {@code true} 展示; {@code false} 不应展示
     */
    public static boolean shouldShowTermsOfServiceDialog(Context ctx) {
        if (!PrivacyUtil.NEW_PRIVACY) {
            return false;
        }
        PrivacyListener privacyListener = PrivacyUtil.getPrivacyListener();
        if (privacyListener instanceof PrivacyListener2) {
            // This check has side effects: calling the method can erase an agreement given
            // earlier.
            if (((PrivacyListener2) privacyListener).shouldClear(ctx)) {
                PrivacyUtil.setAgreedInMemory(ctx, false);
                PrivacyUtil.clearPrivacyState(ctx);
                // 显示协议
                return true;
            }
        }
        if (PrivacyUtil.isUserAgreed(ctx)) {
            // 已经同意 TOS 了
            TraceLogger.d(TAG, "has agreed tos");
            return false;
        }

        return true;
    }

}
