/*
 * Groups show and dismiss callbacks, each of which receives the affected Dialog.
 */
package com.ralrobex.common.interfaces;

import android.app.Dialog;

public interface IDialogActionInterface {

    interface OnShowListener {
        void onShow(Dialog dialog);
    }

    interface OnDismissListener {
        void onDismiss(Dialog dialog);
    }

}
