/*
 * Turns search-result beans into ContentBean items for a result list. addSearchResult is the entry
 * point: it skips results with no usable app style, builds each item through
 * toContentBeanWithKeyword and appends it to the caller's list. That pipeline runs toContentBean,
 * then fillTypeExtras, then fillExtraInfo, each writing into the same bean, so later steps can
 * overwrite earlier ones, as fillAskInfo does for fromPage and objectType. For the
 * "CompBeSimilarMore" style, every non-null sameContentList entry is also converted through the
 * same pipeline into a nested list on the group item.
 */
package com.ralrobex.component.ui.commonpage;

import android.text.TextUtils;

import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.convenience.AskItemBean;
import com.ralrobex.entity.custom.act.BaseActivityBean;
import com.ralrobex.entity.custom.comp.AudioBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.RelInfoBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;
import com.ralrobex.entity.mail.VideoInfo;
import com.ralrobex.entity.response.SearchMasterDetailBean;
import com.ralrobex.entity.response.SearchResultBean;
import com.ralrobex.toolset.string.StringListUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchResultMapper {
    /**
     * Copies the fields shared by all search types, using the integer searchType as the object
     * type. openLikes, openComment and rmhPlatform go through Integer.parseInt with no catch, so a
     * non-empty, non-numeric value there throws NumberFormatException to the caller. An empty
     * value gives 0, or leaves rmhPlatform unset.
     */
    public static ContentBean toContentBean(SearchResultBean searchResultBean) {
        int searchType = searchResultBean.getSearchType();
        ContentBean contentBean = new ContentBean();
        // Like status is set to "0" only when likes are open ("1"); otherwise it keeps the bean's
        // default.
        if ("1".equals(searchResultBean.openLikes)) {
            contentBean.setLikeStatus("0");
        }
        contentBean.setOpenLikes(TextUtils.isEmpty(searchResultBean.openLikes) ? 0 : Integer.parseInt(searchResultBean.openLikes));
        contentBean.setOpenComment(TextUtils.isEmpty(searchResultBean.openComment) ? 0 : Integer.parseInt(searchResultBean.openComment));
        contentBean.setFromPage("search_result_page");
        // When rmhPlatform is "1", the creator name is shown as the source; any other value,
        // including null, uses sourceName.
        if ("1".equals(searchResultBean.rmhPlatform)) {
            contentBean.setSource(searchResultBean.creatorName);
        } else {
            contentBean.setSource(searchResultBean.sourceName);
        }
        if (StringUtils2.isNotEmpty(searchResultBean.rmhPlatform)) {
            contentBean.setRmhPlatform(Integer.parseInt(searchResultBean.rmhPlatform));
        }

        contentBean.setAppStyle(searchResultBean.getAppStyle());
        contentBean.setObjectId(searchResultBean.getId());
        contentBean.setObjectType(String.valueOf(searchType));
        contentBean.setNewsTitle(searchResultBean.getTitle());
        contentBean.setNewTags(searchResultBean.seoTags);


        // The summary falls back from introduction to zhDescription to contentText. If all three
        // are empty, no summary is set.
        if (StringUtils2.isNotEmpty(searchResultBean.introduction)) {
            contentBean.setNewsSummary(searchResultBean.introduction);
        } else if (StringUtils2.isNotEmpty(searchResultBean.getZhDescription())) {
            contentBean.setNewsSummary(searchResultBean.getZhDescription());
        }else if(StringUtils2.isNotEmpty(searchResultBean.contentText)) {
            contentBean.setNewsSummary(searchResultBean.contentText);
        }

        if(!TextUtils.isEmpty(searchResultBean.getShoulderTitle())) {
            contentBean.setShoulderTitle(searchResultBean.getShoulderTitle());
        }
        if(!TextUtils.isEmpty(searchResultBean.getSubTitle())) {
            contentBean.setSubTitle(searchResultBean.getSubTitle());
        }

        contentBean.setLinkUrl(searchResultBean.getLinkUrl());
        // The flag is inverted: a source value of "1" becomes "", and anything else, null
        // included, becomes "1".
        contentBean.setTitleShow("1".equals(searchResultBean.titleShow) ? "" : "1");
        contentBean.setCorner(searchResultBean.cornerMark);
        contentBean.setSearchAuthor(searchResultBean.getAuthor());
        // A publish time that parses with TimeUtils.dateTimeFormat is stored as epoch milliseconds
        // in a string. If it is null or does not parse, the raw text is kept, so publishTime can
        // hold either form.
        Date publishDate = null;
        try {
            publishDate = TimeUtils.dateTimeFormat.parse(searchResultBean.getFirstPublishTime());
        } catch (Exception e) {
        }
        contentBean.setPublishTime(publishDate == null ? searchResultBean.getFirstPublishTime() : publishDate.getTime() + "");
        contentBean.setAppStyleImages(searchResultBean.getAppStyleImages());

        // Share info is attached only when shareFlag is exactly "1"; otherwise shareInfo stays
        // unset.
        if (!StringUtils2.isEmpty(searchResultBean.getShareFlag()) && "1".equals(searchResultBean.getShareFlag())) {
            ShareInfoBean shareInfo = new ShareInfoBean();
            shareInfo.setShareUrl(searchResultBean.getShareUrl());
            shareInfo.setShareTitle(searchResultBean.getShareTitle());
            shareInfo.setShareSummary(searchResultBean.getShareDescripton());
            shareInfo.setShareCoverUrl(searchResultBean.getShareCoverUrl());
            shareInfo.setShareOpen(searchResultBean.getShareFlag());
            contentBean.setShareInfo(shareInfo);
        }

        // Author info prefers the nested masterDetail. Without it, the flat creator fields are
        // used, but only when creatorId is non-empty. With neither, rmhInfo is not set.
        if (searchResultBean.getMasterDetail() != null) {
            SearchMasterDetailBean masterDetail = searchResultBean.getMasterDetail();
            PeopleMasterBean peopleMasterBean = new PeopleMasterBean();
            peopleMasterBean.setRmhHeadUrl(masterDetail.getHeadPhotoUrl());
            peopleMasterBean.setRmhName(masterDetail.getUserName());
            peopleMasterBean.setRmhDesc(masterDetail.getIntroduction());
            peopleMasterBean.fansNum = masterDetail.getCnFansNum();
            peopleMasterBean.setAuthIcon(masterDetail.getAuthIcon());
            peopleMasterBean.setHonoraryIcon(masterDetail.getHonoraryIcon());
            peopleMasterBean.setRmhId(masterDetail.getCreatorId());
            peopleMasterBean.setUserId(masterDetail.getCnUserId());
            peopleMasterBean.setUserType(masterDetail.getCnUserType());
            peopleMasterBean.setCnMainControl(masterDetail.getCnMainControl());
            // banControl and cnIsAttention are copied only when non-empty, so the bean's defaults
            // survive blank input. A non-numeric banControl throws.
            if (StringUtils2.isNotEmpty(masterDetail.getBanControl())) {
                peopleMasterBean.setBanControl(Integer.parseInt(masterDetail.getBanControl()));
            }
            peopleMasterBean.setCnIsLike(masterDetail.getCnIsLike());
            peopleMasterBean.setCnIsComment(masterDetail.getCnIsComment());
            peopleMasterBean.setAuthTitle(masterDetail.getAuthTitle());
            peopleMasterBean.cnShareControl = masterDetail.getCnShareControl();
            if (StringUtils2.isNotEmpty(masterDetail.getCnIsAttention())) {
                peopleMasterBean.cnIsAttention = masterDetail.getCnIsAttention();
            }
            contentBean.setRmhInfo(peopleMasterBean);
        } else if (!TextUtils.isEmpty(searchResultBean.creatorId)) {
            PeopleMasterBean peopleMasterBean = new PeopleMasterBean();
            peopleMasterBean.setRmhHeadUrl(searchResultBean.headerPhotoUrl);
            peopleMasterBean.setRmhName(searchResultBean.creatorName);
            peopleMasterBean.setRmhId(searchResultBean.creatorId);
            peopleMasterBean.setCnMainControl(searchResultBean.mainControl);
            peopleMasterBean.setAuthIcon(searchResultBean.authIcon);
            peopleMasterBean.setAuthTitle(searchResultBean.authTitle);
            peopleMasterBean.setUserId(searchResultBean.userId);
            peopleMasterBean.setUserType(searchResultBean.userType);
            contentBean.setRmhInfo(peopleMasterBean);
        }

        // 活动
        if (3 == searchType) {
            // Activity times are parsed like the publish time, but a parse failure becomes 0
            // milliseconds instead of raw text.
            Date startTime = null;
            try {
                startTime = TimeUtils.dateTimeFormat.parse(searchResultBean.startTime);
            } catch (Exception e) {
            }
            Date endTime = null;
            try {
                endTime = TimeUtils.dateTimeFormat.parse(searchResultBean.endTime);
            } catch (Exception e) {
            }
            // The activity card takes its cover from zhChannelPageImg and reuses the result's
            // title and link URL.
            BaseActivityBean baseActivityBean = new BaseActivityBean();
            baseActivityBean.setCoverUrl(searchResultBean.zhChannelPageImg);
            baseActivityBean.setActivityTitle(searchResultBean.getTitle());
            baseActivityBean.setStartTime(startTime == null ? 0 : startTime.getTime());
            baseActivityBean.setEndTime(endTime == null ? 0 : endTime.getTime());
            baseActivityBean.setLinkUrl(searchResultBean.getLinkUrl());
            baseActivityBean.setActivityType(searchResultBean.type);
            baseActivityBean.localFieldActivityLabelName = searchResultBean.activityLabelName;
            baseActivityBean.localFieldBackgroundColor1 = searchResultBean.backgroundColor1;
            baseActivityBean.localFieldBackgroundColor2 = searchResultBean.backgroundColor2;

            baseActivityBean.setPerson(searchResultBean.getZhPerson());
            baseActivityBean.setShowTitleNo(searchResultBean.getZhShowTitleNo());
            baseActivityBean.setShowTitleIng(searchResultBean.getZhShowTitleIng());
            baseActivityBean.setShowTitleEd(searchResultBean.getZhShowTitleEd());
            contentBean.itemActivity = baseActivityBean;
        }

        // The relation is stored twice, in a nested RelInfoBean and in flat fields. Only the
        // relType parse is guarded: a non-numeric value is printed and the flat relType keeps its
        // default.
        RelInfoBean relInfoBean = new RelInfoBean();
        relInfoBean.setRelId(searchResultBean.getRelId());
        relInfoBean.setRelType(searchResultBean.getRelType());
        contentBean.setReLInfo(relInfoBean);
        contentBean.setRelId(searchResultBean.getRelId());
        try {
            contentBean.setRelType(Integer.parseInt(searchResultBean.getRelType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentBean;
    }

    /**
     * Adds type-specific data keyed on searchType: 2 gets LiveInfo, 9 a photo count, 1 and 15 a
     * video duration string, 13 an audio duration in seconds as an int, and 5 a page id with
     * topicType as object level. Any other type is left unchanged.
     */
    public static void fillTypeExtras(SearchResultBean searchResultBean, ContentBean contentBean) {
        switch (searchResultBean.getSearchType()) {
            case 2://直播
                LiveInfo liveInfo = new LiveInfo();
                liveInfo.setVrType(searchResultBean.getVrType());
                liveInfo.setLiveState(searchResultBean.getLiveType());

                // The link URL doubles as the live replay URI.
                liveInfo.setReplayUri(searchResultBean.getLinkUrl());

                contentBean.setLiveInfo(liveInfo);
                break;
            case 9://图集
                contentBean.setPhotoNum(String.valueOf(searchResultBean.getPicCount()));
                break;
            case 1:
            case 15://视频
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.videoDuration = searchResultBean.getDuration();
                contentBean.setVideoInfo(videoInfo);
                break;
            case 13://音频
                AudioBean audioBean = new AudioBean();
                // An empty duration becomes 0. A non-numeric one throws, since this parse is not
                // caught.
                audioBean.setVoiceDuration(TextUtils.isEmpty(searchResultBean.getDuration()) ? 0 : Integer.parseInt(searchResultBean.getDuration()));
                contentBean.setVoiceInfo(audioBean);
                break;
            case 5://专题
                contentBean.setPageId(searchResultBean.getPageId());
                contentBean.setObjectLevel(searchResultBean.getTopicType());
                break;
        }
    }

    /**
     * Pairs cover images with original images by position. appStyleImages and notTarImages are
     * both "&&"-separated lists, and cover i takes original i as its fullUrl. Each cover can carry
     * size data after "##" markers, as the format comment below shows.
     */
    public static void fillCoverImages(SearchResultBean searchResultBean, ContentBean contentBean) {
        String appStyleImages = searchResultBean.getAppStyleImages();
        String notTarImages = searchResultBean.notTarImages;

        List<String> coverImageList = StringListUtils.splitToList(appStyleImages, "&&");
        List<String> originalImageList = StringListUtils.splitToList(notTarImages, "&&");

        List<ManuscriptImageBean> manuscriptImageBeans = new ArrayList<>();

        // With no cover images, fullColumnImgUrls is not set at all.
        if (!CommonUtils2.isEmpty(coverImageList)) {
            for (int i = 0; i < coverImageList.size(); i++) {
                String url = coverImageList.get(i);

                // Blank entries are skipped, but i still advances, so the remaining covers stay
                // aligned with originalImageList by index.
                if(TextUtils.isEmpty(url)) continue;

                ManuscriptImageBean manuscriptImageBean = new ManuscriptImageBean();
                manuscriptImageBean.url = url;
                // coverUrl is overwritten on each pass, so the last non-blank entry wins. It keeps
                // the whole entry, "##" suffixes included.
                contentBean.setCoverUrl(url);
                // 格式：xx##横向=0##宽=200##高=320
                List<String> sizeList = StringListUtils.splitToList(url, "##");
                // Size data is read only when exactly four "##" parts exist. Each part is split on
                // "=" and its value taken. For "x##a=1##b=200##c=320", landscape is 1, weight 200
                // and height 320. With any other part count, all three keep their defaults.
                if (sizeList.size() == 4) {
                    List<String> hengxiangList = StringListUtils.splitToList(sizeList.get(1), "=");
                    if (!CommonUtils2.isEmpty(hengxiangList) && hengxiangList.size() == 2) {
                        try {
                            manuscriptImageBean.landscape = Integer.parseInt(hengxiangList.get(1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    List<String> kuanList = StringListUtils.splitToList(sizeList.get(2), "=");
                    if (!CommonUtils2.isEmpty(kuanList) && kuanList.size() == 2) {
                        int kuan = 0;
                        try {
                            kuan = Integer.parseInt(kuanList.get(1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An unparsable width leaves weight at 0. The height below behaves the
                        // same way, while a bad landscape value leaves landscape at its default.
                        manuscriptImageBean.weight = kuan;
                    }

                    List<String> gaoList = StringListUtils.splitToList(sizeList.get(3), "=");
                    if (!CommonUtils2.isEmpty(gaoList) && gaoList.size() == 2) {
                        int gao = 0;
                        try {
                            gao = Integer.parseInt(gaoList.get(1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        manuscriptImageBean.height = gao;
                    }
                }
                // When there are fewer originals than covers, the extra covers keep fullUrl unset.
                if (originalImageList.size() > i) {
                    manuscriptImageBean.fullUrl = originalImageList.get(i);
                }
                manuscriptImageBeans.add(manuscriptImageBean);

                // Like coverUrl, coverSize ends up describing the last image, e.g. "200*320".
                contentBean.setCoverSize(manuscriptImageBean.weight + "*" + manuscriptImageBean.height);
            }
            contentBean.setFullColumnImgUrls(manuscriptImageBeans);
        }
    }

    /**
     * Cover images are always filled. Ask (问政) data is added only when appStyle is the string
     * "23".
     */
    public static void fillExtraInfo(SearchResultBean searchResultBean, ContentBean contentBean) {
        fillCoverImages(searchResultBean, contentBean);
        if (String.valueOf(23).equals(searchResultBean.getAppStyle())) { // 问政
            fillAskInfo(searchResultBean, contentBean);
        }
    }

    /**
     * Runs after toContentBean, so it replaces the fromPage and objectType set there: fromPage
     * becomes "" and objectType "16". An empty askAnswerFlag becomes state 0, and a non-numeric
     * one throws.
     */
    public static void fillAskInfo(SearchResultBean searchResultBean, ContentBean contentBean) {
        contentBean.setFromPage("");
        contentBean.setObjectType(String.valueOf(16));
        AskItemBean askItemBean = new AskItemBean();
        askItemBean.title = searchResultBean.getTitle();
        askItemBean.forumName = searchResultBean.name;
        askItemBean.stateInfo = TextUtils.isEmpty(searchResultBean.askAnswerFlag) ? 0 : Integer.parseInt(searchResultBean.askAnswerFlag);
        askItemBean.localMyWord = false;
        askItemBean.answerContent = searchResultBean.content;
        askItemBean.askAnswerContent = searchResultBean.content;
        // The same content text feeds the answer, askAnswer and content fields.
        askItemBean.content = searchResultBean.content;
        askItemBean.realAskId = searchResultBean.getRelId();
        askItemBean.id = searchResultBean.getId();
        contentBean.askInfo = askItemBean;
    }

    /**
     * Ignores a null result or one whose app style is empty or "0". common is stored on each built
     * bean as localFieldCommon, and keyWord as its keyword.
     */
    public static void addSearchResult(SearchResultBean searchResultBean, String keyWord,List<ContentBean> contentBeans,String common) {
        if (searchResultBean == null ||
                TextUtils.isEmpty(searchResultBean.getAppStyle()) ||
                "0".equals(searchResultBean.getAppStyle())) {
            return;
        }
        ContentBean contentBean = toContentBeanWithKeyword(searchResultBean, common, keyWord);
        // For a similar-content group, a "CompLine02" separator goes in just before the last item
        // already in the list, and only when the list holds at least two items. For example, [A,
        // B, C] becomes [A, B, line, C], and the group item is then appended after C.
        if ("CompBeSimilarMore".equals(contentBean.getAppStyle())) {
            if(CollectionUtils.isNotEmpty(contentBeans)) {
                int size = contentBeans.size();
                if(size > 1) {
                    ContentBean lineBean =new ContentBean();
                    lineBean.setNewsTitle("");
                    lineBean.setAppStyle("CompLine02");
                    contentBeans.add(size-1,lineBean);
                }
            }
            contentBeans.add(contentBean);
            contentBean.contentBeans = new ArrayList<>();
            // sameContentList must be non-null for this style, because size() is called on it
            // unchecked. Null entries are skipped.
            for (int j = 0; j < searchResultBean.sameContentList.size(); j++) {
                if (searchResultBean.sameContentList.get(j) != null) {
                    // Each child's app style is rewritten on the source bean before conversion, so
                    // toContentBean picks it up. A child with a shoulder title or subtitle gets
                    // "CompShoulderSubTitle". A child with neither gets "CompHitTheMainText" if it
                    // has any summary text, and otherwise keeps its own style. Children are not
                    // checked by the empty/"0" app style filter.
                    if (!StringUtils2.isNotEmpty(searchResultBean.sameContentList.get(j).getShoulderTitle()) &&
                            !StringUtils2.isNotEmpty(searchResultBean.sameContentList.get(j).getSubTitle())) {
                        if (StringUtils2.isNotEmpty(searchResultBean.sameContentList.get(j).introduction) ||
                                StringUtils2.isNotEmpty(searchResultBean.sameContentList.get(j).getZhDescription())||
                                StringUtils2.isNotEmpty(searchResultBean.sameContentList.get(j).contentText)) {
                            searchResultBean.sameContentList.get(j).setAppStyle("CompHitTheMainText");
                        }
                    } else {
                        searchResultBean.sameContentList.get(j).setAppStyle("CompShoulderSubTitle");
                    }
                    ContentBean temp = toContentBeanWithKeyword(searchResultBean.sameContentList.get(j), common, keyWord);

                    contentBean.contentBeans.add(temp);
                }
            }
        } else {
            contentBeans.add(contentBean);
        }

    }

    /**
     * The shared build order for top-level and nested items. toContentBean must run first because
     * the fill steps write into the bean it creates.
     */
    private static ContentBean toContentBeanWithKeyword(SearchResultBean searchResultBean, String localFieldCommon, String keyWord) {
        ContentBean bean = toContentBean(searchResultBean);
        bean.localFieldCommon = localFieldCommon;
        bean.setKeyWord(keyWord);
        fillTypeExtras(searchResultBean, bean);
        fillExtraInfo(searchResultBean, bean);
        return bean;
    }
}
