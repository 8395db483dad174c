/*
 * Base activity that builds a shared screen shell from the m_title layout. It provides a title bar
 * with back and next areas, a center and a bottom container that subclasses fill through
 * getCenterView and getBottomView, a touch-blocking progress overlay, and an audio SeekView.
 * onCreate sets the content view, then initBaseView and initMainView look up the views, apply
 * title styling and insert the subclass views, and finally openGesture builds the fling detector.
 * For most subclasses, dispatchTouchEvent feeds every touch into that detector, turning long
 * flings into back(), OnSlideListener.onLeft or onDown. setStyle reapplies day or night colors
 * whenever it is called.
 */
package com.gartefen.activity.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dd.music.audio.DDAudioManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.SeekView;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.MediaDownLoadManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;

import java.util.ArrayList;

/**
 * The three abstract hooks are called from initMainView while super.onCreate is still running, so
 * a subclass must not rely on fields it assigns after its own super.onCreate call.
 */
public abstract class MActivity extends BaseActivity {

    protected Button btn_back, btn_next;
    protected RelativeLayout progress_layout, layout_bottom, baseLayout,
            layout_title;
    public TextView progress_msg,tv_right;
    protected LinearLayout layout_center, back_layout, next_layout;
    protected LayoutInflater inflater;
    protected TextView tv_title;
    protected LinearLayout.LayoutParams layoutParams;
    protected GestureDetector gestureDetector;
    protected SeekView seekView;
    /**
     * Assigned to this in onCreate.
     */
    Context mContext;
    private View centerView;
    private View bottomView;
    private View main_line;
    private ProgressBar progressBar;
    private OnSlideListener onSlideListener;
    /**
     * Divisor for the fling threshold: a fling must travel more than screen width / 3.5; on a 1080
     * px wide screen that is about 308.6 px.
     */
    private float limit = 3.5f;
    /**
     * When false, onFling ignores every gesture but still reports it as consumed.
     */
    public boolean canFling = true;
    /**
     * onLeft receives long left flings; onDown receives long downward flings, but only in
     * PeopleLoginActivity.
     */
    public interface OnSlideListener {
        void onLeft();
        void onDown();
    }
    public OnSlideListener getOnSlideListener() {
        return onSlideListener;
    }
    public void setOnSlideListener(OnSlideListener onSlideListener) {
        this.onSlideListener = onSlideListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initBaseView, because every findViewById in initMainView looks inside
        // this layout.
        setContentView(R.layout.m_title);
        mContext = this;
        initBaseView();
        // Runs last; until then gestureDetector is null and dispatchTouchEvent skips it.
        openGesture();
    }

    /**
     * Shared by back_layout and next_layout, and picks back() or next() by the clicked view's id.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTrace.onClickEvent(v);
            int id = v.getId();
            if (id == R.id.back_layout) {
                back();
            } else if (id == R.id.next_layout) {
                next();
            }
        }
    };
    /**
     * May return null, in which case layout_bottom is hidden instead of filled.
     */
    protected abstract View getBottomView();
    /**
     * May return null, which leaves layout_center empty.
     */
    protected abstract View getCenterView();
    protected abstract void next();
    public void initBaseView() {
        // Created before initMainView, so getCenterView, getBottomView and later showMyToast can
        // use it.
        inflater = LayoutInflater.from(this);

        initMainView();
    }

