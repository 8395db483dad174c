/*
 * Floating voice news button: shows an unread-count badge and starts text-to-speech reading
 * through the shared TextToSpeakerUtils instance. Its vertical position follows scrolling.
 * setOutBoundUp moves it directly with layout(), while fallDownAni and upToTop animate it into or
 * out of view. topInit, 20dp in pixels, is the resting top edge. Every visibility change is
 * reported to the registered listener.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.OnVoiceViewIsVisiableChangeListener;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.TextToSpeakerUtils;

public class VoiceNewsView extends RelativeLayout {

	private View contentView;
	private Context mcontext;
	private TextView unReadNumTv;
	private ImageView voiceIv;
	private OnVoiceViewIsVisiableChangeListener viewIsVisiableChangeListener;
	/**
	 * Name of the last animation started; fallDownAni and upToTop ignore a call that repeats it,
	 * so repeated scroll events do not restart the same animation.
	 */
	private String viewMoveMode="";
	private float topInit=0;
	private TextToSpeakerUtils tts;
	private boolean moveWithView=false;
	private boolean isNightMode;

	public VoiceNewsView(Context context) {
		super(context);
		mcontext = context;
		initLayout(mcontext);
		// The inflated content must be added before initView, because findViewById searches this
		// view's children.
		addView(contentView);
		initView();
	}

	public VoiceNewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mcontext = context;
		initLayout(mcontext);
		addView(contentView);
		initView();
	}

	public VoiceNewsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mcontext = context;
		initLayout(mcontext);
		addView(contentView);
		initView();
	}

	/**
	 * 初始化语音播报
	 * @param init 是否可以播报
	 * @param svcv
	 */
	public void init(boolean init,SearchViewContactView svcv){
		// TTS is created only when init is true; the shared instance is fetched on first use.
		if(init){
			if(tts == null){
				tts = TextToSpeakerUtils.getInstance();
			}
			tts.create(mcontext,svcv);
		}
	}

	private void initView() {
		unReadNumTv=(TextView) findViewById(R.id.voiceNumTv);
		voiceIv=(ImageView) findViewById(R.id.voiceIv);
		topInit=DeviceParameter.dip2px(App.getInstance(), 20);
		setStyle();
	}

	public void setStyle(){
		// The mode is recorded in isNightMode, and the icon set is the day icon.
		isNightMode = StyleManager.getInstance().isNightMode();
		voiceIv.setImageResource(R.drawable.voice_news_icon_day);
	}

	public void setUnReadNumTv(String str) {
		unReadNumTv.setText(str);
		unReadNumTv.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides the badge and resets its text to "0".
	 */
	public void setReadLayout(){
		unReadNumTv.setVisibility(View.GONE);
		unReadNumTv.setText("0");
	}

	private void initLayout(Context context) {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.voice_news_view_layout, null);
	}

	public void setViewIsVisiableChangeListener(
			OnVoiceViewIsVisiableChangeListener viewIsVisiableChangeListener) {
		this.viewIsVisiableChangeListener = viewIsVisiableChangeListener;
	}

	//隐藏语音播报按钮
	public void closeView() {
		this.setVisibility(View.INVISIBLE);
	}

	//展现语音播报按钮
	public void showView() {
		this.setVisibility(View.VISIBLE);
	}

	//点击语音播报按钮开始播报语音以及初始化语音播报
	public void startSpeak() {
		if(tts == null){
			tts = TextToSpeakerUtils.getInstance();
		}
		// With no queued items a toast is shown. If the status is already "voice_read" nothing
		// happens. Otherwise the counters reset, the badge clears and reading starts with the
		// title.
		if(tts.list.size()>0){
			if(tts.getVoiceStatus().equals("voice_read")){
			}else{
				tts.currentNum=0;
				tts.setNewMessageNum("0");
				tts.setNewMessageStatus("have_no_unread");
				tts.voiceStatus = "voice_read";
				tts.setCurrentFlag("speak_title");
				setReadLayout();
				tts.sayTitle();
			}
		}else{
			ToastUtils.show(mcontext, "没有可以播报的新闻哟");
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	/**
	 * move VoiceNewsView
	 * @param move 移动值
	 * @param state true:相对当前位置移动, false:相对初始位置移动
	 */
	public void setOutBoundUp(float move,boolean state) {
		// In relative mode a positive move that would put the top above topInit is ignored with no
		// relayout. In absolute mode top = topInit - move: with topInit 40 and height 100, a move
		// of 30 gives top 10, -10 clamps to 40, and 200 gives -160, placing the view fully above
		// at -100..0.
		int left=getLeft();
		int right=getRight();
		int top=0;
		if(state){
			top=(int) (getTop()-move);
			if(move>0 && top<topInit){
				return;
			}
			if(top<-getHeight()){
				layout(left, -getHeight(), right, 0);
			}else{
				layout(left, top, right, top+getHeight());
			}
		}else{
			top=(int) (-move+topInit);
			if(top>topInit){
				top=(int) topInit;
				layout(left, top, right, top+getHeight());
			}else if(top<-getHeight()){
				layout(left, -getHeight(), right, 0);
			}else{
				layout(left, top, right, top+getHeight());
			}
		}
		// Uses the unclamped top, so a view pushed fully above its parent (top -160 in the
		// example) becomes invisible and any other position becomes visible.
		if(top<=-getHeight()){
			this.setVisibility(View.INVISIBLE);
		}else if(top>-getHeight()){
			this.setVisibility(View.VISIBLE);
		}
		invalidate();
	}
	
	public boolean isVisiable(){
		if(getVisibility()==View.VISIBLE){
			return true;
		}
		return false;
	}

	public void fallDownAni(String name) {
		if(!TextUtils.equals(name, viewMoveMode)){
			viewMoveMode=name;
			// Slides by topInit minus a third of the height; with topInit 40 and height 90 that is
			// 10px. When the animation ends, the view is snapped to topInit.
			TranslateAnimation animation=new TranslateAnimation(0, 0, 0, topInit-getHeight()/3);
			animation.setDuration(180);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// The animation is cleared before the relayout so its translation is not
					// applied on top of the new position.
					clearAnimation();
					int left=getLeft();
					int top=(int) topInit;
					int right=getRight();
					int height=getHeight();
					layout(left, top, right, top+height);
					VoiceNewsView.this.setVisibility(View.VISIBLE);
				}
			});
			startAnimation(animation);
		}
	}

	public void upToTop(String name) {
		if(!TextUtils.equals(name, viewMoveMode)){
			viewMoveMode=name;
			// Slides up by a third of the height. On end, the view is laid out with its top at
			// minus a third of the height and hidden.
			TranslateAnimation animation=new TranslateAnimation(0, 0, 0, -getHeight()/3);
			animation.setDuration(180);
			animation.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					clearAnimation();
					int left=getLeft();
					int top=-getHeight()/3;
					int right=getRight();
					int height=getHeight();
					layout(left, top, right, top+height);
					VoiceNewsView.this.setVisibility(View.INVISIBLE);
				}
			});
			startAnimation(animation);
		}
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if(null!=viewIsVisiableChangeListener){
			// changedView may be this view or an ancestor, since the framework calls this for
			// ancestor visibility changes too; the listener gets whichever changed.
			boolean isVisiable=visibility==View.VISIBLE?true:false;
			viewIsVisiableChangeListener.isChange(changedView, isVisiable);
		}
	}

	public boolean isMoveWithView() {
		return moveWithView;
	}

	public void setMoveWithView(boolean moveWithView) {
		this.moveWithView = moveWithView;
	}
	
}
