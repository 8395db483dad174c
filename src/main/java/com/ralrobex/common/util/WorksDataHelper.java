/*
 * Builds list-display items from a creator's original works record. The single public entry point
 * creates one ContentBean through setCommonInfo, then fills video, live, image and creator fields
 * through the private helpers, and wraps it as the only child of a NavigationBeanNews. The helpers
 * share no state; each one writes its own fields onto the ContentBean it is given. The style
 * mapping in changeCommon is applied both to the container and to the inner content bean.
 */
package com.ralrobex.common.util;

import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.ContainerItemBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.MainChannel;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.response.ContentVideoBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.works.ChannelRelBean;
import com.ralrobex.entity.works.WorksLiveBean;
import com.ralrobex.entity.works.WorksLiveRecordBean;
import com.ralrobex.entity.works.WorksOriginalBean;
import com.ralrobex.entity.works.WorksPublishStatusType;
import com.ralrobex.entity.works.WorksShareBean;
import com.ralrobex.toolset.string.StringTools;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品数据转换为列表展示数据
 */
public class WorksDataHelper {

    /**
     * Returns null when the integer app style is 0, so callers must handle a missing item.
     * Otherwise the result always has a sub-list of exactly one ContentBean. isSubItem is
     * forwarded to both setCommonInfo and setLive, where it selects the publish-time source and
     * the live record to read.
     */
    public static ContainerItemBean originalWorksBeanToContainerItem(
            WorksOriginalBean worksBean, PersonalInfoBean personalInfo, String fromPage, boolean isSubItem) {
        int appStyle = worksBean.getIntAppStyle();
        if (appStyle == 0) {
            return null;
        }
        NavigationBeanNews containerItemBean = new NavigationBeanNews();
        // The container's style is the mapped common style, for example work style 16 becomes 4.
        containerItemBean.setAppStyle(String.valueOf(changeCommon(appStyle)));
        List<ContentBean> subList = new ArrayList<>();
        ContentBean contentBean = setCommonInfo(worksBean, fromPage, isSubItem);
        setVideo(worksBean, contentBean);
        setLive(worksBean, contentBean, isSubItem);
        contentBean.setPhotoNum(String.valueOf(worksBean.getMainPicCount()));
        contentBean.setSource(StringTools.orSpaceIfEmpty(worksBean.getSourceName()));
        // The platform value comes from the nested content when it exists, otherwise from the
        // works bean's own field.
        if (worksBean.getContent() != null) {
            contentBean.setRmhPlatform(worksBean.getContent().getRmhPlatform());
        } else {
            contentBean.setRmhPlatform(worksBean.getRmhPlatform());
        }
        // The creator bean is filled in place before it is attached, so the caller's
        // PersonalInfoBean object is changed too.
        setPeopleMasterBeanInfo(personalInfo);
        contentBean.setRmhInfo(personalInfo);
        setImageList(worksBean, contentBean);
        subList.add(contentBean);
        containerItemBean.setSubList(subList);
        return containerItemBean;
    }

    /**
     * For each of the six public fields that is empty, this copies in the value of the matching
     * getter. Non-empty fields are left as they are, and a null bean is ignored. cnIsAttention is
     * turned into a string by appending "".
     */
    public static void setPeopleMasterBeanInfo(PersonalInfoBean peopleMasterBeanDetail) {
        if (peopleMasterBeanDetail != null) {
            if (StringUtils2.isEmpty(peopleMasterBeanDetail.rmhDesc)) {
                peopleMasterBeanDetail.rmhDesc = peopleMasterBeanDetail.getRmhDesc();
            }
            if (StringUtils2.isEmpty(peopleMasterBeanDetail.rmhName)) {
                peopleMasterBeanDetail.rmhName = peopleMasterBeanDetail.getRmhName();
            }
            if (StringUtils2.isEmpty(peopleMasterBeanDetail.rmhHeadUrl)) {
                peopleMasterBeanDetail.rmhHeadUrl = peopleMasterBeanDetail.getRmhHeadUrl();
            }
            if (StringUtils2.isEmpty(peopleMasterBeanDetail.rmhId)) {
                peopleMasterBeanDetail.rmhId = peopleMasterBeanDetail.getRmhId();
            }
            if (StringUtils2.isEmpty(peopleMasterBeanDetail.cnMainControl)) {
                peopleMasterBeanDetail.cnMainControl = peopleMasterBeanDetail.getCnMainControl();
            }
            if (StringUtils2.isEmpty(peopleMasterBeanDetail.cnIsAttention)) {
                peopleMasterBeanDetail.cnIsAttention = peopleMasterBeanDetail.getCnIsAttention() + "";

            }
        }
    }

