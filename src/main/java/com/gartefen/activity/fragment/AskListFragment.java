/*
 * A recycler-list fragment for the ask list that takes its web, more and file controllers from the
 * base class and shows a floating add-ask button that opens AskEditStep1Activity. onShowView
 * colours the button for day or night mode and shows it, and onDestroyView hides it again.
 * animateAddAskView plays a delayed slide-out the first time any instance calls it, because
 * haveShownAddAskView is static and shared. Later calls snap the button straight to its collapsed
 * position.
 */
package com.gartefen.activity.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.AskListAdapter;
import com.gartefen.activity.controller.ask.AskListResultFileController;
import com.gartefen.activity.controller.ask.AskListResultMoreController;
import com.gartefen.activity.controller.ask.AskListResultWebController;
import com.gartefen.activity.controller.base.BaseRecyclerController;
import com.gartefen.activity.ui.ask.AskEditStep1Activity;
import com.gartefen.manager.StyleManager;
import com.gartefen.utils.MLog;

public class AskListFragment extends BaseRecyclerFragment implements View.OnClickListener {

	/**
	 * 是否已经展示过
	 */
	private static boolean haveShownAddAskView = false;
	/**
	 * 问政按钮
	 */
	private View addAsk = null;
	/**
	 * 是否正在动画
	 */
	private boolean isAnimate = false;
	@Override
	public void onShowView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		addAsk = parent.findViewById(R.id.add_ask);
		// mutate() gives this view its own drawable, so changing the colour does not affect other
		// views that share the same background.
		GradientDrawable gradientDrawable = (GradientDrawable)addAsk.getBackground().mutate();
		if(StyleManager.getInstance().isNightMode()){
			 gradientDrawable.setColor(Color.parseColor("#ccea6969"));
		}else{
			 gradientDrawable.setColor(Color.parseColor("#cccc3333"));
		}
		addAsk.setVisibility(View.VISIBLE);
		addAsk.setOnClickListener(this);
	}
	
	/**
	 * 启动这个图标对应的动画
	 * 如果已经动画过的，则缩回去
	 * 如果没有动画过的，则从左出来
	 */
	public void animateAddAskView() {
		// Nothing happens while the fragment is detached or before onShowView has found the
		// button.
		if(getActivity()==null || addAsk==null){
			return;
		}
		if(haveShownAddAskView){
			// isAnimate is only ever set to true, so the instance that started the animation never
			// snaps. Another instance, which sees the shared flag already set, snaps directly.
			if(!isAnimate){
				// post runs the code after the view is laid out, when the title widths are known.
				addAsk.post(new Runnable() {
					
					@Override
					public void run() {
						TextView title = (TextView) addAsk.findViewById(R.id.add_task_title);
						TextView titleSmall = (TextView) addAsk.findViewById(R.id.add_task_title_small);
						title.setVisibility(View.INVISIBLE);
						titleSmall.setVisibility(View.VISIBLE);
						// The button moves left by the width difference of the two titles. For
						// example, a 200px title and an 80px small title give x = -120, leaving
						// the small-title part on screen.
						addAsk.setX(-(title.getWidth() - titleSmall.getWidth()));
						
					}
				});
				
			}
		}else{
			haveShownAddAskView = true;
			isAnimate = true;
			// The slide-out starts 5000 ms after the first call.
			addAsk.postDelayed(new Runnable() {
				public void run() {
					TextView title = (TextView) addAsk.findViewById(R.id.add_task_title);
					TextView titleSmall = (TextView) addAsk.findViewById(R.id.add_task_title_small);
					
					AlphaAnimation animationFadeout = new AlphaAnimation(1.0f, 0.0f);
					animationFadeout.setDuration(500);
					animationFadeout.setFillAfter(true);
					
					AlphaAnimation animationShow = new AlphaAnimation(0.0f, 1.0f);
					animationShow.setDuration(500);
					animationShow.setFillAfter(true);
					
					// The translation uses the same offset as the snap above. fillAfter keeps the
					// end state drawn, but a view animation does not change the view's real
					// position.
					TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -(title.getWidth() - titleSmall.getWidth()), 0.0f, 0.0f);
					translateAnimation.setDuration(500);
					translateAnimation.setFillAfter(true);
					addAsk.startAnimation(translateAnimation);
					title.startAnimation(animationFadeout);
					titleSmall.startAnimation(animationShow);
				}
			}, 5000);
		}
	}
	
	@Override
	public RecyclerView.Adapter configAdapter() {
		return new AskListAdapter(getActivity());
	}

	@Override
	public void getRefreshData() {

	}

	@Override
	public void getMoreData() {

	}

	@Override
	public void getFileData() {

	}

	@Override
	public BaseRecyclerController configRefreshController() {
		return new AskListResultWebController(this);
	}

	@Override
	public BaseRecyclerController configMoreController() {
		return new AskListResultMoreController(this);
	}

	@Override
	public BaseRecyclerController configFileController() {
		return new AskListResultFileController(this, this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		MLog.i("ASK onDestroy");
	}
	
	@Override
	public void onDestroyView() {
		MLog.i("ASK onDestroyView");
		// The button is hidden before the base class tears down the view, so it does not stay
		// visible once the list is gone.
		addAsk.setVisibility(View.GONE);
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {
		// The click is passed to NBSEventTrace before it is handled.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.add_ask:
			//去发布问政
			Intent i=new Intent(getActivity(),AskEditStep1Activity.class);
			startActivity(i);
			break;

		default:
			break;
		}
		
	}
	

}
