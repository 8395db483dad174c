/*
 * Lets a signed-in user change their password from three masked fields: the old password, the new
 * one, and the new one repeated. Each field's text watcher re-runs isInputValid and restyles the
 * submit button. The eye icons switch a field between masked and plain text, keeping the current
 * state as a Boolean in the field's tag. Submitting checks for empty fields and a mismatch,
 * encrypts both passwords with RsaEncryptor and passes them to ModifyPasswordViewModel.
 * initViewModel must already have registered its observer, which stops the spinner, shows the
 * result and closes the page on success.
 */
package com.ralrobex.personalcenter.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.interfaces.PasswordCharTransformationMethod;
import com.ralrobex.common.listener.SimpleTextWatcher;
import com.ralrobex.common.widget.customtextview.LastInputEditText;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.ModifyPasswordViewModel;
import com.ralrobex.personalcenter.vm.ResetPasswordView;
import com.ralrobex.toolset.RsaEncryptor;

@NBSInstrumented
@Route(path = "/personal/ModifyPasswordActivity")
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
    private final String className = ModifyPasswordActivity.class.getSimpleName();
    private ModifyPasswordViewModel modifyPasswordViewModel;
    private LastInputEditText oldCipherEdit, cipherEdit, againCipherEdit;
    private ImageView oldCipherImage, cipherImage, againCipherImage;
    /**
     * One shared instance for all three fields; updateEditTextVisibility puts it back whenever a
     * field is masked again.
     */
    private PasswordCharTransformationMethod passwordTransformation;
    private TextView loginButton,forgetPasswordText;
    private ImageView backButton;

    @Override
    protected String getTag() {
        return ModifyPasswordActivity.class.getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
    }

    @Override
    protected void initView() {

        oldCipherEdit = findViewById(R.id.old_cipher_edit);
        againCipherEdit = findViewById(R.id.again_cipher_edit);
        cipherEdit = findViewById(R.id.cipher_edit);
        backButton = findViewById(R.id.p_back);

        oldCipherImage = findViewById(R.id.old_cipher_img);
        cipherImage = findViewById(R.id.cipher_img);
        againCipherImage = findViewById(R.id.again_img);
        loginButton = findViewById(R.id.tv_login);
        forgetPasswordText = findViewById(R.id.tv_forget_password);
        // Each field starts masked without a tag, which isPasswordVisible reads as hidden.
        passwordTransformation = new PasswordCharTransformationMethod();
        oldCipherEdit.setTransformationMethod(passwordTransformation);
        cipherEdit.setTransformationMethod(passwordTransformation);
        againCipherEdit.setTransformationMethod(passwordTransformation);
        oldCipherEdit.addTextChangedListener(oldCipherWatcher);
        cipherEdit.addTextChangedListener(cipherWatcher);
        againCipherEdit.addTextChangedListener(againCipherWatcher);

        oldCipherImage.setOnClickListener(this);
        cipherImage.setOnClickListener(this);
        againCipherImage.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPasswordText.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        modifyPasswordViewModel = getViewModel(ModifyPasswordViewModel.class);
        // Each callback calls stopLoading to end the spinner that submitNewPassword starts before
        // sending the request.
        modifyPasswordViewModel.observeIfSetPasswordListener(this, new ResetPasswordView() {
            @Override
            public void onResetPasswordSpecialCode(int code, String message) {
                stopLoading();
                ToastUtils2.showShort(message);
            }

            @Override
            public void onResetPasswordCustomSuccess(Object o) {
                stopLoading();
                ToastUtils2.showShort("修改成功");
                finish();
            }

            @Override
            public void onResetPasswordFailed(String s) {
                stopLoading();
                ToastUtils2.showShort(s);
            }
        });
    }

    /**
     * 动态监测input输入变化
     */

    SimpleTextWatcher oldCipherWatcher = new SimpleTextWatcher() {
        // The three watchers log only the text length, never the text itself. Each one re-checks
        // all three fields, so typing in any field can switch the button's look on or off.
        @Override
        public void afterTextChanged(Editable s) {
            String str = oldCipherEdit.getText().toString(); //输入框中的字符
            Logger.t(className).d("oldCipherWatcher afterTextChanged length:" + str.length());
            updateSubmitButton(isInputValid());
        }
    };

    SimpleTextWatcher cipherWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String str = cipherEdit.getText().toString(); //输入框中的字符
            Logger.t(className).d("cipherWatcher afterTextChanged length:" + str.length());
            updateSubmitButton(isInputValid());
        }
    };

    SimpleTextWatcher againCipherWatcher = new SimpleTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String str = againCipherEdit.getText().toString(); //输入框中的字符
            Logger.t(className).d("againCipherWatcher afterTextChanged length:" + str.length());
            updateSubmitButton(isInputValid());
        }
    };

    @Override
    public void onClick(View view) {
        // Guards against a null view before its id is read.
        if (view == null) {
            return;
        }
        // The submit button stays clickable even when styled as off, so this branch runs
        // regardless of length; submitNewPassword checks only for empty fields and a mismatch.
        if (view.getId() == R.id.tv_login) {//提交新密码
            submitNewPassword();
        } else if (view.getId() == R.id.old_cipher_img) {//旧密码可见不可见
            // currentVisible is the state before the tap; both helpers below receive it and switch
            // to the opposite state.
            boolean currentVisible = isPasswordVisible(oldCipherEdit);
            updateEditTextVisibility(oldCipherEdit, currentVisible);
            updateEyeIcon(oldCipherImage, currentVisible);
        } else if (view.getId() == R.id.cipher_img) {//新密码可见不可见
            boolean currentVisible = isPasswordVisible(cipherEdit);
            updateEditTextVisibility(cipherEdit, currentVisible);
            updateEyeIcon(cipherImage, currentVisible);
        } else if (view.getId() == R.id.again_img) {//重复新密码可见不可见
            boolean currentVisible = isPasswordVisible(againCipherEdit);
            updateEditTextVisibility(againCipherEdit, currentVisible);
            updateEyeIcon(againCipherImage, currentVisible);
        } else if (view.getId() == R.id.tv_forget_password) {//忘记密码
            ProcessUtils.jumpForgetCipherPage("", 3);
        } else if (view.getId() == R.id.p_back) {//返回
            finish();
        }
    }

    private void submitNewPassword() {
        String oldCipher = oldCipherEdit.getText().toString();//旧密码
        String cipher = cipherEdit.getText().toString();//新密码
        String againCipher = againCipherEdit.getText().toString();//重复新密码
        // Any one empty field is enough to stop here with a single prompt, before any encryption
        // or request.
        if (TextUtils.isEmpty(oldCipher) || TextUtils.isEmpty(cipher) || TextUtils.isEmpty(againCipher)) {
            ToastUtils2.showShort(getString(R.string.module_personal_center_please_input_password));
            return;
        }
        // The comparison is on the plain strings before encryption, so a single differing
        // character shows the mismatch toast and nothing is sent.
        if (!cipher.equals(againCipher)) {
            ToastUtils2.showShort(getString(R.string.module_personal_center_two_input_diverse));
            return;
        }

        // The spinner is stopped only by the observer callbacks set up in initViewModel.
        startLoading();
        // Only the encrypted old and new passwords leave this method; the repeated entry serves
        // just for the match check.
        modifyPasswordViewModel.resetPassword(RsaEncryptor.encrypt(oldCipher), RsaEncryptor.encrypt(cipher));
        GeneralTrack.getInstance().commonBtnClickTrack("changePasswordPageConfirm", "changePasswordPage", "changePasswordPage");

    }

    // 密码现显隐处理
    private boolean isPasswordVisible(EditText editText) {
        // A missing tag counts as hidden.
        return editText.getTag() != null && (boolean) editText.getTag();
    }

    private void updateEyeIcon(ImageView imageView, boolean isVisible) {
        // The icon follows the state before the tap: a field that was visible gets close_eye as it
        // becomes masked, and a hidden one gets open_eye.
        imageView.setImageDrawable(isVisible ?
                ContextCompat.getDrawable(getBaseContext(), R.mipmap.close_eye) :
                ContextCompat.getDrawable(getBaseContext(), R.mipmap.open_eye));
    }

    private void updateEditTextVisibility(EditText editText, boolean isVisible) {
        if (editText == null) {
            return;
        }
        // Example: on the first tap the tag is null, so isVisible is false. The tag becomes true
        // and HideReturnsTransformationMethod shows the text. A second tap passes true, which sets
        // the tag to false and restores the shared mask.
        editText.setTag(!isVisible);
        editText.setTransformationMethod(isVisible ? passwordTransformation : HideReturnsTransformationMethod.getInstance());
    }

    // 校验按钮是否可以点击
    public boolean isInputValid() {
        // Example: lengths of 8, 8 and 7 give false; one more character in the repeat gives true.
        // Lengths are String.length values, that is, UTF-16 char counts.
        int size1 = oldCipherEdit.getText().toString().length();
        int size2 = cipherEdit.getText().toString().length();
        int size3 = againCipherEdit.getText().toString().length();

        return size1 >= 8 && size2 >= 8 && size3 >= 8;
    }

    // 更新提交按钮状态
    private void updateSubmitButton(boolean enabled) {
        // Only the text colour and background change; the button's enabled state is left as it is.
        if (enabled) {
            loginButton.setTextColor(ContextCompat.getColor(getBaseContext(),R.color.res_color_common_C8_keep));
            loginButton.setBackground(ContextCompat.getDrawable(getBaseContext(),R.drawable.bg_cb1515_5dp_corner));
        } else {
            loginButton.setTextColor(ContextCompat.getColor(getBaseContext(),R.color.res_color_general_FFFFFF_25_keep));
            loginButton.setBackground(ContextCompat.getDrawable(getBaseContext(),R.drawable.bg_cb0000_5dp_corner));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // duration is the inherited field, read after super.onDestroy has returned.
        trackPageExposure();
    }


    private void trackPageExposure() {
        TrackContentBean bean = new TrackContentBean();
        bean.setPage_name("changePasswordPage");
        bean.setPage_id("changePasswordPage");
        bean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(bean);
    }
}