    /**
     * Integer.parseInt on getAppStyle() throws NumberFormatException if the style string is not
     * numeric, so that string must hold an integer. The same fromPage value is stored as both the
     * from-page and the page id.
     */
    private static ContentBean setCommonInfo(WorksOriginalBean worksBean, String fromPage, boolean isOldParams) {
        int type = worksBean.getType();
        ContentBean contentBean = new ContentBean();
        contentBean.showPublishData = true;
        contentBean.setFromPage(fromPage);
        contentBean.setPageId(fromPage);
        contentBean.setAppStyle(String.valueOf(changeCommon(Integer.parseInt(worksBean.getAppStyle()))));
        contentBean.setObjectId(worksBean.getId());
        contentBean.setObjectType(String.valueOf(type));
        setTitleByAppStyle(worksBean, contentBean);
        contentBean.setNewsSummary(worksBean.getDescription());
        contentBean.setOpenFollowBt(false);
        WorksShareBean shareBean = worksBean.getContentShare();
        ShareInfoBean shareInfo = new ShareInfoBean();
        // Without share data an empty ShareInfoBean is still set, so callers never receive a null
        // share object from here.
        if (shareBean != null) {
            shareInfo.setShareUrl(worksBean.getShareUrl());
            shareInfo.setShareTitle(shareBean.getShareTitle());
            shareInfo.setShareSummary(shareBean.getShareDescription());
            shareInfo.setShareCoverUrl(shareBean.getSharePicture());
            shareInfo.setShareOpen(shareBean.getShareSwitch());
        }
        contentBean.setShareInfo(shareInfo);
        List<ChannelRelBean> mainChannelBeans = worksBean.getChannelRels();
        if (!CommonUtils2.isEmpty(mainChannelBeans)) {
            MainChannel mainChannel = new MainChannel();
            mainChannel.setChannelId(mainChannelBeans.get(0).getChannelId());
            mainChannel.setChannelName(mainChannelBeans.get(0).getChannelName());
        }
        int contentStatus = worksBean.getContentStatus();
        contentBean.setContentStatus(contentStatus);
        // Comma-separated operation codes become a list of integers, for example "1,3" becomes [1,
        // 3].
        contentBean.setOperStatus(changeStrToList(worksBean.getOperStatus()));
        // When isOldParams is true, the update time is shown as the publish time, and the
        // scheduled time is copied only for works still waiting to be published. Otherwise the
        // first publish time is used.
        if (isOldParams) {
            if (contentStatus == WorksPublishStatusType.TOBE_PUBLISH) {
                contentBean.setSchedulePublishTime(worksBean.getSchedulePublishTime());
            }
            contentBean.setPublishTime(getLongPublishTime(worksBean.getUpdateTime()));
        } else {
            contentBean.setPublishTime(getLongPublishTime(worksBean.getFirstPublishTime()));
        }
        // The top, comment and like flags keep the ContentBean defaults when the works bean has no
        // extension data.
        WorksOriginalBean.ContentExtDTO contentExtDTO = worksBean.getContentExt();
        if (contentExtDTO != null) {
            contentBean.setMyWorksIsTop(contentExtDTO.isTop());
            contentBean.setOpenComment(contentExtDTO.getOpenComment());
            contentBean.setOpenLikes(contentExtDTO.getOpenLikes());
        }
        return contentBean;
    }

