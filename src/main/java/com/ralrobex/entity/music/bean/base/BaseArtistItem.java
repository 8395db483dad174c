/*
 * The base artist type, holding only a name; subclasses such as TestArtist add more fields.
 */
package com.ralrobex.entity.music.bean.base;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 音频的作者（艺术家）
 */
public class BaseArtistItem extends BaseBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
