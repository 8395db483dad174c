/*
 * Shows a title, a close button and a voice icon for the item being read aloud, and spins the icon
 * while speech plays. Taps drive the shared text-to-speech helper: close stops speech, and the
 * icon pauses or resumes it depending on the click flag and the helper's status string. startAnim
 * and resumeAnim build a fresh animator through initData and rotate the icon from rf to rt,
 * startAnim from zero and resumeAnim from the current angle, while pauseAnim and stopAnim freeze
 * it. setData installs the title tap that opens the news link.
 */
package com.gartefen.activity.widget;

import android.animation.Animator;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.entry.VoiceNewsBean;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.utils.TextToSpeakerUtils;

/**
 * 详情界面
 */
public class ReadNewsDetailView extends RelativeLayout{

    private View contentView;
    private TextView titleTv;
    private ImageView closeIv;
    private ImageView iconIv;
    //标记动画是否结束
    private boolean animEnd = true;
    //标记动画是否暂停
    private boolean pauseAn = true;
    private long mStartTime = 0;
    private VoiceNewsBean data;
    private NewsListItemClickListener newsListItemClickListener;
    private ValueAnimator mAnimation;
    /**
     * Start angle in degrees of the current rotation cycle; every assignment sets rt to rf + 360.
     */
    private float rf;
    private float rt;
    private Context mcontext;
    /**
     * True while an icon tap should pause speech, false while it should resume; stopAnim sets it
     * back to true.
     */
    private boolean click = true;

    public ReadNewsDetailView(Context context) {
        super(context);
        mcontext = context;
        // initLayout must run before initView, which finds its views inside the inflated layout.
        initLayout(context);
        this.addView(contentView);
        initView();
    }

