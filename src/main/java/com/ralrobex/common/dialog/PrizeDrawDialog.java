/*
 * Builds a dim-backed prize-draw dialog with a background image, an action button image and a
 * close button. The call order is: construct, then builder to inflate the views and create the
 * Dialog, then setData to load the two images into the views builder found, then show.
 * setClickListener can be called at any point, since the listener is read when an event happens.
 * The action button reports onJump and leaves the dialog open. The close button and a cancel such
 * as back press both report onClose.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.response.CodeIdentifyBean;
import com.ralrobex.toolset.anim.AnimationHelper;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

@NBSInstrumented
public class PrizeDrawDialog {

    private Context context;
    private Dialog dialog;
    private RelativeLayout dialogLayout;
    private ImageView bgImg,btnImg,closeImg;
    private DialogClickListener clickListener;
    /**
     * Holds the value from the last setData call, or null if it was never called.
     */
    private CodeIdentifyBean data;

    public PrizeDrawDialog(Context context){
        this.context = context;
    }


    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Must run before setData and show, because it assigns the image views and the dialog those
     * methods use.
     */
    public PrizeDrawDialog builder(){
        //获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_prize_draw, null);

        dialogLayout = (RelativeLayout)view.findViewById(R.id.layout_dialog);

        bgImg = view.findViewById(R.id.img_bg);
        btnImg = view.findViewById(R.id.img_btn);
        closeImg = view.findViewById(R.id.img_close);


        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The root layout spans the full width and takes the height its content needs.
        dialogLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        // Covers cancel paths such as back press. dismiss from the close button does not pass
        // through onCancel, so onClose is reported once on either path.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (clickListener!=null){
                    clickListener.onClose();
                }
            }
        });

        // The scale animation is attached and started before the dialog is shown, so it plays when
        // the view is first drawn.
        Animation animation = AnimationHelper.loadCachedAnimation(context,R.anim.scale_easter_eggs_dialog);
        view.setAnimation(animation);
        animation.start();

        // Taps arrive through BaseClickListener's onNoDoubleClick. The dialog is not dismissed
        // here, so closing after the jump is left to the listener.
        btnImg.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (clickListener!=null){
                    clickListener.onJump();
                }
            }
        });

        // Reports onClose before dismissing.
        closeImg.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (clickListener!=null){
                clickListener.onClose();
            }
            dialog.dismiss();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return this;
    }

    public PrizeDrawDialog setClickListener(DialogClickListener levelUpDialogClickListener) {
        this.clickListener = levelUpDialogClickListener;
        return this;
    }

    /**
     * Requires builder to have run first, since bgImg and btnImg are assigned there. A null data
     * skips image loading but still replaces the stored value.
     */
    public PrizeDrawDialog setData(CodeIdentifyBean data) {
        this.data = data;
        if (data != null) {
            String topUrl = data.getGuideTopImgUrl();
            String downUrl = data.getGuideDownImgUrl();

            ImageLoader.getInstance().loadImageWithResPlaceholder(
                    bgImg,
                    topUrl,
                    0
            );
            ImageLoader.getInstance().loadImageWithResPlaceholder(
                    btnImg,
                    downUrl,
                    0
            );
        }

        return this;
    }

    /**
     * Refuses to show over a finishing or destroyed Activity; any other context is shown directly
     * once builder has created the dialog.
     */
    public PrizeDrawDialog show() {

        if (context!=null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isDestroyed()&&!activity.isFinishing()) {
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
    public interface DialogClickListener{
        void onClose();
        void onJump();
    }
}
