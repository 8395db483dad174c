/*
 * Wraps a dimmed Dialog showing one tappable image and a close icon, set up as a fluent chain.
 * builder() must run first because it inflates the layout and creates the Dialog. After it,
 * setClickListener, setMaterialUrl, setDurations and show can be chained in any order. Tapping the
 * image calls onJump, tapping the close icon calls onClose, and both then dismiss. The shared flag
 * Constants.isShowingEasterEggs is reset to false on cancel, on the timed auto-dismiss and in
 * close(). show() and close() skip the window call when the Context is an Activity that is
 * finishing or destroyed.
 */
package com.ralrobex.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.anim.AnimationHelper;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.DimenUtil;

@NBSInstrumented
public class EasterEggsDialog {
    private Context context;
    private Dialog dialog;

    private ImageView img, closeImg;

    //用于获取手机的分辨率
    private Display display;

    private DialogClickListener clickListener;
    private RelativeLayout dialogLaout;

    /**
     * Public so callers can reach the inflated root; it stays null until builder() runs.
     */
    public View view;

    public Dialog getDialog() {
        return dialog;
    }

    public EasterEggsDialog(Context context) {
        this.context = context;
        display = DimenUtil.getDisplay(context);
    }

    @SuppressLint("InflateParams")
    public EasterEggsDialog builder() {
        // 获取Dialog布局
        view = LayoutInflater.from(context).inflate(R.layout.dialog_easter_eggs, null);

        // 获取自定义Dialog布局中的控件
        dialogLaout = (RelativeLayout) view.findViewById(R.id.dialog_layout);
        img = (ImageView) view.findViewById(R.id.img);
        closeImg = (ImageView) view.findViewById(R.id.img_close);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Dims the content behind the dialog to half strength; the FLAG_DIM_BEHIND line below
        // turns the dimming on.
        params.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogLaout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // Runs only when the dialog is cancelled, for example by the back key. The plain dismiss()
        // calls in the click handlers below do not reach this listener.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Constants.isShowingEasterEggs=false;
            }
        });
        //放大动画
        Animation outAnim = AnimationHelper.loadCachedAnimation(context, R.anim.scale_easter_eggs_dialog);
        view.setAnimation(outAnim);
        outAnim.start();

        img.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The listener field is read at click time, so setClickListener may be called
                // before or after builder().
                if (clickListener != null) {
                    clickListener.onJump();
                }
                dialog.dismiss();
            }
        });

        closeImg.setOnClickListener(v -> {

            if (clickListener != null) {
                clickListener.onClose();
            }
            dialog.dismiss();
        });

        return this;
    }

    /****************************************
     * 以下是接口回调
     ****************************************/
    public interface DialogClickListener {
        void onClose();

        void onJump();
    }


    /**************************************************
     * 以下为可以调用的方法
     **************************************************/

    public EasterEggsDialog setClickListener(DialogClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public EasterEggsDialog setMaterialUrl(String url) {
        // Does nothing if builder() has not run yet, since img is only assigned there.
        if (img != null) {
            ImageLoader.getInstance().loadImageWithPlaceholder(img, url);
        }
        return this;
    }

    public EasterEggsDialog setDurations(String durations) {
        // durations is a number of seconds. For example, "3" schedules the dismiss 3000 ms later,
        // while "0", a negative value or non-numeric text schedules nothing.
        try {
            int anInt = Integer.parseInt(durations);
            if (anInt > 0) {
                // The Handler is bound to the calling thread's Looper, so the delayed dismiss runs
                // on that thread.
                Handler handler = new Handler(Looper.myLooper());
                handler.postDelayed(() -> {
                    if (dialog != null) {
                        Constants.isShowingEasterEggs = false;
                        dialog.dismiss();
                    }
                }, anInt * 1000);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return this;

    }



    //判断是否有显示
    public boolean isShowing() {
        // Returns false until builder() has created the dialog.
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    //默认显示Alter Dialog
    public EasterEggsDialog show() {
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                        if (dialog != null) {
                            dialog.show();
                        }

                }
            } else {
                if (dialog != null) {
                    dialog.show();
                }
            }

        }
        return this;
    }

    public EasterEggsDialog close() {
        // The flag is cleared first, even when the Activity is gone and no dismiss takes place.
        Constants.isShowingEasterEggs = false;
        if (context != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                }
            } else {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

        }
        return this;
    }
}
