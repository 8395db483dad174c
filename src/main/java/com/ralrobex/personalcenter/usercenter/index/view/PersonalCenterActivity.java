/*
 * Routed screen that reads an ActionBean from its intent extras, checks that the bean targets this
 * route, and takes a userType from the bean's JSON params. With a network it hides the fallback
 * layout and fills the fragment container: the normal-user fragment when userType is "1", and
 * PersonalCenterFragment otherwise. Without a network it shows a default view, and the retry
 * button reruns the same choice. Lifecycle, touch and key callbacks wrap the superclass methods
 * with NBS instrumentation calls.
 */
package com.ralrobex.personalcenter.usercenter.index.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.personalcenter.R;
import com.ralrobex.router.data.ActionBean;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;

@NBSInstrumented
@Route(path = "/personal/PersonalCenterActivity")
public class PersonalCenterActivity extends BaseActivity {

    /**
     * Intent extras kept from initData and handed unchanged to whichever fragment is created.
     */
    private Bundle extras;
    private RelativeLayout personalLayout;
    /**
     * Null until initData parses it. Any value other than "1", including null, selects the
     * PersonalCenterFragment branch.
     */
    private String userType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM;
    }

    @Override
    protected void initView() {
        personalLayout = findViewById(R.id.rl_personal_view);
    }

    @Override
    public void setTopMargin(int topMargin) {
        // The cast requires personalLayout to sit in a ConstraintLayout. topMargin is changed on
        // the layout's current params object, and initView must already have found personalLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) personalLayout.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    @Override
    protected void initData() {
        extras = getIntent().getExtras();
        // Each early return below skips showCenterContent, so neither the fragment nor the default
        // view is shown.
        if (extras == null) {
            return;
        }
        Serializable actionKey = extras.getSerializable("action_key");
        if (!(actionKey instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) actionKey;
        String pageID = actionBean.paramBean.pageID;
        if (StringUtils2.isEmpty(pageID)) {
            return;
        }
        // The bean must name this exact route; an action aimed at another page is ignored.
        if (!"/personal/PersonalCenterActivity".equals(pageID)) {
            return;
        }
        String params = actionBean.paramBean.params;
        JSONObject jsonObject = JsonUtils2.fromJson(params, JSONObject.class);
        if (jsonObject == null) {
            return;
        }
        // For example, params {"userType":"1"} gives "1" and the normal-user fragment, while a
        // missing key gives null and PersonalCenterFragment.
        userType = jsonObject.getString("userType");
        showCenterContent();
    }

    private void showCenterContent(){
        FrameLayout fragmentContainer = findViewById(R.id.fragment_container_master_center);
        // The check runs on every call, so a retry after the connection returns switches from the
        // default view to the fragment.
        if (NetworkUtils.isNetAvailable()){
            personalLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.VISIBLE);
            // Fragments are built from these extras. Without them the container is made visible
            // but stays empty.
            if (extras == null){
                return;
            }
            // Each call replaces any fragment already in the container, including one restored
            // after recreation, so fragments never stack.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (StringUtils2.isEqual("1",userType)){//普通用户个人中心
                NormalUserCenterFragment fragment = NormalUserCenterFragment.newInstance(extras,false);
                transaction.replace(R.id.fragment_container_master_center,fragment);
            }else {//达人个人中心
                PersonalCenterFragment fragment = PersonalCenterFragment.newInstance(extras,false);
                transaction.replace(R.id.fragment_container_master_center,fragment);
            }
            transaction.commit();
        }else {
            personalLayout.setVisibility(View.VISIBLE);
            fragmentContainer.setVisibility(View.GONE);
            DefaultView defaultView = findViewById(R.id.default_view);
            showDefaultView(defaultView, 3);
        }
    }

    @Override
    protected void initViewModel() {

    }

    @Override
    public void retryBtnClickListener() {
        // The base retry handling runs first, then the content is rebuilt from the current network
        // state.
        super.retryBtnClickListener();
        showCenterContent();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

	@Override
	protected String getTag() {
		return PersonalCenterActivity.class.getSimpleName();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Begin and end calls bracket super.onCreate so the time spent inside it is measured. The
		// same pattern wraps onResume, onRestart and onStart.
		NBSAppInstrumentation.activityCreateBeginIns(this);
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}
	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this);
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}
	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(this);
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}
	@Override
	public void onStart() {
		NBSAppInstrumentation.activityStartBeginIns(this);
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch is reported before normal dispatch. The superclass result is returned
		// unchanged.
		NBSGestureInstrument.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode);
			return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onStop() {
		// Unlike the other lifecycle methods, stop is reported with a single call placed before
		// the superclass runs.
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}
}
