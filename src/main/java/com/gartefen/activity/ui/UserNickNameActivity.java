/*
 * Nickname form: one text field is filled with the current name from the intent, checked on save
 * and sent trimmed. After a success, onSaved stores the trimmed text locally.
 */
package com.gartefen.activity.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.gartefen.manager.usercenter.UserCenterManager;

/** Changes the user's nickname (shown filled with the current one, extra "intent_name"). */
public class UserNickNameActivity extends UserFormActivity {

    private EditText name;

    @Override
    protected View getCenterView() {
        View view = super.getCenterView();
        setTitle("修改昵称");
        name = field("昵称", false);
        name.setText(getIntent().getStringExtra("intent_name"));
        return view;
    }

    @Override
    protected void next() {
        String text = name.getText().toString().trim();
        // A name of only spaces is empty after trimming, so it is refused here and no request is
        // sent.
        if (text.isEmpty()) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        controller.changeNickName(UserCenterManager.getUserId(this), text);
    }

    @Override
    protected void onSaved() {
        // Reads the field again rather than keeping the sent value; the two match unless the text
        // was edited while the request ran.
        UserCenterManager.saveUserName(this, name.getText().toString().trim());
    }
}
