/*
 * Image entry implementing IThumbViewInfo that carries a url, on-screen bounds, a size and a video
 * url, and can be passed between components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order: url, bounds, user, videoUrl. width and height are
 * not parcelled, so a copy read back from a Parcel has both at 0.
 */
package com.ralrobex.daily.live.common;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.daily.live.common.custom.previewlibrary.enitity.IThumbViewInfo;

public class ShowImageInfoBean extends BaseBean implements IThumbViewInfo {
    //用户字段
    private String user = "用户字段";
    //视频地址
    private String videoUrl;
    //地址
    public String url;
    //显示区域
    private Rect mBounds;
    //宽度
    public int width;
    //高度
    public int height;

    public ShowImageInfoBean() {
    }

    /**
     * Returns null whatever videoUrl holds.
     */
    @Override
    public String getVideoUrl() {
        return null;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public ShowImageInfoBean(String url, int w, int h) {

        this.url = url;
        this.width = w;
        this.height = h;
    }

    public ShowImageInfoBean(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing the order here without matching the Parcel constructor would shift every read that
     * follows.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeParcelable(this.mBounds, flags);
        dest.writeString(this.user);
        dest.writeString(this.videoUrl);
    }

    protected ShowImageInfoBean(Parcel in) {
        this.url = in.readString();
        // Rect's class loader is passed so readParcelable can rebuild the bounds.
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
        this.user = in.readString();
        this.videoUrl = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the type from a Parcel.
     */
    public static final Parcelable.Creator<ShowImageInfoBean> CREATOR = new Parcelable.Creator<ShowImageInfoBean>() {
        @Override
        public ShowImageInfoBean createFromParcel(Parcel source) {
            return new ShowImageInfoBean(source);
        }

        @Override
        public ShowImageInfoBean[] newArray(int size) {
            return new ShowImageInfoBean[size];
        }
    };
}
