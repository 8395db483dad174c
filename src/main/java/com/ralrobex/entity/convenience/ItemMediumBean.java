/*
 * Describes one file picked for a message, with a cover path, a local Uri, a type code, and layout
 * and privacy flags.
 */
package com.ralrobex.entity.convenience;

import android.net.Uri;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 提交留言中， 文件对象
 */

public class ItemMediumBean extends BaseBean {
    public String coverPath;       // 封面地址
    public Uri filePath;    // 本地路径
    public int mediumType;     // 文件类型
    public boolean wider;     //  宽度方向是否大于高度方向
    public boolean isNotPublic = false; // 是否不公开
}
