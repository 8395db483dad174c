/*
 * Binds the generic album base to concrete nested types. DefaultMusic is parameterized by
 * DefaultArtist, so an album's music and artist entries share one artist type. The nested classes
 * add no members of their own, only Serializable.
 */
package com.ralrobex.entity.music.bean;

import com.ralrobex.entity.music.bean.base.BaseAlbumItem;
import com.ralrobex.entity.music.bean.base.BaseArtistItem;
import com.ralrobex.entity.music.bean.base.BaseMusicItem;

import java.io.Serializable;

/**
 * @ClassName: DefaultAlbum
 * @Description: 默认专辑
 */
public class DefaultAlbum extends BaseAlbumItem<DefaultAlbum.DefaultMusic, DefaultAlbum.DefaultArtist> implements Serializable {

    public static class DefaultMusic extends BaseMusicItem<DefaultArtist> implements Serializable {
    }

    public static class DefaultArtist extends BaseArtistItem implements Serializable {
    }

}
