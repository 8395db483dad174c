/*
 * Maps error type codes to fixed Chinese network-error texts for a toast, an inline message and a
 * retry button.
 */
package com.ralrobex.common.util;

import com.ralrobex.daily.lib_library.ToastUtils2;

public class ErrorHelper {
    public static final int TYPE_NET_ERR_TRY = 0;
    public static final int TYPE_NET_LOW_TRY = 1;

    public static void showErrorToast(int errType) {
        String str;
        // The switch has only a default branch, so every errType shows the same no-network toast.
        switch (errType) {

            default:
                str = "当前无网络，请重试";
                break;
        }
        ToastUtils2.show(str);
    }

    public static String getErrorBtnTxt() {
        return "点击重试";
    }

    public static String getErrorTxt(int errType) {
        String str;
        // Only TYPE_NET_ERR_TRY has text here; TYPE_NET_LOW_TRY and any other value give "".
        switch (errType) {
            case TYPE_NET_ERR_TRY:
                str = "网络出小差了，请检查网络后重试";
                break;

            default:
                str = "";
                break;
        }
        return str;
    }

}
