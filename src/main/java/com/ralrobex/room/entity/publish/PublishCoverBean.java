/*
 * Holds a cover type code and a list of AtlasPictureBean covers. getOneCoverPath reduces the list
 * to a single usable path.
 */
package com.ralrobex.room.entity.publish;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

/**
 * 封面数据实体，返回后再重组 封面地址
 */
public class PublishCoverBean implements Serializable {
    /**
     * 3种封面类型标识（不设置，为默认）
     */
    private int coverType;

    public int getCoverType() {
        return coverType;
    }

    public void setCoverType(int coverType) {
        this.coverType = coverType;
    }



    private List<AtlasPictureBean> coverPathList;

    public List<AtlasPictureBean> getCoverPathList() {
        return coverPathList;
    }

    public void setCoverPathList(List<AtlasPictureBean> coverPathList) {
        this.coverPathList = coverPathList;
    }



    /**
     * Delegates to getThreeListFirstImage, so a missing cover yields "" rather than null.
     */
    public String getOneCoverPath() {
        return getThreeListFirstImage();
    }

    /**
     * Walks the list in order, skipping null entries and entries whose picPath is empty or null.
     * For [null, bean with "", bean with "a.jpg"] it returns "a.jpg". A null list, an empty list,
     * or a list with no usable path gives "".
     */
    private String getThreeListFirstImage() {
        if (coverPathList == null || coverPathList.size() == 0) {
            return "";
        }
        Iterator<AtlasPictureBean> iterator = coverPathList.iterator();
        while (iterator.hasNext()) {
            AtlasPictureBean bean = iterator.next();
            if (bean != null && !TextUtils.isEmpty(bean.getPicPath())) {
                return bean.getPicPath();
            }
        }
        return "";
    }


}
