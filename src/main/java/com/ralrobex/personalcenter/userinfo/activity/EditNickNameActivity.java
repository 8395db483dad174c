/*
 * Lets the user edit a nickname of at most 16 characters and save it through UserInfoViewModel.
 * initView takes the current name from the launching ActionBean, installs an input filter that
 * admits only ASCII letters, digits and the ideograph range in its pattern, hooks a TextWatcher
 * for the counter, save button and length cap, and then prefills the box. A save goes to
 * craetorUpdateName for a stored user type other than 1 with a creator id, or otherwise to
 * completeUserInfo with the name encrypted by RsaEncryptor. The listeners set in initViewModel
 * toast the outcome, and on success broadcast the new name and close the screen after 500 ms.
 */
package com.ralrobex.personalcenter.userinfo.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.personalcenter.vm.CompleteUserInfoListener;
import com.ralrobex.personalcenter.vm.CreatorUpdateInfoListener;
import com.ralrobex.personalcenter.vm.UserInfoViewModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.RsaEncryptor;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 修改昵称
 */
@NBSInstrumented
@Route(path = "/personal/EditNickNameActivity")
public class EditNickNameActivity extends BaseActivity {
    private EditText inputEdit; // 输入框
    private Context context; //上下文对象
    private TextView countView; // 字数
    private TextView saveButton; // 保存按钮
    private UserInfoViewModel viewModel;
    /**
     * Current nickname from the launch extras, or null when no ActionBean payload arrived.
     */
    private String initialText; // 初始文字
    /**
     * Cap of 16 used both to color the counter and to truncate longer text in afterTextChanged.
     */
    private final int maxLength = 16; // 最大字数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_nick_name;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Stored so the watcher can resolve colors with ContextCompat.
        context = this;
        // Must run before the prefill below, which depends on initialText.
        loadExtras();
        inputEdit = findViewById(R.id.et_name);
        countView = findViewById(R.id.tv_num);
        saveButton = findViewById(R.id.btn_save);
        // The filter and watcher are in place before setText so the prefilled name is filtered and
        // updates the counter and button.
        setInputFilter(inputEdit);
        inputEdit.addTextChangedListener(textWatcher);
        saveButton.setOnClickListener(v -> {
            // The early return and the normal end both close the instrumentation pair and record
            // the click.
            NBSActionInstrumentation.onClickEventEnter(v);
            String content = inputEdit.getText().toString();
            // A blank nickname is never sent.
            if (StringUtils2.isEmpty(content)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Without a view model the click does nothing but tracking.
            if (viewModel != null) {
                startLoading();
                // The map is only filled on the non-creator route.
                HashMap<String, Object> pramsMap = new HashMap<>();
                // 判断如果是创作者，调用创作者接口
                int userType = AppConfigStore.getUserType();
                String creatorId = AppConfigStore.getCreatorId();
                // Creators send the name unencrypted by creator id, and their result comes back
                // through the creator listener below.
                if(userType != 1 && !StringUtils2.isEmpty(creatorId)){
                    viewModel.craetorUpdateName(creatorId, content);
                } else {
                    // Other users send userName encrypted by RsaEncryptor, answered by the
                    // complete-user-info listener.
                    pramsMap.put("userName", RsaEncryptor.encrypt(content));
                    viewModel.completeUserInfo(pramsMap);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Fires the watcher, so a prefilled 16-character name shows 16 in the limit color.
        if(!StringUtils2.isEmpty(initialText)){
            //有初始的值
            inputEdit.setText(initialText);
        }
    }


    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }

        // The payload sits under action_key; anything that is not an ActionBean leaves the box
        // empty.
        Serializable serializable = extras.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) serializable;
        // The name is read from the userName field of the JSON in the action params.
        initialText = FastJsonUtils.parseObject(actionBean.paramBean.params).getString("userName");
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(UserInfoViewModel.class);
        // Result of the non-creator route started by the save click.
        viewModel.observeCompleteUserInfoListener(this, new CompleteUserInfoListener() {
            @Override
            public void onCompleteUserInfoSuccess(String data, MetaBean metaBean, String UUID, int errorCode) {
                stopLoading();
                Logger.d("EditNickNameActivity", "observeCompleteUserInfoListener========>onCompleteUserInfoSuccess:" + data);
                ToastUtils2.show(R.string.res_str_update_success);
                // Posts 2 on edit_user_profile, then the name currently in the box on
                // edit_nick_name_success if it is not empty.
                LiveDataBus.getInstance().getLiveData("edit_user_profile").postValue(2);
                String content = inputEdit.getText().toString();
                if(!StringUtils2.isEmpty(content)){
                    LiveDataBus.getInstance().getLiveData("edit_nick_name_success").postValue(content);
                }
                // Closing is deferred by 500 ms through a runnable on the input view.
                inputEdit.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        finish();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 500);

            }

            @Override
            public void onCompleteUserInfoError(int errorCode, String errorMsg) {
                stopLoading();
                ToastUtils2.show(errorMsg);
                Logger.d("EditNickNameActivity", "observeCompleteUserInfoListener========>onCompleteUserInfoError:" + errorMsg);
            }
        });

        //创作者修改个人资料。
        viewModel.observeCraetorUpdateInfoListener(this, new CreatorUpdateInfoListener() {
            // Creator success posts the changeType from the view model to edit_user_profile rather
            // than a fixed 2, then broadcasts the name and closes the same way.
            @Override
            public void onCreatorUpdateInfoSuccess(int changeType) {
                stopLoading();
                ToastUtils2.show(R.string.res_str_update_success_creator);
                LiveDataBus.getInstance().getLiveData("edit_user_profile").postValue(changeType);
                String content = inputEdit.getText().toString();
                if(!StringUtils2.isEmpty(content)){
                    LiveDataBus.getInstance().getLiveData("edit_nick_name_success").postValue(content);
                }
                inputEdit.postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        finish();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 500);
            }

            // Errors stop the loader and toast the message, and the screen stays open.
            @Override
            public void onCreatorUpdateInfoError(int errorcode, String message) {
                stopLoading();
                ToastUtils2.show(message);
            }
        });
    }

    @Override
    protected String getTag() {
        return "EditNickNameActivity";
    }

    /**
     * 监听输入文字是否溢出
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            countView.setText(s.length() + ""); //不要修改
            // 没有输入任何字符，保存按钮不可点击 否则可点击
            if (!TextUtils.isEmpty(s) && s.length() > 0) {
                // Any text makes the button clickable and active; the counter color is C11 only at
                // exactly 16 characters, e.g. C1 again at 15.
                saveButton.setClickable(true);
                saveButton.setBackgroundResource(R.drawable.shape_bg_save_enable);
                saveButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C8_keep));
                if (s.length() == maxLength) {
                    countView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C11));
                } else {
                    countView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C1));
                }
            } else {
                // With no text the button becomes unclickable with the disabled look and the
                // counter turns C3.
                saveButton.setClickable(false);
                saveButton.setBackgroundResource(R.drawable.shape_bg_save_disable);
                saveButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_general_FFFFFF_25_keep));
                countView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C3));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 输出最大长度。多余的字符不允许再输入。
            if (s.length() > maxLength) {
                // For example a 20-character value becomes its first 16 with the cursor after the
                // last one; the resulting setText re-enters the watcher, which sees 16 and leaves
                // it.
                String modifiedText = s.toString().substring(0, maxLength);
                inputEdit.setText(modifiedText);
                inputEdit.setSelection(maxLength);
            }
        }
    };

    /**
     * A single filter checks each inserted chunk as a whole against the pattern: a match returns
     * null and keeps it, anything else returns an empty string and drops the entire chunk, so a
     * paste with one space or symbol inserts nothing. Deletions come in as an empty source, which
     * fails the pattern and returns an empty string, so they still take effect.
     */
    public static void setInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        // A lone newline from the Enter key is removed before the pattern check.
                        if (source.toString().contentEquals("\n"))
                            return "";
                        if (StringUtils2.isEmpty("^[0-9a-zA-Z\\u4e00-\\u9fa5]+$") || source.toString().matches("^[0-9a-zA-Z\\u4e00-\\u9fa5]+$")) {
                            return null;
                        }
                        return "";
                    }
                }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events go to the instrumentation agent and then through normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lifecycle overrides wrap the superclass call with instrumentation begin and end calls.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop is reported before the superclass call, with no end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
