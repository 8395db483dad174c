/*
 * A Dialog subclass that adds one-shot show and dismiss listener lists and a string tag. After
 * super.show() succeeds, each registered show listener is called once and removed. dismiss() does
 * the same for dismiss listeners and then drops both lists, so listeners must be added again for
 * each showing. If the framework show or dismiss throws, the exception is printed and the matching
 * listeners are not called.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ralrobex.common.interfaces.IDialogActionInterface;

import java.util.ArrayList;

public class LayerDialog extends Dialog {

    public LayerDialog(Context context) {
        super(context);
    }

    public LayerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LayerDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent and passes the result to the View overload, so both overloads
        // end in the same place.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void show() {
        try {
            super.show();
            notifyShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
            notifyDismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if the dismiss threw, so show listeners that never fired are discarded as
        // well.
        clear();
    }

    private ArrayList<IDialogActionInterface.OnShowListener> mShowList;
    private ArrayList<IDialogActionInterface.OnDismissListener> mDismissList;

    /**
     * Null is ignored, and the list is created on first use. Adding the same listener twice makes
     * it fire twice.
     */
    public void addOnShowListener(IDialogActionInterface.OnShowListener listener) {
        if (listener == null)
            return;

        if (mShowList == null)
            mShowList = new ArrayList<>();

        mShowList.add(listener);
    }

    public void addOnDismissListener(IDialogActionInterface.OnDismissListener listener) {
        if (listener == null)
            return;

        if (mDismissList == null)
            mDismissList = new ArrayList<>();

        mDismissList.add(listener);
    }

    private void notifyShow() {
        if (mShowList != null) {
            // iterate over a copy so removing from the list is safe
            for (IDialogActionInterface.OnShowListener showListener : new ArrayList<>(mShowList)) {
                showListener.onShow(this);
                // remove() takes out one occurrence per call, so each registration fires exactly
                // once.
                mShowList.remove(showListener);
            }
        }
    }

    private void notifyDismiss() {
        if (mDismissList != null) {
            for (IDialogActionInterface.OnDismissListener dismissListener : new ArrayList<>(mDismissList)) {
                dismissListener.onDismiss(this);
                mDismissList.remove(dismissListener);
            }
        }
    }

    private void clear() {
        if (mDismissList != null) {
            mDismissList.clear();
            mDismissList = null;
        }
        if (mShowList != null) {
            mShowList.clear();
            mShowList = null;
        }
    }

    /**
     * 弹窗tag
     */
    private String dialogTag;

    public String getDialogTag() {
        return dialogTag;
    }

    public void setDialogTag(String dialogTag) {
        this.dialogTag = dialogTag;
    }
}
