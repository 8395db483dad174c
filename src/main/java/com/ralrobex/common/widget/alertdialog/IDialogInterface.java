/*
 * Click callback that hands over the owning dialog along with the clicked view.
 */
package com.ralrobex.common.widget.alertdialog;

import android.view.View;

public interface IDialogInterface {

    interface IOnClickListener {
        void onClick(AlertDialog dialog, View view);

    }
}
