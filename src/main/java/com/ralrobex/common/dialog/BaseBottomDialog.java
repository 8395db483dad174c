/*
 * Base for dialogs that sit at the bottom of the screen and use bottomAnimation; the one-argument
 * constructor applies the Removedialog theme, and the other lets subclasses choose.
 */
package com.ralrobex.common.dialog;

import android.content.Context;
import android.view.Gravity;

import com.ralrobex.daily.common.R;

/**
 * 底部动画dialog
 */
public abstract class BaseBottomDialog extends BaseNewDialog{

    public BaseBottomDialog(Context context) {
        super(context, R.style.Removedialog);
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int dialogAnimation() {
        return R.style.bottomAnimation;
    }

}
