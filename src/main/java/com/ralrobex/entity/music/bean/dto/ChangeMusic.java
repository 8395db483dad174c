/*
 * Pairs an album with the track now selected. setBaseInfo sets both at once, and only the track
 * has a getter, so nothing outside this class can read the album back.
 */
package com.ralrobex.entity.music.bean.dto;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.music.bean.base.BaseAlbumItem;
import com.ralrobex.entity.music.bean.base.BaseArtistItem;
import com.ralrobex.entity.music.bean.base.BaseMusicItem;

/**
 * 切换播放的音频时通知的数据：当前专辑和音频
 */
public class ChangeMusic<B extends BaseAlbumItem<M, A>, M extends BaseMusicItem<A>, A extends BaseArtistItem> extends BaseBean {
    private B album;
    private M music;

    public void setBaseInfo(B album, M music) {
        this.album = album;
        this.music = music;
    }

    public M getMusic() {
        return music;
    }
}
