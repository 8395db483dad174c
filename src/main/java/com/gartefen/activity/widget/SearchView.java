/*
 * Builds the home search bar: a text line showing a hot search word, a voice search button and an
 * unread badge, styled for day or night mode. The hot word comes from the "hot_word" preference.
 * init asks the network for a new word only when the interval stored in SystemManager has timed
 * out, and onResume re-reads the preference. Tapping the text opens SearchRecommendActivity with
 * the word shown. The voice button checks recording permissions and, through VoiceUtils, opens
 * SearchActivity with the recognised words. Each constructor adds the inflated layout before init,
 * because init finds every child by id.
 */
package com.gartefen.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.fragment.BaseRecyclerFragment;
import com.gartefen.activity.listener.LifeCycleChangeListener;
import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.activity.ui.HomeTabActivity;
import com.gartefen.activity.ui.SearchActivity;
import com.gartefen.activity.ui.SearchRecommendActivity;
import com.gartefen.base.App;
import com.gartefen.entry.Result;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.AudioManagerUtils;
import com.gartefen.utils.VoiceUtils;

import zenmero.premission.PermissionsResultAction;
import zenmero.premission.PermissionsUtils;

/**
 * Acts as a LifeCycleChangeListener so its owner can call onResume to refresh the hint text.
 */
public class SearchView extends LinearLayout implements LifeCycleChangeListener {

    /**
     * Holds the hot word as its text; that text is also passed on as the keyword when it is
     * tapped.
     */
    private TextView mSearchEt;
    private View layoutView;
    public float min_distance;
    private TextView voiceNumTv;
    private ImageView voiceIv;
    private RelativeLayout mView;
    /**
     * Must be set through setFragment before startVoice runs without recording permissions,
     * because that path reads the fragment's activity.
     */
    private BaseRecyclerFragment fragment;

    public BaseActivity activity;

    private ImageView mIv1;
    private RelativeLayout mSearch_lay;
    private View line3;
    private boolean isNightMode;

    public SearchView(Context context) {
        super(context);
        initLayout(context);
        // This constructor requires the context to be a BaseActivity. The three-argument one leaves
        // activity null, and startVoice then uses it.
        activity = (BaseActivity) context;
        addView(layoutView);
        this.context = context;
        init();

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setFragment(BaseRecyclerFragment fragment) {
        this.fragment = fragment;
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        // This constructor always inflates the day layout and never calls initLayout, so
        // layoutView stays null here.
        View view = LayoutInflater.from(context).inflate(R.layout.search_bar, null);
        addView(view);
        init();
    }

    private Context context;

    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
        addView(layoutView);
        this.context = context;
        init();
    }

