/*
 * Displays one system message passed in through the router. initView takes the ActionBean stored
 * under the "action_key" extra, reads the JSON string "systemMsgItemBean" from its params, decodes
 * it into the source name, icon, publish time and content fields, and looks up the views. initData
 * then writes those fields into the views, so it relies on initView having run first. onDestroy
 * reports an exposure event, and the other lifecycle overrides wrap the superclass calls in NBS
 * instrumentation hooks.
 */
package com.ralrobex.personalcenter.message.activity;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.message.SystemMsgItemBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.params.FastJsonUtils;

import java.io.Serializable;

@NBSInstrumented
@Route(path = "/personal/SystemMsgDetailActivity")
public class SystemMsgDetailActivity extends BaseActivity {

    private RoundImageView authorIcon;
    private TextView contentView, authorName, publishTimeView;
    /**
     * These are set only from the decoded message. If decoding yields null they stay null, and
     * initData passes null to the image loader and text views.
     */
    private String sourceType, sourceName, sourceIcon, content, publishTime;

    @Override
    protected void initView() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) return;
        Serializable mSerializable = extras.getSerializable("action_key");
        if (!(mSerializable instanceof ActionBean)) return;
        ActionBean actionBean = (ActionBean) mSerializable;
        String params = actionBean.paramBean.params;
        // The params are a JSON object whose "systemMsgItemBean" entry is itself a JSON string, so
        // decoding takes two passes: FastJson extracts the string, then Gson maps it to
        // SystemMsgItemBean.
        String systemMsgItemBeanJson = FastJsonUtils.parseObject(params).getString("systemMsgItemBean");

        SystemMsgItemBean systemMsgItemBean = GsonUtils.fromJson(systemMsgItemBeanJson, SystemMsgItemBean.class);
        if (systemMsgItemBean != null) {
            sourceName = systemMsgItemBean.getSourceName();
            sourceIcon = systemMsgItemBean.getSourceIcon();
            publishTime = systemMsgItemBean.getPublishTime();
            content = systemMsgItemBean.getContent();
        }

        // The views are looked up only after a bean was found in the extras, because the two early
        // returns above also skip these lookups.
        authorIcon = findViewById(R.id.riv_author_icon);
        authorName = findViewById(R.id.tv_author_name);
        publishTimeView = findViewById(R.id.tv_publish_time);
        contentView = findViewById(R.id.message_content);
        initTitleBar();
    }

    private void trackExposure() {
        TrackContentBean trackContentBean = new TrackContentBean();
        // Only the exact string "0" selects "saved_live_page". Any other value, including null,
        // selects "push_news_page", and that name is used as both page name and page id.
        String page_name = "0".equals(sourceType) ? "saved_live_page" : "push_news_page";
        trackContentBean.setPage_name(page_name);
        trackContentBean.setPage_id(page_name);
        // duration is not declared in this class and comes from BaseActivity. It is sent as the
        // exposure value.
        trackContentBean.setExposure(duration);
        CommonTrack.getInstance().channelExposureTrack(trackContentBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_msg_detail;
    }

    @Override
    protected void initData() {
        ImageLoader.getInstance().loadImageWithPlaceholder(authorIcon, sourceIcon);
        authorName.setText(sourceName);
        publishTimeView.setText(TimeUtils.formatTime(publishTime));
        contentView.setText(content);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The exposure report is sent after the superclass teardown has finished.
        trackExposure();
    }

    @Override
    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    protected void initViewModel() {

    }

    // 请保留该方法
    @Override
    public boolean dispatchTouchEvent(android.view.MotionEvent event) {
        // Each touch event is reported to the NBS gesture instrument before normal dispatch, and
        // the superclass result is returned unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    // 请保留该方法
   @Override
    public void onCreate(android.os.Bundle bundle) {
        // The begin and end calls bracket super.onCreate, so the measured span covers the base
        // class creation work.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

   @Override
    public boolean onKeyDown(int keyCode, android.view. KeyEvent event){
        // Only the key code is reported; handling and the return value stay with the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode,event);
    }

    // 请保留该方法
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    // 请保留该方法
   @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    // 请保留该方法
   @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    // 请保留该方法
   @Override
    public void onStop() {
        // Stop is reported with a single call placed before super.onStop, not with a begin/end
        // pair like the other hooks.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
