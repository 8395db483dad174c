/*
 * Connects the search screen's voice-reading controls to the shared TextToSpeakerUtils singleton
 * and reacts to its reading callbacks. Two click targets, the voice icon and the R.id.view child
 * of the search view, start reading only when the speaker holds queued items and reports
 * "voice_stop". Otherwise they toast that playback is running. Each target logs its own statistics
 * key. Item, pause, resume and stop events come back through the VoiceCallBack methods and are
 * forwarded to a ShowVNLayoutPresenterImpl that drives readView. initViewContect must be called
 * after construction to wire the listeners.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.ttslayout.ShowVNLayoutPresenterImpl;
import com.gartefen.entry.VoiceNewsBean;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.TextToSpeakerUtils;

/**
 * 搜索页语音逻辑
 */

public class SearchViewContactView implements TextToSpeakerUtils.VoiceCallBack {

    private Context context;
    private VoiceNewsView voiceIcon;
    private SearchView searchView;
    private ShowVNLayoutPresenterImpl showVNLayoutPresenter;
    private ReadNewsDetailView readView;

    public SearchViewContactView(Context context, VoiceNewsView voiceIcon, SearchView searchview, ReadNewsDetailView readNewsDetailLy) {
        this.context = context;
        this.voiceIcon = voiceIcon;
        this.searchView = searchview;
        this.readView = readNewsDetailLy;
        // The presenter is built on the same readView the caller passed in, so the detail layout
        // it shows and hides belongs to that caller.
        this.showVNLayoutPresenter = new ShowVNLayoutPresenterImpl(context, readView);
    }

    public void initViewContect() {
        voiceIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                // With an empty queue a click does nothing at all, not even the statistics call.
                if (TextToSpeakerUtils.getInstance().getData().size() != 0) {
                    StatisticUtils.setClickDb("READ_WEN_LIST", StatisticsConstants.getPublicParams());
                    if (TextToSpeakerUtils.getInstance().getVoiceStatus().equals("voice_stop")) {
                        // voiceIcon is initialised again with this object as its callback argument
                        // just before startSpeak, and the search view then switches to its reading
                        // layout.
                        voiceIcon.init(true, SearchViewContactView.this);
                        voiceIcon.startSpeak();
                        searchView.setReadLayout();
                    } else {
                        ToastUtils.show(context, "正在播放中");
                    }
                }
            }
        });
        // Initialises the icon once at wiring time, before any click happens.
        voiceIcon.init(true,this);


        // Applies the same rules as the icon click but logs READ_SEARCH_LIST instead of
        // READ_WEN_LIST.
        searchView.findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                if (TextToSpeakerUtils.getInstance().getData().size() != 0) {
                    StatisticUtils.setClickDb("READ_SEARCH_LIST", StatisticsConstants.getPublicParams());
                    if (TextToSpeakerUtils.getInstance().getVoiceStatus().equals("voice_stop")) {
                        voiceIcon.init(true, SearchViewContactView.this);
                        voiceIcon.startSpeak();
                        searchView.setReadLayout();
                    } else {
                        ToastUtils.show(context, "正在播放中");
                    }
                }
            }
        });

    }


    @Override
    public void speakEnd(VoiceNewsBean item, String typeValue) {
    }

    @Override
    public void onReadNext(VoiceNewsBean item) {
        // Each next item is handed to the presenter to refresh the news detail layout.
        showVNLayoutPresenter.showNewsDetailLayout(item);
    }

    @Override
    public void onReadEnd() {
        // When the whole list has been read, the speaker is told to stop.
        TextToSpeakerUtils.getInstance().stopSay();
    }


    @Override
    public void onReadStart(VoiceNewsBean item) {
          showVNLayoutPresenter.setNewsDetailLayoutVisiable(item);
          // The TTS way is set to "news" each time an item starts.
          TextToSpeakerUtils.getInstance().setTtsWay("news");
    }

    @Override
    public void onReadStop() {
        // closeView runs only while the icon reports itself visible, but the detail layout is
        // hidden either way.
        if (voiceIcon.isVisiable()){
            voiceIcon.closeView();
        }
        showVNLayoutPresenter.hideNewsDetailLayout();
    }

    @Override
    public void onReadPause() {
        // Pause passes false and resume passes true to the same presenter method.
        showVNLayoutPresenter.setPauseNewsLayout(false);
    }

    @Override
    public void onReadResume() {
        showVNLayoutPresenter.setPauseNewsLayout(true);
    }

    public void stopReadAndView(){
        // stopSay is called only when the status is something other than "voice_stop".
        if (!TextToSpeakerUtils.getInstance().getVoiceStatus().equals("voice_stop")) {
            TextToSpeakerUtils.getInstance().stopSay();
        }
    }
}
