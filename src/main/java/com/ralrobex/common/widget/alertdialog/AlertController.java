/*
 * Holds a dialog plus the helper that finds its content views, and pushes builder-collected
 * parameters onto that dialog. AlertParams.apply sets the content layout and attaches a new
 * DialogViewHelper. It then routes each stored text and click listener through this controller to
 * that helper, and finally sets the window's gravity, animation and size. The text, view and click
 * methods all go through the helper, so apply must run before any of them.
 */
package com.ralrobex.common.widget.alertdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

class AlertController {
    private final AlertDialog mDialog;
    /**
     * Null until apply calls setViewHelper.
     */
    private DialogViewHelper mViewHelper;

    public AlertController(AlertDialog dialog) {
        mDialog = dialog;
    }

    public void setViewHelper(DialogViewHelper viewHelper) {
        mViewHelper = viewHelper;
    }

    //设置文本
    public void setText(int id, CharSequence s) {
        mViewHelper.setText(id, s);
    }

    //获取View
    public <T extends View> T getView(int id) {
        return mViewHelper.getView(id);
    }

    /**
     * The dialog is passed along so the listener gets it as its first argument.
     */
    public void setOnClickListener(int id, IDialogInterface.IOnClickListener listener) {
        mViewHelper.setOnClickListener(id, mDialog, listener);
    }

    public AlertDialog getDialog() {
        return mDialog;
    }

    public Window getWindow() {
        return mDialog.getWindow();
    }

    //存储对话框需要的一些参数
    public static class AlertParams {

        public Context mContext;
        public int mThemeResId;
        public boolean mCancelable = true;//是否允许取消
        public DialogInterface.OnCancelListener mOnCancelListener;//取消事件
        public DialogInterface.OnDismissListener mOnDismissListener;//消失事件
        public DialogInterface.OnKeyListener mOnKeyListener;//用于控制键盘操作

        /**
         * Must be non-zero, or apply throws.
         */
        public int mViewLayoutResId;//布局view
        public SparseArray<CharSequence> mTextArray = new SparseArray<>();//存放文本控件an资源id
        public SparseArray<IDialogInterface.IOnClickListener> mClickArray = new SparseArray();//存放事件控件及资源id

        //dialog属性参数
        public int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        public int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * Zero keeps the window's default animation.
         */
        public int mAnimations = 0;
        public int mGravity = Gravity.CENTER;

        public AlertParams(Context context, int themeResId) {
            mContext = context;
            mThemeResId = themeResId;
        }


        //设置参数到dialog 中
        public void apply(AlertController dialog) {

            //1.设置布局
            DialogViewHelper viewHelper = null;
            // Only a non-zero layout id yields a helper, so a zero id reaches the exception below.
            if (mViewLayoutResId != 0) {
                viewHelper = new DialogViewHelper(dialog.getWindow());
            }

            if (viewHelper == null) {
                throw new IllegalArgumentException("请设置布局setContentView()");
            }
            // Set before texts and listeners, since the helper looks views up through the window
            // and needs this content present.
            dialog.getDialog().setContentView(mViewLayoutResId);
            dialog.setViewHelper(viewHelper);

            //2.设置文本
            int textArraySize = mTextArray.size();
            // Ids with no matching view are skipped by the helper.
            for (int i = 0; i < textArraySize; i++) {
                //设置文本
                dialog.setText(mTextArray.keyAt(i), mTextArray.valueAt(i));
            }
            //3.设置点击事件
            int clickArraySize = mClickArray.size();

            for (int i = 0; i < clickArraySize; i++) {
                dialog.setOnClickListener(mClickArray.keyAt(i), mClickArray.valueAt(i));
            }

            //4.配置自定义参数   Window 方面的参数设置
            Window window = dialog.getWindow();
            window.setGravity(mGravity);
            //设置动画
            if (mAnimations != 0) {
                window.setWindowAnimations(mAnimations);
            }

            // Changes to the attribute object reach the window only through the setAttributes call
            // below.
            WindowManager.LayoutParams params = window.getAttributes();
            //设置大小
            params.width = mWidth;
            params.height = mHeight;
            window.setAttributes(params);

        }

    }

}
