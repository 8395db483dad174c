/*
 * Adds a birthday string to the name inherited from BaseArtistItem; the birthday is stored
 * unparsed.
 */
package com.ralrobex.entity.music.bean;

import com.ralrobex.entity.music.bean.base.BaseArtistItem;

/**
 * 音频的作者：名称取自新闻来源
 */
public class TestArtist extends BaseArtistItem {
    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}
