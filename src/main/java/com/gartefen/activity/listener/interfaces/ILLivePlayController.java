/*
 * Contract for a live-video player controller. It is attached to a parent FrameLayout, reports
 * whether video is playing, and takes a title, a live state and a list of LiveLineBean lines. It
 * also exposes setters for the comment, small-play, danma-toggle, line-selection, play-button and
 * drag-to-end listeners declared in this package.
 */
package com.gartefen.activity.listener.interfaces;

import android.view.View;
import android.widget.FrameLayout;

import com.gartefen.activity.bean.live.LiveLineBean;

import java.util.List;

public interface ILLivePlayController {

    void setControllerParent(FrameLayout contentView);

    boolean isVideoPlaying();

    void setLiveState(boolean state);

    void setTitle(String title);

    void setLiveLines(List<LiveLineBean> liveStreamDatas);

    void setOnAddCommentBtnClickListener(View.OnClickListener onAddCommentBtnClickListener);

    void setOnSmallPlayBtnClickListener(View.OnClickListener addHeadView);

    void setOnDanmaVisibleBtnClickListener(IDanmaVisibleCallback iDanmaVisibleCallback);

    void setOnLinesItemClickListener(OnItemCustomClickListener onLinesItemClickListener);

    void setOnVideoPlayBtnClickListener(OnVideoPlayBtnClickListener onVideoPlayBtnClickListener);

    void setOnDragToEndListener(OnDragToEndListener onDragToEndListener);
}
