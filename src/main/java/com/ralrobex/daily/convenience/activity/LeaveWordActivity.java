/*
 * Opens a page with two top tabs: it reads page_type from the routing params, builds a MenuBean
 * holding two locally defined channels, and hands it to a TemplateMainFragment placed in
 * fragment_container. All setup happens in initView, and initData and initViewModel are empty. The
 * remaining overrides only wrap superclass calls with the performance agent's instrumentation.
 */
package com.ralrobex.daily.convenience.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.GlobalAppCacheData;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.component.ui.fragment.TemplateMainFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.module_convenience.R;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.router.data.ActionBean;
import com.calnolor.wheat.ability.util.JsonUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要留言的activity
 */
@Route(path = "/convenience/LeaveWordActivity")
@NBSInstrumented
public class LeaveWordActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.act_politics_leaveword;
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        //设置沉浸并且状态栏字体颜色为黑色
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        //1. 获取跳转参数
        Object as = getExtrasSerializableObject();
        if (as == null) {
            return;
        }
        //2.获取intent里面的pagetype 参数
        GlobalAppCacheData.PAGE_NEED_REFRESH = false;
        // The extra is cast to ActionBean, its params string is parsed with fastjson, and
        // page_type is read as a string.
        JSONObject jsonObject = JsonUtils2.fromJson(((ActionBean) as).paramBean.params, JSONObject.class);
        String channelType = jsonObject.getString("page_type");
        MenuBean menuBean = new MenuBean();
        //根据实际情况设置状态栏颜色
        menuBean.setStatusBarColor(1);
        menuBean.dataSourceType = "local_politics_leaveword";
        List<ChannelBean> channelBeanList = new ArrayList<>();
        //3.封装实体类，传参控制
        ChannelBean chidechildbean1 = new ChannelBean();
        chidechildbean1.setChannelId("-1001");
        chidechildbean1.setName(getString(R.string.res_myleaveword));
        chidechildbean1.setFontCColor("#222222");
        chidechildbean1.setFontColor("#666666");
        chidechildbean1.setUnderlineCColor("#ED2800");
        channelBeanList.add(chidechildbean1);

        ChannelBean chidechildbean2 = new ChannelBean();
        chidechildbean2.setChannelId("-1002");
        chidechildbean2.setName(getString(R.string.res_careleaveword));
        chidechildbean2.setFontCColor("#222222");
        chidechildbean2.setFontColor("#666666");
        chidechildbean2.setUnderlineCColor("#ED2800");
        channelBeanList.add(chidechildbean2);
        // page_type is passed through unchanged as jumpChannelId and is not checked against the
        // two channel IDs here.
        menuBean.jumpChannelId = channelType;
        menuBean.setTopNavChannelList(channelBeanList);
        //4.添加fragment
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, TemplateMainFragment.newInstance(menuBean)).commit();
        }
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // This override and those below only add the performance agent's calls before or around
        // the superclass call.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
