/*
 * Builds and sends analytics events for app start, push messages, navigation and tab clicks,
 * newspaper reading, interest cards, search, follow, reporting, attestation, publishing and
 * article loading. Each public method fills a fresh HashMap with page and event properties and
 * passes it, with an event name, to PDAnalyticsUtils.getInstance().doTrace. Many click methods go
 * through private helpers. doBtnClickTrace always sends "NameClick" and commonBtnClickTrace always
 * sends "name_click", while normalBtnClickTrace uses the caller's action as the event name; the
 * last two drop the event when that name is empty. The four publish methods share
 * publishCommonTrack, which adds publish settings to the same map before it is sent. The only
 * shared state is the lazily created single instance.
 */
package com.ralrobex.common.analytics;

import android.text.TextUtils;

import com.ralrobex.common.analytics.base.PDAnalyticsUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.entity.paper.PaperPageItemBean;
import com.ralrobex.entity.request.PublishCommonBean;
import com.ralrobex.entity.response.CodeIdentifyBean;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeneralTrack {




    /**
     * Created on the first getInstance call and never reset afterwards.
     */
    private static GeneralTrack mInstance;

    /**
     * Instance constants, reachable through getInstance(); E_MEN_CLICK is the event name sent by
     * the method of the same name further down.
     */
    public final String E_APP_START = "app_start";
    public final String E_MEN_CLICK = "morning_evening_news_click";


    /**
     * Private, so the only instance is the one handed out by getInstance.
     */
    private GeneralTrack() {
    }

    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance.
     */
    public static synchronized GeneralTrack getInstance() {
        if (mInstance == null)
            mInstance = new GeneralTrack();
        return mInstance;
    }


    /**
     * A caller-supplied map is sent exactly as given. Only a null map is replaced by defaults
     * describing a normal, non-warm start.
     */
    public void appStart(Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
            params.put("utmWakeupSource", "Normal");//来源
            // "1" only when Constants.isFirst is true and isRevokePrivacy is false. A first launch
            // after privacy consent was revoked reports "0".
            String isFirst = Constants.isFirst && !Constants.isRevokePrivacy ? "1" : "0";
            params.put("isFirst", isFirst);//0 1
            params.put("isWarmBoot", "0");//启动类型
        }

        // A non-null caller map gets none of the default keys added.
        PDAnalyticsUtils.getInstance().doTrace(E_APP_START, params);
    }


    public void pushClick(String pushTitle, String pushContent, String pushResourceId, String pushId) {
        Map<String, Object> map = new HashMap<>(16);
        // An empty title is replaced by a fixed placeholder text so the event always has a title.
        // Content, resource id and push id are sent as given, null included.
        map.put("pushTitle", StringUtils2.isEmpty(pushTitle) ? "示例新闻" : pushTitle);
        map.put("pushContent", pushContent);
        map.put("pushResourceId", pushResourceId);
        map.put("pushId", pushId);
        PDAnalyticsUtils.getInstance().doTrace("push_click", map);
    }

    /**
     * 底部导航栏用户点击埋点
     * pageName 首页页面名称
     * pageId 首页页面id
     */
    public void barClick(String pageName, String pageId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        PDAnalyticsUtils.getInstance().doTrace("bar_click", map);
    }

    /**
     * 首页 tab 点击事件上报
     * pageName 首页页面名称
     * pageId 首页页面id
     * tabName tab 栏各个标签名称
     */
    public void homeTabClick(String pageName, String pageId, String tabName) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        map.put("tabName", tabName);
        // The home, account and video tab events carry the same three keys and differ only in
        // event name.
        PDAnalyticsUtils.getInstance().doTrace("home_page_tab_click", map);
    }

    /**
     * 账号页 tab 点击事件上报
     * pageName 页面名称
     * pageId 页面id
     * tabName tab 栏各个标签名称
     */
    public void peopleTabClick(String pageName, String pageId, String tabName) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        map.put("tabName", tabName);
        PDAnalyticsUtils.getInstance().doTrace("People_account_page_tab_click", map);
    }

    /**
     * 视频 tab 点击事件上报
     * pageName 页面名称
     * pageId 页面id
     * tabName tab 栏各个标签名称
     */
    public void videoTabClick(String pageName, String pageId, String tabName) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        map.put("tabName", tabName);
        PDAnalyticsUtils.getInstance().doTrace("video_page_tab_click", map);
    }

    /**
     * 开屏页跳过事件
     */
    public void skipClick() {
        Map<String, Object> map = new HashMap<>();
        // The splash screen uses one fixed value for both page name and page id.
        map.put("pageName", "openScreenPage");
        map.put("pageId", "openScreenPage");
        PDAnalyticsUtils.getInstance().doTrace("skip_click", map);
    }

    /**
     * 问政民生分类点击事件上报
     * pageName 页面名称
     * pageId 页面Id
     * isMinisterial true为部省级服务，false为地方级服务
     */
    public void question_service_click(String pageName, String pageId, boolean isMinisterial) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        // The boolean becomes one of two fixed English labels. For example, false sends "Questions
        // from local leaders".
        map.put("QuestionMethods", isMinisterial ? "Questions from ministerial leaders" : "Questions from local leaders");
        PDAnalyticsUtils.getInstance().doTrace("question_service_click", map);
    }
    /**
     * 意见反馈点击事件上报
     * pageName 页面名称
     * pageId 页面Id
     * clickName 当前点击控件名称
     * feedbackType 反馈类型
     */
    public void btnClickTrack(String pageName, String pageId, String clickName, String feedbackType) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedback_type", feedbackType);
        // The feedback type is placed first, and doBtnClickTrace then adds the page and click
        // names before sending "NameClick".
        doBtnClickTrace(pageName, pageId, clickName, map);
    }

    /**
     * 帐号中心页面登录按钮点击事件上报
     * clickName 上报事件名称
     * pageName 页面名称
     * pageId 页面Id
     * loginType 登入类型
     */
    public void btnLoginClickTrack(String clickName, String pageName, String pageId, String loginType) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", loginType);
        // Goes through normalBtnClickTrace, so clickName itself becomes the event name, and an
        // empty clickName sends nothing.
        normalBtnClickTrace(clickName, pageName, pageId, map);
    }

    /**
     * Writes pageName, pageId and clickName into the given map, or into a new map when it is null,
     * and sends "NameClick" even when clickName is empty.
     */
    private void doBtnClickTrace(String pageName, String pageId, String clickName, Map<String, Object> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        map.put("clickName", clickName);
        PDAnalyticsUtils.getInstance().doTrace("NameClick", map);
    }

    public void normalBtnClickTrack(String action, String pageName, String pageId) {
        normalBtnClickTrace(action, pageName, pageId, null);
    }

    private void normalBtnClickTrace(String action, String pageName, String pageId, Map<String, Object> map) {
        // The action is the event name, so an empty or null action returns before anything is
        // built or sent.
        if (TextUtils.isEmpty(action)) return;
        if (map == null)
            map = new HashMap<>();
        // The page keys are written after the caller's extras and replace any entries with the
        // same keys.
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        PDAnalyticsUtils.getInstance().doTrace(action, map);
    }


    /**
     *意见反馈分类点击事件上报
     * clickButtonName 点击按钮名称
     * pageName 页面名称
     * pageId 页面Id
     */
    public void feedBackBtnClickTrack(String clickButtonName, String pageName, String pageId,String feedbackTypeId) {
        Map<String, Object> map = new HashMap<>();
        map.put("feedbackTypeId", feedbackTypeId);
        // The type id travels in the extra map. commonBtnClickTrace sends it as "name_click" with
        // clickButtonName set, or drops the event if the button name is empty.
        commonBtnClickTrace(clickButtonName, pageName, pageId, map);
    }



    /**
     * Sends only the button, page name and page id under "name_click".
     */
    public void commonBtnClickTrack(String action, String pageName, String pageId) {
        commonBtnClickTrace(action, pageName, pageId, null);
    }


    /**
     * 电子报纸页面 下一版点击埋点
     */
    public void elePageNextButton(String currentPanelNumber,String currentNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("panelNumber", currentPanelNumber);//版次编号
        // The second argument is sent under the panelName key.
        map.put("panelName", currentNumber);//版次名称
        final String eventName = "panelPageViewNextPanel";
        final String pageName = "newsPaperPage";
        final String pageId = "newsPaperPage";
        // Sent as the "name_click" event, with clickButtonName set to panelPageViewNextPanel and
        // the fixed newspaper page as both name and id.
        commonBtnClickTrace(eventName, pageName, pageId, map);
    }
    /**
     * 电子报纸页面 选择日期点击埋点
     */
    public void selectionDateElePage(String panelNumber,String panelName,String currentPanelDate,String currentNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "newsPaperPage");
        map.put("pageId", "newsPaperPage");
        map.put("panelNumber", panelNumber);
        map.put("panelName", panelName);
        map.put("currentPanelDate", currentPanelDate);
        map.put("currentNumber", currentNumber);

        PDAnalyticsUtils.getInstance().doTrace("date_selection_click", map);
    }

    /**
     * 电子报纸页面 选择版次点击埋点
     */
    public void selectionNumberElePage(String panelNumber,String panelName,String currentPanelDate,String currentNumber) {
        // Carries the same properties as the date selection event; only the event name differs.
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "newsPaperPage");
        map.put("pageId", "newsPaperPage");
        map.put("panelNumber", panelNumber);
        map.put("panelName", panelName);
        map.put("currentPanelDate", currentPanelDate);
        map.put("currentNumber", currentNumber);
        PDAnalyticsUtils.getInstance().doTrace("panel_number_selection_click", map);
    }

    /**
     * 电子报纸页面 阅览报纸点击埋点
     */
    public void selectionReadElePage(String panelNumber,String panelName,String currentPanelDate,String currentNumber) {
        // Carries the same properties as the two selection events above, under its own event name.
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "newsPaperPage");
        map.put("pageId", "newsPaperPage");
        map.put("panelNumber", panelNumber);
        map.put("panelName", panelName);
        map.put("currentPanelDate", currentPanelDate);
        map.put("currentNumber", currentNumber);
        PDAnalyticsUtils.getInstance().doTrace("read_newspaper_click", map);
    }

    /**
     * 电子报纸页面 内容版面点击埋点
     */
    public void contentClickElePage(PaperPageItemBean itemBean) {
        // itemBean must be non-null because its getters and its pageNum, pageName and readMode
        // fields are read directly.
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "newsPaperPage");
        map.put("pageId", "newsPaperPage");
        map.put("contentName", itemBean.getTitle());
        map.put("contentType", itemBean.getNewsType());
        map.put("contentId", itemBean.getNewsId());
        map.put("panelNumber", itemBean.pageNum);
        map.put("panelName", itemBean.pageName);
        map.put("readMode", itemBean.readMode);
        // regionName is a fixed constant, shared with the exposure event below.
        map.put("regionName", "8");
        PDAnalyticsUtils.getInstance().doTrace("current_Number_Panel_content_click", map);
    }

    /**
     * 电子报纸页面 内容版面曝光埋点
     */
    public void contentExposurePage(PaperPageItemBean itemBean) {
        // Carries the same property set as the content click event, sent under an exposure event
        // name.
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "newsPaperPage");
        map.put("pageId", "newsPaperPage");
        map.put("contentName", itemBean.getTitle());
        map.put("contentType", itemBean.getNewsType());
        map.put("contentId", itemBean.getNewsId());
        map.put("panelNumber", itemBean.pageNum);
        map.put("panelName", itemBean.pageName);
        map.put("readMode", itemBean.readMode);
        map.put("regionName", "8");
        PDAnalyticsUtils.getInstance().doTrace("current_Number_Panel_content_exposure", map);
    }


    /**
     * clickButtonName 当前点击控件名称
     * pageName 页面名称
     * pageId 页面Id
     */
    private void commonBtnClickTrace(String clickButtonName, String pageName, String pageId, Map<String, Object> map) {
        // An empty or null button name drops the event entirely.
        if (TextUtils.isEmpty(clickButtonName)) return;
        if (map == null)
            map = new HashMap<>();
        // The button and page keys are written after the extras and replace entries with the same
        // keys.
        map.put("clickButtonName", clickButtonName);
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        PDAnalyticsUtils.getInstance().doTrace("name_click", map);
    }


    /**
     * 首页兴趣选择卡片点击事件上报
     * operateType 1 选择；其它 关闭
     * interestContentOptions 包含内容分类列表
     * itemId 点击文章Id
     */
    public void interestBtnClickTrace(int operateType, String interestContentOptions, String itemId) {
        String eventName;
        String action;
        Map<String, Object> map = new HashMap<>();
        // 1 means select. Any other value, such as 0 or 2, is treated as closing and sends
        // close_select_interest_content_click with action closeInterestCard.
        if (1 == operateType) {
            eventName = "select_interest_content_click";
            action = "selectInterestCard";
        } else {
            eventName = "close_select_interest_content_click";
            action = "closeInterestCard";
        }
        // Empty options and an empty item id are left out instead of being sent as empty strings.
        if (!TextUtils.isEmpty(interestContentOptions)) {
            map.put("interestContentOptions", interestContentOptions);
        }
        if (!TextUtils.isEmpty(itemId)) {
            map.put("itemId", itemId);
        }
        // The remaining keys are fixed and identical in both branches, including duration 0 and an
        // empty share channel.
        map.put("sceneId", "9999");
        map.put("cnsTraceId", "selfHold");
        map.put("shareChannel", "");
        map.put("duration", 0);
        map.put("action", action);
        map.put("pageName", "preferenceSelectionPage");
        map.put("pageId", "preferenceSelectionPage");
        PDAnalyticsUtils.getInstance().doTrace(eventName, map);
    }

    /**
     * 搜索确定点击事件
     *
     * @param pageName  页面名称
     * @param clickName 点击按钮名称
     * @param keyword   关键字
     */
    public void searchInputTrace(String pageName, String clickName, String keyword, String searchType, String upOneLevelPageName) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", pageName);
        // pageId reuses pageName, since there is no separate id parameter.
        map.put("pageId", pageName);
        map.put("clickName", clickName);
        map.put("keyword", keyword);
        map.put("searchType", searchType);
        map.put("upOneLevelPageName", upOneLevelPageName);
        PDAnalyticsUtils.getInstance().doTrace("search_confirm_click", map);
    }

    /**
     * The method shares its name with the E_MEN_CLICK field and sends that field's event name.
     */
    public void E_MEN_CLICK(String pageName, String pageId) {
        Map<String, Object> map = new HashMap<>(16);
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        PDAnalyticsUtils.getInstance().doTrace(E_MEN_CLICK, map);
    }

    /**
     * 关注 用户点击埋点上报
     * eventName 上报事件名称
     * userId  关注用户id
     * userName  关注用户名称
     * pageName 页面名称
     * pageId 页面Id
     */
    public void followBtnClickTrace(String eventName, String userId, String userName, String pageName, String pageId) {
        Map map = new HashMap<>();
        // Only the exact event name "follow_click" counts as follow. Any other name is treated as
        // unfollow and uses differently named id and name keys.
        if ("follow_click".equals(eventName)) {
            map.put("followPDUserId", userId);
            map.put("followUserName", userName);
            map.put("action", "follow");
            // Appends a suffix to the page name; for example, pageName "mine" gives "mine_follow".
            map.put("saPosition", pageName + "_follow");
        } else {
            map.put("cancelFollowPDUseId", userId);
            map.put("cancelFollowUserName", userName);
            map.put("action", "unfollow");
            map.put("saPosition", pageName + "_unfollow");
        }
        map.put("duration", 0);
        // Marks the user id as an author, for example "42_author". A null userId becomes
        // "null_author" through string concatenation.
        map.put("itemId", userId + "_author");
        // eventName itself is the event sent, so an empty eventName sends nothing.
        normalBtnClickTrace(eventName, pageName, pageId, map);
    }

    /**
     * 确认认证消息按钮点击事件上报
     * pageName 页面名称
     * pageId 页面Id
     */
    public void confirmAttestationButtonClick(String pageName, String pageId) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        PDAnalyticsUtils.getInstance().doTrace("confirm_attestation_button_click", map);
    }

    /**
     * 帐号中心页面 取消，确认认证消息按钮 弹窗点击事件上报
     * pageName 页面名称
     * pageId 页面Id
     * attestationResult 认证结果
     */
    public void confirmAttestationButtonClick(String pageName, String pageId, String attestationResult) {
        // This overload sends a different event from the two-argument version and adds the
        // attestation result.
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        map.put("attestationResult", attestationResult);
        PDAnalyticsUtils.getInstance().doTrace("attestation_result_click", map);
    }

    /**
     * 页面 Tab 点击事件上报
     * firstLevelTabName 第一级标签
     * secondLevelTabName 第二级标签
     * thirdLevelTabName 第三级标签
     * pageName 页面名称
     * pageId 页面Id
     * action 上报类型
     */
    public void commonPageTabClick(String firstLevelTabName, String secondLevelTabName, String thirdLevelTabName, String pageName, String pageId, String action) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", pageName);
        map.put("pageId", pageId);
        // Blank tab levels are left out, so a tab with one level sends only firstLevelTabName.
        if (StringUtils2.isNotBlank(firstLevelTabName)) {
            map.put("firstLevelTabName", firstLevelTabName);
        }
        if (StringUtils2.isNotBlank(secondLevelTabName)) {
            map.put("secondLevelTabName", secondLevelTabName);
        }
        if (StringUtils2.isNotBlank(thirdLevelTabName)) {
            map.put("thirdLevelTabName", thirdLevelTabName);
        }
        // action is used directly as the event name, with no emptiness check.
        PDAnalyticsUtils.getInstance().doTrace(action, map);
    }

    /**
     * 举报原因-提交反馈事件
     * pageName     页面名称
     * pageId       页面id
     * clickButtonName    当前点击控件名称
     * reportReason 举报原因
     */
    public void reportCommentsEventTrack(String reportReason) {
        Map<String, Object> map = new HashMap<>();
        // Page, id and button name are fixed for the comment report page; only the reason varies.
        map.put("pageName", "reportCommentsPage");
        map.put("pageId", "reportCommentsPage");
        map.put("clickButtonName", "reportCommentsPageSubmitFeedback");
        map.put("reportReason", reportReason);
        PDAnalyticsUtils.getInstance().doTrace("report_comment_click", map);
    }

    /**
     * 举报原因-提交反馈事件
     * pageName         页面名称
     * pageId           页面id
     * clickButtonName  当前点击控件名称
     * contentId        内容ID
     * contentName      内容标题
     * contentType      内容类型
     * reportReason     举报原因
     */
    public void reportContentEventTrack(String reportReason, String contentId, String contentName, String contentType) {
        Map<String, Object> map = new HashMap<>();
        // Page, id and button name are fixed for the content report page, and the content fields
        // are sent as given.
        map.put("pageName", "reportContentPage");
        map.put("pageId", "reportContentPage");
        map.put("clickButtonName", "reportContentPageSubmitFeedback");
        map.put("contentId", contentId);
        map.put("contentName", contentName);
        map.put("contentType", contentType);
        map.put("reportReason", reportReason);
        PDAnalyticsUtils.getInstance().doTrace("report_content_click", map);
    }

    /**
     * 发布动态页面 确定，取消 按钮点击状态上报
     *
     * @param bean           全局publishCommonBean
     * @param contentPublish 发布状态
     */
    public void publishDynamicEventTrack(PublishCommonBean bean, int contentPublish) {
        // A null bean sends nothing.
        if (bean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "publishDynamicPage");
        map.put("pageId", "publishDynamicPage");
        // contentType 2 marks a dynamic post, so publishCommonTrack adds none of the video-only
        // keys.
        publishCommonTrack(map, bean, 2, contentPublish);
        // Sent only after publishCommonTrack has filled the same map.
        PDAnalyticsUtils.getInstance().doTrace("publish_dynamic_click", map);
    }

    /**
     * 发布视频页面 确定，取消 按钮点击状态上报
     *
     * @param bean           全局publishCommonBean
     * @param contentPublish 发布状态
     */
    public void publishVideoEventTrack(PublishCommonBean bean, int contentPublish) {
        if (bean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "publishVideoPage");
        map.put("pageId", "publishVideoPage");
        map.put("title", bean.title);
        List<PublishCommonBean.ContentTags> videoTags = bean.zhRmhRelContentTagInputVoList;
        String str = "";
        // Tag values are joined with commas in list order, skipping null tags. For example, tags
        // "a", null and "b" give "a,b", and a list with no tags leaves "".
        if (CollectionUtils.isNotEmpty(videoTags)) {
            for (PublishCommonBean.ContentTags videoTag : videoTags) {
                if (videoTag == null) {
                    continue;
                }
                if (StringUtils2.isEmpty(str)) {
                    str = videoTag.tagValue;
                } else {
                    str = str + "," + videoTag.tagValue;
                }
            }
        }
        map.put("videoTags", str);//标签
        // Joins the two classification levels with a slash, so "news" and "sports" give
        // "news/sports". A null level appears as "null".
        map.put("contentClassify", bean.classify + "/" + bean.secondClassify);//一级/二级标签
        // contentType 1 marks video and makes publishCommonTrack add the save permission and the
        // publish location.
        publishCommonTrack(map, bean, 1, contentPublish);
        PDAnalyticsUtils.getInstance().doTrace("publish_video_click", map);
    }

    /**
     * 发布文章页面 确定，取消 按钮点击状态上报
     *
     * @param bean           全局publishCommonBean
     * @param contentPublish 发布状态
     */
    public void publishArticleEventTrack(PublishCommonBean bean, int contentPublish) {
        if (bean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "publishArticlePage");
        map.put("pageId", "publishArticlePage");

        int coverSettings = 0;//封面设置
        // Maps appStyle to a cover code: 14 or 15 give 1, 16 gives 2, and any other value gives 0.
        // zhRmhContentExtInputVo must be non-null here.
        if (bean.zhRmhContentExtInputVo.appStyle == 14 || bean.zhRmhContentExtInputVo.appStyle == 15) {
            coverSettings = 1;
        } else if (bean.zhRmhContentExtInputVo.appStyle == 16) {
            coverSettings = 2;
        }
        map.put("coverSettings", coverSettings);
        map.put("title", bean.title);
        List<PublishCommonBean.ContentTags> videoTags = bean.zhRmhRelContentTagInputVoList;
        String str = "";
        // Builds the same comma-joined tag string as the video event.
        if (CollectionUtils.isNotEmpty(videoTags)) {
            for (PublishCommonBean.ContentTags videoTag : videoTags) {
                if (videoTag == null) {
                    continue;
                }
                if (StringUtils2.isEmpty(str)) {
                    str = videoTag.tagValue;
                } else {
                    str = str + "," + videoTag.tagValue;
                }
            }
        }
        map.put("videoTags", str);//标签
        map.put("contentClassify", bean.classify + "/" + bean.secondClassify);//一级/二级标签
        // contentType 3 marks an article, so no video-only keys are added.
        publishCommonTrack(map, bean, 3, contentPublish);
        PDAnalyticsUtils.getInstance().doTrace("publish_article_click", map);
    }

    /**
     * 发布图集页面 确定，取消 按钮点击状态上报
     *
     * @param bean           全局publishCommonBean
     * @param contentPublish 发布状态
     */
    public void publishAtlasEventTrack(PublishCommonBean bean, int contentPublish) {
        if (bean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageName", "publishAtlasPage");
        map.put("pageId", "publishAtlasPage");

        int coverSettings = 0;//封面设置
        // Uses the same appStyle-to-cover mapping as the article event: 14 or 15 give 1, 16 gives
        // 2, otherwise 0.
        if (bean.zhRmhContentExtInputVo.appStyle == 14 || bean.zhRmhContentExtInputVo.appStyle == 15) {
            coverSettings = 1;
        } else if (bean.zhRmhContentExtInputVo.appStyle == 16) {
            coverSettings = 2;
        }
        map.put("coverSettings", coverSettings);
        map.put("title", bean.title);
        List<PublishCommonBean.ContentTags> videoTags = bean.zhRmhRelContentTagInputVoList;
        String str = "";
        if (CollectionUtils.isNotEmpty(videoTags)) {
            for (PublishCommonBean.ContentTags videoTag : videoTags) {
                if (videoTag == null) {
                    continue;
                }
                if (StringUtils2.isEmpty(str)) {
                    str = videoTag.tagValue;
                } else {
                    str = str + "," + videoTag.tagValue;
                }
            }
        }
        map.put("videoTags", str);//标签
        map.put("contentClassify", bean.classify + "/" + bean.secondClassify);//一级/二级标签
        // contentType 4 marks an atlas, so no video-only keys are added.
        publishCommonTrack(map, bean, 4, contentPublish);
        PDAnalyticsUtils.getInstance().doTrace("publish_atlas_click", map);
    }


    /**
     * 发布公用埋点参数设置
     */
    private void publishCommonTrack(Map<String, Object> map, PublishCommonBean bean, int contentType, int contentPublish) {
        // With a null map or bean nothing is added, and callers still send whatever the map
        // already holds.
        if (map == null || bean == null) {
            return;
        }

        // 发布状态
        map.put("isPublish", contentPublish);

        PublishCommonBean.CollectResultDto collectResultDto = bean.collectResultDto;
        if (collectResultDto != null) {
            if (CollectionUtils.isNotEmpty(collectResultDto.collectIds)) {
                // Only the first collected id is reported, even when several exist.
                map.put("joinActivityID", collectResultDto.collectIds.get(0));//参与活动id
            }
            // The activity name is added whenever collectResultDto exists, even if it has no ids.
            map.put("joinActivityName", collectResultDto.joinActivityName);//参与活动名称
        }

        PublishCommonBean.ContentExt contentExt = bean.zhRmhContentExtInputVo;
        // bean.zhRmhContentExtInputVo must be non-null because its fields are read directly.
        map.put("publishSetting", contentExt.publishType);//设置发布方式
        // Each flag is turned into a string: a stored 0 is reported as "1" and any other value as
        // "0". For example, openComment 0 sends isComment "1".
        map.put("isJoinActivity", contentExt.joinActivity == 0 ? "1" : "0");//是否需要参与话题
        map.put("isSelfRecommendat", contentExt.recommendSelf == 0 ? "1" : "0");//是否推荐到个人边栏
        map.put("isComment", contentExt.openComment == 0 ? "1" : "0");//是否需要评论
        map.put("isLike", contentExt.openLikes == 0 ? "1" : "0");//是否开启点赞
        // Only video (contentType 1) adds these keys, and downloadFlag uses the same rule of 0
        // becoming "1".
        if (1 == contentType) {
            map.put("isOthersSaveVideos", contentExt.downloadFlag != 0 ? "0" : "1");//是否允许别人保存内容
            map.put("publishLocation", bean.publishAddress);//发布地点
        }
    }

    /**
     * 朋友圈助力活动确定点击事件
     *
     * @param bean 助力活动参数
     */
    public void friendsAssistanceClickTrack(CodeIdentifyBean bean) {
        if (bean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        try {
            // parseLong throws NumberFormatException for a null or non-numeric activity id. The
            // catch then prints the stack trace, and because doTrace is inside the try, no event
            // is sent.
            map.put("activityIdNew", Long.parseLong(bean.getActivityId()));//助力活动ID
            map.put("activityName", bean.getActivityName());//分享参于活动或话题名称
            map.put("activityOwner", bean.getActivityOwner());//活动负责人
            map.put("activityPublishTimeNew", bean.getActivityPublishTime());//活动发布时间
            map.put("activityBeginTimeNew", bean.getActivityBeginTime());//活动开始时间
            map.put("activityEndTimeNew", bean.getActivityEndTime());//	活动结束时间
            map.put("activityType", bean.getActivityType());//活动类型
            map.put("activityState", bean.getActivityState());//活动状态
            PDAnalyticsUtils.getInstance().doTrace("friends_assistance_click", map);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * App阅读文章页面打开和详情页缓存数据情况
     */
    public void appArticlePageLoadInfoTrack(List<String> list, String contentId, String contentType, String contentRelId, String contentRelType, String channelId) {
        Map<String, Object> map = new HashMap<>();
        // Each value is added only when non-empty, so missing values become missing keys rather
        // than empty strings.
        if (StringUtils2.isNotEmpty(contentId)) {
            map.put("contentId", contentId);//文章id
        }
        if (StringUtils2.isNotEmpty(contentType)) {
            map.put("contentType", contentType);//内容类型
        }
        if (StringUtils2.isNotEmpty(contentRelId)) {
            map.put("contentRelId", contentRelId);//文章内嵌专题/直播id
        }
        if (StringUtils2.isNotEmpty(contentRelType)) {
            map.put("contentRelType", contentRelType);//文章内嵌专题/直播类型
        }
        if (StringUtils2.isNotEmpty(channelId)) {
            map.put("channelId", channelId);//	频道标识
        }
        if (CollectionUtils.isNotEmpty(list)) {
            // Timing entries become step0, step1 and so on by list index; for example, three
            // entries give step0 to step2.
            for (int i = 0; i < list.size(); i++) {
                map.put("step" + i, list.get(i));// 各时间节点
            }
        }
        // Sent even when every argument is empty, in which case the map is empty.
        PDAnalyticsUtils.getInstance().doTrace("app_article_page_load_info", map);
    }

}
