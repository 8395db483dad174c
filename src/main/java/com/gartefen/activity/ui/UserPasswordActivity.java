/*
 * Password form with two modes chosen by the intent. With IS_FIND_PASS_WORD true, the phone number
 * from PHONE_NUM is kept and the old-password field is left out. Otherwise phone stays null and
 * the old password is asked for. next checks the input and sends the phone, the old password (null
 * when absent) and the new one. Nothing is stored locally on success.
 */
package com.gartefen.activity.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.manager.usercenter.UserCenterManager;

/**
 * Changes the password from the old one, or (extra IS_FIND_PASS_WORD, with PHONE_NUM) sets a new
 * one for a password found again by phone.
 */
public class UserPasswordActivity extends UserFormActivity {

    private EditText oldPwd;
    private EditText newPwd;
    private EditText again;
    private String phone;

    @Override
    protected View getCenterView() {
        View view = super.getCenterView();
        // If the flag is set but PHONE_NUM is missing, phone is null and the form falls back to
        // the change mode.
        phone = getIntent().getBooleanExtra("IS_FIND_PASS_WORD", false) ? getIntent().getStringExtra("PHONE_NUM") : null;
        setTitle(phone != null ? "设置新密码" : "修改密码");
        if (phone == null) {
            oldPwd = field("原密码", true);
        }
        newPwd = field("新密码（6-16位）", true);
        again = field("再次输入新密码", true);
        return view;
    }

    @Override
    protected void next() {
        String pwd = newPwd.getText().toString();
        // Length is counted in chars, untrimmed: "12345" fails and "123456" passes. In change mode
        // an empty old password gets the same message.
        if (pwd.length() < 6 || pwd.length() > 16 || (oldPwd != null && oldPwd.getText().length() == 0)) {
            Toast.makeText(this, "请输入6-16位密码", Toast.LENGTH_SHORT).show();
        } else if (!pwd.equals(again.getText().toString())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else {
            controller.changePassword(UserCenterManager.getUserId(this), phone,
                    oldPwd == null ? null : oldPwd.getText().toString(), pwd);
        }
    }

    @Override
    protected void onSaved() {
    }
}
