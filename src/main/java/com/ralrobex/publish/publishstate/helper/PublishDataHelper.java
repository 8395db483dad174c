/*
 * Builds and fills the request bean for publishing content from the bottom settings view, the OSS
 * bucket info and edit records of existing content, and converts those edit records into the
 * picture, file, atlas, tag and settings beans the edit screen uses. Each apply method writes one
 * part of a PublishCommonBean. applyPublishSettings reads collectResultDto, so applyActivity has
 * to run first for joinActivity to match the chosen activity. applyCdnUrls builds its replacements
 * from the url fields that applyOssPicture and applyOssVideo set. Beans built from edit records
 * carry isEdit = true, which makes those two apply methods skip them. The only state kept between
 * calls is the shared instance and its main-thread Handler.
 */
package com.ralrobex.publish.publishstate.helper;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.ralrobex.common.constant.DraftsConstant;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.entity.ContentTagListBean;
import com.ralrobex.daily.lib_library.entity.ContentTxtInputVoBean;
import com.ralrobex.daily.lib_library.entity.PublishFileBean;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.ralrobex.entity.pop.PublishPopSettingBean;
import com.ralrobex.entity.publish.EditContentExtBean;
import com.ralrobex.entity.publish.EditContentPictureBean;
import com.ralrobex.entity.publish.EditContentTags;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.entity.publish.PublishActivityBean;
import com.ralrobex.entity.request.PublishCommonBean;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.publish.view.PublishBtmSettingView;
import com.ralrobex.room.entity.publish.AtlasPictureBean;
import com.ralrobex.room.entity.publish.PublishCoverBean;
import com.ralrobex.toolset.file.FileUtils;
import com.ralrobex.toolset.file.ResultCallback2;
import com.ralrobex.toolset.file.MediaUtils;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishDataHelper {

    private String logTag = "PublishDataHelper";

    /**
     * Holds the shared instance, created on the first getInstance call.
     */
    public static PublishDataHelper instance;

    /**
     * Creates the instance on first use; every later call returns that same object, and any state
     * it holds, such as the Handler, is shared.
     */
    public static PublishDataHelper getInstance() {
        if (instance == null) {
            synchronized (PublishDataHelper.class) {
                if (instance == null) {
                    instance = new PublishDataHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Bound to the main looper, so the delayed save tasks below run on the main thread whatever
     * thread calls loadBitmapDelayed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Reads one frame from the video synchronously on the calling thread, then posts a
     * FileUtils.SaveBitmapTask that holds the callback to run 200 ms later on the main thread. If
     * no frame is found, or reading it throws, the method returns without posting anything, so
     * nothing is handed to the callback.
     */
    public void loadBitmapDelayed(String videoPath, ResultCallback2 resultCallback) {
        try {
            Bitmap bitmap = FileUtils.getVideoFrame(videoPath);
            if (bitmap == null) {
                return;
            }
            FileUtils.SaveBitmapTask saveBitmapTask = new FileUtils.SaveBitmapTask(GlobalContext.getContext(), bitmap, false, resultCallback);
            handler.postDelayed(saveBitmapTask, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives a local video its OSS location: the object name is the local file name, the url is
     * videoUrl, a separator and that name, and the bucket is videoBucket. For example, videoUrl
     * "v/d" and name "n" give url "v/d/n". Beans marked isEdit are left unchanged.
     */
    public void applyOssVideo(OssBucketBean ossBucketBean, VideoParams videoParams) {
        if (ossBucketBean == null || videoParams == null) {
            return;
        }

        if (videoParams.isEdit) {
            return;
        }

        String filePath = videoParams.localVideoPath;
        String ossName = "";
        // If reading the file name throws, ossName stays empty, so the url ends with the separator
        // and ossVideoId is empty.
        try {
            ossName = MediaUtils.getFileName(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = ossBucketBean.videoUrl + File.separator + ossName;
        videoParams.bucket = ossBucketBean.videoBucket;
        videoParams.url = url;
        videoParams.ossVideoId = ossName;
    }


    /**
     * Only 1 and 2 are written. Any other value leaves the entity's existing publishType as it
     * was.
     */
    public void setPublishType(PublishCommonBean entity, int publishType) {
        if (entity == null) {
            return;
        }

        if (publishType == 2) {
            entity.publishType = 2;
        } else if (publishType == 1) {
            entity.publishType = 1;
        }
    }

    /**
     * Same steps as applyOssVideo but for pictures, using pictureUrl1 and pictureBucket. For
     * example, pictureUrl1 "p/d" and name "n" give url "p/d/n". Edit-record pictures are skipped,
     * and a failed name lookup leaves an empty object name.
     */
    public void applyOssPicture(OssBucketBean ossBucketBean, PublishPicBean publishPicBean) {
        if (ossBucketBean == null || publishPicBean == null) {
            return;
        }

        if (publishPicBean.isEdit) {
            return;
        }

        String filePath = publishPicBean.localPath;
        String ossName = "";
        try {
            ossName = MediaUtils.getFileName(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = ossBucketBean.pictureUrl1 + File.separator + ossName;
        publishPicBean.bucket = ossBucketBean.pictureBucket;
        publishPicBean.url = url;
        publishPicBean.ossPictureId = ossName;
    }

    /**
     * Copies the view's selected first- and second-level classify. When the view returns no pair,
     * the bean keeps whatever classify values it already had.
     */
    public void applyClassify(PublishCommonBean publishCommonBean, PublishBtmSettingView publishBtmSettingView) {
        if (publishCommonBean == null || publishBtmSettingView == null) {
            return;
        }

        Pair<String, String> selectedClassify = publishBtmSettingView.getSelectedClassify();
        if (selectedClassify == null) {
            return;
        }

        publishCommonBean.classify = selectedClassify.first;
        publishCommonBean.secondClassify = selectedClassify.second;
    }

    /**
     * Only the first entry of the activity list is read. The bean's collect DTOs are written only
     * when that entry exists and is checked; otherwise they keep their previous values, which
     * applyPublishSettings later reads to set joinActivity.
     */
    public void applyActivity(PublishCommonBean publishCommonBean, PublishBtmSettingView publishBtmSettingView) {
        if (publishCommonBean == null || publishBtmSettingView == null) {
            return;
        }

        List<ClassifyDialogBean> list = publishBtmSettingView.getFlowActivityAdapterData();
        if (CollectionUtils.isNotEmpty(list)) {
            ClassifyDialogBean classifyDialogBean = list.get(0);
            if (classifyDialogBean == null || !classifyDialogBean.isCheck) {
                return;
            }

            PublishCommonBean.CollectResultSubjectDto collectResultSubjectDto = new PublishCommonBean.CollectResultSubjectDto();
            // The title is read here, so it must already be set on the bean before this call or
            // the DTOs get the old value.
            collectResultSubjectDto.contentName = publishCommonBean.title;
            collectResultSubjectDto.createUser = AppConfigStore.getCreatorId();

            PublishCommonBean.CollectResultDto collectResultDto = new PublishCommonBean.CollectResultDto();
            collectResultDto.contentName = publishCommonBean.title;
            collectResultDto.createUser = AppConfigStore.getCreatorId();
            collectResultDto.joinActivityName = classifyDialogBean.name;

            List<PublishCommonBean.Subject> subjects = new ArrayList<>();
            List<String> collectIds = new ArrayList<>();

            // Each checked theme becomes a subject tagged with the parent activity id. collectIds
            // gets that same id once per checked theme, so two checked themes give the activity id
            // twice.
            for (ClassifyDialogBean.Child child : classifyDialogBean.childList) {
                if (child != null && child.isCheck) {
                    PublishCommonBean.Subject subject = new PublishCommonBean.Subject();
                    subject.collectId = classifyDialogBean.id;
                    subject.subject = child.name;
                    subjects.add(subject);

                    collectIds.add(classifyDialogBean.id);
                }
            }
            collectResultSubjectDto.subjects = subjects;

            // 设置相关活动
            if (!CollectionUtils.isEmpty(collectIds)) {
                collectResultDto.collectId = collectIds.get(0);
            } else {
                // With no checked theme, the collect id falls back first to the view's outside
                // activity id and then to the activity's own id. If both are empty, collectId
                // stays unset and collectIds stays empty, yet both DTOs are still attached to the
                // bean.
                if (StringUtils2.isNotEmpty(publishBtmSettingView.getOutsideActivityId())) {
                    collectResultDto.collectId = publishBtmSettingView.getOutsideActivityId();
                    collectIds.add(publishBtmSettingView.getOutsideActivityId());
                } else {
                    if (StringUtils2.isNotEmpty(classifyDialogBean.id)) {
                        collectResultDto.collectId = classifyDialogBean.id;
                        collectIds.add(classifyDialogBean.id);
                    }
                }
            }

            // collectIds is the same list object that was filled in the steps above, so the DTO
            // gets every id added there.
            collectResultDto.collectIds = collectIds;

            publishCommonBean.collectResultSubjectDto = collectResultSubjectDto;
            publishCommonBean.collectResultDto = collectResultDto;
        }
    }

    /**
     * Rebuilds the tag list from the view's first label adapter, mapping tag code to tagId and tag
     * value to tagValue. The bean's previous list is replaced, and an empty adapter gives an empty
     * list rather than null.
     */
    public void applyContentTags(PublishCommonBean publishCommonBean, PublishBtmSettingView publishBtmSettingView){
        if(publishCommonBean == null || publishBtmSettingView == null){
            return;
        }

        List<PublishCommonBean.ContentTags> contentTagsList = new ArrayList<>();
        for(ContentTagListBean contentTagListBean : publishBtmSettingView.getflowLabel1AdapterData()){
            PublishCommonBean.ContentTags contentTags = new PublishCommonBean.ContentTags();
            contentTags.tagId = contentTagListBean.getTagCode();
            contentTags.tagValue = contentTagListBean.getTagValue();
            contentTagsList.add(contentTags);
        }

        publishCommonBean.zhRmhRelContentTagInputVoList = contentTagsList;
    }

    /**
     * Uses the address picked in the view when it has an ad code. Otherwise it falls back to the
     * stored district and county codes with an empty publish address. countryCode receives the
     * value read as the city code in either branch.
     */
    public void applyAddress(PublishCommonBean publishCommonBean, PublishBtmSettingView publishBtmSettingView) {
        if (publishCommonBean == null || publishBtmSettingView == null) {
            return;
        }

        try {
            String districtCode = "";
            String cityCode = "";
            String publishAddress = "";
            // The choice depends only on the ad code. A selected address with an empty ad code is
            // ignored, and the stored codes are used instead.
            if (TextUtils.isEmpty(publishBtmSettingView.getSelectAddressAdCode())) {
                districtCode = AppConfigStore.getDistrictCode();
                cityCode = AppConfigStore.getCountyAreaCode();
                publishAddress = "";
            } else {
                districtCode = publishBtmSettingView.getSelectAddressAdCode();
                cityCode = publishBtmSettingView.getSelectAddressCityCode();
                publishAddress = publishBtmSettingView.getPublishAddress();
            }

            // The province code keeps the first two digits of the district code and pads with
            // zeros, e.g. district "110105" gives "110000". A district code shorter than four
            // characters makes substring throw, and the catch then leaves every address field on
            // the bean unchanged.
            String provinceCode = districtCode.substring(0, 2) + "0000";

            // City code keeps the first four digits and pads with zeros, e.g. district "110105"
            // gives "110100".
            String cityCodeTemp = districtCode.substring(0, 4) + "00";

            publishCommonBean.provinceCode = provinceCode;
            publishCommonBean.cityCode = cityCodeTemp;
            publishCommonBean.districtCode = districtCode;
            publishCommonBean.countryCode = cityCode;
            publishCommonBean.publishAddress = publishAddress;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the interaction switches, the activity flag and the publish timing into the extension
     * and task parts of the bean, which must be non-null. It returns false only when scheduled
     * publishing has no time, or a time earlier than now. Null arguments return true without
     * changing anything.
     */
    public boolean applyPublishSettings(PublishCommonBean publishCommonBean, PublishBtmSettingView publishBtmSettingView) {
        if (publishCommonBean == null || publishBtmSettingView == null) {
            return true;
        }

        PublishPopSettingBean publishPopSettingBean = publishBtmSettingView.getInteractiveSettings();
        if (publishPopSettingBean != null) {
            // Each switch is sent as 1 when on and 0 when off.
            publishCommonBean.zhRmhContentExtInputVo.openLikes = publishPopSettingBean.isLikeIsOpen() ? 1 : 0;
            publishCommonBean.zhRmhContentExtInputVo.openComment = publishPopSettingBean.isCommentIsOpen() ? 1 : 0;
            publishCommonBean.zhRmhContentExtInputVo.downloadFlag = publishPopSettingBean.isDownLoadVideoIsOpen() ? 1 : 0;
            publishCommonBean.zhRmhContentExtInputVo.recommendSelf = publishPopSettingBean.isRecommendIsOpen() ? 1 : 0;
        }

        // The activity flag comes only from whether collectResultDto is set, and applyActivity is
        // the method here that sets it.
        if (publishCommonBean.collectResultDto != null) {
            publishCommonBean.zhRmhContentExtInputVo.joinActivity = 1;
        } else {
            publishCommonBean.zhRmhContentExtInputVo.joinActivity = 0;
        }

        // 设置权限
        publishCommonBean.zhRmhContentExtInputVo.tenancy = 3;

        // 2 = scheduled publishing
        if (2 == publishBtmSettingView.getPublishScheduled()) {
            String publishTime = publishBtmSettingView.getPublishTime();
            if (StringUtils2.isEmpty(publishTime)) {
                return false;
            }

            // The schedule fields are written before the time is checked, so when this returns
            // false the bean is already marked as scheduled with the rejected time.
            publishCommonBean.zhRmhContentPublishTaskInputVo.schedulePublishTime = publishTime;
            publishCommonBean.zhRmhContentPublishTaskInputVo.type = 2;

            publishCommonBean.zhRmhContentExtInputVo.publishType = 2;
            long time = TimeUtils.parseDateTimeMillis(publishTime);
            long currentTime = System.currentTimeMillis();
            // A time exactly equal to now passes. For example, a time one second in the past
            // returns false.
            if (!(time >= currentTime)) {
                return false;
            }
        } else {
            // Any value other than 2 counts as immediate publishing and removes the task part of
            // the bean.
            publishCommonBean.zhRmhContentExtInputVo.publishType = 1;
            publishCommonBean.zhRmhContentPublishTaskInputVo = null;
        }

        return true;
    }

    /**
     * Replaces any existing content source with a new, empty one.
     */
    public void initContentSource(PublishCommonBean entity) {
        if (entity == null) {
            return;
        }

        entity.zhRmhContentSourceInputVo = new PublishCommonBean.ContentSource();
    }

    /**
     * Maps edit-record pictures to file beans marked as edited pictures. Only cover pictures (type
     * 6) get coverPath set to their full url. The input list must be non-null.
     */
    public List<PublishFileBean> toPublishFileList(List<EditContentPictureBean> editContentPictureBeans) {
        List<PublishFileBean> list = new ArrayList<>();
        for (EditContentPictureBean bean : editContentPictureBeans) {
            PublishFileBean tmp = new PublishFileBean();
            tmp.isEdit = true;
            tmp.mediumType = 1;
            // picture type 6 is a cover
            if (6 == Integer.parseInt(bean.getType())) {
                tmp.coverPath = bean.getFullUrl();
            }
            tmp.id = bean.getId();
            tmp.contentId = bean.getContentId();

            tmp.ossPictureId = bean.getOssPictureId();
            tmp.fullUrl = bean.getFullUrl();
            tmp.url = bean.getUrl();
            tmp.bucket = bean.getBucket();
            tmp.description = bean.getDescription();

            // The fields are parsed in order, and the first failure skips the rest. For example, a
            // non-numeric weight keeps type but leaves weight, height, size, landscape and format
            // at their defaults.
            try {
                tmp.type = Integer.parseInt(bean.getType());
                tmp.weight = Integer.parseInt(bean.getWeight());
                tmp.height = Integer.parseInt(bean.getHeight());
                tmp.size = Long.parseLong(bean.getSize());
                tmp.landscape = Integer.parseInt(bean.getLandscape());
                tmp.format = Integer.parseInt(bean.getFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }

            list.add(tmp);
        }
        return list;
    }


    /**
     * Maps a video's edit data to a file bean marked as an edited video, with the given cover file
     * name as coverPath. For a null videoParams it returns a bean with every field at its default,
     * including mediumType. The numeric id becomes a string, e.g. 42 gives "42".
     */
    public PublishFileBean toPublishFile(VideoParams videoParams, String coverFileName) {
        PublishFileBean tmp = new PublishFileBean();

        if (videoParams != null) {
            tmp.isEdit = true;
            tmp.mediumType = 2;
            tmp.coverPath = coverFileName;

            tmp.id = videoParams.id + "";
            tmp.contentId = videoParams.contentId;
            tmp.ossVideoId = videoParams.ossVideoId;
            tmp.fullUrl = videoParams.fullUrl;
            tmp.url = videoParams.url;
            tmp.bucket = videoParams.bucket;
            tmp.duration = videoParams.duration;
            tmp.original = videoParams.original;
            tmp.videoType = videoParams.videoType;

            try {
                tmp.type = videoParams.type;
                tmp.resolutionWidth = videoParams.resolutionWidth;
                tmp.resolutionHeight = videoParams.resolutionHeight;
                tmp.size = videoParams.size;
                tmp.landscape = videoParams.landscape;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tmp;
    }

    /**
     * Same mapping as toPublishFileList but into picture beans, without mediumType or coverPath. A
     * parse failure again leaves the later numeric fields at their defaults.
     */
    public List<PublishPicBean> toPublishPicList(List<EditContentPictureBean> editContentPictureBeans) {
        List<PublishPicBean> list = new ArrayList<>();
        for (EditContentPictureBean bean : editContentPictureBeans) {
            PublishPicBean tmp = new PublishPicBean();

            tmp.id = bean.getId();
            tmp.contentId = bean.getContentId();
            tmp.isEdit = true;

            tmp.ossPictureId = bean.getOssPictureId();
            tmp.fullUrl = bean.getFullUrl();
            tmp.url = bean.getUrl();
            tmp.bucket = bean.getBucket();
            tmp.description = bean.getDescription();

            try {
                tmp.type = Integer.parseInt(bean.getType());
                tmp.weight = Integer.parseInt(bean.getWeight());
                tmp.height = Integer.parseInt(bean.getHeight());
                tmp.size = Long.parseLong(bean.getSize());
                tmp.landscape = Integer.parseInt(bean.getLandscape());
                tmp.format = Integer.parseInt(bean.getFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }

            list.add(tmp);
        }

        return list;
    }

    /**
     * mediumType is set to 1 even when bean is null. In that case the rest of the bean keeps its
     * defaults and is not marked as edited.
     */
    public PublishFileBean toPublishFileFromPicture(EditContentPictureBean bean) {
        PublishFileBean tmp = new PublishFileBean();
        tmp.mediumType = 1;
        if (bean != null) {
            tmp.fullUrl = bean.getFullUrl();
            tmp.description = bean.getDescription();

            tmp.id = bean.getId();
            tmp.contentId = bean.getContentId();
            tmp.isEdit = true;

            tmp.ossPictureId = bean.getOssPictureId();
            tmp.url = bean.getUrl();
            tmp.bucket = bean.getBucket();

            try {
                tmp.type = Integer.parseInt(bean.getType());
                tmp.weight = Integer.parseInt(bean.getWeight());
                tmp.height = Integer.parseInt(bean.getHeight());
                tmp.size = Long.parseLong(bean.getSize());
                tmp.landscape = Integer.parseInt(bean.getLandscape());
                tmp.format = Integer.parseInt(bean.getFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tmp;
    }

    /**
     * Builds an atlas picture whose picPath and picDesc repeat the full url and description,
     * alongside the same edit fields as the other converters. mediumType is 1 even for a null
     * bean.
     */
    public AtlasPictureBean toAtlasPicture(EditContentPictureBean bean) {
        AtlasPictureBean tmp = new AtlasPictureBean();
        tmp.setMediumType(1);

        if (bean != null) {
            tmp.setPicPath(bean.getFullUrl());
            tmp.setPicDesc(bean.getDescription());

            tmp.id = bean.getId();
            tmp.contentId = bean.getContentId();
            tmp.isEdit = true;

            tmp.ossPictureId = bean.getOssPictureId();
            tmp.fullUrl = bean.getFullUrl();
            tmp.url = bean.getUrl();
            tmp.bucket = bean.getBucket();
            tmp.description = bean.getDescription();

            try {
                tmp.type = Integer.parseInt(bean.getType());
                tmp.weight = Integer.parseInt(bean.getWeight());
                tmp.height = Integer.parseInt(bean.getHeight());
                tmp.size = Long.parseLong(bean.getSize());
                tmp.landscape = Integer.parseInt(bean.getLandscape());
                tmp.format = Integer.parseInt(bean.getFormat());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tmp;
    }


    /**
     * Turns the edit record's extension flags into settings: only the string "1" means on, so null
     * or any other value means off. Like and comment are always shown, download is shown only for
     * the video content type, and recommend visibility comes from recommendShow.
     * editContentExtBean must be non-null.
     */
    public PublishPopSettingBean toPopSettingBean(EditContentExtBean editContentExtBean, String contentType) {
        PublishPopSettingBean publishPopSettingBean = new PublishPopSettingBean();

        publishPopSettingBean.setLikeIsShow(true);
        publishPopSettingBean.setLikeIsOpen("1".equals(editContentExtBean.getOpenLikes()));

        publishPopSettingBean.setCommentIsShow(true);
        publishPopSettingBean.setCommentIsOpen("1".equals(editContentExtBean.getOpenComment()));

        if (DraftsConstant.TYPE_VIDEO.equals(contentType)) {
            publishPopSettingBean.setDownLoadVideoIsShow(true);
        } else {
            publishPopSettingBean.setDownLoadVideoIsShow(false);
        }
        publishPopSettingBean.setDownLoadVideoIsOpen("1".equals(editContentExtBean.getDownloadFlag()));

        publishPopSettingBean.setRecommendIsShow("1".equals(editContentExtBean.getRecommendShow()));
        publishPopSettingBean.setRecommendIsOpen("1".equals(editContentExtBean.getRecommendSelf()));

        return publishPopSettingBean;
    }

    /**
     * Maps edit tags to tag list beans, with the tag id as tag code. Status is "1" when deleted is
     * 0 and "2" for any other value. A null or empty input gives an empty list.
     */
    public List<ContentTagListBean> toContentTagList(List<EditContentTags> editContentTagList) {

        List<ContentTagListBean> list = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(editContentTagList)) {
            for (EditContentTags editContentTags : editContentTagList) {
                ContentTagListBean contentTagListBean = new ContentTagListBean();
                contentTagListBean.setTagCode(editContentTags.getId());
                contentTagListBean.setTagValue(editContentTags.getTagValue());

                contentTagListBean.setStatus(editContentTags.getDeleted() == 0 ? "1" : "2");

                list.add(contentTagListBean);
            }
        }

        return list;
    }


    /**
     * Rewrites the body text so that every occurrence of each picture's and video's local path
     * becomes the CDN base, a separator and that item's url. For example, pictureCdn "C" and url
     * "U" turn each localPath into "C/U". Pictures are replaced first, then videos, and the text
     * bean must be non-null.
     */
    public void applyCdnUrls(PublishCommonBean publishCommonBean, OssBucketBean ossBucketBean) {
        if (publishCommonBean == null) {
            return;
        }

        if (ossBucketBean == null) {
            return;
        }

        ContentTxtInputVoBean contentTxtInputVoBean = publishCommonBean.getZhRmhContentTxtInputVo();
        String contentTxt = contentTxtInputVoBean.getContentTxt();


        List<PublishPicBean> zhRmhContentPictureInputVoList = publishCommonBean.zhRmhContentPictureInputVoList;
        if (!CollectionUtils.isEmpty(zhRmhContentPictureInputVoList)) {
            for (int i = 0; i < zhRmhContentPictureInputVoList.size(); i++) {
                PublishPicBean publishPicBean = zhRmhContentPictureInputVoList.get(i);
                String key = publishPicBean.localPath;
                String value = ossBucketBean.pictureCdn + File.separator + publishPicBean.url;

                // The empty-key check matters because an empty string is contained in any text,
                // and replacing it would insert the value between every character.
                if (StringUtils2.isNotEmpty(key) && StringUtils2.isNotEmpty(contentTxt)) {
                    if (contentTxt.contains(key)) {
                        contentTxt = contentTxt.replace(key, value);
                    }
                }
            }
        }

        List<VideoParams> videoParams = publishCommonBean.zhRmhContentVideoInputVoList;
        if (!CollectionUtils.isEmpty(videoParams)) {
            for (int i = 0; i < videoParams.size(); i++) {
                VideoParams video = videoParams.get(i);
                String key = video.localVideoPath;
                String value = ossBucketBean.videoCdn + File.separator + video.url;
                if (StringUtils2.isNotEmpty(key) && StringUtils2.isNotEmpty(contentTxt)) {
                    if (contentTxt.contains(key)) {
                        contentTxt = contentTxt.replace(key, value);
                    }
                }
            }
        }
        // The text is written back once, after both passes, so the bean keeps its original text
        // until the end of the method.
        contentTxtInputVoBean.setContentTxt(contentTxt);

    }

    /**
     * Collects the type-6 pictures of an edit record as atlas pictures for the cover. coverType is
     * 0 when there are none and 3 when there are several. For exactly one, it is 1 if appStyle is
     * "14" and 2 otherwise. A null record returns null.
     */
    public PublishCoverBean buildPublishCover(EditDataBean editDataBean) {
        if (editDataBean != null) {
            List<EditContentPictureBean> editContentPictureBeans = editDataBean.getContentPictures();
            List<AtlasPictureBean> list = new ArrayList<>();

            if (CollectionUtils.isNotEmpty(editContentPictureBeans)) {

                for (EditContentPictureBean editContentPictureBean : editContentPictureBeans) {

                    if (editContentPictureBean != null) {
                        // A non-numeric or null type throws here and ends the whole method.
                        int pictureType = Integer.parseInt(editContentPictureBean.getType());
                        if (6 == pictureType) {
                            AtlasPictureBean atlasPictureBean = PublishDataHelper.getInstance().toAtlasPicture(editContentPictureBean);
                            list.add(atlasPictureBean);
                        }
                    }
                }
            }

            int coverType = 0;
            if (list.size() == 1) {
                coverType = StringUtils2.isEqual("14", editDataBean.getAppStyle()) ? 1 : 2;
            } else if (list.size() > 1) {
                coverType = 3;
            }

            PublishCoverBean publishCoverBean = new PublishCoverBean();
            publishCoverBean.setCoverType(coverType);
            publishCoverBean.setCoverPathList(list);
            return publishCoverBean;
        }
        return null;
    }

    /**
     * Builds a checked activity entry that cannot be moved. When a theme id is present, it holds
     * one checked child for that theme, whose parentId is the activity id. This matches what
     * applyActivity reads: a checked first entry whose checked children become subjects. A null
     * input returns null.
     */
    public ClassifyDialogBean toClassifyBean(PublishActivityBean publishActivityBean) {
        if (publishActivityBean != null) {
            ClassifyDialogBean classifyDialogBean = new ClassifyDialogBean();
            classifyDialogBean.id = publishActivityBean.getActivityId();
            classifyDialogBean.isCheck = true;
            classifyDialogBean.name = publishActivityBean.getActivityName();
            classifyDialogBean.canMove = false;


            if (StringUtils2.isNotEmpty(publishActivityBean.getThemeId())) {
                ClassifyDialogBean.Child child = new ClassifyDialogBean.Child();
                child.isCheck = true;
                child.id = publishActivityBean.getThemeId();
                child.name = publishActivityBean.getThemeName();
                child.parentId = publishActivityBean.getActivityId();
                classifyDialogBean.childList.add(child);
            }
            return classifyDialogBean;
        }
        return null;
    }

    /**
     * Copies the upload and edit fields of a file bean into a picture bean, including its isEdit
     * flag. It does nothing if either argument is null. Fields that the file bean does not carry
     * keep their current values.
     */
    public void fillPicBean(PublishPicBean picBean, PublishFileBean image) {
        if (picBean != null && image != null) {
            picBean.id = image.id;
            picBean.contentId = image.contentId;
            picBean.isEdit = image.isEdit;

            picBean.ossPictureId = image.ossPictureId;
            picBean.fullUrl = image.fullUrl;
            picBean.url = image.url;
            picBean.bucket = image.bucket;
            picBean.description = image.description;

            try {
                picBean.type = image.type;
                picBean.weight = image.weight;
                picBean.height = image.height;
                picBean.size = image.size;
                picBean.landscape = image.landscape;
                picBean.format = image.format;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies a file bean's upload and edit fields into a video's parameters. It does nothing if
     * either argument is null.
     */
    public void fillVideoParams(VideoParams videoParams, PublishFileBean video) {
        if (videoParams != null && video != null) {
            videoParams.contentId = video.contentId;
            videoParams.isEdit = video.isEdit;
            videoParams.ossVideoId = video.ossVideoId;
            videoParams.fullUrl = video.fullUrl;
            videoParams.url = video.url;
            videoParams.bucket = video.bucket;

            try {
                videoParams.type = video.type;
                videoParams.resolutionHeight = video.resolutionHeight;
                videoParams.resolutionWidth = video.resolutionWidth;
                videoParams.size = video.size;
                videoParams.landscape = video.landscape;
                videoParams.videoType = video.videoType;
                videoParams.duration = video.duration;
                // The id is parsed last, so a non-numeric or null id throws here after every other
                // field has already been copied, and videoParams.id keeps its old value.
                videoParams.id = Long.parseLong(video.id);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
