/*
 * Holds one page of a video collection list as parsed from a response: paging counters, a hasNext
 * flag held as a string, and the page's AlbumBean items. The nested AlbumBean carries each video's
 * id, title, cover, VideoInfo and interaction data, plus an endLine flag that is set only locally
 * to mark a closing row.
 */
package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.InteractResponseDataBean;

import java.util.List;

/**
 * 视频合集（专辑）内容分页列表
 */
public class AlbumListBean extends BaseBean {
    /**
     * pageNum, pageSize and totalCount are plain ints, so a field missing from the response reads
     * as 0.
     */
    private int pageNum;
    private int pageSize;
    private int totalCount;
    /**
     * 是否有下一页："1" 有，"0" 没有
     */
    private String hasNext;
    private List<AlbumBean> list;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Callers compare the result against the string "1"; it is null when the field is absent.
     */
    public String getHasNext() {
        return hasNext;
    }

    public void setHasNext(String hasNext) {
        this.hasNext = hasNext;
    }

    /**
     * Null when the response carries no list.
     */
    public List<AlbumBean> getList() {
        return list;
    }

    public void setList(List<AlbumBean> list) {
        this.list = list;
    }

    /**
     * 合集中的一条视频
     */
    public static class AlbumBean extends BaseBean {
        private String objectId;
        private String newsTitle;
        private String coverUrl;
        /**
         * videoInfo and interact are nested beans parsed with the item; either one is null when
         * absent.
         */
        private VideoInfo videoInfo;
        private InteractResponseDataBean interact;
        /**
         * 列表末尾的“没有更多”标记，只在本地使用
         */
        private boolean endLine;

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getNewsTitle() {
            return newsTitle;
        }

        public void setNewsTitle(String newsTitle) {
            this.newsTitle = newsTitle;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public VideoInfo getVideoInfo() {
            return videoInfo;
        }

        public void setVideoInfo(VideoInfo videoInfo) {
            this.videoInfo = videoInfo;
        }

        public InteractResponseDataBean getInteract() {
            return interact;
        }

        public void setInteract(InteractResponseDataBean interact) {
            this.interact = interact;
        }

        /**
         * endLine defaults to false, so every parsed item is an ordinary row unless code sets the
         * flag.
         */
        public boolean isEndLine() {
            return endLine;
        }

        public void setEndLine(boolean endLine) {
            this.endLine = endLine;
        }
    }
}
