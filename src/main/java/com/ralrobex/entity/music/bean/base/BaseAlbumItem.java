/*
 * A generic album that holds an id, title, summary, one artist and its list of tracks. The type
 * bounds tie these together: M is a track type bound to the same artist type A, so the tracks and
 * the album artist share one artist class.
 */
package com.ralrobex.entity.music.bean.base;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 音频专辑（播放列表）
 */
public class BaseAlbumItem<M extends BaseMusicItem<A>, A extends BaseArtistItem> extends BaseBean {
    private String albumId;
    private String title;
    private String summary;
    private A artist;
    private List<M> musics;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public A getArtist() {
        return artist;
    }

    public void setArtist(A artist) {
        this.artist = artist;
    }

    /**
     * Returns the stored list itself; it is null until setMusics is called.
     */
    public List<M> getMusics() {
        return musics;
    }

    public void setMusics(List<M> musics) {
        this.musics = musics;
    }
}
