/*
 * Shows a full-screen, centered consent prompt asking the user to accept the user agreement and
 * privacy policy before logging in. onCreate sets the layout first, then configures the window and
 * wires the views, so the views exist when initView looks them up. The two bracketed titles in the
 * prompt text are clickable spans that call the LoginCallback. The confirm button dismisses the
 * dialog and then asks the callback to log in. The callback is read only when a click happens, so
 * it can be set at any point before the user taps.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.daily.common.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class LoginTipDialog extends Dialog {
    /**
     * Needed to resolve the colors applied to the link spans.
     */
    private final Context context;
    public LoginTipDialog(Context context) {
        super(context, R.style.CenterDialogStyle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_tip);
        initOption();
        initView();
    }

    /**
     * Makes the window fill the screen in both directions with centered content. Back press or a
     * tap outside the content cancels the dialog.
     */
    private void initOption(){
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        // The span offsets below depend on this exact text. 16 to 22 covers 《用户协议》, with the
        // opening bracket at 16 and the closing bracket at 21, end exclusive. 23 to 29 covers
        // 《隐私政策》. Any change to the wording must move those offsets with it.
        SpannableString string = new SpannableString("为保障您的合法权益，请阅读并同意《用户协议》及《隐私政策》后进行登录");
        //用户协议
        ClickableSpan proTocolClickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.white));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                if (loginCallback != null) {
                    loginCallback.userAgreement();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        //隐私协议
        ClickableSpan privacyClickSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.white));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                if (loginCallback != null)
                    loginCallback.privacyPolicy();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // Each title carries both a clickable span and a color span over the same range.
        // EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is inserted at their edges.
        string.setSpan(proTocolClickSpan,16,22,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(privacyClickSpan,23,29,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ed2800)), 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色值为红色的前景色
        string.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ed2800)), 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置颜色值为红色的前景色

        TextView tvTitleSub = findViewById(R.id.tv_title_sub);
        tvTitleSub.setText(string);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpans.
        tvTitleSub.setMovementMethod(LinkMovementMethod.getInstance());
        // Cancel only closes the dialog and makes no callback.
        findViewById(R.id.tv_button_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
        );
        // Dismisses first and then calls login, so any screen the callback opens appears with this
        // dialog already closing.
        findViewById(R.id.tv_button).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            dismiss();
                            if (loginCallback != null)
                                loginCallback.login();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                }
        );
    }
    /**
     * Null until setLoginCallback is called; every use checks for null.
     */
    private LoginCallback loginCallback;
    public void setLoginCallback(LoginCallback callback){
         this.loginCallback = callback;
    }
    public interface LoginCallback{
        void login();
        void userAgreement();
        void privacyPolicy();

    }
}
