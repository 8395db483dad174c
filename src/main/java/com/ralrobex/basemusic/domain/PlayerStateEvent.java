/*
 * Immutable event with one constructor per kind. Each constructor fills only its own fields and
 * leaves the rest null or false, so readers must switch on eventType before trusting a field.
 */
package com.ralrobex.basemusic.domain;

import com.ralrobex.basemusic.PlayingInfoManager;
import com.ralrobex.entity.music.bean.base.BaseMusicItem;
import com.ralrobex.entity.music.bean.dto.ChangeMusic;
import com.ralrobex.entity.music.bean.dto.PlayingMusic;

/**
 * 播放器状态事件。eventType：1 切换音频（music），2 播放进度（playInfo），3 播放/暂停（paused；播完时
 * completed 与 playInfo），4 播放模式（repeatMode），5 定时更新
 */
public class PlayerStateEvent {

    public final int eventType;

    public final BaseMusicItem music;

    public final PlayingMusic playInfo;

    public final boolean paused;

    public final boolean completed;

    public final Enum<PlayingInfoManager.RepeatMode> repeatMode;

    public PlayerStateEvent(int eventType) {
        this(eventType, null, null, false, false, null);
    }

    /**
     * changeMusic must not be null; only its music is kept.
     */
    public PlayerStateEvent(int eventType, ChangeMusic changeMusic) {
        this(eventType, changeMusic.getMusic(), null, false, false, null);
    }

    public PlayerStateEvent(int eventType, PlayingMusic playInfo) {
        this(eventType, null, playInfo, false, false, null);
    }

    /**
     * These overloads differ only in the second argument's type, so passing null there needs a
     * cast to pick one.
     */
    public PlayerStateEvent(int eventType, boolean paused) {
        this(eventType, null, null, paused, false, null);
    }

    public PlayerStateEvent(int eventType, Enum<PlayingInfoManager.RepeatMode> repeatMode) {
        this(eventType, null, null, false, false, repeatMode);
    }

    /**
     * Carries the completed flag and the progress together, as type 3 does when a track ends.
     */
    public PlayerStateEvent(int eventType, boolean paused, boolean completed, PlayingMusic playInfo) {
        this(eventType, null, playInfo, paused, completed, null);
    }

    /**
     * All public constructors funnel here, so each final field is set exactly once.
     */
    private PlayerStateEvent(int eventType, BaseMusicItem music, PlayingMusic playInfo, boolean paused,
                             boolean completed, Enum<PlayingInfoManager.RepeatMode> repeatMode) {
        this.eventType = eventType;
        this.music = music;
        this.playInfo = playInfo;
        this.paused = paused;
        this.completed = completed;
        this.repeatMode = repeatMode;
    }
}