    public void getHotWord() {
        // The timestamp only changes on success, so after a failure or no network the next call
        // asks again.
        if (isOverDeadline()) {
            // 请求搜索关键字 热搜词
            new NetTask(NetTask.TAG_GET_HOTWORD, context, new NetCallBack() {

                @Override
                public void onSuccess(int tag, Object object, Result resultObj) {
                    // Records the fetch time, then shows the word from preferences rather than
                    // from the result object.
                    SystemManager.getInstance().setSearchKeyWordInterval(System.currentTimeMillis());
                    mSearchEt.setText(PreferenceUtils.getStringPreference("hot_word", "", App.getInstance()));
                }

                @Override
                public void onNetworkUnavailable(int tag) {

                }

                @Override
                public void onFailure(int tag, Throwable error, Result r) {

                }
            }).execute();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private boolean isOverDeadline() {
        // Passes the last fetch time and the interval key to CommonUtils, which decides whether a
        // new fetch is due.
        return CommonUtils.isTimeOut(SystemManager.getInstance().getSearchKeyWordInterval(),
                "six_hour");
    }

    @Override
    public void onResume() {
        // Re-reads the stored word on resume; when nothing is stored, the text becomes empty.
        mSearchEt.setText(PreferenceUtils.getStringPreference("hot_word", "", App.getInstance()));
    }

    @Override
    public void onPause() {

    }

    private void init() {
        getHotWord();
        // One VoiceUtils and one callback are created per view and reused by every microphone tap.
        final VoiceUtils voiceUtils = new VoiceUtils();
        VoiceUtils.VoiceCallBack voiceCallBack = new VoiceUtils.VoiceCallBack() {

            @Override
            public void onClickConfirm(String key) {
                // Opens SearchActivity with the recognised words as key_word plus fixed extras;
                // the cast below needs an Activity context for the fade transition.
                Intent intent = new Intent(context, SearchActivity.class);
                intent.putExtra("flag", "system");
                intent.putExtra("key_word", key);
                intent.putExtra("type", false);
                intent.putExtra("listen", "1");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.fade, R.anim.hold);
            }

            @Override
            public void onCancelClick() {
                // Cancelling finishes the audio session that the microphone tap opened with
                // toBeAudio under the same key.
                AudioManagerUtils.getInstance().preformFinish("voice_search_analysis");
            }
        };
        mSearch_lay = (RelativeLayout) findViewById(R.id.search_lay);
        mIv1 = (ImageView) findViewById(R.id.iv1);
        mSearchEt = (TextView) findViewById(R.id.searchEt);
        mIv_search_audio = (ImageView) findViewById(R.id.iv_search_audio);
        layout = findViewById(R.id.layout1);
        line3 = findViewById(R.id.line3);
        mView = (RelativeLayout) findViewById(R.id.view);
        voiceIv = (ImageView) findViewById(R.id.voiceIv);
        voiceNumTv = (TextView) findViewById(R.id.voiceNumTv);
        mSearchEt.setOnKeyListener(null);
        mSearchEt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Intent intent = new Intent(context, SearchRecommendActivity.class);
                intent.putExtra("keyword", mSearchEt.getText().toString());
                context.startActivity(intent);
                AudioManagerUtils.getInstance().clearAll();
                StatisticUtils.setClickDb("HOME_SEARCH_BTN", StatisticsConstants.getPublicParams());
            }
        });

        mIv_search_audio.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // startVoice may only request permissions here; toBeAudio and the click statistic
                // run whatever the outcome.
                startVoice(voiceUtils, voiceCallBack);
                AudioManagerUtils.getInstance().toBeAudio("voice_search_analysis");
                StatisticUtils.setClickDb("HOME_IFLY_SEARCH_BTN",
                        StatisticsConstants.getPublicParams());
            }
        });
        // Runs last because setStyle uses the children found above.
        setStyle();
    }

    private View layout;
    private ImageView mIv_search_audio;

    public void hide() {
        // hide, show and isVisible all act on layout1, the bar's inner container, not on this view
        // itself.
        layout.setVisibility(View.GONE);
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    public boolean isVisible() {
        // isShown is also false when any ancestor is hidden, so the result can differ from the
        // last show or hide call.
        return layout.isShown();
    }

    public void setStyle() {
        // Looked up again by id; it is the same view that is stored in layout.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout1);
        isNightMode = StyleManager.getInstance().isNightMode();
        if (isNightMode) {
            layout.setBackgroundColor(context.getResources().getColor(R.color.news_list_color_night));
            mSearch_lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.search_bg_selector_night));
            mIv1.setImageResource(R.drawable.icon_search_red_night);
            mSearchEt.setTextColor(context.getResources().getColor(R.color.night_text_hint_color));
            mIv_search_audio.setImageResource(R.drawable.icon_speech_night);
            voiceIv.setImageResource(R.drawable.voice_news_icon_day);
        } else {
            layout.setBackgroundColor(context.getResources().getColor(R.color.setting_bg));
            mSearch_lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.search_bg_selector));
            mIv1.setImageResource(R.drawable.icon_search);
            mSearchEt.setTextColor(context.getResources().getColor(R.color.search_text_hint));
            mIv_search_audio.setImageResource(R.drawable.icon_speech);
            voiceIv.setImageResource(R.drawable.voice_news_icon_day);
        }
        StyleManager.getInstance().setItemDividLine(line3);
    }

    private void initLayout(Context context) {
        isNightMode = StyleManager.getInstance().isNightMode();
        // Picks the day or night layout once, at construction; setStyle recolours the same views
        // afterwards.
        if (!isNightMode) {
            layoutView = LayoutInflater.from(context).inflate(R.layout.search_bar, null);
        } else {
            layoutView = LayoutInflater.from(context).inflate(R.layout.search_bar_night, null);
        }
    }

    public void setUnReadNumTv(String str) {
        // Shows the badge with the given text; setReadLayout hides it and resets it to "0".
        voiceNumTv.setText(str);
        voiceNumTv.setVisibility(View.VISIBLE);
    }

    public void setReadLayout() {
        voiceNumTv.setVisibility(View.GONE);
        voiceNumTv.setText("0");
    }

    public void setVoiceIcon(int flag) {
        // Takes a View visibility constant, such as View.VISIBLE or View.GONE, for the voice icon
        // container.
        mView.setVisibility(flag);
    }

    public void startVoice(final VoiceUtils voiceUtils, final VoiceUtils.VoiceCallBack voiceCallBack) {
        // With permissions granted, recognition starts at once. Otherwise they are requested only
        // when the fragment's activity sits inside HomeTabActivity, and any other host just shows
        // the toast.
        if (PermissionsUtils.checkPermission(activity, PermissionsUtils.XunFeiNeedPermissions)) {
            voiceUtils.create(activity, "voiceSearch", voiceCallBack);
            if (null != voiceUtils) {
                voiceUtils.start();
            }
        } else {
            Activity parent = fragment.getMActivity().getParent();
            if (parent instanceof HomeTabActivity) {
                // The request goes to the tab host; on grant, recognition starts with the same
                // voiceUtils and callback, still tied to activity.
                PermissionsUtils.requestXunFeiNeedPermissions(parent, new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        voiceUtils.create(activity, "voiceSearch", voiceCallBack);
                        if (null != voiceUtils) {
                            voiceUtils.start();
                        }
                    }

                    @Override
                    public void onDenied(String permission) {
                        ToastUtils.show(activity, "由于您没有授权录音等权限,语音搜索等功能无法正确使用");
                    }
                });
            } else {
                ToastUtils.show(activity, "由于您没有授权录音等权限,语音搜索等功能无法正确使用");
            }
        }
    }

}
