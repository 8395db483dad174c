/*
 * Lets the user remove the phone number bound to their account. The field is prefilled from the
 * saved setting's auth phone, and the commit button stays enabled only while the field has text;
 * an icon clears it. Committing sends user_id and the field text to "MineApi/unbindMobile" with
 * action 0. On code "0" the stored auth phone is blanked and the setting saved, a broadcast is
 * sent under NewUserInfoActivity's class name with resetUserInfo "0", and the screen closes.
 */
package com.gartefen.activity.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseActivity;
import com.gartefen.activity.bean.SettingBean;
import com.gartefen.activity.bean.UserInfoBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.dialog.RemoveCollectDialog;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.view.widget.TopBarView;

public class UnBindingActivity extends BaseActivity {
    private TopBarView topBarView;
    private ImageView iv_phone_number_delete, edit_line;
    private EditText et_input_phone_number;
    private Button btn_commit_unbinding_phone;
    private SettingBean settingBean;
    private RemoveCollectDialog dialog;
    /**
     * Becomes true only when Constants.isNightMode is set at creation; it is passed to the top
     * bar.
     */
    private boolean isNightMode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_binding);
        // Read before initView, which takes the prefilled phone from it.
        settingBean = getSetting();
        if(Constants.isNightMode){
            isNightMode = true;
        }
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
    }

    @Override
    public void initView() {
        super.initView();
        topBarView = (TopBarView) findViewById(R.id.topBar);
        topBarView.setTitle("解绑手机号");
        topBarView.setActivity(this,isNightMode);
        dialog = new RemoveCollectDialog(this);
        iv_phone_number_delete = (ImageView) findViewById(R.id.iv_phone_number_delete);
        edit_line = (ImageView) findViewById(R.id.edit_line);
        et_input_phone_number = (EditText) findViewById(R.id.et_input_phone_number);
        btn_commit_unbinding_phone = (Button) findViewById(R.id.btn_commit_unbinding_phone);
        // Sets the starting state only; after that the text watcher keeps the button in step with
        // the field.
        if(!TextUtils.isEmpty(settingBean.getUserInfoBean().getAuthPhone())){
            et_input_phone_number.setText(settingBean.getUserInfoBean().getAuthPhone());
            btn_commit_unbinding_phone.setEnabled(true);
        }else {
            btn_commit_unbinding_phone.setEnabled(false);
        }
        setListener();
    }

    private void setListener() {
        // The activity is the click listener for both views, and onClick dispatches on view id.
        btn_commit_unbinding_phone.setOnClickListener(this);
        iv_phone_number_delete.setOnClickListener(this);
        et_input_phone_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the underline switches to its active image and the clear icon shows if
                // there is text; losing focus restores the underline and hides the icon.
                if (hasFocus) {
                    edit_line.setImageResource(R.drawable.new_input_per);
                    if (et_input_phone_number.getText().toString().length() > 0) {
                        iv_phone_number_delete.setVisibility(View.VISIBLE);
                    }
                } else {
                    edit_line.setImageResource(R.drawable.new_input);
                    iv_phone_number_delete.setVisibility(View.GONE);
                }
            }
        });

        et_input_phone_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, clearing the field gives length 0, which hides the icon and
                // disables the button; typing one digit shows and enables them again.
                if (s.length() > 0) {
                    iv_phone_number_delete.setVisibility(View.VISIBLE);
                    btn_commit_unbinding_phone.setEnabled(true);
                } else {
                    iv_phone_number_delete.setVisibility(View.GONE);
                    btn_commit_unbinding_phone.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone_number_delete:
                // Setting empty text fires the watcher, which then disables the commit button.
                et_input_phone_number.setText("");
                break;
            case R.id.btn_commit_unbinding_phone:
               questUnBind();
                break;
        }
    }

    /**
     * Sends whatever the field holds, which may differ from the saved phone, with user id "0" when
     * no user is stored. Action 0 tags the response, and the progress dialog is stopped in
     * onReceive.
     */
    protected void questUnBind() {
        startProgressDialog();
        GetParamsUtill paramsUtill=new GetParamsUtill("MineApi/unbindMobile");
        String userId="0";
        if(getUserBean()!=null){
            userId=getUserBean().getUserId();
        }
        paramsUtill.add("user_id",userId);
        paramsUtill.add("mobile",et_input_phone_number.getText().toString());
        netWorkUtill.bindAccount(paramsUtill.getParams(),0,this);
    }
    @Override
    public void onReceive(int action, String code, String msg, Object data) {
        super.onReceive(action, code, msg, data);
        stopProgressDialog();
        // Only action 0, the unbind request, is handled.
        if(action==0){
            if(code.equals("0")){
                showToast("解绑成功");
                // Clears the auth phone on the UserInfoBean from a fresh getSetting(), stores it
                // into the settingBean read in onCreate, and saves that.
                UserInfoBean userInfoBean = getSetting().getUserInfoBean();
                userInfoBean.setAuthPhone("");
                settingBean.setUserInfoBean(userInfoBean);
                saveSetting(settingBean);
                // Uses the same pattern as TrackingListActivity's receiver: the action is a class
                // name and the extra is "0".
                sendBroadcast(new Intent(NewUserInfoActivity.class.getName()).putExtra("resetUserInfo","0"));
                finish();
            }else {
                showToast(msg);
            }
        }

    }

    @Override
    public void onFail(int action, Object data) {
        // Only shows the failure data as a toast when present; the screen stays open.
        super.onFail(action, data);
        if(data!=null){
            showToast(data.toString());
        }
    }
}
