/*
 * Builds and shows a dim-backed guide dialog that displays the user's avatar inside a frame image
 * loaded from a URL. Callers construct it with a Context, then call builder with the frame URL,
 * which inflates the layout, starts both image loads and creates the Dialog. A DialogClickListener
 * can be attached, and then show is called. builder must run before show, because show does
 * nothing while the dialog field is still null. Tapping the content area reports onClose to the
 * listener and dismisses the dialog.
 */
package com.ralrobex.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;

@NBSInstrumented
public class LevelUpGradeGuideDialog {

    /**
     * Used for inflation, resource and status-bar lookups, and in show to decide whether the
     * hosting Activity can still display a window.
     */
    private Context context;
    private Dialog dialog;
    private FrameLayout rootLayout,contentLayout;
    private DialogClickListener clickListener;

    public LevelUpGradeGuideDialog(Context context){

        this.context = context;
    }


    /**
     * Returns null until builder has run.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Every call inflates a fresh view and creates a new Dialog, replacing the one held in the
     * dialog field.
     */
    public LevelUpGradeGuideDialog builder(String frameImgUrl){
        //获取布局
        View view = LayoutInflater.from(context).inflate(R.layout.layout_level_upgrade_guide, null);
        rootLayout = (FrameLayout)view.findViewById(R.id.layout_root);
        contentLayout = (FrameLayout)view.findViewById(R.id.layou_level_guide);
        CircleImageView imgHead = view.findViewById(R.id.img_head);
        ImageView imgAvatarFrame = view.findViewById(R.id.img_avatar_frame);

        // Moves the content down by the dp46 dimension minus the status bar height. For example, a
        // 138 px dimension with a 72 px status bar gives a 66 px top margin, and a status bar
        // taller than the dimension gives a negative margin.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        params.topMargin = (int) (ResUtils.getDimension2(R.dimen.rmrb_dp46)-StatusBarCompat.getStatusBarHeight(context));
        // The content layout's params object, with its adjusted top margin, is set on the inflated
        // root view.
        view.setLayoutParams(params);
        // The avatar URL comes from the stored app config, and the default head icon is passed as
        // the image loader's resource.
        String headUrl = AppConfigStore.getAvatarUrl();
        //加载头像
        ImageLoader.getInstance().loadImageWithSize(
                imgHead,
                headUrl,
                R.mipmap.icon_default_head
        );

        ImageLoader.getInstance().loadImageWithResPlaceholder(
                imgAvatarFrame,
                frameImgUrl,
                0
        );

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);


        // Dims whatever is behind the dialog to half opacity; FLAG_DIM_BEHIND is what makes the
        // dim amount take effect.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.gravity = Gravity.TOP|Gravity.LEFT;

        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });

        // The listener is read when the tap happens, so setClickListener works whether it is
        // called before or after builder. onClose fires before the dialog is dismissed.
        contentLayout.setOnClickListener(v -> {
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

    public LevelUpGradeGuideDialog setClickListener(DialogClickListener levelUpDialogClickListener) {
        this.clickListener = levelUpDialogClickListener;
        return this;
    }

    /**
     * Skips showing when the Activity is finishing or destroyed, since a window cannot be added
     * for such an Activity. Other contexts are shown without that check.
     */
    public LevelUpGradeGuideDialog show() {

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
