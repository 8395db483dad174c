/*
 * Builds download-manager descriptors from feed items, raw id/URL pairs and image entries, and
 * copies article detail data into feed items. Each descriptor pairs a remote URL with a local file
 * in the image cache directory, named after the URL's last path segment via getNameFromUrl, plus
 * the caller's callback. Item-based variants also carry the item id, and one video variant records
 * a position too. Audio conversions read audio_url, while the home-pager conversions read
 * video_url.
 */
package com.gartefen.activity.utills.convertutill;

import com.gartefen.activity.bean.ArticleDetailInfoBean;
import com.gartefen.activity.bean.TabFragMainBeanItemBeanImage;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.manager.downloadmanager.DownLoadAble;
import com.gartefen.activity.manager.downloadmanager.DownLoadCallBack;
import com.gartefen.activity.manager.downloadmanager.SimpleDownLoadBean;
import com.gartefen.activity.utills.string.StringUtill;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * downLoadBean类转换类
 */

public class ConvertUtill {

    /**
     * Always returns a list, empty when the input is null or empty; each item yields one audio
     * descriptor, in input order.
     */
    public static List<DownLoadAble> convertItemToDownloadBean(List<TabFragMainBeanItemBean> itemList, DownLoadCallBack callBack) {
        List<DownLoadAble> downloadBeanList = new ArrayList<>();
        if (itemList != null && itemList.size() > 0) {
            SimpleDownLoadBean simpleDownLoadBean;
            for (TabFragMainBeanItemBean bean : itemList) {
                simpleDownLoadBean = new SimpleDownLoadBean();
                // Two items whose URLs end in the same file name map to the same local path.
                File download = new File(Constants.getImageCacheFilePath(), getNameFromUrl(bean.audio_url));
                simpleDownLoadBean.setPath(download.getAbsolutePath());
                simpleDownLoadBean.setDownLoadCallBack(callBack);
                simpleDownLoadBean.setUrl(bean.audio_url);
                simpleDownLoadBean.setId(bean.id);
                downloadBeanList.add(simpleDownLoadBean);
            }
        }
        return downloadBeanList;
    }

    /**
     * Single-item form of the list conversion; convertItemToDownloadBean with a single item builds
     * the same descriptor.
     */
    public static DownLoadAble convertItemToDownloadBeanAudio(TabFragMainBeanItemBean bean, DownLoadCallBack callBack) {
        SimpleDownLoadBean simpleDownLoadBean;
        simpleDownLoadBean = new SimpleDownLoadBean();
        File download = new File(Constants.getImageCacheFilePath(), getNameFromUrl(bean.audio_url));
        simpleDownLoadBean.setPath(download.getAbsolutePath());
        simpleDownLoadBean.setDownLoadCallBack(callBack);
        simpleDownLoadBean.setUrl(bean.audio_url);
        simpleDownLoadBean.setId(bean.id);
        return simpleDownLoadBean;
    }

    /**
     * Same as the item form but takes the id and URL directly, for callers that have no feed item.
     */
    public static DownLoadAble convertItemToDownloadBeanAudio(String id, String url, DownLoadCallBack callBack) {
        SimpleDownLoadBean simpleDownLoadBean;
        simpleDownLoadBean = new SimpleDownLoadBean();
        File download = new File(Constants.getImageCacheFilePath(), getNameFromUrl(url));
        simpleDownLoadBean.setPath(download.getAbsolutePath());
        simpleDownLoadBean.setDownLoadCallBack(callBack);
        simpleDownLoadBean.setUrl(url);
        simpleDownLoadBean.setId(id);
        return simpleDownLoadBean;
    }


    /**
     * Only URL, path and callback are set here; unlike the item conversions, no id is assigned.
     */
    public static SimpleDownLoadBean convertHomePagerBeanToDownloadImageBean(TabFragMainBeanItemBeanImage item, DownLoadCallBack callback) {
        SimpleDownLoadBean data = new SimpleDownLoadBean();
        //name为图片名称
        String name = getNameFromUrl(item.url);
        File download = new File(Constants.getImageCacheFilePath(), name);
        data.setUrl(item.url);
        data.setDownLoadCallBack(callback);
        data.setPath(download.getAbsolutePath());
        return data;
    }

    /**
     * Builds a descriptor for the item's video rather than its audio, keyed by the item id.
     */
    public static SimpleDownLoadBean convertHomePagerBeanToDownloadBean(TabFragMainBeanItemBean item, DownLoadCallBack callback) {
        SimpleDownLoadBean data = new SimpleDownLoadBean();
        String name = getNameFromUrl(item.video_url);
        File download = new File(Constants.getImageCacheFilePath(), name);
        data.setId(item.id);
        data.setUrl(item.video_url);
        data.setDownLoadCallBack(callback);
        data.setPath(download.getAbsolutePath());
        return data;
    }

