/*
 * Full-screen dark viewer that shows one image named in the ActionBean's JSON params and closes
 * when the root view is tapped. All setup happens in initView. The image view is stretched to the
 * screen height and the tap handler is attached, and only then are the extras read, so a missing
 * or wrong payload still leaves a closable empty screen. The other overrides add NBS
 * instrumentation around the superclass lifecycle, touch and key handling.
 */
package com.ralrobex.personalcenter.usercenter.index.view;

import com.alibaba.android.arouter.facade.annotation.Route;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.personalcenter.R;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.FastJsonUtils;
import com.ralrobex.toolset.ScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.Serializable;

@NBSInstrumented
@Route(path = "/personal/PictureShowActivity")
public class PictureShowActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pictureshow;
    }

    @Override
    protected StatusBarStyleEnum getStatusBarStyle() {
        return StatusBarStyleEnum.FULLSCREEN_DARK_ENUM;
    }

    @Override
    protected void initView() {
        ImageView ivpic=findViewById(R.id.ivpic);

        // The cast requires ivpic's parent to be a FrameLayout. The height becomes the screen
        // height, while the width stays as laid out.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivpic.getLayoutParams();
        layoutParams.height = ScreenUtil.getScreenHeight();
        ivpic.setLayoutParams(layoutParams);

        findViewById(R.id.rootid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish is bracketed by NBS enter and exit calls, and the click is then reported
                // to Sensors Data auto-tracking.
                NBSActionInstrumentation.onClickEventEnter(v);
                finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        Bundle extras = getIntent().getExtras();
        // Each failed check below returns before any image is requested, leaving the view empty
        // but still closable.
        if (extras == null) {
            return;
        }
        Serializable actionKey = extras.getSerializable("action_key");
        if (!(actionKey instanceof ActionBean)) {
            return;
        }
        ActionBean actionBean = (ActionBean) actionKey;
        String params = actionBean.paramBean.params;
        // params is parsed once per key. For example, {"image_url":"…","default_pic":…} yields the
        // URL to load and a placeholder resource id.
        String urlpic = FastJsonUtils.parseObject(params).getString("image_url");
        // getIntValue gives 0 (no resource) if "default_pic" is missing.
        int defaultpic = FastJsonUtils.parseObject(params).getIntValue("default_pic");
        ImageLoader.getInstance().loadImageWithResPlaceholder(ivpic, urlpic, defaultpic);
    }

    /**
     * Intentionally empty, because initView already reads the intent.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {

    }


    @Override
    protected void afterCreate() {
        super.afterCreate();
    }

	@Override
	protected String getTag() {
		return PictureShowActivity.class.getSimpleName();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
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
		NBSAppInstrumentation.activityStop(this);
		super.onStop();
	}
}
