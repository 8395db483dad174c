/*
 * Shows a full-window prompt with the text given to the constructor and a single action button,
 * which opens the invite-friends web page or starts one-key login depending on login state.
 * onCreate inflates the layout before initOption sizes the window and initView binds the views,
 * because both need the content view to exist. Tapping the background or the close icon dismisses
 * it, and the action button dismisses it too. The back key and outside touches cancel it.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.animator.AnimUtil;
import com.ralrobex.common.constant.UrlConstants;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.custom.content.ContentBean;

/**
 * description   :信箱弹框
 */
public class CommandDialog extends Dialog {

    //弹窗文案
    private final String message;

    /**
     * 信箱弹窗
     */
    public CommandDialog(@NonNull Context context, String message) {
        super(context, R.style.CenterDialogStyle);
        // A null message leaves whatever text the layout already holds in tvContent.
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_command);
        initOption();
        initView();
    }

    private void initOption() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.TOP);
        // The window fills the screen both ways, so a tap that reaches clRoot rather than one of
        // its child views dismisses the dialog through the listener below.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    private void initView() {
        ConstraintLayout clRoot = findViewById(R.id.clRoot);
        AnimUtil.showLocalLottieEffects(findViewById(R.id.lavLogo),"coin_action.json",true);
        TextView tvContent = findViewById(R.id.tvContent);
        ImageView ivClose = findViewById(R.id.ivClose);
        if (message != null) {
            tvContent.setText(message);
        }
        TextView tvGo = findViewById(R.id.tvGo);
        // The label is chosen once, when the view is built. The click handler reads the login
        // state again, so it acts on the state at click time even if that state has changed since.
        if (PDUtils.isLogin()) {
            tvGo.setText("去邀请");
        } else {
            tvGo.setText("去登录");
        }
        ConstraintLayout clBottom = findViewById(R.id.clBottom);
        clRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        clBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged in: open the invite page, then close. Logged out: close first, then
                // launch login.
                if (PDUtils.isLogin()) {
                    ProcessUtils.goToH5Page(new ContentBean(UrlConstants.getInviteFriendsUrl()));
                    dismiss();
                } else {
                    dismiss();
                    ProcessUtils.toOneKeyLoginActivity();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