    /**
     * Same as the two-argument video conversion, but also stores the given position in the
     * descriptor.
     */
    public static SimpleDownLoadBean convertHomePagerBeanToDownloadBean(TabFragMainBeanItemBean item, DownLoadCallBack callback, int position) {
        SimpleDownLoadBean data = new SimpleDownLoadBean();
        String name = getNameFromUrl(item.video_url);
        File download = new File(Constants.getImageCacheFilePath(), name);
        data.setId(item.id);
        data.setUrl(item.video_url);
        data.setDownLoadCallBack(callback);
        data.setPath(download.getAbsolutePath());
        data.setPosition(position);
        return data;
    }

    public static DownLoadAble convertItemToDownloadBean(TabFragMainBeanItemBean itemBean, DownLoadCallBack callBack) {
        SimpleDownLoadBean simpleDownLoadBean;
        simpleDownLoadBean = new SimpleDownLoadBean();
        File download = new File(Constants.getImageCacheFilePath(), getNameFromUrl(itemBean.audio_url));
        simpleDownLoadBean.setPath(download.getAbsolutePath());
        simpleDownLoadBean.setDownLoadCallBack(callBack);
        simpleDownLoadBean.setUrl(itemBean.audio_url);
        simpleDownLoadBean.setId(itemBean.id);
        return simpleDownLoadBean;
    }

    private static String getNameFromUrl(String url) {
        String name = "undefine";
        if (!StringUtill.isEmpty(url)) {
            name = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        return name;
    }

    /**
     * Returns null for a null detail bean, otherwise a new item filled from it.
     */
    public static TabFragMainBeanItemBean convertDetailBean(ArticleDetailInfoBean detailInfoBean) {
        if (detailInfoBean == null) {
            return null;
        }
        TabFragMainBeanItemBean parmary = new TabFragMainBeanItemBean();
        parmary.id = detailInfoBean.getId();
        parmary.audio_url = detailInfoBean.getAudioUrl();
        parmary.video_url = detailInfoBean.getVideoUrl();
        // comment_count is assigned again below from getCommentNum, so the read count written here
        // does not survive.
        parmary.comment_count = detailInfoBean.getRead_count();
        parmary.title = detailInfoBean.getTitle();
        parmary.image = detailInfoBean.getImage();
        parmary.news_link = detailInfoBean.getNews_link();
        parmary.audio_url = detailInfoBean.getAudioUrl();
        parmary.image = detailInfoBean.getImage();
        parmary.news_timestamp = detailInfoBean.getNews_timestamp();
        parmary.title = detailInfoBean.getTitle();
        parmary.view_type = detailInfoBean.getView_type();
        parmary.audio_play_time = detailInfoBean.getAudio_play_time();
        // If getIscollect returns text, it must be a decimal integer or Integer.valueOf throws
        // NumberFormatException.
        parmary.is_collect = Integer.valueOf(detailInfoBean.getIscollect());
        parmary.comment_count = detailInfoBean.getCommentNum();
        return parmary;
    }

    /**
     * In-place form of convertDetailBean that overwrites the fields of an existing item and does
     * nothing if either argument is null.
     */
    public static void convertDetailBean(TabFragMainBeanItemBean parmary , ArticleDetailInfoBean detailInfoBean) {
        if (detailInfoBean == null || parmary == null) {
            return;
        }
        parmary.id = detailInfoBean.getId();
        parmary.audio_url = detailInfoBean.getAudioUrl();
        parmary.video_url = detailInfoBean.getVideoUrl();
        parmary.comment_count = detailInfoBean.getRead_count();
        parmary.title = detailInfoBean.getTitle();
        parmary.image = detailInfoBean.getImage();
        parmary.news_link = detailInfoBean.getNews_link();
        parmary.audio_url = detailInfoBean.getAudioUrl();
        parmary.image = detailInfoBean.getImage();
        parmary.news_timestamp = detailInfoBean.getNews_timestamp();
        parmary.title = detailInfoBean.getTitle();
        parmary.view_type = detailInfoBean.getView_type();
        parmary.audio_play_time = detailInfoBean.getAudio_play_time();
        parmary.is_collect = Integer.valueOf(detailInfoBean.getIscollect());
        parmary.comment_count = detailInfoBean.getCommentNum();
    }
}
