package com.ralrobex.personalcenter.message.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.component.ui.fragment.TemplateFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.personalcenter.R;
import com.ralrobex.router.data.ActionBean;
import com.calnolor.wheat.ability.util.ResUtils;

/**
 * 推送消息列表页
 */
@NBSInstrumented
@Route(path = "/personal/PushMsgListActivity")
public class PushMsgListActivity extends BaseActivity {

    private String params;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_message;
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    public static String MESSAGE_TYPE = "4";//4为推送消息

    @Override
    protected void initView() {
        ActionBean actionBean = (ActionBean) getExtrasSerializableObject();
        if (actionBean != null && actionBean.paramBean != null) {
            params = actionBean.paramBean.params;
        }
        setTitleContent(ResUtils.getString5(R.string.push_message_list));
        initTitleBar();

        MenuBean item = new MenuBean();
        item.dataSourceType = "local_push_msg_list";

        final TemplateFragment fragment = TemplateFragment.newInstance(item);
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        ft.add(R.id.container, fragment);
        ft.commit();

        LiveDataBus.getInstance().getLiveData("action_user_already_login", Boolean.class)
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        refreshOnLogin((Boolean) o);
                    }

                    public void refreshOnLogin(Boolean aBoolean) {
                        fragment.clickTabAutoRefresh();
                    }
                });

        LiveDataBus.getInstance().getLiveData("message_read").postValue(MESSAGE_TYPE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
