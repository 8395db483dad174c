/*
 * Extends PublishPicBean with one atlas item's path, description, medium type, duration and aspect
 * flag. picPath holds the stored location as a string. picUri is a transient Uri, so Java
 * serialization drops it and it reads back as null. The setters are plain, except setVideotime.
 */
package com.ralrobex.room.entity.publish;

import android.net.Uri;

import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.Serializable;

/**
 * 图集contents 列表
 * 1.先添加相册里面的图片，并存储数据
 * 2.更换图片，原先图片的desc 需要保留，替换成新图片，路径就行
 * 3.删除图片，数据删除
 * 4.手动描述图片，不需要存数据
 */
public class AtlasPictureBean extends PublishPicBean  implements Serializable {
    private String picDesc;
    private String picPath;

    /**
     * 视频时长
     *
     */
    private String videotime;
    /**
     * 图集下的类型
     *     private String type="image";
     *     private String type="text";
     *     private String type="video";
     *     private String type="audio";
     */
    private int mediumType;//1 图片

    /**
     * 宽高比  true：4/3  false:3/4
     * position=0时 只判断wider  position>0时  先判断mediumType==4 ? wider = false : wider =true
     */
    private boolean wider;

    /**
     * Not written by Java serialization, so it must be set again after a bean is read back.
     * picPath keeps the persisted path.
     */
    private transient Uri picUri;

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getPicDesc() {
        return picDesc;
    }

    public void setPicDesc(String picDesc) {
        this.picDesc = picDesc;
    }

    public int getMediumType() {
        return mediumType;
    }

    public void setMediumType(int mediumType) {
        this.mediumType = mediumType;
    }

    public String getVideotime() {
        return videotime;
    }

    /**
     * When StringUtils2.isEmpty reports the input empty, "0" is stored instead. After this setter
     * runs, getVideotime never returns that empty value, though it still returns null if the
     * setter was never called.
     */
    public void setVideotime(String videoTime) {
        this.videotime = StringUtils2.isEmpty(videoTime)?"0":videoTime;
    }

    public boolean isWider() {
        return wider;
    }

    public void setWider(boolean wider) {
        this.wider = wider;
    }

    public Uri getPicUri() {
        return picUri;
    }

    public void setPicUri(Uri picUri) {
        this.picUri = picUri;
    }
}
