/*
 * Lets the user edit a profile introduction of at most 60 characters and save it through
 * UserInfoViewModel. initView reads the prefilled text from the launching ActionBean, attaches an
 * input filter and a TextWatcher that keep the counter, save button and length in step, then fills
 * the box, while initViewModel registers the two result listeners. Saving picks the creator
 * endpoint when the stored user type is not 1 and a creator id exists, and otherwise the plain
 * user-detail endpoint. Either success path shows a toast, broadcasts the change on LiveDataBus
 * and closes the screen 500 ms later, while errors only stop the loader and show the message.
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
import com.ralrobex.personalcenter.vm.CreatorUpdateInfoListener;
import com.ralrobex.personalcenter.vm.EditUserDetailView;
import com.ralrobex.personalcenter.vm.UserInfoViewModel;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 修改介绍
 */
@NBSInstrumented
@Route(path = "/personal/EditIntroductionActivity")
public class EditIntroductionActivity extends BaseActivity {
    private EditText inputEdit; // 输入框
    private Context context; //上下文对象
    private TextView countView; // 字数
    private TextView saveButton; // 保存按钮
    private UserInfoViewModel viewModel;// 修改个人中心页面数据对象
    /**
     * Prefilled introduction from the launch extras; it stays null when there are no extras or the
     * payload is not an ActionBean.
     */
    private String initialText; // 初始文字
    /**
     * Limit shared by the counter color check and the truncation in afterTextChanged; the input
     * filter itself does not cap length.
     */
    private final int maxLength = 60; // 最大字数

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_introduction;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Kept for the ContextCompat color lookups inside the text watcher.
        context = this;
        // Extras are read first so initialText is ready for the prefill at the end of this method.
        loadExtras();
        inputEdit = findViewById(R.id.et_name);
        countView = findViewById(R.id.tv_num);
        saveButton = findViewById(R.id.btn_save);
        // Filter and watcher are attached before the prefill so the inserted text is checked and
        // the counter and save button reflect it.
        setInputFilter(inputEdit);
        inputEdit.addTextChangedListener(textWatcher);
        saveButton.setOnClickListener(v -> {
            // Every exit path, the early return below included, pairs this instrumentation enter
            // with an exit and a click-tracking call.
            NBSActionInstrumentation.onClickEventEnter(v);
            // 获取输入框的文本
            String content = inputEdit.getText().toString();
            // Empty text sends nothing and starts no loader.
            if (StringUtils2.isEmpty(content)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // If the view model has not been created yet, the click only records tracking.
            if (viewModel != null) {
                startLoading();
                int userType = AppConfigStore.getUserType();
                String creatorId = AppConfigStore.getCreatorId();
                // Creators (a user type other than 1 with a non-empty creator id) go through
                // creatorUpdateIntroduction; everyone else sends a map with the single key
                // introduction to toEditUserDetail, and each route answers through its own
                // listener registered in initViewModel.
                if(userType != 1 && !StringUtils2.isEmpty(creatorId)){
                    viewModel.creatorUpdateIntroduction(creatorId, content);
                }else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("introduction", content);
                    viewModel.toEditUserDetail(params);
                }
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Setting the text here fires the watcher, so a 60-character prefill shows 60 in the alert
        // color right away.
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

        // The router passes its payload as a Serializable under action_key; its params hold a JSON
        // string from which the introduction field is read.
        Serializable serializable = extras.getSerializable("action_key");
        if (!(serializable instanceof ActionBean)) {
            return;
        }

        ActionBean actionBean = (ActionBean) serializable;
        initialText = FastJsonUtils.parseObject(actionBean.paramBean.params).getString("introduction");
    }

    @Override
    protected void initViewModel() {
        viewModel = getViewModel(UserInfoViewModel.class);
        // Listener for the plain user-detail route started by the save click.
        viewModel.observeeditUserDetailListener(this, new EditUserDetailView() {
            @Override
            public void oneditUserDetailListSuccess(String data, MetaBean metaBean, String UUID, int errorCode) {
                stopLoading();
                Logger.t("EditIntroductionActivity").d((Object) ("observeeditUserDetailListener========>oneditUserDetailListSuccess:" + data));
                ToastUtils2.show(R.string.res_str_update_success);
                // Posts 3 on edit_user_profile, then the saved text on edit_introduction_success
                // when it is non-empty; the text is reread from the box rather than kept from the
                // click.
                LiveDataBus.getInstance().getLiveData("edit_user_profile").postValue(3);
                String content = inputEdit.getText().toString();
                if(!StringUtils2.isEmpty(content)){
                    LiveDataBus.getInstance().getLiveData("edit_introduction_success").postValue(content);
                }
                // The screen is finished 500 ms later by a runnable posted on the input view, not
                // at once.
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
            public void oneditUserDetailListError(int errorCode, String errorMsg) {
                stopLoading();
                Logger.t("EditIntroductionActivity").d((Object) ("observeeditUserDetailListener========>oneditUserDetailListError" + errorMsg));
                ToastUtils2.show(errorMsg);
            }
        });

        //创作者修改个人资料。
        viewModel.observeCraetorUpdateInfoListener(this, new CreatorUpdateInfoListener(){
            // Success of the creator route; unlike the plain route it forwards the changeType
            // reported by the view model to edit_user_profile instead of a fixed 3.
            @Override
            public void onCreatorUpdateInfoSuccess(int changeType) {
                stopLoading();
                ToastUtils2.show(R.string.res_str_update_success_creator);
                LiveDataBus.getInstance().getLiveData("edit_user_profile").postValue(changeType);
                String content = inputEdit.getText().toString();
                if(!StringUtils2.isEmpty(content)){
                    LiveDataBus.getInstance().getLiveData("edit_introduction_success").postValue(content);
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

            @Override
            public void onCreatorUpdateInfoError(int errorcode, String message) {
                // Both error paths only stop the loader and toast the server message, leaving the
                // screen open for another try.
                stopLoading();
                ToastUtils2.show(message);
            }
        });
    }

    @Override
    protected String getTag() {
        return "EditIntroductionActivity";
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
            // The counter shows the length in UTF-16 units, e.g. typing the 60th character shows
            // 60.
            countView.setText(s.length() + "");
            // 没有输入任何字符，保存按钮不可点击 否则可点击
            if (!TextUtils.isEmpty(s) && s.length() > 0) {
                // Non-empty text enables and restyles the save button; the counter turns C11
                // exactly at 60 and back to C1 below it, e.g. after deleting down to 59.
                saveButton.setClickable(true);
                saveButton.setBackgroundResource(R.drawable.shape_bg_save_enable);
                saveButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C8_keep));
                if (s.length() == maxLength) {
                    countView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C11));
                } else {
                    countView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C1));
                }
            } else {
                // Empty text makes the button unclickable; the click handler's own empty check
                // covers the same case.
                saveButton.setClickable(false);
                saveButton.setBackgroundResource(R.drawable.shape_bg_save_disable);
                saveButton.setTextColor(ContextCompat.getColor(context, R.color.res_color_general_FFFFFF_25_keep));
                countView.setTextColor(ContextCompat.getColor(context, R.color.res_color_common_C3));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text past 60 is cut back, e.g. a 75-character paste keeps the first 60 with the
            // cursor at the end; setText runs the watcher again, which then sees exactly 60 and
            // stops.
            if (s.length() > maxLength) {
                String modifiedText = s.toString().substring(0, maxLength);
                inputEdit.setText(modifiedText);
                inputEdit.setSelection(maxLength);
            }
        }
    };

    /**
     * Installs one filter that drops a lone newline and any inserted chunk not made entirely of
     * letters, digits, Han characters or punctuation. Returning null keeps the chunk as typed and
     * returning an empty string discards all of it, so a single space inside a paste rejects the
     * whole paste. Deletions arrive as an empty source, fail the pattern and return an empty
     * string, which still lets them go through.
     */
    public static void setInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                        if (source.toString().contentEquals("\n"))
                            return "";
                        try {
                            if (!StringUtils2.isEmpty("[\\p{L}\\p{N}\\p{IsHan}\\p{P}]+") && !source.toString().matches("[\\p{L}\\p{N}\\p{IsHan}\\p{P}]+")) {
                                return "";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events reach the instrumentation agent before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override brackets the superclass call with instrumentation begin and end
        // calls.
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
        // Stop is reported once, before the superclass call, with no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
