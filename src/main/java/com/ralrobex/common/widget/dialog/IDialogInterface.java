/*
 * Declares the click callback for dialog views, which receives both the owning AlertDialog and the
 * clicked view.
 */
package com.ralrobex.common.widget.dialog;

import android.view.View;

import com.ralrobex.common.widget.alertdialog.AlertDialog;

/**
 * ================================================================================================
 * FileName:IDialogInterface
 */
public interface IDialogInterface {

    interface IOnClickListener {
        void onClick(AlertDialog dialog, View v);
    }

}
