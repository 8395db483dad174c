/*
 * Extends the album-and-track pair with playback progress: display strings for the current and
 * total time, plus the duration and position in milliseconds. The constructor sets only the two
 * strings, so duration and position start at 0 until their setters run. Album and track are left
 * null until setBaseInfo is called.
 */
package com.ralrobex.entity.music.bean.dto;

import com.ralrobex.entity.music.bean.base.BaseAlbumItem;
import com.ralrobex.entity.music.bean.base.BaseArtistItem;
import com.ralrobex.entity.music.bean.base.BaseMusicItem;

/**
 * 播放进度：当前时间、总时长（文本）及毫秒值
 */
public class PlayingMusic<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem> extends ChangeMusic<B, M, A> {
    /**
     * 当前播放时间，如 01:05
     */
    private String nowTime;
    /**
     * 总时长，如 03:20
     */
    private String allTime;
    /**
     * 总时长，毫秒
     */
    private int duration;
    /**
     * 当前位置，毫秒
     */
    private int playerPosition;

    public String getNowTime() {
        return nowTime;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public String getAllTime() {
        return allTime;
    }

    public void setAllTime(String allTime) {
        this.allTime = allTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Position in milliseconds; together with duration it gives progress, for example 65000 of
     * 200000 is 32.5 percent, matching 01:05 of 03:20. Check that duration is not 0 before
     * dividing.
     */
    public int getPlayerPosition() {
        return playerPosition;
    }

    public void setPlayerPosition(int playerPosition) {
        this.playerPosition = playerPosition;
    }

    public PlayingMusic(String nowTime, String allTime) {
        this.nowTime = nowTime;
        this.allTime = allTime;
    }
}
