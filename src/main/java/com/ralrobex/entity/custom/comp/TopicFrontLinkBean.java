/*
 * Holds one topic front link: target URL, share poster style, title, summary, cover image and its
 * size, news ids and types, publish time and source. getImageWHArray parses coverSize, a
 * width*height string, into two ints. getCalHeightByW uses that pair to scale a height to a given
 * width. Both return a usable value only when coverUrl and coverSize are set and well formed.
 */
package com.ralrobex.entity.custom.comp;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class TopicFrontLinkBean extends BaseBean {

    private String linkUrl;

    /**
     * 分享海报样式
     */
    private int sharePosterStyle;
    //    title	主题
    private String title;
    //    summary	摘要
    private String summary;
    //    coverUrl	封面图
    private String coverUrl;

    //    newsId	文章id
    private String newsId;

    //    发文级别
    private int newsLevel;
    //    发文类型
    private int newsType;
    //    关联id
    private String newsRelId;
    //    关联类型
    private String newsRelType;
    //    页面id
    private String newsPageId;

    private String publishTime;	//发布时间
    private String source;

    /**
     * A public int that defaults to 0. It is read and written directly, without accessors.
     */
    public int coverColor = 0;

    /**
     * Expected format is width*height, such as 600*337, which getImageWHArray splits on the
     * asterisk.
     */
    private String coverSize;        //宽*高，如 600*337

    public String getCoverSize() {
        return coverSize;
    }

    public void setCoverSize(String coverSize) {
        this.coverSize = coverSize;
    }

    /**
     * 解析封面尺寸为 {宽, 高}，无效时返回 null
     */
    public int[] getImageWHArray(){
        String temp=this.getCoverSize();
        // Requires a non-empty coverUrl even though only coverSize is parsed. Without a cover URL
        // the method returns null whatever the size says.
        if(!TextUtils.isEmpty(coverUrl) && !TextUtils.isEmpty(temp)){
            // The asterisk is escaped because split takes a regex. "600*337" gives ["600","337"],
            // while "600x337" gives one part and leads to null.
            String[] strs = temp.split("\\*");
            if(2==strs.length){
                // A non-numeric part such as "600*abc" throws NumberFormatException. It is caught
                // and printed, and the method then returns null.
                try {
                    return new int[]{Integer.parseInt(strs[0]),Integer.parseInt(strs[1])};
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public int getCalHeightByW(float w){
        int[] whs = getImageWHArray();
        if(null!=whs){
            // Despite the names, h holds the width (index 0) and v holds the height (index 1).
            int h = whs[0];
            int v = whs[1];
            //等比例缩放
            int f = (int) (w*v/h);
            return f;
        }
        // Returns 0 when the size cannot be parsed, so callers cannot tell this apart from a
        // computed height of 0.
        return 0;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getNewsLevel() {
        return newsLevel;
    }

    public void setNewsLevel(int newsLevel) {
        this.newsLevel = newsLevel;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public String getNewsRelId() {
        return newsRelId;
    }

    public void setNewsRelId(String newsRelId) {
        this.newsRelId = newsRelId;
    }

    public String getNewsRelType() {
        return newsRelType;
    }

    public void setNewsRelType(String newsRelType) {
        this.newsRelType = newsRelType;
    }

    public String getNewsPageId() {
        return newsPageId;
    }

    public void setNewsPageId(String newsPageId) {
        this.newsPageId = newsPageId;
    }

    public int getSharePosterStyle() {
        return sharePosterStyle;
    }

    public void setSharePosterStyle(int sharePosterStyle) {
        this.sharePosterStyle = sharePosterStyle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