    public  ReadNewsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        initLayout(context);
        this.addView(contentView);
        initView();
    }

    public ReadNewsDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mcontext = context;
        initLayout(context);
        this.addView(contentView);
        initView();
    }

    private void initLayout(Context context) {
        // Inflated with no parent, so the root's layout params from the XML are not applied when
        // it is added as a plain child.
        contentView = LayoutInflater.from(context).inflate(R.layout.read_news_detail_layout, null);
    }


    private void initView() {
        titleTv = (TextView) contentView.findViewById(R.id.titleTv);
        closeIv = (ImageView) contentView.findViewById(R.id.closeIv);
        iconIv = (ImageView) contentView.findViewById(R.id.voiceIv);
        closeIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
               StatisticUtils.setClickDb("READ_EXIT_BTN",StatisticsConstants.getPublicParams());
                TextToSpeakerUtils.getInstance().stopSay();
            }
        });
        iconIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The flag flips only when the helper reports the expected status, so a tap in any
                // other status changes nothing.
                if(click){
                    if(TextToSpeakerUtils.getInstance().voiceStatus.equals("voice_read")){
                        click = false;
                        TextToSpeakerUtils.getInstance().pauseSay();
                    }
                }else{
                    if(TextToSpeakerUtils.getInstance().voiceStatus.equals("voice_pause")){
                        click = true;
                        TextToSpeakerUtils.getInstance().resumeSpeak();
                    }
                }
            }
        });

        setStyle();

        // Starting angles for the first rotation; pauseAn stays true so the icon is still until
        // startAnim or resumeAnim.
        rf = 0;
        rt = 360;
        pauseAn = true;
        // Giving the root a listener makes it consume taps, so they don't reach views behind it.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
            }
        });
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 设置图标样式
     */
    public void setStyle() {
        iconIv.setImageResource(R.drawable.voice_news_icon_day);
    }

    /**
     * 初始化旋转动画
     */
    public void initData() {
        // Each call builds a new 5 s linear animator that repeats forever; the caller sets its
        // values before starting it.
        mStartTime = 0;
        mAnimation = new ValueAnimator();
        mAnimation.setTarget(this.iconIv);
        mAnimation.setDuration(5000);
        mAnimation.setEvaluator(new FloatEvaluator());
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float rate = (float) animation.getAnimatedValue();
                // Updates are ignored while paused, so the final value applied by end() in
                // pauseAnim doesn't move the icon.
                if(!pauseAn){
                    iconIv.setRotation(rate);
                    iconIv.invalidate();
                }
            }
        });

        mAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Records whether the animator ended because of a pause.
                animEnd = pauseAn;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each repeat restarts the cycle from the current angle: a cycle started at 90
                // runs 90 to 450, the next from about 450 to 810. If paused meanwhile, the repeat
                // ends the animator instead.
                if(!pauseAn){
                    if(iconIv.getRotation() != 0){
                        rf = iconIv.getRotation();
                        rt = rf + 360;
                    }else {
                        rf = 0;
                        rt = 360;
                    }
                    mAnimation.setFloatValues(rf, rt);
                }else {
                    pauseAnim();
                }
            }
        });
    }

    public VoiceNewsBean getData() {
        return data;
    }

    /**
     * 设置数据
     * @param data
     */
    public void setData(VoiceNewsBean data) {
        this.data = data;
        if (this.data != null){
            // With data the title opens the item's link; with null it gets a listener that only
            // records the click.
            titleTv.setOnClickListener(getTitleClickListener());
        }else {
            titleTv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                }
            });
        }
    }

    public void initIconRotate() {
        rf = 0;
        rt = 360;
        iconIv.setRotation(0);
    }

    private NewsListItemClickListener getTitleClickListener(){
        // Returns null when no data is set; otherwise builds and keeps a listener with the item's
        // link, id and title, whose pre-click hook records a statistic and stops speech.
        if (getData() == null)return null;
        newsListItemClickListener = new NewsListItemClickListener(mcontext, getData().getNews_link(), getData().getId(), getData().getTitle(), new OnPreClickListener() {

            @Override
            public void onPreClick(View v) {
                //阅读标题点击
                StatisticUtils.setClickDb("READ_JUMP_CLK",StatisticsConstants.getPublicParams());
                TextToSpeakerUtils.getInstance().stopSay();
            }
        });

        return newsListItemClickListener;
    }

    /**
     * 设置ui
     */
    public void setLayoutDetail() {
        // Requires setData with non-null data first.
        titleTv.setText(data.getTitle());
    }

    public void setTitleTv(String str) {
        titleTv.setText(str);
    }

    /**
     * 停止播放
     */
    public void stopAnim() {
        // Also resets the tap flag so the next icon tap pauses again.
        pauseAnim();
        animEnd = true;
        click = true;
    }

    /**
     * 恢复播放动画
     */
    public void resumeAnim() {
        // Acts only while paused, so repeated calls don't stack animators; the rotation resumes
        // from the current angle, e.g. 120 gives a 120 to 480 cycle.
        if(pauseAn){//防止重复点击
            if(iconIv.getRotation()!= 0){
                rf = iconIv.getRotation();
                rt = rf + 360;
            }else {
                rf = 0;
                rt = 360;
            }
            pauseAn = false;
            initData();

            // The new animator is never running yet, so it starts whenever animEnd is true;
            // otherwise it is ended without being started.
            if (animEnd && !mAnimation.isRunning()) {
                mAnimation.setFloatValues(rf, rt);
                mAnimation.start();
            }else{
                mAnimation.end();
            }
        }
    }
    /**
     * 开始播放动画
     */
    public void startAnim() {
        if(pauseAn){//防止重复点击
            // Unlike resumeAnim, this always restarts from 0 degrees.
            if(iconIv.getRotation()!= 0){
                iconIv.setRotation(0);
            }
            rf = 0;
            rt = 360;
            pauseAn = false;

            initData();

            if (animEnd && !mAnimation.isRunning()) {
                mAnimation.setFloatValues(rf, rt);
                mAnimation.start();
            }else {
                mAnimation.end();
            }
        }
    }


    /**
     * 暂停播放动画
     */
    public void pauseAnim() {
        // pauseAn is set first so the update listener skips the final value that end() applies,
        // leaving the icon at its current angle.
        pauseAn = true;

        if(mAnimation != null){
            mAnimation.setRepeatCount(1);
            mAnimation.end();
        }

    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public ViewTreeObserver getViewTreeObserver() {
        return super.getViewTreeObserver();
    }
}