    /**
     * Decides whether the floating audio SeekView may appear before letting it resume. In
     * NewsDetailActivity showing an "audio" article it is disallowed. In MyLoadActivity it is
     * disallowed and removed when the audio manager was entered with the "download" tag or the
     * current track is a downloaded one; otherwise it is allowed. Other subclasses keep whatever
     * setting they had.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (seekView!=null) {
            // 声音播放控件
            if(this instanceof NewsDetailActivity){
                if("audio".equals(((NewsDetailActivity)this).articleType)) {
                    seekView.setCanVisible(false);
                }
            }
            if(this instanceof MyLoadActivity){
                if("download".equals(DDAudioManager.getInstance(App.getInstance()).getEnterTag())) {
                    seekView.setCanVisible(false);
                    seekView.setVisibility(View.GONE);
                }else if(isDownloadMusic()){
                    seekView.setCanVisible(false);
                    seekView.setVisibility(View.GONE);
                } else {
                    seekView.setCanVisible(true);
                }
            }
        }
        if (seekView != null) {
            seekView.onResume();
        }
    }

    public void initMainView() {
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        baseLayout = (RelativeLayout) findViewById(R.id.base_layout);
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_next = (Button) findViewById(R.id.btn_next);
        layout_center = (LinearLayout) findViewById(R.id.layout_center);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        next_layout = (LinearLayout) findViewById(R.id.next_layout);
        tv_right= (TextView) findViewById(R.id.tv_right);

        // The overlay returns true for every touch, so views underneath cannot be tapped while
        // progress is shown.
        progress_layout = (RelativeLayout) findViewById(R.id.progress_layout);
        // 拦截进度层的触摸事件
        progress_layout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                return true;
            }
        });
        progress_msg = (TextView) findViewById(R.id.progress_msg);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);

        layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        tv_title = (TextView) findViewById(R.id.tv_title);
        seekView = (SeekView) findViewById(R.id.seekView);
        main_line = findViewById(R.id.main_line);
        StyleManager.getInstance().setTitleBackground(layout_title);
        StyleManager.getInstance().setTitleBackground(layout_center);
        // Only night colors are applied here; day colors come from the layout itself, unlike
        // setStyle, which sets both.
        if(isNightMode){
            tv_title.setTextColor(getResources().getColor(R.color.night_main_title_color));
            main_line.setBackgroundColor(getResources().getColor(R.color.night_main_top_line));
            btn_back.setBackgroundResource(R.drawable.bottom_down_back_night);
            progressBar.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress_night));
        }
        centerView = getCenterView();
        bottomView = getBottomView();
        layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
  			  	ViewGroup.LayoutParams.MATCH_PARENT);
        if(centerView!=null){
        	layout_center.addView(centerView, layoutParams);
        }
        if(bottomView!=null){
        	// The bottom view spans the full width but keeps its own height.
        	layout_bottom.addView(bottomView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        			ViewGroup.LayoutParams.WRAP_CONTENT));
        }else{
        	layout_bottom.setVisibility(View.GONE);
        }
        back_layout.setOnClickListener(listener);
        next_layout.setOnClickListener(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    /**
     * Returns 0 until the first layout pass has measured layout_center.
     */
    protected int getLayoutCenterHeight() {
        return layout_center.getHeight();
    };

    protected void setBackBtnBackground(int resid) {
        btn_back.setBackgroundResource(resid);
    }

    protected void setTitleBackground(int resid) {
        layout_title.setBackgroundResource(resid);
    }

    protected void hideTitleView() {
        layout_title.setVisibility(View.GONE);
    }

    protected void showTitleView() {
        layout_title.setVisibility(View.VISIBLE);
    }

    protected void hideBottomView() {
        layout_bottom.setVisibility(View.GONE);
    }

    protected void showBottomView() {
        layout_bottom.setVisibility(View.VISIBLE);
    }

    protected void setBackBtnText(String backText) {
        btn_back.setText(backText);
    }

    protected void setBackBtnText(int backTextId) {
        btn_back.setText(backTextId);
    }
    protected void setNextBtnTextPaddingLeft(int paddingLeft){
        btn_next.setPadding(paddingLeft, btn_next.getPaddingTop(), btn_next.getPaddingRight(), btn_next.getPaddingBottom());
    }

