/*
 * Carries what the image pager needs, parsed from the imageSlideData route parameter: the ordered
 * images, the start index, the content name used as the page title, and page and trace data for
 * reporting.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.analytics.TraceBean;

import java.util.List;

/**
 * 打开大图浏览时传递的数据：图片列表、起始位置及上报信息
 */
public class ImageSlideBean extends BaseBean {
    private List<ImgArrBean> imgArr;
    /**
     * 起始显示第几张
     */
    private int imgIndex;
    /**
     * The remaining fields are public; ImageSlideActivity reads contentName directly as its title.
     */
    public String pageName;
    public String pageId;
    public String contentId;
    public String contentName;
    public String contentType;
    public TraceBean traceBean;

    public List<ImgArrBean> getImgArr() {
        return imgArr;
    }

    public void setImgArr(List<ImgArrBean> imgArr) {
        this.imgArr = imgArr;
    }

    /**
     * A zero-based index into imgArr; 0 when absent, which opens on the first image.
     */
    public int getImgIndex() {
        return imgIndex;
    }

    public void setImgIndex(int imgIndex) {
        this.imgIndex = imgIndex;
    }

    /**
     * 一张图片
     */
    public static class ImgArrBean extends BaseBean {
        private String pic;
        /**
         * width and height are strings, and the pager does not read them.
         */
        private String width;
        private String height;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }
}
