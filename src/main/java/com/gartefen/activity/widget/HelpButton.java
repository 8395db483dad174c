/*
 * Image button whose icon follows the status given to setStatus: 1 for in progress (liked or not),
 * 2 for ended and 3 for feedback. In status 1, lifting the finger when not yet liked shows and
 * animates the image view passed to setStatus and switches to the selected icon. After 3 seconds
 * it hides that view, clears the liked flag and restores the icon. onTouch returns false, so
 * normal click handling still runs.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;

public class HelpButton extends ImageView implements View.OnTouchListener {

	private Context context;
	private Animation animation;
	/**
	 * Values outside 1 to 3 leave the icon unchanged.
	 */
	private int status;         //1-点赞中，2-点赞结束, 3-反馈
	private boolean isHelped = false;
	private ImageView ivLoveView;

	public HelpButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.setOnTouchListener(this);
		// Loaded once and reused for every run of the animation.
		animation = AnimationUtils.loadAnimation(context, R.anim.help_anim);
	}

	private void init() {
		switch (status) {
			case 1:
				if (isHelped) {
					setImageResource(R.drawable.icon_help_going_select); //已点赞
				} else {
					setImageResource(R.drawable.icon_help_going);        //未点赞
				}
				break;
			case 2:
				setImageResource(R.drawable.icon_help_end);              //点赞结束
				break;
			case 3:
				setImageResource(R.drawable.icon_help_feedback);         //反馈
				break;
			default:
				break;
		}
	}

	/**
	 * Also reapplies the icon, so calling it again switches the button's state.
	 */
	public void setStatus(int status, ImageView ivLoveView) {
		this.status = status;
		this.ivLoveView = ivLoveView;
		init();
	}

	private void doAnimation() {
		if (ivLoveView != null) {
			ivLoveView.setVisibility(View.VISIBLE);
			ivLoveView.startAnimation(animation);
		}

		setImageResource(R.drawable.icon_help_going_select);

		// The Handler is created on the calling thread, which is the UI thread for touch events,
		// so the reset runs there after 3000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (ivLoveView != null) {
					ivLoveView.setVisibility(View.GONE);
				}
				// Clearing the flag lets the button be tapped again after the reset.
				isHelped = false;
				init();
			}
		}, 3000);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);
		switch (status) {
			case 1:
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!isHelped) {
						doAnimation();
						// Set right after doAnimation, so taps during the 3-second window are
						// ignored.
						this.isHelped = true;
					}
				}
				break;
			case 2:
				break;
			case 3:
				break;
		}
		return false;
	}
}
