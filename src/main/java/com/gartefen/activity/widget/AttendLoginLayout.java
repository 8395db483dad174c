/*
 * Shows a login prompt bar: tapping anywhere but its close icon opens the login screen for a
 * result, records a click statistic when an event name is set, then notifies an optional callback.
 * The constructor inflates a night or day layout once, binds the views, then attaches listeners.
 * close() hides the bar and sets a flag that blocks later show() calls, while hide() leaves the
 * flag clear so the bar can come back.
 */
package com.gartefen.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.PeopleLoginActivity;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;

/**
 * <p>Description:未登陆时的登陆提示</p>
 */
public class AttendLoginLayout extends RelativeLayout{
	private TextView tv_login;
	private ImageView iv_close;
	/**
	 * Set only by close(); once true, show() never makes the bar visible again for this instance.
	 */
	private boolean isClose;
	private String eventName = "";
	private Activity context;

	public AttendLoginLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be an Activity or this cast throws; login() needs it to start an
		// activity for a result.
		this.context = (Activity)context;

		LayoutInflater inflater = LayoutInflater.from(context);
		View view;
		if (StyleManager.getInstance().isNightMode()) {
			view = inflater.inflate(R.layout.layout_attend_login_night, null);
		}else {
			view = inflater.inflate(R.layout.layout_attend_login, null);
		}
		addView(view);
		bindViews();
		setListener();
	}

	public void setOnClickLoginListener(
			OnClickLoginListener onClickLoginListener) {
		OnClickLoginListener = onClickLoginListener;
	}



	public void setOnCloseListener(OnCloseListener OnCloseListener) {
		this.OnCloseListener = OnCloseListener;
	}

	public interface OnClickLoginListener {
		public void onClickLogin();
	}

	public interface OnCloseListener {
		public void onClose();
	}

	private OnClickLoginListener OnClickLoginListener;
	private OnCloseListener OnCloseListener;

	private void bindViews() {
		// Looked up among the child added just above, so this must run after addView.
		tv_login = (TextView) findViewById(R.id.tv_login);
		iv_close = (ImageView) findViewById(R.id.iv_close);

	}

	private void setListener() {
		iv_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				close();
			}
		});
		// The listener covers the whole bar; the close icon has its own listener, which takes the
		// tap, so tapping it does not also trigger login.
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				login();
				if(!TextUtils.isEmpty(eventName)){
					StatisticUtils.setClickDb(eventName, StatisticsConstants.getPublicParams());
				}
				if (OnClickLoginListener != null) {
					OnClickLoginListener.onClickLogin();
				}
			}
		});
	}

	/**
	 * 
	 * <p>Function: 登录操作 </p>
	 * @return void
	 */
	private void login() {
		Intent intent = new Intent(context, PeopleLoginActivity.class);
		// Request code 0; the result goes to the hosting Activity's onActivityResult, not to this
		// view.
		context.startActivityForResult(intent, 0);
		context.overridePendingTransition(R.anim.common_in_from_right, R.anim.common_out_to_left);
	}

	/**
	 * 点击关闭按钮调用 <p>Function: 关闭界面 </p> <p>Description:
	 * 
	 * @return void
	 */
	public void close() {
		isClose = true;
		this.setVisibility(View.GONE);
		if (OnCloseListener != null) {
			OnCloseListener.onClose();
		}

	}

	/**
	 * <p>Title: setEventName</p>
	 * <p>Description: 设置事件名</p>
	 * @param eventName
	 */
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	
	/**
	 * <p>Title: hide</p>
	 * <p>Description: 隐藏</p>
	 */
	public void hide(){
		this.setVisibility(View.GONE);
	}
	
	/**
	 * <p>Title: show</p>
	 * <p>Description: 显示</p>
	 */
	public void show(){
		if (!isClose) {
			this.setVisibility(View.VISIBLE);
		}
	}
	
	
	
}
