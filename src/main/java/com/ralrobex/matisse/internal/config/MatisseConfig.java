/*
 * Holds one picker session's settings in a single static instance: the builder writes fields into
 * getCurrent(), and the activity reads the same object when it starts. reset() replaces it with
 * defaults, so it must be called before configuring a new session, or the previous session's
 * values carry over. The fields are public and mutable and are not checked.
 */
package com.ralrobex.matisse.internal.config;

import com.ralrobex.matisse.MimeType;
import com.ralrobex.matisse.filter.Filter;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.listener.MatisseCallback;
import com.ralrobex.matisse.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 当前一次相册选择的配置：由 MatisseBuilder 填写，MatisseActivity 读取
 */
public final class MatisseConfig {
    /**
     * 为 true 时调用方不保存返回的已选项（下次打开相册不再带入）
     */
    public static boolean skipSelectedItems;

    /**
     * Starts with defaults, so getCurrent() never returns null even if reset() has never been
     * called.
     */
    private static MatisseConfig current = new MatisseConfig();

    public Set<MimeType> mimeTypes = MimeType.ofAll();
    /** 图片和视频不能同时选 */
    public boolean mediaTypeExclusive = true;
    public boolean showSingleMediaType;
    /** 选中时显示序号（否则显示勾） */
    public boolean countable;
    /** 总共最多可选几个 */
    public int maxSelectable = 1;
    /** 其中视频最多几个 */
    public int maxVideoSelectable = 1;
    public List<Item> selectedItems = new ArrayList<>();
    public int gridExpectedSize;
    public int spanCount;
    /**
     * -1 leaves the activity's orientation as it is; any other value is passed to
     * setRequestedOrientation.
     */
    public int orientation = -1;
    /**
     * Multiplies the column width to get the thumbnail request size; on a 1080 px screen with 3
     * columns the default requests 180 px.
     */
    public float thumbnailScale = 0.5f;
    public ImageLoader imageEngine;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public List<Filter> filters = new ArrayList<>();
    /** 视频最长时长，秒；0 为不限 */
    public int maxVideoDuration;
    public boolean showPreview;
    public boolean originalEnable;
    public int maxOriginalSize;
    public boolean autoHideToolbarOnSingleTap;
    public boolean fullScreen;
    public boolean showSelectedIndex;
    public boolean showSelectedCount;
    public String tag;
    public MatisseCallback callback;

    public static MatisseConfig getCurrent() {
        return current;
    }

    public static MatisseConfig reset() {
        current = new MatisseConfig();
        return current;
    }

    public boolean onlyVideo() {
        for (MimeType type : mimeTypes) {
            if (!type.isVideo()) {
                return false;
            }
        }
        // An empty type set does not count as video-only, so with no types the picker shows the
        // general title and takes a photo.
        return !mimeTypes.isEmpty();
    }
}