    /**
     * A null or empty string gives an empty list. If any token is not an integer, the exception is
     * printed and parsing stops. Tokens parsed before it stay in the list, so "2,x,5" gives [2].
     */
    private static List<Integer> changeStrToList(String operation) {
        List<Integer> operationList = new ArrayList<>();
        if (StringUtils2.isNotEmpty(operation)) {
            try {
                String[] entireOpStatusArray = operation.split(",");
                for (String aPossEntireOpStatusArray : entireOpStatusArray) {
                    operationList.add(Integer.parseInt(aPossEntireOpStatusArray));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return operationList;
    }

    /**
     * Returns the parsed time in milliseconds as a decimal string. Both an empty input and a parse
     * failure give "0", so callers always get a numeric string.
     */
    private static String getLongPublishTime(String publishTime) {
        if (StringUtils2.isEmpty(publishTime)) {
            return "0";
        }
        long lPublishTime;   // 返回结果
        try {
            lPublishTime = TimeUtils.parseDateTimeMillis(publishTime);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
        return String.valueOf(lPublishTime);
    }

    /**
     * isRereshed picks getLiveInfoS() when true and getLive() when false. The replay URI is taken
     * first from the first vlive. A first live record with a non-empty URI then overrides it and
     * forces the state to "end", whatever the live status said. The link URL is set to the final
     * replay URI, which is null when neither source has one.
     */
    private static void setLive(WorksOriginalBean worksBean, ContentBean contentBean, boolean isRereshed) {
        WorksLiveBean live;
        if (isRereshed) {
            live = worksBean.getLiveInfoS();
        } else {
            live = worksBean.getLive();
        }
        LiveInfo liveInfo = new LiveInfo();
        List<VliveBean> vlivesList = worksBean.getVlives();
        if (vlivesList != null && vlivesList.size() > 0) {
            liveInfo.setReplayUri(vlivesList.get(0).recordUrl);
        }
        if (live != null) {
            liveInfo.setLiveState(live.getStatus());
            liveInfo.setLiveLandScape(live.getLandscape());
            liveInfo.playbackSwitch = live.isPlaybackSwitch();
        }
        List<WorksLiveRecordBean> worksLiveRecordBeans = worksBean.getLiveRecords();
        if (CollectionUtils.isNotEmpty(worksLiveRecordBeans) && worksLiveRecordBeans.get(0) != null
                && StringUtils2.isNotEmpty(worksLiveRecordBeans.get(0).getUri())) {
            liveInfo.setLiveState("end");
            liveInfo.setReplayUri(worksLiveRecordBeans.get(0).getUri());
        }
        contentBean.setLinkUrl(liveInfo.getReplayUri());
        contentBean.setLiveInfo(liveInfo);
    }

    /**
     * Only the first video is read. When there are no videos, no VideoInfo is set at all and the
     * bean keeps its default.
     */
    private static void setVideo(WorksOriginalBean worksBean, ContentBean contentBean) {
        List<ContentVideoBean> videoList = worksBean.getContentVideos();
        if (!CommonUtils2.isEmpty(videoList)) {
            VideoInfo info = new VideoInfo();
            info.videoDuration = videoList.get(0).getDuration() + "";
            info.videoLandScape = videoList.get(0).getLandscape();
            contentBean.setVideoInfo(info);
        }
    }

    /**
     * If app-style images exist, all of them become the full-column images and content pictures
     * are ignored. Otherwise content pictures of type 6 are preferred, and the other pictures are
     * used only when there are no type-6 pictures. For example, types [1, 6, 1] give just the one
     * type-6 image. An empty source still sets an empty list.
     */
    private static void setImageList(WorksOriginalBean worksBean, ContentBean contentBean) {
        List<ManuscriptImageBean> contentImageArray = new ArrayList<>();
        List<ManuscriptImageBean> imageArray = new ArrayList<>();
        List<WorksOriginalBean.ContentPicturesDTO> appStyleImageBeans = worksBean.getAppStyleImages();
        if (appStyleImageBeans != null && appStyleImageBeans.size() > 0) {
            for (WorksOriginalBean.ContentPicturesDTO imageBean : appStyleImageBeans) {
                ManuscriptImageBean imageBean1 = new ManuscriptImageBean();
                imageBean1.url = imageBean.getFullUrl();
                imageBean1.landscape = imageBean.getLandscape();
                imageBean1.height = imageBean.getHeight();
                imageBean1.weight = imageBean.getWeight();
                imageBean1.size = imageBean.getSize() + "";
                imageBean1.format = imageBean.getFormat() + "";
                imageArray.add(imageBean1);
            }
            contentBean.setFullColumnImgUrls(imageArray);
            return;
        }
        final List<WorksOriginalBean.ContentPicturesDTO> mTempImages = worksBean.getContentPictures();
        if (CommonUtils2.isEmpty(mTempImages)) {
            contentBean.setFullColumnImgUrls(imageArray);
            return;
        }
        // The range runs on the calling thread, so the image list is set before this method
        // returns. Errors are swallowed, and in that case no list is ever set.
        Observable.range(0, mTempImages.size())
                .subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                WorksOriginalBean.ContentPicturesDTO bean = mTempImages.get(integer);
                ManuscriptImageBean manuscriptImageBean = new ManuscriptImageBean();
                manuscriptImageBean.url = bean.getFullUrl();
                manuscriptImageBean.landscape = bean.getLandscape();
                manuscriptImageBean.height = bean.getHeight();
                manuscriptImageBean.weight = bean.getWeight();
                manuscriptImageBean.size = bean.getSize() + "";
                manuscriptImageBean.format = bean.getFormat() + "";
                // Type-6 pictures go into imageArray, all others into contentImageArray. The
                // completion action then chooses between the two lists.
                if (bean.getType() == 6) {
                    imageArray.add(manuscriptImageBean);
                } else {
                    contentImageArray.add(manuscriptImageBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                if (!CollectionUtils.isEmpty(imageArray)) {
                    contentBean.setFullColumnImgUrls(imageArray);
                } else {
                    contentBean.setFullColumnImgUrls(contentImageArray);
                }
            }
        });
    }

    /**
     * Styles 19 and 20 show the description in place of an empty title. The check uses the raw
     * style, before any changeCommon mapping.
     */
    private static void setTitleByAppStyle(WorksOriginalBean worksBean, ContentBean contentBean) {
        int appStyle = worksBean.getIntAppStyle();
        String title = worksBean.getTitle();
        if (appStyle == 19 || appStyle == 20) {
            contentBean.setNewsTitle(StringUtils2.isEmpty(title) ? worksBean.getDescription() : title);
        } else {
            contentBean.setNewsTitle(title);
        }
    }

    /**
     * Only the exact string "customerPersonalPage" returns true. A null input returns false
     * because equals is called on the literal.
     */
    public static boolean isFromHomePage(String fromPage) {
        if ("customerPersonalPage".equals(fromPage)) {
            return true;
        }
        return false;

    }

    /**
     * 将作品样式映射为通用展示样式
     */
    public static int changeCommon(int appStyle) {
        // Styles 12, 14, 15, 16, 18 and 21 map to 11, 13, 2, 4, 17 and 6. Any other value, such as
        // 13, is returned unchanged.
        if (12 == appStyle) {
            appStyle = 11;
        } else if (14 == appStyle) {
            appStyle = 13;
        } else if (15 == appStyle) {
            appStyle = 2;
        } else if (16 == appStyle) {
            appStyle = 4;
        } else if (18 == appStyle) {
            appStyle = 17;
        } else if (21 == appStyle) {
            appStyle = 6;
        }
        return appStyle;
    }
}