    /**
     * Width and height are given in dp and converted to pixels; btn_next's parent must hold
     * LinearLayout params, or the cast throws ClassCastException.
     */
    protected void setNextBtnSize(int width,int height){
      LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) btn_next.getLayoutParams(); //取按钮当前的布局参数
      linearParams.width = DeviceParameter.dip2px(this, width);
      linearParams.height = DeviceParameter.dip2px(this, height);
      btn_next.setLayoutParams(linearParams);
    };
    protected void setNextBtnText(String nextText) {
        btn_next.setText(nextText);
    }

    protected void setNextBtnText(int nextTextId) {
        btn_next.setText(nextTextId);
    }

    protected void setNextBtnTextColor(int resId) {
        btn_next.setTextColor(getResources().getColor(resId));
    }

    protected void setNextBtnTextStyle(int resId) {
        btn_next.setTextAppearance(getApplicationContext(), resId);
    }

    /**
     * Android requires requestWindowFeature before setContentView, so this only works if called
     * before super.onCreate.
     */
    protected void controlTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * INVISIBLE keeps the button's space in the title bar; hideBackBtn_gone removes it.
     */
    protected void hideBackBtn() {
        btn_back.setVisibility(View.INVISIBLE);
    }

    protected void showBackBtn() {
        btn_back.setVisibility(View.VISIBLE);
    }


    protected void hideBackBtn_gone() {
        btn_back.setVisibility(View.GONE);

    }
    protected void hideNextBtn() {
        btn_next.setVisibility(View.INVISIBLE);
    }

    protected void hideNextBtn_gone() {
        btn_next.setVisibility(View.GONE);
    }

    public void showNextBtn() {
        btn_next.setVisibility(View.VISIBLE);
    }

    protected void changeBackImage(int imageId) {
        btn_back.setBackgroundResource(imageId);
    }

    protected void changeNextImage(int imageId) {
        btn_next.setBackgroundResource(imageId);
    }

    public void initPopWindow() {
        // Attaches a click listener to btn_next itself that only reports the click; next() is
        // wired to next_layout, not to this button.
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
            }
        });
    }

    public void setTitle(String title) {
        // Making the title visible here lets the layout start with it hidden.
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(int title) {
        tv_title.setText(title);
        tv_title.setVisibility(View.VISIBLE);
    }

    /**
     * The message is hidden first and shown only for a non-empty string, so showProgress() with ""
     * shows the spinner alone.
     */
    public void showProgress(String msg) {
        progress_msg.setVisibility(View.GONE);
        if (CheckUtils.isNoEmptyStr(msg)) {
            progress_msg.setVisibility(View.VISIBLE);
            progress_msg.setText(msg);
        }
        progress_layout.setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        showProgress("");
    }

    public void hideProgress() {
        progress_layout.setVisibility(View.GONE);
    }

    /**
     * Only the title bar is toggled; window flags are not changed.
     */
    public void setFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            layout_title.setVisibility(View.GONE);
        } else {
            layout_title.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 打开手势
     */
    public void openGesture() {
        gestureDetector = new GestureDetector(this, onGestureListener);
    }

    /**
     * Example: a fling from (100,500) to (600,540) on a 1080 px wide screen gives x=500, y=40;
     * since |x| >= |y| the fling is horizontal, 500 exceeds the 308.6 threshold, and x > 0
     * triggers back() unless the activity is a PictureDetailActivity or BigImageActivity.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            if (canFling) {	//如果能够执行手势
    			// GestureDetector can pass a null first event, for instance when the down event
    			// was not seen.
    			if (e1 != null && e2 != null) {
					float x = e2.getX() - e1.getX();
					float y = e2.getY() - e1.getY();
					float x_limit = DeviceParameter
							.getIntScreenWidth(App.getInstance()) / limit;
					float x_abs = Math.abs(x);
					float y_abs = Math.abs(y);
					if (x_abs >= y_abs) {
						if (x > x_limit || x < -x_limit) {
							if (x > 0) {
								// 向右返回 手势
								if (!(MActivity.this instanceof PictureDetailActivity)&&
										!(MActivity.this instanceof BigImageActivity)) {
									// Raised before back() runs, so it is already true while
									// back() executes.
									isSliding = true;
									back();
								}
							} else if (x <= 0) {
								// 向左滑动 手势
								if (!(MActivity.this instanceof PictureDetailActivity)&&
										!(MActivity.this instanceof LiveRoomActivity)) {
									if (onSlideListener != null) {
										onSlideListener.onLeft();
									}
								}
							}
						}
					} else {
						// Vertical flings are measured against the same width-based threshold, not
						// against screen height.
						if (y > x_limit || y < -x_limit) {
							// 向下滑动 手势
							if (y > 0) {
								if(MActivity.this instanceof PeopleLoginActivity){
									if (onSlideListener != null) {
										onSlideListener.onDown();
									}
								}
							}
						}
					}
				}
			}
            // Returning true marks the fling as consumed even when it was too short or ignored.
            return true;
        }
    };

    boolean isSliding = false;

    /**
     * GovCenterMainActivity, MyActivity and LiveRoomActivity get normal dispatch with no swipe
     * gestures. All other subclasses let child views handle the event first, then feed it to the
     * detector, and always return false regardless of who handled it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(this instanceof GovCenterMainActivity || (this instanceof MyActivity)||this instanceof LiveRoomActivity){
            return super.dispatchTouchEvent(ev);
        }else{
            super.dispatchTouchEvent(ev);
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(ev);
            }
            return false;
        }
    }

    /**
     * Builds a short, centered custom Toast from the night or day tip layout; it needs inflater,
     * so it only works after initBaseView.
     */
    public void showMyToast(String text){
        View layout;
        if(isNightMode){
            layout = inflater.inflate(R.layout.only_one_tip_dialog_night,((ViewGroup)findViewById(R.id.only_one_tip_layout)));
        }else{
             layout = inflater.inflate(R.layout.only_one_tip_dialog,((ViewGroup)findViewById(R.id.only_one_tip_layout)));
        }


        TextView tv = (TextView) layout.findViewById(R.id.tip_one_btn_dialog_msg);
        tv.setText(text);
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Unlike initMainView, this sets both the night and day branches, so it can switch the theme
     * in either direction, and then refreshes the SeekView.
     */
    @Override
    public void setStyle() {
        super.setStyle();
        StyleManager.getInstance().setTitleBackground(layout_title);
        StyleManager.getInstance().setTitleBackground(layout_center);
        if(isNightMode){
            tv_title.setTextColor(getResources().getColor(R.color.night_main_title_color));
            main_line.setBackgroundColor(getResources().getColor(R.color.night_main_top_line));
            btn_back.setBackgroundResource(R.drawable.bottom_down_back_night);
            progressBar.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress_night));
        }else {
            tv_title.setTextColor(getResources().getColor(R.color.main_title));
            main_line.setBackgroundColor(getResources().getColor(R.color.ask_line));
            btn_back.setBackgroundResource(R.drawable.bottom_down_back);
            progressBar.setIndeterminateDrawable(App.getInstance().getResources().getDrawable(R.drawable.drawable_progress));
        }
        if (seekView!=null) {
            seekView.setSeekView();
        }
    }
    // 是否是下载播放
    private boolean isDownloadMusic(){
        // A playing track counts as downloaded only if the player is playing, has a non-empty
        // current id, and that id equals the first GroupData id of some downloaded audio group.
        // Each group must have at least one group_data entry, or get(0) throws.
        ArrayList<NewsGroup> list = MediaDownLoadManager.getInStance(10).getMediaDownloadInfo("audio");
        if (DDAudioManager.getInstance(App.getInstance()).isPlaying()
                && !TextUtils.isEmpty(DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId())
                && list.size() != 0) {
            for(int i=0;i<list.size();i++) {
                GroupData groupData = list.get(i).getGroup_data().get(0);
                if (DDAudioManager.getInstance(App.getInstance()).getCurrentMusicId().equals(groupData.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

}
