/*
 * Plain data holder for one collected content entry, pairing a content id and type with a tag id
 * and a related id.
 */
package com.ralrobex.entity.collect;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 收藏的内容
 */
public class CollectContentBean extends BaseBean {
    public String contentId;

    public int contentType;
    public long tagId;
    public String contentRelId;

}
