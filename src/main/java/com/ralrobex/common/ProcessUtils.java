/*
 * Routes the app's navigation requests to target pages. Most methods build an ActionBean whose
 * pageID is a router path and whose params hold a JSON string, then pass it to RouterManager.
 * linkJump parses widget or deep-link URLs into a key/value map and dispatches on skipType and
 * type, while processPage dispatches ContentBean items on their numeric objectType; both end in
 * the goTo and jump helpers further down. The live, audio, personal-page, publish-edit and Q&A
 * flows call CommonNetUtils first and navigate only from its callback. Nearly every entry point
 * first calls interceptorPictureInPicture, and several methods share static state: navBean, the
 * cached isopened flag and the channel id constants.
 */
package com.ralrobex.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.base.BaseApplication;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.constant.IntentConstants;
import com.ralrobex.common.dialog.AuthLoadingDialogNew;
import com.ralrobex.common.floatingview.FloatWindow;
import com.ralrobex.common.interfaces.AudioThemeBeanBack;
import com.ralrobex.common.listener.GoLiveSuccessCallback;
import com.ralrobex.common.listener.ResultCallback;
import com.ralrobex.common.listener.ResultMd5Callback;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.onekey.callback.OneKeyLoginInitCallBack;
import com.ralrobex.common.onekey.impl.OneKeyLoginHelperImpl;
import com.ralrobex.common.onekey.inter.IOneKeyLoginHelper;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.OnMoreClickListener;
import com.ralrobex.daily.common.R;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.daily.lib_library.PipUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.CompParameterBean;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.convenience.AskBean;
import com.ralrobex.entity.convenience.CertRegisterBean;
import com.ralrobex.entity.convenience.CheckRegisterBean;
import com.ralrobex.entity.custom.BindPhoneBean;
import com.ralrobex.entity.custom.GreyBottomNavBean;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.SimpleAudioThemeBean;
import com.ralrobex.entity.custom.SimpleAudioThemeBeans;
import com.ralrobex.entity.custom.act.BaseActivityBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.CompLeaderList;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicFrontLinkBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.entity.custom.video.VodDetailIntentBean;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.entity.mail.VliveBean;
import com.ralrobex.entity.message.MailGroupItem;
import com.ralrobex.entity.message.SystemMsgItemBean;
import com.ralrobex.entity.music.bean.TestArtist;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.paper.PaperPageItemBean;
import com.ralrobex.entity.publish.EditDataBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.ConvertLiveBean;
import com.ralrobex.entity.response.GetPullAddressBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.entity.response.PersonalInfoBean;
import com.ralrobex.entity.works.WorksPublishStatusType;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.NetworkUtils;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.room.ChannelDaoHelper;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.ralrobex.router.RouterManager;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.AppConfig;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.ThreadUtils;
import com.ralrobex.toolset.cache.CacheCleaner;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.permission.WhiteHostManager;
import com.ralrobex.toolset.string.StringTools;
import com.calnolor.wheat.ability.activity.ActivityStack;
import com.calnolor.wheat.ability.model.UriRequest;
import com.calnolor.wheat.ability.router.IntentUtil;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 页面跳转处理类
 */
public class ProcessUtils implements IntentConstants {

    public static String CHANNEL_ID_ACTIVITY = "2073";
    /**
     * CHANNEL_ID_EL_NEWS and CHANNEL_ID_VOICE are the two channel ids that specialChannelJumpPage
     * and checkSpcialChannle divert away from normal channel handling. They are public and not
     * final, so any code that reassigns them changes which channels are diverted.
     */
    public static String CHANNEL_ID_EL_NEWS = "2006";
    public static String CHANNEL_ID_LIVE = "2061";
    public static String CHANNEL_ID_VOICE = "2066";
    public static String PAGE_ID_VOICE = "21003";
    private static final String TAG = "ProcessUtils";
    public static OnMoreClickListener onMoreClickListener;
    /**
     * Bottom navigation that goToChannelSubjectPage searches to find which tab holds a channel.
     * While it is null that search is skipped, and only the other-channels table from the database
     * is consulted.
     */
    public static BottomNavBean navBean;
    public static String VideoChannelPageId;
    public static List<ChannelBean> tempAddList;

    /**
     * 点击小部件跳转linkJump
     * @param linkJumpUrl
     */
    public static void linkJump(String linkJumpUrl, String... params) {
        // The whole parse-and-dispatch runs inside one try. Any runtime exception thrown while
        // parsing, or by a handler called from here, is printed and swallowed, so the user stays
        // on the current screen and the default page is not opened.
        try {
            // split takes a regex, so the question mark is escaped. The text after the first
            // "openwith?" becomes the query. Without the marker there is only one part and
            // pullDefaultPage just brings the app up. A URL that ends in "openwith?" also gives
            // one part, because split drops trailing empty strings.
            String linkJumpPath = "openwith\\?";
            String[] linkJumpPathSplit = linkJumpUrl.split(linkJumpPath);
            if (linkJumpPathSplit.length < 2) {
                pullDefaultPage();
                return;
            }
            // Each pair is split with limit 2, so an '=' inside a value survives: "a=b=c" maps a
            // to "b=c". Pieces with no '=' are skipped, keys are trimmed, and a repeated key keeps
            // its last value because put overwrites the earlier one.
            String[] split = linkJumpPathSplit[1].split("&");
            HashMap<String, String> linkJumpKeyValueMap = new HashMap<>();
            for (String s : split) {
                String[] splitKeyValue = s.split("=", 2);
                if (splitKeyValue.length > 1) {
                    String value = splitKeyValue[1];
                    try {
                        //返回字符串解码，之后再参与后续的操作
                        value = URLDecoder.decode(value, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    linkJumpKeyValueMap.put(splitKeyValue[0].trim(), value);
                }
            }
            // 根据跳转类型（1、需要带参调用native；2、native直接跳；
            // 3、跳转H5；4、跳转外部浏览器；5、不跳转）判断，其它拉起APP
            String skipType = linkJumpKeyValueMap.get("skipType");
            // Example: "openwith?skipType=2&subType=home" gives the map {skipType=2, subType=home}
            // and reaches linkJump2native("home"). An absent or empty skipType, or any value other
            // than "1" to "5", falls back to pullDefaultPage. "5" matches a case that does
            // nothing.
            if (TextUtils.isEmpty(skipType)) {
                pullDefaultPage();
                return;
            }
            switch (skipType) {
                case "1":
                    linkJump2nativeWithParams(linkJumpKeyValueMap);
                    break;
                case "2":
                    String subType = linkJumpKeyValueMap.get("subType");
                    linkJump2native(subType);
                    break;
                case "3":
                    String url = linkJumpKeyValueMap.get("url");
                    goToH5Page(new ContentBean(url));
                    break;
                case "4":
                    String browserUrl = linkJumpKeyValueMap.get("url");
                    jumpBrowser(browserUrl);
                    break;
                case "5":
                    break;
                default:
                    pullDefaultPage();
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Handles skipType 2 links, which open native screens without content parameters. "home" posts
     * 0 on the switch_home_tab bus before opening the main page. "history" and "collect" share one
     * edit page, with page types 0 and 1. Any other subType falls back to pullDefaultPage.
     */
    private static void linkJump2native(String subType) {
        switch (subType) {
            case "login":
                toOneKeyLoginActivity();
                break;
            case "home":
                LiveDataBus.getInstance().getLiveData("switch_home_tab").postValue(0);
                goMainPage();
                break;
            case "accountSecurity":
                toAccountSafetyActivity();
                break;
            case "history":
                goHistoryFavoriteEditActivity(0);
                break;
            case "collect":
                goHistoryFavoriteEditActivity(1);
                break;
            default:
                pullDefaultPage();
                break;
        }
    }

    /**
     * Handles skipType 1 links. The type key picks a content page, and the remaining keys
     * (contentId, relId, relType, subType and so on) fill the bean that page needs. Several cases
     * have their own try, so a bad field cancels only that jump. Unknown types fall back to
     * pullDefaultPage.
     */
    private static void linkJump2nativeWithParams(HashMap<String, String> linkJumpKeyValueMap) {
        String type = linkJumpKeyValueMap.get("type");
        switch (type) {
            case "article":
            case "h5":
                linkJump2Article(linkJumpKeyValueMap);
                break;
            case "topic":
                linkJump2Topic(linkJumpKeyValueMap);
                break;
            case "dynamic":
                try {
                    String contentId = linkJumpKeyValueMap.get("contentId");
                    String relId = linkJumpKeyValueMap.get("relId");
                    ContentBean contentBean = new ContentBean();
                    contentBean.setObjectId(contentId);
                    contentBean.setRelId(relId);
                    goTrendsDetailPage(contentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "video": {
                VodDetailIntentBean vodDetailIntentBean = new VodDetailIntentBean();
                vodDetailIntentBean.setContentId(linkJumpKeyValueMap.get("contentId"));
                vodDetailIntentBean.setActivityId(linkJumpKeyValueMap.get("activityId"));
                String activityType = linkJumpKeyValueMap.get("activityType");
                // activityType "1" selects request type 15, "2" selects 16, and anything else,
                // including an absent value, selects 1. The content type is then fixed to "1", and
                // goVideoDetail serialises the whole bean.
                if ("1".equalsIgnoreCase(activityType)) {
                    vodDetailIntentBean.setType(15);
                } else if ("2".equalsIgnoreCase(activityType)) {
                    vodDetailIntentBean.setType(16);
                } else {
                    vodDetailIntentBean.setType(1);
                }
                vodDetailIntentBean.setContentRelId(linkJumpKeyValueMap.get("relId"));
                vodDetailIntentBean.setContentType("1");
                goVideoDetail(vodDetailIntentBean);
            }
            break;
            case "live":
                String contentId = linkJumpKeyValueMap.get("contentId");
                String relType = linkJumpKeyValueMap.get("relType");
                String relId = linkJumpKeyValueMap.get("relId");
                // An empty coverUrl is passed here. A waiting live that has no preview URL and no
                // full-column image therefore ends up with no preview source set in
                // jumpToLiveDetailCommon.
                jumpToLiveDetailActivity(contentId, relType, relId, "");
                break;
            case "owner_page":
                try {
                    String userType = linkJumpKeyValueMap.get("subType");
                    String userId = linkJumpKeyValueMap.get("contentId");
                    String creatorId = linkJumpKeyValueMap.get("creatorId");
                    // With sourceType 0 and cnMainControl "1" the direct path is taken. The
                    // creator check accepts "1", blank-control handling is skipped, and the page
                    // opens without an info request, as long as the userType and id checks pass.
                    jumpToPersonalCenterActivity(0, "1", userId, userType, creatorId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "channel":
                try {
                    String subType = linkJumpKeyValueMap.get("subType");
                    // The break inside each matched branch leaves the switch. pullDefaultPage
                    // therefore runs only when subType is neither value, or when anyChannel comes
                    // without a channelId.
                    if (StringUtils2.isEqual("electronic_newspapers", subType)) {
                        goToPaperActivity();
                        break;
                    } else if (StringUtils2.isEqual("anyChannel", subType)) {
                        if (StringUtils2.isNotEmpty(linkJumpKeyValueMap.get("channelId"))) {
                            ContentBean contentBean = new ContentBean();
                            contentBean.setObjectId(linkJumpKeyValueMap.get("channelId"));
                            goToChannelSubjectPage(contentBean);
                            break;
                        }
                    }
                    pullDefaultPage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "picture":
                try {
                    ContentBean imgContentBean = new ContentBean();
                    imgContentBean.setObjectId(linkJumpKeyValueMap.get("contentId"));
                    imgContentBean.setRelId(linkJumpKeyValueMap.get("relId"));
                    goToImageDetailPage(imgContentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "audio":
                try {
                    ContentBean musicContentBean = new ContentBean();
                    musicContentBean.setObjectId(linkJumpKeyValueMap.get("contentId"));
                    musicContentBean.setRelId(linkJumpKeyValueMap.get("relId"));
                    // relType is parsed only when present. A non-numeric value throws
                    // NumberFormatException, which the surrounding catch prints, so no audio page
                    // opens for that link.
                    if (!TextUtils.isEmpty(linkJumpKeyValueMap.get("relType"))) {
                        musicContentBean.setRelType(Integer.parseInt(linkJumpKeyValueMap.get("relType")));
                    }
                    goToMusicDetailPageNetWork(musicContentBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "ask":
                String objectId = linkJumpKeyValueMap.get("contentId");
                // contentId, relType and contentType come straight from the link. pageType and
                // scrollToBottom are false, and the jump-from-page value is empty, so the detail
                // page gets no origin marker.
                goLeaveMessageDetailActivity(linkJumpKeyValueMap.get("relAskId"), linkJumpKeyValueMap.get("relId"), false, objectId, linkJumpKeyValueMap.get("relType"), linkJumpKeyValueMap.get("contentType"),false, "");
                break;
            default:
                pullDefaultPage();
                break;
        }
    }

    /**
     * 跳转h5 / 文章页
     */
    private static void linkJump2Article(HashMap<String, String> linkJumpKeyValueMap) {
        // Article and h5 links share the article page. Only subType "h5" copies a url. A non-blank
        // linkUrl makes goToArticleDetailPage open the link page after its white-host check,
        // instead of the native article.
        try {
            String subType = linkJumpKeyValueMap.get("subType");
            String objectId = linkJumpKeyValueMap.get("contentId");
            String relId = linkJumpKeyValueMap.get("relId");
            ContentBean contentBean = new ContentBean();
            contentBean.setObjectId(objectId);
            contentBean.setContentRelId(relId);
            if (StringUtils2.isEqual("h5", subType)) {
                String linkUrl = linkJumpKeyValueMap.get("url");
                contentBean.setLinkUrl(linkUrl);
            }
            goToArticleDetailPage(contentBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理专题页跳转
     * @param linkJumpKeyValueMap
     */
    private static void linkJump2Topic(HashMap<String, String> linkJumpKeyValueMap) {
        // Turns the link subType into the objectLevel that goToCommonSubjectPage branches on. "h5"
        // gets 24, which is neither 22 nor 25 and so reaches that method's linkUrl branch.
        // audio_news gets 22 and moring_evening_news gets 25; both of those need the pageId copied
        // here.
        String subType = linkJumpKeyValueMap.get("subType");
        ContentBean contentBean = new ContentBean();
        String pageId = linkJumpKeyValueMap.get("pageId");
        contentBean.setPageId(pageId);
        switch (subType) {
            case "h5":
                contentBean.setObjectLevel("24");
                String linkUrl = linkJumpKeyValueMap.get("url");
                contentBean.setLinkUrl(linkUrl);
                goToCommonSubjectPage(contentBean);
                break;
            case "audio_news":
                // 音频专题
                contentBean.setObjectLevel("22");
                goToCommonSubjectPage(contentBean);
                break;
            case "moring_evening_news":
                // 早晚报专题
                contentBean.setObjectLevel("25");
                goToCommonSubjectPage(contentBean);
                break;
            default:
                pullDefaultPage();
                break;
        }
    }

    /**
     * 跳转搜索界面
     *
     * @param position     跳转的界面的下标
     * @param jumpFromPage 界面
     */
    public static void toSearchActivity(int position, String jumpFromPage) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/search/SearchActivity";
        // 传过去的字符串
        JsonObject json = new JsonObject();
        json.addProperty("jump_from_page", jumpFromPage);
        // The index is sent as a string built from the int, so position 2 arrives as "2".
        json.addProperty("index", "" + position);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转搜索页面（搜索结果返回页）
     *
     * @param keyword    关键字
     * @param searchType 搜索类型
     */
    public static void toSearchResultActivity(String keyword, String searchType) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        // LiveChannelTwoPage is a shared host. toSubscribeLiveListActivity, moreTojumpLivePage and
        // processPage type 30 open the same path, and content_type is the only thing that tells
        // their requests apart.
        json.addProperty("content_type", "local_searchresultpage");
        json.addProperty("keyword", keyword);
        json.addProperty("searchType", searchType);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/display/main/LiveChannelTwoPage";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * Fallback for links that cannot be routed. If the main activity is already running, the app's
     * main task is moved to the front; otherwise the welcome page starts in a fresh task.
     */
    public static void pullDefaultPage() {
        if (opened()) {
            BaseApplication.getInstance().getLifecycleCallbacks().makeMainTaskToFront();
        } else {
            startWelcomeActivity();
        }
    }

    /**
     * Latch for opened(). Once it is true it stays true for the rest of the process, while a false
     * result is recomputed on every call.
     */
    private static boolean isopened;

    public static boolean opened() {
        if (isopened) {
            return isopened;
        }
        // True only when the first-run agreement tip is no longer enabled and the lifecycle
        // callbacks track an AppMainActivity instance.
        isopened = !AppConfigStore.isAppFirstAgreementTipEnabled() && BaseApplication.getInstance().getLifecycleCallbacks().hasActivity("com.gartefen.activity.activity.AppMainActivity");
        return isopened;
    }

    public static void startWelcomeActivity() {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/display/WelcomeActivity";
        // NEW_TASK is required because the application context is not an activity. CLEAR_TASK
        // removes the activities the task already held, so back does not return to them.
        RouterManager.getInstance().navigateWithFlags(GlobalContext.getContext(), actionBean,
                (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static void goMainPage() {
        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/display/main/AppMainActivity");
    }

    /**
     * restart applaction
     */
    public static void restartMainPage() {
        // Constants.restart is set to the opposite of CacheCleaner.isCleaning. The main activity
        // is then started by explicit component name from the application context, which is why
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (CacheCleaner.isCleaning) {
            Constants.restart = false;
        } else {
            Constants.restart = true;
        }
        ComponentName componentName = new ComponentName("com.gartefen.activity",
                "com.gartefen.activity.activity.AppMainActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalContext.getContext().startActivity(intent);
    }

    /**
     * 跳动态详情（发现、专题）
     */
    public static void goTrendsDetailPage(ContentBean contentBean) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        // Builds the JSON that the trends detail page reads: the content and relation ids, whether
        // to scroll to the comment area, the originating page, and the five tracking fields. The
        // same sceneId, subSceneId, cnsTraceId, itemId and expIds keys recur in most of the detail
        // helpers below.
        json.addProperty("content_id", contentBean.getObjectId());
        json.addProperty("relId", contentBean.getRelId());
        json.addProperty("relType", contentBean.getRelType());
        json.addProperty("param_bottomCommentArea", contentBean.getScrollToBottom());
        //埋点需要，原本页面位置标识
        json.addProperty("jump_from_page", contentBean.getFromPage());
        json.addProperty("sceneId", contentBean.getSceneId());
        json.addProperty("subSceneId", contentBean.getSubSceneId());
        json.addProperty("cnsTraceId", contentBean.getTraceId());
        json.addProperty("itemId", contentBean.getItemId());
        json.addProperty("expIds", contentBean.getExpIds());
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/personal/TrendsDetailActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到设置页面
     *
     */
    public static void goSettingPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/settingActivity");
    }

    /**
     * @Description 跳转到关于页面
     */
    public static void goAboutPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/aboutActivity");
    }

    /**
     * @Description 跳转到添加桌面小部件页面
     */
    public static void goAddWidgetPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/addAppWidgetActivity");
    }

    public static void goVisitorComment() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/VisitorCommentActivity");
    }

    public static void goPermissionManagement() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/PermissionManagementActivity");
    }

    /**
     * @Description: 跳转到字体大小设置页面
     */
    public static void goFontSizeSettingPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/FontSizeSettingActivity");
    }

    /**
     * 视频文章详情页
     */
    public static void goVideoDetail(VodDetailIntentBean intentBean) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/listPlayer/ShortVideoDetailActivity";
        // The whole VodDetailIntentBean becomes params. The request type set by
        // linkJump2nativeWithParams or dealIntentBeanRequestType therefore travels with it, as do
        // the tracking fields copied by dealTrackField.
        String bean = JsonUtils2.toJson(intentBean);
        actionBean.paramBean.params = bean;
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 跳转到视频集合页
     * @param videoCollectId 视频集合id
     */
    public static void goVideoCollectionActivity(String videoCollectId) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        // processPage reaches this for objectType 101, passing the object id as the collection id.
        json.addProperty("video_collect_id", videoCollectId);
        action.paramBean.pageID = "/listPlayer/ShortVideoAlbumDetailActivity";
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    public static void goTestPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/display/TestActivity");
    }

    public static void goTestAudio(String pageId, String channelId) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        // Navigates from the top activity, not the application context, with the bottom-in enter
        // animation. specialChannelJumpPage sends the voice channel here along with its page id.
        action.enterAnim = R.anim.enter_page_bottom_top_in;
        action.exitAnim = R.anim.enter_page_alpha_top_out;
        json.addProperty("channel_id", channelId);
        json.addProperty("page_id", pageId);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/music/AudioChannelActivity";
        RouterManager.getInstance().navigate(ActivityStack.getTopActivity(), action);
    }

    /**
     * 跳转到音频界面
     *
     * @param simpleAudioThemeBeanList
     * @param pos
     */
    public static void JumpToAudioTopic(List<SimpleAudioThemeBean> simpleAudioThemeBeanList, int pos) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        // The list and the start index are wrapped together for AudioThemManager.
        // goToCommonSubjectPage calls this with a one-element list and index 0.
        SimpleAudioThemeBeans beans = new SimpleAudioThemeBeans();
        beans.simpleAudioThemeBeanList = simpleAudioThemeBeanList;
        beans.index = pos;
        AudioThemManager.getInstance().JumpToAudioTopic(beans);
    }

    /**
     * 跳转到短视频视频界面
     */
    public static void goShortVideoPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/listPlayer/MainActivity");
    }

    /**
     * Empty input counts as allowed; otherwise only a value that parses to 1 does. A non-numeric
     * value leaves the default 0, so "x" and "0" both return false, and "01" parses to 1 and
     * returns true.
     */
    private static boolean isShowPersonalCenter(String cnMainControl) {
        if (StringUtils2.isEmpty(cnMainControl)) {
            return true;
        }
        int cnMainControlType = 0;
        try {
            cnMainControlType = Integer.parseInt(cnMainControl);
        } catch (NumberFormatException e) {

        }
        if (cnMainControlType != 1) {
            return false;
        }
        return true;
    }

    /**
     * 跳转到个人主页
     * @param sourceType  -1 请求后判断，0 直接跳转，其它提示受限
     * @param cnMainControl  “是否开启中国号主页”字段
     * @param userId 用户id
     * @param userType 人为自媒体
     * @param creatorId 创作者id
     */
    public static void jumpToPersonalCenterActivity(int sourceType, String cnMainControl, String userId, String userType, String creatorId) {
        // userType "5" returns silently, before any other check or toast.
        if ("5".equals(userType)) {
            return;
        }
        // Without a creator id, the page needs both a user id and a user type, and an explicit
        // cnMainControl "0" closes it silently. With a creator id, cnMainControl must be empty or
        // parse to 1; otherwise the not-openable toast is shown.
        if (StringUtils2.isEmpty(creatorId)) {
            if (StringUtils2.isEmpty(userId)) {
                return;
            }
            if (StringUtils2.isEmpty(userType)) {
                ToastUtils2.show(ResUtils.getString5(R.string.res_user_creator_can_not_open));
                return;
            }
            if (StringUtils2.isEqual("0", cnMainControl)) {
                return;
            }
        } else {
            if (!isShowPersonalCenter(cnMainControl)) {
                ToastUtils2.show(ResUtils.getString5(R.string.res_user_creator_can_not_open));
                return;
            }
        }
        // The server is asked when the caller passes -1 or has no cnMainControl value. Example:
        // creatorId present, cnMainControl "" and sourceType 0 pass the creator check, because
        // empty counts as allowed, and still take the request path because the control value is
        // blank.
        if (-1 == sourceType || StringUtils2.isBlank(cnMainControl)) {
            AuthLoadingDialogNew.getInstance().startLoading(MyActivityManager.INSTANCE.getCurrentActivity(), true);
            CommonNetUtils.getInstance().getPersonalCenterInfo(userId, userType, creatorId,
                    new BaseObserver<PersonalInfoBean>() {
                        @Override
                        protected void dealSpecialCode(int code, String errorMsg) {
                            // Each callback stops the loading dialog first, because the dialog was
                            // started before the request.
                            AuthLoadingDialogNew.getInstance().stopLoading();
                            ToastUtils2.show(ResUtils.getString5(R.string.res_user_page_control));
                        }

                        @Override
                        protected void onSuccess(PersonalInfoBean personalInfoBean) {
                            AuthLoadingDialogNew.getInstance().stopLoading();
                            if (personalInfoBean == null) {
                                ToastUtils2.show(ResUtils.getString5(R.string.res_user_page_control));
                                return;
                            }
                            if (StringUtils2.isBlank(cnMainControl) && !StringUtils2.isEmpty(creatorId) && StringUtils2.isEqual("0", personalInfoBean.getCnMainControl())) {
                                ToastUtils2.show(ResUtils.getString5(R.string.res_user_creator_can_not_open));
                            }
                            // banControl 1 blocks the page with the restricted toast; any other
                            // value opens it through jumPersonCenterActivity.
                            if (1 != personalInfoBean.getBanControl()) {
                                //可以访问
                                jumPersonCenterActivity(userId, userType, creatorId);
                            } else {
                                // 限权，提示
                                ToastUtils2.show(ResUtils.getString5(R.string.res_user_page_control));
                            }
                        }

                        @Override
                        protected void _onError(String message) {
                            AuthLoadingDialogNew.getInstance().stopLoading();
                            ToastUtils2.show(ResUtils.getString5(R.string.tips_check_network));
                        }
                    });
        } else if (0 == sourceType) {
            // sourceType 0 opens the page at once. Any value other than -1 and 0 only shows the
            // restricted toast.
            jumPersonCenterActivity(userId, userType, creatorId);
        } else {
            ToastUtils2.show(ResUtils.getString5(R.string.res_user_page_control));
        }

    }

    /**
     * Used by both the request callback and the direct path, so both send the same userId,
     * userType and creatorId JSON built by getPersonCenterJsonObject.
     */
    private static void jumPersonCenterActivity(String userId, String userType, String creatorId) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/PersonalCenterActivity";
        JsonObject json = getPersonCenterJsonObject(userId, userType, creatorId);
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    private static JsonObject getPersonCenterJsonObject(String userId, String userType, String creatorId) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.addProperty("userType", userType);
        json.addProperty("creatorId", creatorId);
        return json;
    }

    /**
     * 跳转到我的页面
     * @param userId
     * @param userType 用户类型
     * @param creatorId 关联创作者id
     */
    public static void jumpToPersonalCenterActivityFromMine(String userId, String userType, String creatorId, int fromMineType) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/PersonalCenterActivity";
        JsonObject json = getPersonCenterJsonObject(userId, userType, creatorId);
        // Sends the same payload as jumPersonCenterActivity plus fromMineType, and makes none of
        // the permission checks of jumpToPersonalCenterActivity.
        json.addProperty("fromMineType", fromMineType);
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    public static void startLiveActivity(ConvertLiveBean convertLiveBean, String pageId) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = pageId;
        // jumpToLiveDetailCommon picks pageId as the router path. If GsonUtils returns null for
        // the bean, nothing opens and no message is shown.
        String bean = GsonUtils.toJson(convertLiveBean);
        if (bean == null) {
            return;
        }
        actionBean.paramBean.params = bean;
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    //============跳转直播区域开始===================================================================

    /**
     * 跳转到直播详情页
     */
    public static void jumpToLiveDetailActivity(String contentId, String relType, String relId, String coverUrl) {
        // The public entry points default coverPageTab to empty and callback to null. All four
        // overloads end in the six-argument private method.
        jumpToLiveDetailActivity(contentId, relType, relId, coverUrl, "");
    }

    /**
     * 跳转到直播详情页
     */
    public static void jumpToLiveDetailActivity(String contentId, String relType, String relId, String coverUrl, GoLiveSuccessCallback callback) {
        jumpToLiveDetailActivity(contentId, relType, relId, coverUrl, "", callback);
    }

    private static void jumpToLiveDetailActivity(String contentId, String relType, String relId, String coverUrl, String coverPageTab) {
        jumpToLiveDetailActivity(contentId, relType, relId, coverUrl, coverPageTab, null);
    }

    /**
     * 请求直播详情后跳转
     */
    private static void jumpToLiveDetailActivity(String contentId, String relType, String relId, String coverUrl,
                                                 String coverPageTab, GoLiveSuccessCallback callback) {
        // When isFastClickSecond reports a fast repeat, the call does nothing: no dialog, no
        // request.
        if (ClickThrottle.isFastClickSecond()) {
            return;
        }
        // The loading dialog starts fully transparent, and a post 1000 ms later makes it opaque,
        // so it only becomes visible when the request takes more than a second. It is not started
        // at all when no current activity is known.
        if (MyActivityManager.INSTANCE.getCurrentActivity() != null) {
            AuthLoadingDialogNew.getInstance().startLoading(MyActivityManager.INSTANCE.getCurrentActivity(), true);
            AuthLoadingDialogNew.getInstance().setAlpha(0.0F);
            HandlerHelper.main().postDelayed(() -> AuthLoadingDialogNew.getInstance().setAlpha(1.0F), 1000L);
        }
        CommonNetUtils.getInstance().getLiveDetail(contentId, relType, relId, new ResultCallback<NewsDetailBean>() {
            @Override
            public void onSuccess(NewsDetailBean liveDetailBean) {
                AuthLoadingDialogNew.getInstance().stopLoading();
                // An absent liveInfo ends with a toast. Otherwise the detail, its live info and
                // the caller's relType, relId and cover URL are combined into a ConvertLiveBean,
                // and fromPage is stamped on both beans before the state-based routing.
                LiveInfo liveInfo = liveDetailBean.getLiveInfo();
                if (liveInfo == null) {
                    ToastUtils2.show("该直播不存在");
                    return;
                }
                ConvertLiveBean convertLiveBean = new ConvertLiveBean(liveDetailBean, liveInfo, relType, relId, coverUrl);
                liveDetailBean.setFromPage(coverPageTab);
                convertLiveBean.setFromPage(coverPageTab);
                jumpToLiveDetail(liveInfo, convertLiveBean, liveDetailBean, coverUrl, callback);
            }

            @Override
            public void onError(String errorMsg) {
                AuthLoadingDialogNew.getInstance().stopLoading();
                // With a network available, the generic check-network text is suppressed and any
                // other message is shown. Without a network, every message is shown.
                if (NetworkUtils.isNetAvailable()) {
                    if (!StringUtils2.isEqual(ResUtils.getString5(R.string.tips_check_network), errorMsg)) {
                        ToastUtils2.show(errorMsg);
                    }
                } else {
                    ToastUtils2.show(errorMsg);
                }
            }
        });
    }

    private static void jumpToLiveDetail(final LiveInfo mOriginalLiveInfo, final ConvertLiveBean mConvertLiveBean,
                                         final NewsDetailBean contentBean, String coverUrl, GoLiveSuccessCallback callback) {
        // Routes by live state. An empty state or "cancel" ends with the not-found toast. Any
        // state other than "wait" first reports an online visit for the live and room ids.
        final String liveStatus = StringTools.orSpaceIfEmpty(mOriginalLiveInfo.getLiveState());
        if (StringUtils2.isEmpty(liveStatus) || "cancel".equals(liveStatus)) {
            ToastUtils2.show(ResUtils.getString5(R.string.content_find_nowhere));
            return;
        }
        final String liveLandscape = mOriginalLiveInfo.getLiveLandScape();
        if (!"wait".equals(liveStatus)) {
            CommonNetUtils.getInstance().getOnlineVisits(mConvertLiveBean.getLiveId(), "1", mConvertLiveBean.getRoomId());
        }
        mConvertLiveBean.setLiveLandScape(liveLandscape);
        // For rmhPlatform 1 the play URLs are fetched before navigating. With several vlive
        // entries, the whole stream list is queried with the first entry's id. With one entry,
        // only a "running" live queries its stream. The callback fires only after
        // jumpToLiveDetailCommon has run.
        if (1 == contentBean.rmhPlatform) {
            if (CommonUtils2.isNotEmpty(mOriginalLiveInfo.getVlive())) {
                if (mOriginalLiveInfo.getVlive().size() > 1) {
                    CommonNetUtils.getInstance().sendQueryVLivePullStreamList(mOriginalLiveInfo.getVlive().get(0).getVliveId(),
                            new BaseObserver<List<GetPullAddressBean>>() {
                                @Override
                                protected void dealSpecialCode(int code, String errorMsg) {
                                    ToastUtils2.show(errorMsg);
                                }

                                @Override
                                protected void onSuccess(List<GetPullAddressBean> bean) {
                                    if (mOriginalLiveInfo != null) {
                                        List<VliveBean> vLiveList = mOriginalLiveInfo.getVlive();
                                        if (!CommonUtils2.isEmpty(vLiveList)) {
                                            // Results are paired with vlive entries by index. The
                                            // index lookups return null when the result list is
                                            // shorter or a result has no transcode, and that entry
                                            // is left untouched. Example: three vlives and two
                                            // results set the m3u8 URL of entries 0 and 1 only.
                                            for (int i = 0; i < vLiveList.size(); i++) {
                                                GetPullAddressBean getPullAddressBean = ArrayUtil.safeGet(i, bean);
                                                if (getPullAddressBean != null) {
                                                    GetPullAddressBean.TransCodeBean transCodeBean = ArrayUtil.safeGet(0, getPullAddressBean.getTransCode());
                                                    if (transCodeBean != null) {
                                                        VliveBean vliveBean = ArrayUtil.safeGet(i, vLiveList);
                                                        if (vliveBean != null) {
                                                            vliveBean.setLiveUrl(transCodeBean.getM3u8Url());
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    jumpToLiveDetailCommon(mOriginalLiveInfo, mConvertLiveBean, liveStatus, liveLandscape, contentBean, coverUrl);
                                    if (callback != null) {
                                        callback.goLiveSuccess();
                                    }
                                }

                                @Override
                                protected void _onError(String message) {
                                    ToastUtils2.show(message);
                                }
                            });
                } else {
                    if ("running".equals(liveStatus)) {
                        CommonNetUtils.getInstance().sendQueryVLivePullStream(mOriginalLiveInfo.getVlive().get(0).getVliveId(),
                                new BaseObserver<GetPullAddressBean>() {
                                    @Override
                                    protected void dealSpecialCode(int code, String errorMsg) {
                                        ToastUtils2.show(errorMsg);
                                    }

                                    @Override
                                    protected void onSuccess(GetPullAddressBean bean) {
                                        // Navigation and the callback happen only when the
                                        // response has a non-null first transcode. In that case
                                        // the bean is also kept on the ConvertLiveBean, and its
                                        // m3u8 URL is set on the single vlive. Any other response
                                        // ends without a message.
                                        if (bean != null) {
                                            if (bean.getTransCode() != null && bean.getTransCode().size() > 0 && bean.getTransCode().get(0) != null) {
                                                mConvertLiveBean.setGetPullAddressBean(bean);
                                                mOriginalLiveInfo.getVlive().get(0).setLiveUrl(bean.getTransCode().get(0).getM3u8Url());
                                                jumpToLiveDetailCommon(mOriginalLiveInfo, mConvertLiveBean, liveStatus, liveLandscape, contentBean, coverUrl);
                                                if (callback != null) {
                                                    callback.goLiveSuccess();
                                                }
                                            }
                                        }
                                    }
                                });
                    } else {
                        jumpToLiveDetailCommon(mOriginalLiveInfo, mConvertLiveBean, liveStatus, liveLandscape, contentBean, coverUrl);
                        if (callback != null) {
                            callback.goLiveSuccess();
                        }
                    }
                }
            }
        } else {
            jumpToLiveDetailCommon(mOriginalLiveInfo, mConvertLiveBean, liveStatus, liveLandscape, contentBean, coverUrl);
            if (callback != null) {
                callback.goLiveSuccess();
            }
        }
    }

    private static void jumpToLiveDetailCommon(LiveInfo liveInfo, ConvertLiveBean convertLiveBean, String
            liveStatus, String liveLandscape, NewsDetailBean contentBean, String previewPicUrl) {
        // Chooses the live page and fills the preview fields. A waiting live always opens the
        // horizontal page. Its preview comes from liveInfo when a preview URL exists; otherwise it
        // uses type 0 with the first full-column image, or failing that the caller's cover.
        convertLiveBean.setRmhPlatform(contentBean.rmhPlatform);
        if ("wait".equals(liveStatus)) {
            convertLiveBean.setPlanStartTime(liveInfo.getPlanStartTime());
            if (TextUtils.isEmpty(liveInfo.getPreviewUrl())) {
                convertLiveBean.setPreviewType(0);
                if (contentBean.getFullColumnImgUrls() != null && contentBean.getFullColumnImgUrls().size() > 0
                        && contentBean.getFullColumnImgUrls().get(0) != null
                        && !TextUtils.isEmpty(contentBean.getFullColumnImgUrls().get(0).url)) {
                    convertLiveBean.setPreviewSourceUrl(contentBean.getFullColumnImgUrls().get(0).url);
                } else if (!TextUtils.isEmpty(previewPicUrl)) {
                    convertLiveBean.setPreviewSourceUrl(previewPicUrl);
                }
            } else {
                convertLiveBean.setPreviewType(liveInfo.getPreviewType());
                convertLiveBean.setPreviewSourceUrl(liveInfo.getPreviewUrl());
            }
            convertLiveBean.setLiveSourceList(liveInfo.getVlive());
            startLiveActivity(convertLiveBean, "/live/LiveDetailActivityHorizontal");
        } else {
            // For lives not in "wait", previewPicUrl prefers a liveInfo preview of type 0, then
            // the first full-column image, then the caller's cover. If none exists, it keeps the
            // value the ConvertLiveBean constructor set.
            if (!TextUtils.isEmpty(liveInfo.getPreviewUrl()) && liveInfo.getPreviewType() == 0) {
                convertLiveBean.previewPicUrl = liveInfo.getPreviewUrl();
            } else if (contentBean.getFullColumnImgUrls() != null && contentBean.getFullColumnImgUrls().size() > 0
                    && contentBean.getFullColumnImgUrls().get(0) != null
                    && !TextUtils.isEmpty(contentBean.getFullColumnImgUrls().get(0).url)) {
                convertLiveBean.previewPicUrl = contentBean.getFullColumnImgUrls().get(0).url;
            } else if (!TextUtils.isEmpty(previewPicUrl)) {
                convertLiveBean.previewPicUrl = previewPicUrl;
            }

            // The live way is compared as text, so any numeric or string value "1" opens the
            // horizontal page here. The method then returns, so no later branch starts a further
            // page.
            if ("1".equals("" + convertLiveBean.getLiveWay())) {
                startLiveActivity(convertLiveBean, "/live/LiveDetailActivityHorizontal");
                return;
            }

            // Every branch below needs at least one vlive entry; an empty list opens nothing.
            List<VliveBean> vliveBeanList = liveInfo.getVlive();
            if (CommonUtils2.isEmpty(vliveBeanList)) {
                return;
            }

            // A "news" landscape with a running live passes all its sources to the horizontal
            // page.
            if (liveLandscape.equals("news") && "running".equals(liveStatus)) {
                convertLiveBean.setLiveSourceList(vliveBeanList);
                startLiveActivity(convertLiveBean, "/live/LiveDetailActivityHorizontal");
                return;
            }

            VliveBean firstVliveBean = vliveBeanList.get(0);
            // An ended "news" live keeps its first entry's replay only when playback is on and a
            // replay URI exists. Otherwise the status is rewritten and the first entry's live URL
            // is cleared before the same horizontal page opens.
            if (liveLandscape.equals("news") && "end".equals(liveStatus)) {
                // 结束状态 第一条数据有回放时用回放地址
                if (!liveInfo.playbackSwitch || StringUtils2.isEmpty(firstVliveBean.getReplayUri())) {
                    // 状态变成直播中，且没有回放内容
                    convertLiveBean.setStatus("running");
                    firstVliveBean.setLiveUrl(null);
                }
                convertLiveBean.setLiveSourceList(vliveBeanList);
                startLiveActivity(convertLiveBean, "/live/LiveDetailActivityHorizontal");
                return;
            }

            // A running Constants.GENERAL live goes to the pull-room page instead. A background
            // from getGeneralLiveBgImg replaces previewPicUrl when one is found.
            if (liveLandscape.equals(Constants.GENERAL) && "running".equals(liveStatus)) {
                convertLiveBean.setLiveSourceList(vliveBeanList);
                String bgImg = getGeneralLiveBgImg(contentBean, liveInfo);
                if (StringUtils2.isNotEmpty(bgImg)) {
                    convertLiveBean.previewPicUrl = bgImg;
                }
                LiveRoomPullManager.getInstance().startLiveRoomPullActivity(convertLiveBean);
                return;
            }

            // An ended general live always opens the playback room. With playback on and a replay
            // URI, the first entry plays the replay; otherwise the status is set to "end" with a
            // null URL. Any landscape and state pair not matched above opens nothing.
            if (liveLandscape.equals(Constants.GENERAL) && "end".equals(liveStatus)) {
                if (liveInfo.playbackSwitch && !StringUtils2.isEmpty(firstVliveBean.getReplayUri())) {
                    // 有回放，播放回放
                    firstVliveBean.setLiveUrl(firstVliveBean.getReplayUri());
                    convertLiveBean.setLiveSourceList(vliveBeanList);
                    LiveRoomPullManager.getInstance().startPlaybackLiveRoomPullActivity(convertLiveBean);
                } else {
                    // 状态为结束，且没有回放内容
                    convertLiveBean.setStatus("end");
                    firstVliveBean.setLiveUrl(null);
                    convertLiveBean.setLiveSourceList(vliveBeanList);
                    LiveRoomPullManager.getInstance().startPlaybackLiveRoomPullActivity(convertLiveBean);
                }
            }
        }
    }


    private static String getGeneralLiveBgImg(NewsDetailBean mOriginalNewsDetailBean, LiveInfo mOriginalLiveInfo) {
        // Picks the last landscape image; the loops never break, so later matches overwrite
        // earlier ones. If there is none, it takes the last non-empty URL, then liveInfo's preview
        // URL. Example: [a landscape 0, b landscape 1, c landscape 1] gives c; with no landscape
        // image, [a, "", b] gives b.
        String imgUrl = "";
        List<ManuscriptImageBean> fullColumnImgUrls = mOriginalNewsDetailBean.getFullColumnImgUrls();
        if (!ArrayUtil.isEmpty(fullColumnImgUrls)) {
            for (ManuscriptImageBean columnImg : fullColumnImgUrls) {
                if (columnImg.landscape == 1) {
                    imgUrl = columnImg.url;
                }
            }
            if (StringUtils2.isEmpty(imgUrl)) {
                for (ManuscriptImageBean columnImg : fullColumnImgUrls) {
                    if (StringUtils2.isNotEmpty(columnImg.url)) {
                        imgUrl = columnImg.url;
                    }
                }
            }
        }
        if (StringUtils2.isEmpty(imgUrl) && mOriginalLiveInfo != null) {
            imgUrl = mOriginalLiveInfo.getPreviewUrl();
        }
        return imgUrl;
    }

    /**
     * 跳向登录页
     */
    public static void toLoginActivity() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        // Opens the login page directly, whereas toOneKeyLoginActivity goes through the one-key
        // login helper.
        action.paramBean.pageID = "/login/LoginActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到意见反馈页面
     *
     */
    public static void goFeekBackPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/feedBackActivity");
    }

    /**
     * 跳转到留言板页面
     *
     * @param leader 领导人实体
     */
    public static void goMessageBoardPage(CompLeaderList.LeaderBean leader, boolean pageAreaOpen) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        // The leader fields are sent only when a leader is given; page_area_open is always sent.
        // The page opens from the top activity.
        if (leader != null) {
            json.addProperty("leader_fid", leader.getFid());
            json.addProperty("leader_name", leader.getFname());
            json.addProperty("message_provincecode", leader.provinceCode);
            json.addProperty("message_citycode", leader.cityCode);
        }
        json.addProperty("page_area_open", pageAreaOpen);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/display/main/MessageBoardActivity";
        RouterManager.getInstance().navigate(ActivityStack.getTopActivity(), action);
    }

    /**
     * 跳转到我的收藏列表
     */
    public static void goMyFavoritesList() {
        // Uses page type 1, the same value linkJump2native uses for "collect".
        goHistoryFavoriteEditActivity(1);
    }

    /**
     * 组件页跳转
     */
    public static ContentBean compJumpPage(CompBean bean) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        // Converts the component to a ContentBean. Components whose data source is one of the
        // three live types go to moreTojumpLivePage; all others go to processPage. The converted
        // bean is returned after routing, including any objectType that moreTojumpLivePage set on
        // it.
        ContentBean contentBean = bean.compBeanToContentBean();
        if (checkMoreJumpPage(bean)) {
            processPage(contentBean);
        } else {
            moreTojumpLivePage(contentBean);
        }
        return contentBean;
    }


    /**
     * 高质量评论页面
     */
    public static void toHighQualityCommentsPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ContentBean contentBean = new ContentBean();
        // The data source type is set on a throwaway ContentBean only to be read back as
        // content_type.
        contentBean.setDataSourceType("local_highqualitycommentspagecard");
        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("content_type", contentBean.getDataSourceType());
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/display/main/HighQualityCommentsActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    private static void moreTojumpLivePage(ContentBean contentBean) {
        // Horizontal-card and reservation sources open the LiveChannelTwoPage list with that type.
        // Monthly ranking is forced to objectType 6, which processPage sends to goToH5Page. Any
        // other type shows the not-found toast, and an empty type does nothing.
        String dataSourceType = contentBean.getDataSourceType();
        if (TextUtils.isEmpty(dataSourceType)) {
            return;
        }
        if ("LIVE_HORIZONTAL_CARD".equals(dataSourceType) || "LIVE_RESERVATION".equals(dataSourceType)) {
            ActionBean action = new ActionBean();
            JsonObject json = new JsonObject();
            json.addProperty("content_type", dataSourceType);
            action.paramBean.params = json.toString();
            action.paramBean.pageID = "/display/main/LiveChannelTwoPage";
            RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
        } else if ("LIVE_MONTHLY_RANKING".equals(dataSourceType)) {
            contentBean.setObjectType("6");
            processPage(contentBean);
        } else {
            ToastUtils2.show(ResUtils.getString5(R.string.jump_not_find));
        }

    }

    /**
     * 判断更多按钮跳转
     *
     */
    public static boolean checkMoreJumpPage(CompBean compBean) {
        // Returns false only for the three live data-source types. An empty or any other type
        // returns true, meaning processPage handles the jump.
        String dataSourceType = compBean.getDataSourceType();
        if (TextUtils.isEmpty(dataSourceType)) {
            return true;
        }
        if ("LIVE_HORIZONTAL_CARD".equals(dataSourceType) || "LIVE_RESERVATION".equals(dataSourceType) || "LIVE_MONTHLY_RANKING".equals(dataSourceType)) {
            return false;
        }else {
            return true;
        }
    }

    /**
     * 判断更多按钮是否显示
     */
    public static boolean checkCompMoreShow(CompBean mCompBean) {
        // Components with a live data source always show the More control. Others show it when
        // objectType parses to a non-zero number. Example: "0" hides it, "5" shows it, and an
        // empty value hides it.
        if (!ProcessUtils.checkMoreJumpPage(mCompBean)) {
            return true;
        }
        String objectType = mCompBean.getObjectType();
        if (TextUtils.isEmpty(objectType)) {
            return false;
        }
        if (Integer.parseInt(objectType) == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 按内容类型跳转对应页面
     */
    public static void processPage(ContentBean action) {
        // Central dispatcher on objectType. A null bean is logged, an empty objectType is ignored,
        // and checkContentStatus may stop the jump with a toast before the type is parsed.
        if (action == null) {
            com.orhanobut.logger.Logger.t("ProcessUtils").w("processPage, action is null or getType is empty");
            return;
        }
        if (TextUtils.isEmpty(action.getObjectType())) {
            return;
        }

        int type = 0;
        String fromPage = StringTools.orSpaceIfEmpty(action.getFromPage());
        if (checkContentStatus(action)) return;

        try {
            // A non-numeric objectType leaves type at 0, and type 0 has an empty branch, so
            // nothing opens and no toast appears.
            type = Integer.parseInt(action.getObjectType());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String typeData = action.getObjectId();
        if (type == 0) {
        } else if (1 == type) {
            // Type 1 builds the video intent. Page, channel and topic ids default to empty when
            // absent, recommend 1 becomes true, and relType is turned into text.
            // dealIntentBeanRequestType then picks the request type, the first frame is preloaded
            // in the background, and tracking fields are copied before navigation.
            String firstFrameImageUri = "";
            String videoUrl = "";
            if (action.getVideoInfo() != null) {
                videoUrl = action.getVideoInfo().videoUrl;
                firstFrameImageUri = action.getVideoInfo().firstFrameImageUri;
            }

            String key = "";
            if (StringUtils2.isNotEmpty(action.getPageId())) {
                key = action.getPageId();
            }
            String channelId = "";
            String topicId = "";
            if (action.getChannelInfoBean() != null) {
                channelId = action.getChannelInfoBean().getChannelId();
            }
            if (action.getTopicInfoBean() != null) {
                topicId = action.getTopicInfoBean().getTopicId();
            }
            VodDetailIntentBean vodDetailIntentBean = new VodDetailIntentBean();
            vodDetailIntentBean.setPageId(key);
            vodDetailIntentBean.setContentId(typeData);
            vodDetailIntentBean.setContentType(action.getObjectType());
            vodDetailIntentBean.setVideoUrl(videoUrl);
            vodDetailIntentBean.setChannelId(channelId);
            vodDetailIntentBean.setTopicId(topicId);
            vodDetailIntentBean.setRecommend(action.getRecommend() == 1);
            vodDetailIntentBean.setCompId(action.getCompId());
            vodDetailIntentBean.setKeyWord(action.getKeyWord());
            vodDetailIntentBean.setFrom(action.getFromPage());
            vodDetailIntentBean.localFiledIdType = action.getNewsTitle();
            vodDetailIntentBean.setRelType("" + action.getRelType());
            vodDetailIntentBean.setContentRelId(action.getRelId());
            vodDetailIntentBean.setScrollToBottom(action.getScrollToBottom());
            vodDetailIntentBean.setFirstFrameImageUri(firstFrameImageUri);
            dealIntentBeanRequestType(vodDetailIntentBean, action);

            preloadImage(firstFrameImageUri);

            dealTrackField(vodDetailIntentBean, action);

            goVideoDetail(vodDetailIntentBean);
        } else if (2 == type) {
            // Type 2 goes through the live detail request, with fromPage as the cover page tab;
            // relType becomes text by concatenation.
            jumpToLiveDetailActivity(typeData, "" + action.getRelType(), action.getRelId(), action.getCoverUrl(), fromPage);
        } else if (3 == type) {
            // Type 3 needs itemActivity. Its link opens in-app, because openType is forced to "1"
            // before goToH5Page reads it.
            BaseActivityBean itemActivity = action.itemActivity;
            if (itemActivity != null) {
                action.setOpenType("1");
                action.setLinkUrl(itemActivity.getLinkUrl());
                goToH5Page(action);
            } else {
                ToastUtils2.show("无活动");
            }
        } else if (5 == type) {
            //  type为5跳 H5 专题
            goToCommonSubjectPage(action);
        } else if (6 == type || 4 == type) {
            // Types 4 and 6 open as H5 using the bean's own openType. Types 8 and 10 both open the
            // article page.
            goToH5Page(action);
        } else if (8 == type) {
            goToArticleDetailPage(action);
        } else if (9 == type) {
            goToImageDetailPage(action);
        } else if (10 == type) {
            //纯文本和文章都进入文章详情页
            goToArticleDetailPage(action);
        } else if (11 == type) {
            goToChannelSubjectPage(action);
        } else if (13 == type) {
            //跳音频
            goToMusicDetailPageNetWork(action);
        } else if (14 == type || 15 == type) {
            goTrendsDetailPage(action);
        } else if (16 == type) {
            // Keeps askInfo.id and objectId in step: an empty askInfo.id is filled from objectId,
            // otherwise an empty objectId is filled from askInfo.id. Without askInfo, relationId
            // is empty and relId is passed in the realAskId position.
            if (action.askInfo != null) {
                if (TextUtils.isEmpty(action.askInfo.id)) {
                    action.askInfo.id = action.getObjectId();
                } else if (StringUtils2.isEmpty(action.getObjectId())) {
                    action.setObjectId(action.askInfo.id);
                }
                goLeaveMessageDetailActivity(action.getRelId(), action.askInfo.realAskId, action.askInfo.localMyWord, action.askInfo.id,String.valueOf(action.getRelType()), action.getObjectType(),
                        action.getScrollToBottom(), fromPage);
            } else {
                goLeaveMessageDetailActivity("", action.getRelId(), false, action.getObjectId(),String.valueOf(action.getRelType()), action.getObjectType(),false, fromPage);
            }
        } else if (30 == type) {
            // Type 30 needs a non-empty extra. It is sent as page_extra to LiveChannelTwoPage
            // under content_type GOLDEN_TWO_PAGE, together with the title and tracking fields.
            String extra = action.getExtra();
            if (TextUtils.isEmpty(extra)) {
                ToastUtils2.show("extra无值");
            } else {
                ActionBean actionBean = new ActionBean();
                JsonObject json = new JsonObject();
                json.addProperty("content_type", "GOLDEN_TWO_PAGE");
                json.addProperty("page_title", action.getNewsTitle());
                json.addProperty("page_extra", extra);
                json.addProperty("sceneId", action.getSceneId());
                json.addProperty("subSceneId", action.getSubSceneId());
                json.addProperty("cnsTraceId", action.getTraceId());
                json.addProperty("itemId", action.getItemId());
                json.addProperty("expIds", action.getExpIds());
                actionBean.paramBean.params = json.toString();
                actionBean.paramBean.pageID = "/display/main/LiveChannelTwoPage";
                RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
            }
        } else if (101 == type) {
            // Type 101 opens a video collection keyed by objectId. Any number with no branch
            // above, such as 7 or 12, shows the not-found toast.
            goVideoCollectionActivity(action.getObjectId());
        } else {
            ToastUtils2.show(ResUtils.getString5(R.string.jump_not_find));
        }

    }

    /**
     * 判断投稿内容状态跳转
     */
    public static boolean checkContentStatus(ContentBean action) {
        // Returns true when the jump must stop. A null bean stops it. Only items from
        // "mainPersonalPage" are examined, so every other source returns false. Published items
        // stop only when isShowMoreButton is false; in-review, rejected, retracted, scheduled and
        // offline items always stop with a status toast.
        if (action == null) {
            return true;
        }
        String fromPage = StringTools.orSpaceIfEmpty(action.getFromPage());
        if ("mainPersonalPage".equals(fromPage)) {
            final int status = action.getContentStatus();
            if (status == WorksPublishStatusType.HAVE_PUBLISHED) {//已发布
                if (!action.isShowMoreButton()) {
                    ToastUtils2.show(R.string.publishing_waiting_sj);
                    return true;
                }
            } else if (status == WorksPublishStatusType.IN_REVIEW_1 || status == WorksPublishStatusType.IN_REVIEW_2) {
                //审核中
                ToastUtils2.show(R.string.publishing_waiting);
                return true;
            } else if (status == WorksPublishStatusType.NO_PASS_1 || status == WorksPublishStatusType.NO_PASS_2) {
                //未通过
                if (!action.isShowMoreButton()) {
                    ToastUtils2.show(R.string.publishing_waiting_sj);
                } else {
                    ToastUtils2.show(R.string.notpass_click_toast);
                }
                return true;
            } else if (status == WorksPublishStatusType.RETRACT) {
                //下线已撤回
                if (!action.isShowMoreButton()) {
                    ToastUtils2.show(R.string.publishing_waiting_sj);
                } else {
                    ToastUtils2.show(R.string.withdraw_click_toast);
                }
                return true;
            } else if (status == WorksPublishStatusType.TOBE_PUBLISH) {
                //定时发布
                String schedulePublishTime = action.getSchedulePublishTime();
                // A schedule time already in the past shows the generic waiting toast, and a
                // future time shows the formatted schedule toast. An unparsable time lands in the
                // catch and also shows the waiting toast.
                if (StringUtils2.isNotEmpty(schedulePublishTime)) {
                    try {
                        long time = TimeUtils.parseDateTimeMillis(schedulePublishTime);
                        if(time<System.currentTimeMillis()){
                            ToastUtils2.show(R.string.publishing_waiting);
                        }else {
                            String toast = GlobalContext.getContext().getString(R.string.schedule_publish_time_toast);
                            ToastUtils2.showLong(String.format(toast,StringTools.orSpaceIfEmpty(schedulePublishTime)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils2.show(R.string.publishing_waiting);
                    }
                } else {
                    ToastUtils2.show(R.string.publishing_waiting);
                }
                return true;
            } else if (status == WorksPublishStatusType.OFFLINE) {
                //下线
                if (!action.isShowMoreButton()) {
                    ToastUtils2.show(R.string.publishing_waiting_sj);
                } else {
                    ToastUtils2.show(R.string.offline_click_toast);
                }
                return true;
            }
        }
        return false;
    }

    public static void preloadImage(String firstFrameImageUri) {
        // The preload runs on a background pool thread; an empty URI does nothing.
        if (!TextUtils.isEmpty(firstFrameImageUri)) {
            //后台预加载首帧图
            ThreadPoolUtil.submitBackground(new Runnable() {
                @Override
                public void run() {
                    ImageLoader.getInstance().preload2(GlobalContext.getContext(), firstFrameImageUri);
                }
            });
        }
    }

    private static void dealTrackField(VodDetailIntentBean vodDetailIntentBean, ContentBean action) {
        // Copies the five tracking fields from the content bean to the video intent; if either
        // argument is null, nothing is copied.
        if (vodDetailIntentBean == null || action == null) {
            return;
        }
        vodDetailIntentBean.setSceneId(action.getSceneId());
        vodDetailIntentBean.setSubSceneId(action.getSubSceneId());
        vodDetailIntentBean.setTraceId(action.getTraceId());
        vodDetailIntentBean.setItemId(action.getItemId());
        vodDetailIntentBean.setExpIds(action.getExpIds());
    }

    /**
     * 根据来源页设置视频请求类型
     */
    private static void dealIntentBeanRequestType(VodDetailIntentBean video, ContentBean action) {
        // The first matching rule wins: history page 7, collection page 8, either personal page 6,
        // search result 9 (which also re-sets the content id). With no fromPage and a channel id,
        // recommend 1 gives 3 and anything else gives 10; all other cases give 1. Example: empty
        // fromPage, channel id present, recommend 0 gives 10.
        if (video == null || action == null) {
            return;
        }
        String fromPage = action.getFromPage();
        int recommend = action.getRecommend();
        String channelId = "";
        if (action.getChannelInfoBean() != null) {
            channelId = action.getChannelInfoBean().getChannelId();
        }
        if (StringUtils2.isNotEmpty(fromPage) && "myHistoryPage".equals(fromPage)) {
            video.setType(7);
        } else if (StringUtils2.isNotEmpty(fromPage) && "myCollectPage".equals(fromPage)) {
            video.setType(8);
        } else if (StringUtils2.isNotEmpty(fromPage) && "customerPersonalPage".equals(fromPage)) {
            video.setType(6);
        } else if (StringUtils2.isNotEmpty(fromPage) && "mainPersonalPage".equals(fromPage)) {
            video.setType(6);
        } else if (StringUtils2.isNotEmpty(fromPage) && "search_result_page".equals(fromPage)) {
            video.setContentId(action.getObjectId());
            video.setType(9);
        } else if (StringUtils2.isEmpty(fromPage) && StringUtils2.isNotEmpty(channelId) && recommend == 1) {
            video.setType(3);
        } else if (StringUtils2.isEmpty(fromPage) && StringUtils2.isNotEmpty(channelId) && recommend != 1) {
            video.setType(10);
        } else {
            video.setType(1);
        }
    }

    /**
     * 跳转h5专题
     * @param action 要跳转的信息类
     */
    public static void goToCommonSubjectPage(ContentBean action) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        // objectLevel selects the kind of subject. A missing or non-numeric level stays 0 and uses
        // the linkUrl branch.
        String objectLevel = action.getObjectLevel();
        String typeData = action.getLinkUrl();

        int level = 0;
        if (!TextUtils.isEmpty(objectLevel)) {
            try {
                level = Integer.parseInt(objectLevel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Level 22 audio subjects need a pageId and are wrapped as a one-element list for
        // JumpToAudioTopic; without a pageId the offline toast is shown.
        if (level == 22) {
            if (!TextUtils.isEmpty(action.getPageId())) {
                List<SimpleAudioThemeBean> simpleAudioThemeBeanList = new ArrayList<>();
                SimpleAudioThemeBean simpleAudioThemeBean = new SimpleAudioThemeBean();
                simpleAudioThemeBean.contentBean = action;
                simpleAudioThemeBeanList.add(simpleAudioThemeBean);
                JumpToAudioTopic(simpleAudioThemeBeanList, 0);
            } else {
                ToastUtils2.show(R.string.tips_content_offline);
            }
        } else if (level == 25) {
            // Level 25 subjects need a pageId. They open CommonFloorActivity from the top activity
            // with the bottom-in animation, and content_type carries the level number itself.
            if (!TextUtils.isEmpty(action.getPageId())) {
                ActionBean actionBean = new ActionBean();

                if (25 == level) {
                    actionBean.enterAnim = R.anim.enter_page_bottom_top_in;
                    actionBean.exitAnim = R.anim.enter_page_alpha_top_out;
                }

                JsonObject json = new JsonObject();
                json.addProperty("content_type", level);
                json.addProperty("page_id", action.getPageId());
                json.addProperty("page_title", action.getNewsTitle());
                json.addProperty("page_desc", action.getNewsSummary());
                json.addProperty("page_comment_open", action.getScrollToBottom());
                json.addProperty("sceneId", action.getSceneId());
                json.addProperty("subSceneId", action.getSubSceneId());
                json.addProperty("cnsTraceId", action.getTraceId());
                json.addProperty("itemId", action.getItemId());
                json.addProperty("expIds", action.getExpIds());
                json.addProperty("jump_from_page", action.getFromPage());
                json.addProperty("relId", action.getRelId());
                json.addProperty("relType", action.getRelType());
                actionBean.paramBean.params = json.toString();
                actionBean.paramBean.pageID = "/display/main/CommonFloorActivity";
                RouterManager.getInstance().navigate(ActivityStack.getTopActivity(), actionBean);
            } else {
                ToastUtils2.show(R.string.tips_content_offline);
            }
        } else {
            // Other levels need a linkUrl. A timeNewsId is appended as newsId only when the URL
            // has no '?' after index 0. So "page.html" with timeNewsId 7 becomes
            // "page.html?newsId=7", while a URL that already has a query string is left alone.
            if (!StringUtils2.isEmpty(typeData)) {
                if (!TextUtils.isEmpty(action.timeNewsId) && typeData.lastIndexOf("?") <= 0) {
                    typeData = typeData + "?newsId=" + action.timeNewsId;
                }
                jumpH5SubjectPage(typeData, action);
            } else {
                ToastUtils2.show(ResUtils.getString5(R.string.jump_not_find));
            }
        }
    }

    /**
     * 请求专题页数据
     * @param simpleAudioThemeBean 本专题页中的专题信息
     * @param hasCache             是否已经有缓存信息
     * @param audioThemeBeanBack   请求结果回调
     */
    public static void makeJumpToAudioTopicData(SimpleAudioThemeBean simpleAudioThemeBean, boolean hasCache, AudioThemeBeanBack audioThemeBeanBack) {
        // Page 1 refreshes the page description first and then loads the group; later pages reuse
        // the stored pageBean and load the group directly. The page result is cached under a fixed
        // prefix plus the page id and rewritten only when the server md5 differs. An empty page or
        // an error reports to the callback only when hasCache is false.
        if (simpleAudioThemeBean.pageNum == 1) {
            CommonNetUtils.getInstance().getPageInfor(simpleAudioThemeBean.contentBean.getPageId(), new ResultMd5Callback<PageBean>() {
                @Override
                public void onSuccess(PageBean pageBean, MetaBean metaBean, String message, int code) {
                    CacheData localCacheData = CacheData.getLocalCacheData("audiotopiccachekey" + simpleAudioThemeBean.contentBean.getPageId());
                    if (localCacheData == null || localCacheData.md5 == null || !localCacheData.md5.equals(metaBean.getMd5())) {
                        CacheData.saveDataToPreference("audiotopiccachekey" + simpleAudioThemeBean.contentBean.getPageId(), pageBean, metaBean.getMd5());
                    }
                    if (pageBean == null || pageBean.getGroups() == null || pageBean.getGroups().size() == 0) {
                        if (audioThemeBeanBack != null && !hasCache) {
                            audioThemeBeanBack.audioThemeBeanBack(code);
                        }
                        return;
                    }
                    simpleAudioThemeBean.pageBean = pageBean;
                    getGroupInfor(simpleAudioThemeBean, audioThemeBeanBack, hasCache);
                }

                @Override
                public void onError(String errorMsg) {
                    if (audioThemeBeanBack != null && !hasCache) {
                        audioThemeBeanBack.audioThemeBeanBack(-1);
                    }
                }
            });
        } else {
            getGroupInfor(simpleAudioThemeBean, audioThemeBeanBack, hasCache);
        }
    }

    private static void getGroupInfor(SimpleAudioThemeBean simpleAudioThemeBean, final AudioThemeBeanBack audioThemeBeanBack, boolean hasCache) {
        CompParameterBean compParameterBean = new CompParameterBean();
        // Requests one group of 20 items, using the first group's id and the page and topic ids
        // from pageBean. Page 1 uses first_load and stores the page's refresh time on the bean.
        // Later pages use push_up with that stored time, so page 1 must have loaded before paging.
        if (CommonUtils2.isNotEmpty(simpleAudioThemeBean.pageBean.getGroups())) {
            compParameterBean.groupId = simpleAudioThemeBean.pageBean.getGroups().get(0).getId();
        }
        compParameterBean.pageId = simpleAudioThemeBean.pageBean.getId();
        if (simpleAudioThemeBean.pageBean.getTopicInfo() != null) {
            compParameterBean.topicId = simpleAudioThemeBean.pageBean.getTopicInfo().getTopicId();
            compParameterBean.topicType = simpleAudioThemeBean.pageBean.getTopicInfo().getTopicType();
        }
        compParameterBean.pageNum = simpleAudioThemeBean.pageNum;
        compParameterBean.pageSize = 20;
        compParameterBean.channelStrategy = "2";
        if (simpleAudioThemeBean.pageNum == 1) {
            compParameterBean.loadStrategy = "first_load";
            compParameterBean.setRefreshTime(simpleAudioThemeBean.pageBean.getRefreshTime());
            simpleAudioThemeBean.refreshTime = simpleAudioThemeBean.pageBean.getRefreshTime();
        } else {
            compParameterBean.loadStrategy = "push_up";
            compParameterBean.refreshTime = simpleAudioThemeBean.refreshTime;
        }
        ArrayList<GroupBean> groups = new ArrayList<>();
        // The page's groups are emptied before the request, so until a response arrives the bean
        // holds no groups.
        simpleAudioThemeBean.pageBean.setGroups(groups);
        CommonNetUtils.getInstance().getCompInfoData(compParameterBean, new BaseObserver<GroupBean>() {
            @Override
            protected void onSuccess(GroupBean data) {

            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                // A failed later page decrements pageNum, so the next call asks for the same page
                // again; page 1 is never decremented. Example: a failing pageNum 3 becomes 2.
                if (simpleAudioThemeBean.pageNum > 1) {
                    simpleAudioThemeBean.pageNum--;
                }
                if (audioThemeBeanBack != null && !hasCache) {
                    audioThemeBeanBack.audioThemeBeanBack(errorCode);
                }
            }

            @Override
            protected void _onError(String message) {
                if (simpleAudioThemeBean.pageNum > 1) {
                    simpleAudioThemeBean.pageNum--;
                }
                if (audioThemeBeanBack != null && !hasCache) {
                    audioThemeBeanBack.audioThemeBeanBack(-1);
                }
            }

            @Override
            protected void onSuccess(GroupBean groupBean, MetaBean meta, String message, int code) {
                // The response replaces the groups with this single group. For page 1, a changed
                // md5 rewrites the cache and always fires the callback; an unchanged md5 fires it
                // only when hasCache is false. Later pages always fire it.
                List<GroupBean> groups = new ArrayList<>();
                groups.add(groupBean);
                simpleAudioThemeBean.pageBean.setGroups(groups);
                if (simpleAudioThemeBean.pageNum == 1) {
                    CacheData localCacheData = CacheData.getLocalCacheData("audiotopicgroupcachekey" + simpleAudioThemeBean.contentBean.getPageId());
                    if (localCacheData == null || localCacheData.md5 == null || !localCacheData.md5.equals(meta.getMd5())) {
                        CacheData.saveDataToPreference("audiotopicgroupcachekey" + simpleAudioThemeBean.contentBean.getPageId(), groupBean, meta.getMd5());
                        if (audioThemeBeanBack != null) {
                            audioThemeBeanBack.audioThemeBeanBack(code);
                        }
                    } else {
                        if (!hasCache) {
                            if (audioThemeBeanBack != null) {
                                audioThemeBeanBack.audioThemeBeanBack(code);
                            }
                        }
                    }
                } else {
                    if (audioThemeBeanBack != null) {
                        audioThemeBeanBack.audioThemeBeanBack(code);
                    }
                }
            }
        });
    }

    /**
     * 专题电子页跳转去向
     * @param mElectronicPageBean 所选报纸信息
     */
    public static void goToDetailFromElPage(PaperPageItemBean mElectronicPageBean) {
        // Builds a ContentBean from the paper item and routes it through processPage, so the
        // newspaper entry opens the same pages as feed items. An empty relType becomes 0. The
        // click is tracked after processPage returns.
        ContentBean action =  new ContentBean();
        action.setObjectId(mElectronicPageBean.getNewsId());
        action.setObjectType(String.valueOf(mElectronicPageBean.getNewsType()));
        action.setRelId(mElectronicPageBean.getRelId());
        action.setRelType(TextUtils.isEmpty(mElectronicPageBean.getRelType()) ? 0 : Integer.parseInt(mElectronicPageBean.getRelType()));
        processPage(action);

        GeneralTrack.getInstance().contentClickElePage(mElectronicPageBean);
    }

    /**
     * 专题头点击跳转
     * @param bean 用于跳转的实体类
     */
    public static void goToDetailFromJubjectHead(TopicFrontLinkBean bean) {
        // Same conversion as goToDetailFromElPage, for a subject header's front link, but without
        // click tracking.
        ContentBean action =  new ContentBean();
        action.setObjectId(bean.getNewsId());
        action.setObjectType(String.valueOf(bean.getNewsType()));
        action.setRelId(bean.getNewsRelId());
        action.setRelType(TextUtils.isEmpty(bean.getNewsRelType()) ? 0 : Integer.parseInt(bean.getNewsRelType()));
        processPage(action);
    }

    /**
     * 判断并跳转特殊频道
     * @param action 频道信息实体类
     * @return 是否跳转 bool值
     */
    public static boolean specialChannelJumpPage(ChannelBean action) {
        // Returns true when the channel was handled here. The e-paper channel opens PaperActivity,
        // and the voice channel opens the audio channel page with its page id. Any other id
        // returns false, so the caller handles it.
        String channelId = action.getChannelId();
        if (CHANNEL_ID_EL_NEWS.equals(channelId)) {
            goToPaperActivity();
            return true;

        } else if (CHANNEL_ID_VOICE.equals(channelId)) {
            goTestAudio(action.getPageId(), channelId);
            return true;
        }

        return false;
    }

    /**
     * 判断并跳转特殊频道
     * @param action 频道信息实体类
     * @return 是否跳转 bool值
     */
    public static boolean specialChannelJumpPage(ContentBean action) {
        // Same rule as the ChannelBean overload, but reads the channel id from the bean's
        // objectId.
        String channelId = action.getObjectId();
        if (CHANNEL_ID_EL_NEWS.equals(channelId)) {
            goToPaperActivity();
            return true;

        } else if (CHANNEL_ID_VOICE.equals(channelId)) {
            goTestAudio(action.getPageId(), channelId);
            return true;
        }
        return false;
    }

    /**
     * 判定是否是特殊频道
     * @param action 频道信息实体类
     * @return 是否跳转 bool值
     */
    public static boolean checkSpcialChannle(ChannelBean action) {
        // Applies the same two-id test as specialChannelJumpPage without navigating.
        String channelId = action.getChannelId();
        if (CHANNEL_ID_EL_NEWS.equals(channelId)) { // 电子报
            return true;
        } else if (CHANNEL_ID_VOICE.equals(channelId)) { // 音频
            return true;
        } else {
            return false;
        }
    }

    public static void goToPaperActivity() {
        // Opens from the top activity with the bottom-in animation and makes no picture-in-picture
        // check.
        ActionBean actionBean = new ActionBean();
        actionBean.enterAnim = R.anim.enter_page_bottom_top_in;
        actionBean.exitAnim = R.anim.enter_page_alpha_top_out;
        actionBean.paramBean.pageID = "/display/main/PaperActivity";
        RouterManager.getInstance().navigate(ActivityStack.getTopActivity(), actionBean);
    }

    public static void goToNavBarActivity(String channelId) {
        JsonObject json = new JsonObject();
        // Sends the channel id to NavigationBarActivity, opened from the top activity with the
        // bottom-in animation.
        json.addProperty("channel_id", channelId);
        ActionBean actionBean = new ActionBean();
        actionBean.enterAnim = R.anim.enter_page_bottom_top_in;
        actionBean.exitAnim = R.anim.enter_page_alpha_top_out;
        actionBean.paramBean.pageID = "/display/main/NavigationBarActivity";
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(ActivityStack.getTopActivity(), actionBean);
    }

    /**
     * 处理频道逻辑
     * @param action 内容bean类
     */
    public static void goToChannelSubjectPage(ContentBean action) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        String objectId = action.getObjectId();
        String navId = null;
        boolean isChannel = false;
        // First looks for the channel in the bottom navigation. A "mine" menu clears bottomNavId.
        // A tab-new menu remembers its navId and searches the user's selected channels from the
        // database instead of its own list. A match records the menu's navId and the channel's
        // pageId and ends both loops, so a later mine menu cannot clear it.
        if (navBean != null && !TextUtils.isEmpty(objectId)) {
            List<MenuBean> menus = navBean.getMenus();
            if (CollectionUtils.isNotEmpty(menus)) {
                for (MenuBean menu : menus) {
                    if (menu.isMine()) {
                        action.setBottomNavId(null);
                    } else {
                        List<ChannelBean> menuChannels = menu.getTopNavChannelList();
                        if (menu.isTabNew()) {
                            navId = menu.getNavId();
                            menuChannels = ChannelDaoHelper.getInstance(GlobalContext.getContext()).getSelectedChannels();
                        }

                        if (CollectionUtils.isNotEmpty(menuChannels)) {
                            for (ChannelBean channelBean : menuChannels) {
                                if (objectId.equals(channelBean.getChannelId())) {
                                    action.setBottomNavId(menu.getNavId());
                                    action.setPageId(channelBean.getPageId());
                                    isChannel = true;
                                    break;
                                }
                            }
                        }

                        if (isChannel) {
                            break;
                        }
                    }
                }
            }
        }

        // With no bottom-nav match, the unselected channels are searched. When a channel is found
        // and a tab-new menu was seen, the app returns to the main page. The add-channel event is
        // posted at once and the jump event 100 ms later, so the add is posted first.
        if (TextUtils.isEmpty(action.getBottomNavId())) {
            List<ChannelBean> otherChannels = ChannelDaoHelper.getInstance(GlobalContext.getContext()).getOtherChannels();
            boolean find = false;
            ChannelBean jumpChannelBean = null;
            for (ChannelBean channelBean : otherChannels) {
                if (objectId.equals(channelBean.getChannelId())) {
                    action.setPageId(channelBean.getPageId());
                    action.setBottomNavId(navId);
                    find = true;
                    jumpChannelBean = channelBean;
                    break;
                }
            }

            if (find && !TextUtils.isEmpty(navId)) {
                //添加到头部
                goBackMainPage();
                //切换，自动添加
                ThreadPoolUtil.postToMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveDataBus.getInstance().getLiveData("home_tab_one_channel_jump").postValue(action);
                    }
                }, 100L);
                LiveDataBus.getInstance().getLiveData("column_navigation_datachange_add").postValue(jumpChannelBean);
            } else {
                // Otherwise the channel opens in its own ChannelSubjectActivity, which needs a
                // pageId; without one the offline toast is shown.
                if (TextUtils.isEmpty(action.getPageId())) {
                    ToastUtils2.show(R.string.tips_content_offline);
                    return;
                }

                ActionBean actionBean = new ActionBean();
                JsonObject json = new JsonObject();
                json.addProperty("page_id", action.getPageId());
                json.addProperty("page_title", action.getNewsTitle());
                json.addProperty("page_manager", "ItemChannelSubjectLayoutManager");
                actionBean.paramBean.params = json.toString();
                actionBean.paramBean.pageID = "/display/main/ChannelSubjectActivity";
                RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
            }

        } else {
            // On a bottom-nav match, the main activity is brought forward and the bean is posted
            // on home_tab_one_channel_jump at once.
            goBackMainPage();
            LiveDataBus.getInstance().getLiveData("home_tab_one_channel_jump").postValue(action);
        }
    }

    public static void goBackMainPage() {
        // Brings the running AppMainActivity to the front by class name, without posting a tab
        // switch. jumpHomePage below does the same but first posts 0 on switch_home_tab.
        BaseApplication.getInstance().getLifecycleCallbacks().skipToFront("com.gartefen.activity.activity.AppMainActivity");
    }

    public static void jumpHomePage() {
        LiveDataBus.getInstance().getLiveData("switch_home_tab").postValue(0);
        BaseApplication.getInstance().getLifecycleCallbacks().skipToFront("com.gartefen.activity.activity.AppMainActivity");
    }

    /**
     * 跳组图详情页
     * @param action 该页需要展示的图集内容bean
     */
    public static void goToImageDetailPage(ContentBean action) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        // page_type is fixed to "9", the same number processPage uses to route here.
        json.addProperty("page_type", "9");
        json.addProperty("page_id", action.getPageId());
        json.addProperty("content_id", action.getObjectId());
        json.addProperty("relId", action.getRelId());
        json.addProperty("relType", action.getRelType());
        json.addProperty("param_bottomCommentArea", action.getScrollToBottom());
        //埋点需要，原本页面位置标识
        json.addProperty("jump_from_page", action.getFromPage());
        json.addProperty("sceneId", action.getSceneId());
        json.addProperty("subSceneId", action.getSubSceneId());
        json.addProperty("cnsTraceId", action.getTraceId());
        json.addProperty("itemId", action.getItemId());
        json.addProperty("expIds", action.getExpIds());
        actionBean.paramBean.params = json.toString();
        actionBean.paramBean.pageID = "/display/detail/ImageActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 跳组图详情页
     * @param imageSlideData 需要展示的所有滑动文章
     */
    public static void goToImageSlidePage(String imageSlideData) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        // The slide data string is passed through as is, inside the JSON.
        json.addProperty("imageSlideData", imageSlideData);
        actionBean.paramBean.params = json.toString();
        actionBean.paramBean.pageID = "/display/detail/ImageSlideActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     *  报纸小部件测试
     */
    public static void goToPaperTestActivity() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/display/detail/PaperWidgetActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 跳转至H5活动页面
     */
    public static void goToH5Page(ContentBean action) {
        // A null bean is ignored before the picture-in-picture check. openType "1" opens in-app
        // only for white-listed hosts, and other hosts go to the blocked page. Any other openType
        // sends the URL to an external browser chooser from the top activity. Share info is
        // attached only when H5 sharing is on and the info exists.
        if (action == null) {
            return;
        }

        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        if ("1".equals(action.getOpenType())) {
            if (isAppWhiteHostForOpen(action.getLinkUrl())) {
                ActionBean actionBean = new ActionBean();
                JsonObject json = new JsonObject();
                json.addProperty("websites_searchurl", action.getLinkUrl());
                json.addProperty("content_id", action.getObjectId());
                json.addProperty("relId", action.getRelId());
                json.addProperty("relType", action.getRelType());
                json.addProperty("sceneId", action.getSceneId());
                json.addProperty("subSceneId", action.getSubSceneId());
                json.addProperty("cnsTraceId", action.getTraceId());
                json.addProperty("itemId", action.getItemId());
                json.addProperty("expIds", action.getExpIds());
                if (action.isShowH5Share() && action.getShareInfo() != null) {
                    json.addProperty("share_info", GsonUtils.toJson(action.getShareInfo()));
                }
                actionBean.paramBean.params = json.toString();
                actionBean.paramBean.pageID = "/web/ui/H5Activity";
                RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
            } else {
                goToBlockedH5Page(action.getLinkUrl());
            }
        } else {
            jumpBrowser(ActivityStack.getTopActivity(), action.getLinkUrl());
        }
    }

    /**
     * 跳转至文章详情
     */
    public static void goToArticleDetailPage(ContentBean action) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        if (action.getTopicInfoBean() != null) {
            json.addProperty("topic_id", action.getTopicInfoBean().getTopicId());
        }
        if (action.getChannelInfoBean() != null) {
            json.addProperty("channel_id", action.getChannelInfoBean().getChannelId());
        }
        json.addProperty("websites_searchurl", action.getLinkUrl());
        json.addProperty("content_id", action.getObjectId());
        json.addProperty("compId", action.getCompId());
        json.addProperty("relId", action.getRelId());
        json.addProperty("relType", action.getRelType());
        json.addProperty("param_bottomCommentArea", action.getScrollToBottom());
        // content_type defaults to 8. addProperty replaces an existing key, so audioDetailPage
        // changes it to 13. sourcePage is "1" for collections, "2" for history, "3" for audio
        // detail, and "0" otherwise.
        json.addProperty("content_type", 8);
        if ("myCollectPage".equals(action.getFromPage())) {
            json.addProperty("sourcePage", "1");
        } else if ("myHistoryPage".equals(action.getFromPage())) {
            json.addProperty("sourcePage", "2");
        } else if ("audioDetailPage".equals(action.getFromPage())) {
            json.addProperty("sourcePage", "3");
            json.addProperty("content_type", 13);
        } else {
            json.addProperty("sourcePage", "0");
        }
        json.addProperty("sceneId", action.getSceneId());
        json.addProperty("subSceneId", action.getSubSceneId());
        json.addProperty("cnsTraceId", action.getTraceId());
        json.addProperty("itemId", action.getItemId());
        json.addProperty("expIds", action.getExpIds());
        actionBean.paramBean.params = json.toString();
        // A blank linkUrl opens the native article, unless isSameArticleDetail reports that
        // article is already showing. A link opens the link page only for white-listed hosts, and
        // goes to the blocked page otherwise.
        if (StringUtils2.isBlank(action.getLinkUrl())) {
            actionBean.paramBean.pageID = "/web/ui/ArticleDetailActivity";
            if (isSameArticleDetail(action.getObjectId())) {
                return;
            }
        } else {
            if (isAppWhiteHostForOpen(action.getLinkUrl())) {
                actionBean.paramBean.pageID = "/web/ui/ArticleLinkActivity";
            } else {
                goToBlockedH5Page(action.getLinkUrl());
                return;
            }
        }
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 不在白名单内的链接跳转此页
     * @param link
     */
    public static void goToBlockedH5Page(String link) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();
        // Receives every URL that fails the white-host check in goToH5Page, goToArticleDetailPage
        // and jumpH5SubjectPage.
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/web/ui/H5BlockedActivity";
        JsonObject json = new JsonObject();
        json.addProperty("block_h5_url", link);
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    public static void goToArticleDetailPageVoice(VoicePlayerBean voicePlayerBean) {
        // Opens a voice item's article, returning early when isSameArticleDetail is true. The
        // tracking fields are copied only when a trace bean is present. This method makes no
        // picture-in-picture check of its own.
        if (isSameArticleDetail(voicePlayerBean.getObjectId())) {
            return;
        }

        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("topic_id", voicePlayerBean.getTopicId());
        json.addProperty("channel_id", voicePlayerBean.getChannelId());
        json.addProperty("content_id", voicePlayerBean.getObjectId());
        json.addProperty("content_type", voicePlayerBean.getContentType());
        json.addProperty("compId", voicePlayerBean.getCompId());
        json.addProperty("sourcePage", voicePlayerBean.getSourcePage());
        json.addProperty("relId", voicePlayerBean.getRelId());
        json.addProperty("relType", voicePlayerBean.getRelType());
        json.addProperty("param_bottomCommentArea", voicePlayerBean.isScrollToBottom());

        if (voicePlayerBean.getTraceBean() != null) {
            json.addProperty("sceneId", voicePlayerBean.getTraceBean().sceneId);
            json.addProperty("subSceneId", voicePlayerBean.getTraceBean().subSceneId);
            json.addProperty("cnsTraceId", voicePlayerBean.getTraceBean().traceId);
            json.addProperty("itemId", voicePlayerBean.getTraceBean().itemId);
            json.addProperty("expIds", voicePlayerBean.getTraceBean().expIds);
        }

        actionBean.paramBean.params = json.toString();
        actionBean.paramBean.pageID = "/web/ui/ArticleDetailActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 是否同一个文章页
     */
    public static boolean isSameArticleDetail(String objectId) {
        // True only when AppConfig.token is non-null and equal to objectId, and the current
        // activity's class name is the article detail activity.
        if (AppConfig.token != null && AppConfig.token.equals(objectId)) {
            if (BaseApplication.getInstance().getLifecycleCallbacks().current() != null &&
                    "com.ralrobex.webview.ui.ArticleDetailActivity".equals(BaseApplication.getInstance().getLifecycleCallbacks().current().getClass().getName())) {
                return true;

            }
        }
        return false;
    }

    public static boolean isSameBeforePageMusicDetail(String objectId) {
        // Applies the same test to AppConfig.region and to the activity before the current one,
        // which must be the music player.
        if (AppConfig.region != null && AppConfig.region.equals(objectId)) {
            if (BaseApplication.getInstance().getLifecycleCallbacks().before() != null &&
                    "com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity".equals(BaseApplication.getInstance().getLifecycleCallbacks().before().getClass().getName())) {
                return true;

            }
        }
        return false;
    }

    public static void goToMusicDetailPage(VoicePlayerBean voicePlayerBean) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        // Object type "8" goes to the article page instead of the player.
        if ("8".equals(voicePlayerBean.objectType)) {
            goToArticleDetailPageVoice(voicePlayerBean);
            return;
        }

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/music/MusicNewPlayerActivity";
        // 传过去的字符串
        String bean = GsonUtils.toJson(voicePlayerBean);
        if (bean == null) {
            return;
        }
        actionBean.paramBean.params = bean;

        // When the article is on top and the player sits directly beneath it, finishing the
        // article returns to the existing player. Otherwise any tracked MusicNewPlayerActivity is
        // finished before a new one opens with the serialised bean.
        if (isSameArticleDetail(voicePlayerBean.getObjectId()) && isSameBeforePageMusicDetail(voicePlayerBean.getObjectId()))   {
            BaseApplication.getInstance().getLifecycleCallbacks().current().finish();
            return;
        }

        BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity");
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    public static void goToMusicDetailPageNetWork(ContentBean contentBean) {
        // Hides the floating window if one exists, then fills a VoicePlayerBean with type 2, the
        // ids, the title and the tracking fields taken from the content bean.
        if (FloatWindow.get() != null) {
            FloatWindow.get().hide();
        }

        VoicePlayerBean voicePlayerBean = new VoicePlayerBean();
        voicePlayerBean.contentBean = contentBean;
        voicePlayerBean.pageId = contentBean.getPageId();
        voicePlayerBean.pageName = contentBean.getNewsTitle();
        voicePlayerBean.setType(2);// 跳音频来自其它
        voicePlayerBean.setContentType(contentBean.getObjectType());
        TraceBean track = new TraceBean();
        track.sceneId = contentBean.getSceneId();
        track.subSceneId = contentBean.getSubSceneId();
        track.traceId = contentBean.getTraceId();
        track.itemId = contentBean.getItemId();
        track.expIds = contentBean.getExpIds();
        voicePlayerBean.setTraceBean(track);
        voicePlayerBean.setObjectId(contentBean.getObjectId());
        voicePlayerBean.setTitle(contentBean.getNewsTitle());
        voicePlayerBean.setContentRelId(contentBean.getRelId());
        voicePlayerBean.setRelType(contentBean.getRelType());
        voicePlayerBean.setFromPage(contentBean.getFromPage());
        // Without voiceInfo, the detail is fetched first. The source name fills both the artist's
        // name and birthday, and navigation stops with a toast when the audio detail lacks its
        // list, type or id.
        if (contentBean.getVoiceInfo() == null) {
            CommonNetUtils.getInstance().getLiveDetail(contentBean.getObjectId(), "" + contentBean.getRelType(), contentBean.getRelId(), new ResultCallback<NewsDetailBean>() {
                @Override
                public void onSuccess(NewsDetailBean liveDetailBean) {
                    voicePlayerBean.setNewsDetailBean(liveDetailBean);
                    TestArtist artist = new TestArtist();
                    artist.setBirthday(liveDetailBean.getNewsSourceName());
                    artist.setName(liveDetailBean.getNewsSourceName());
                    voicePlayerBean.setArtist(artist);
                    if (!TextUtils.isEmpty(liveDetailBean.getNewsContent())) {
                        voicePlayerBean.setHasNewsContent(true);
                    }
                    if (voicePlayerBean.getAudioDetailBean() == null || CommonUtils2.isEmpty(voicePlayerBean.getAudioDetailBean().getAudioList()) ||
                            TextUtils.isEmpty(voicePlayerBean.getAudioDetailBean().getNewsType()) ||
                            TextUtils.isEmpty(voicePlayerBean.getAudioDetailBean().getNewsId())) {
                        ToastUtils2.showWithOffset("无音频数据", ScreenUtil.getScreenHeight());
                        return;
                    }
                    goToMusicDetailPage(voicePlayerBean);
                }

                @Override
                public void onError(String errorMsg) {
                    ToastUtils2.show(errorMsg);
                }
            });
        } else {
            // With voiceInfo the data is used directly. The duration is multiplied by 1000L, which
            // makes the product a long; for example 95 becomes 95000, and the result is kept raw
            // and also formatted for display.
            voicePlayerBean.setDefaultMultiple(contentBean.getVoiceInfo().getDefaultMultiple());
            voicePlayerBean.setOpenMultipleAdjustment(contentBean.getVoiceInfo().getOpenMultipleAdjustment());
            voicePlayerBean.setUrl(contentBean.getVoiceInfo().getVoiceUrl());
            voicePlayerBean.duration = TimeUtils.formatDuration(contentBean.getVoiceInfo().getVoiceDuration() * 1000L);
            voicePlayerBean.orgDuration = contentBean.getVoiceInfo().getVoiceDuration() * 1000L;
            goToMusicDetailPage(voicePlayerBean);
        }
    }

    public static void goToMusicDetailPageFromMiniPlayer(String bean) {
        // An empty string does nothing. The bean is parsed, set to type 3 and serialised again.
        // The method then ends like goToMusicDetailPage: it finishes the article when the player
        // sits beneath it, and otherwise replaces any tracked player.
        if (!TextUtils.isEmpty(bean)) {
            VoicePlayerBean voicePlayerBean = GsonUtils.fromJson(bean, VoicePlayerBean.class);
            if ("8".equals(voicePlayerBean.objectType)) {
                goToArticleDetailPageVoice(voicePlayerBean);
                return;
            }
            voicePlayerBean.setType(3);// 迷你页回音频详情类型
            bean = GsonUtils.toJson(voicePlayerBean);
            // 如果当前处于画中画模式，则跳转回原来的页面
            interceptorPictureInPicture();

            ActionBean actionBean = new ActionBean();
            actionBean.paramBean.pageID = "/music/MusicNewPlayerActivity";

            if (bean == null) {
                return;
            }
            if (isSameArticleDetail(voicePlayerBean.getObjectId()) && isSameBeforePageMusicDetail(voicePlayerBean.getObjectId())) {
                BaseApplication.getInstance().getLifecycleCallbacks().current().finish();
                return;
            }
            actionBean.paramBean.params = bean;
            BaseApplication.getInstance().getLifecycleCallbacks().finishTarget("com.ralrobex.musicplayer.ui.activity.MusicNewPlayerActivity");
            RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
        }
    }

    /**
     * 跳转至用户隐私协议和注册协议页面
     *
     * @param textType 类型 使用协议 和 隐私政策
     * @param urlName  URL
     */
    public static void goToProtocolPage(String textType, String urlName) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        // The protocol URL and text type are sent to PureTextActivity.
        json.addProperty("websites_searchurl", urlName);
        json.addProperty("text_type", textType);
        actionBean.paramBean.params = json.toString();
        actionBean.paramBean.pageID = "/web/PureTextActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 是否跳转H5
     */
    private static boolean isAppWhiteHostForOpen(String targetUrl) {
        // Every in-app web route in this class passes its URL through this check before opening.
        return WhiteHostManager.getInstance().isUrlAllowed(targetUrl);
    }

    /**
     * 跳转到编辑历史记录和收藏
     *
     */
    public static void goHistoryFavoriteEditActivity(int pageType) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        // page_type selects the tab of the shared history and favorites edit page; 0 and 1 come
        // from linkJump2native and goMyFavoritesList.
        json.addProperty("page_type", pageType);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/personal/HistoryFavoriteEditActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 从设置入口进兴趣标签页
     * @param hasCheck boolean
     */
    public static void toInterestTagActivity(boolean hasCheck) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/modifycipher/interesttag/InterestTagActivity";
        // params is the bare string "true" or "false", not a JSON object like most pages here.
        action.paramBean.params = String.valueOf(hasCheck);
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到一键登录页面
     *
     */
    public static void toOneKeyLoginActivity() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        // When ClickThrottle flags a fast repeat, the call is logged and dropped. A pending
        // forced-logout flag shows its toast once and is then cleared.
        if (ClickThrottle.isFastClickWallClock()) {
            com.orhanobut.logger.Logger.t("ProcessUtils").i("FastClickUtil.isFastClick()");
            return;
        }
        if (AppConfigStore.isForceLoginOut()) {
            ToastUtils2.show(ResUtils.getString5(R.string.force_login_out));
            AppConfigStore.setForceLoginOut(false);
        }
        // A new helper is created on each call. After init, login starts at once if the helper
        // reports success, or after 200 ms otherwise. An init failure still calls toLogin.
        final IOneKeyLoginHelper oneKeyLoginHelper = new OneKeyLoginHelperImpl();
        oneKeyLoginHelper.init(new OneKeyLoginInitCallBack() {
            @Override
            public void onSuccess() {
                if (oneKeyLoginHelper.isInitSuccess()) {
                    oneKeyLoginHelper.toLogin();
                } else {
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            oneKeyLoginHelper.toLogin();
                        }
                    }, 200L);
                }
            }

            @Override
            public void onFailure() {
                oneKeyLoginHelper.toLogin();
            }
        });
    }

    /**
     * 跳转至注册页面
     *
     */
    public static void jumpRegisterPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        UriRequest uriRequest = new UriRequest();
        // Started by target class name through IntentUtil rather than through the router.
        uriRequest.setTargetClassName("com.ralrobex.module_login.register.RegisterActivity");
        IntentUtil.startActivity(GlobalContext.getContext(), uriRequest);
    }

    /**
     * 跳转至忘记密码页面
     *
     */
    public static void jumpForgetCipherPage(String phone, int fromPage) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/modifycipher/modifycipher/ForgetCipherActivity";
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        json.addProperty("fromPage", fromPage);
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 跳转至绑定手机号页面
     *
     * @param bindPhoneBean
     *
     * @param fromPage
     * @param bindPhoneType 绑定手机类型
     */
    public static void jumpBindPhonePage(BindPhoneBean bindPhoneBean, int fromPage, int bindPhoneType) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/modifycipher/bind/BindPhoneActivity";
        JsonObject json = new JsonObject();
        json.addProperty("fromPage", fromPage);
        // The bind bean is serialised into a string and nested inside the outer JSON.
        json.addProperty("bindPhoneBean", GsonUtils.toJson(bindPhoneBean));
        json.addProperty("bindPhoneType", bindPhoneType);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转至设置新密码页面
     *
     */
    public static void jumpModifyCipherPage(String tempToken, String phone, int fromPage) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/modifycipher/modifycipher/ModifyActivity";
        JsonObject json = new JsonObject();
        json.addProperty("tempToken", tempToken);
        // The phone number travels under the key "token", next to tempToken.
        json.addProperty("token", phone);
        json.addProperty("fromPage", fromPage);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转至修改密码页面
     *
     */
    public static void jumpModifyPasswordPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/personal/ModifyPasswordActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }


    /**
     * 跳转到关注和粉丝列表
     *
     */
    public static void goFocusListPage(int tabType) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/FocusListActivity";
        JsonObject json = new JsonObject();
        json.addProperty("tabType", tabType);
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 分享内容到海报页分享
     * @param item 分享bean
     */
    public static void goSharePoster(ShareBean item) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/mob/SharePosterActivity";
        JsonObject json = new JsonObject();
        json.addProperty("shareBean", GsonUtils.toJson(item));
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 跳转到编辑资料
     */
    public static void jumpEditProfile() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/EditProfileActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 跳转到修改昵称
     * @param userName 用户当前昵称
     */
    public static void jumpEditNickName(String userName) {
        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/EditNickNameActivity";
        JsonObject json = new JsonObject();
        json.addProperty("userName", userName);
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 跳转到编辑简介
     * @param introduction 原始简介内容
     */
    public static void jumpEditIntroduction(String introduction) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/EditIntroductionActivity";
        JsonObject json = new JsonObject();
        json.addProperty("introduction", introduction);
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 跳转到账号安全
     *
     */
    public static void toAccountSafetyActivity() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/AccountSafetyActivity");
    }

    /**
     * 我的预约列表
     *
     */
    public static void toSubscribeLiveListActivity() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("content_type", "local_my_subscribe");
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/display/main/LiveChannelTwoPage";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转c端内容授权登录页
     *
     * @param token
     */
    public static void jumpAppAuthPage(String token) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/login/auth/AppAuthLoginActivity";
        JsonObject json = new JsonObject();
        json.addProperty("tempToken", token);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 显示图片
     *
     */
    public static void showImage(String imageUrl) {
        // -1 is passed as default_pic when the caller gives no resource id.
        showImage(imageUrl, -1);
    }

    public static void showImage(String imageUrl, int resId) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/personal/PictureShowActivity";
        JsonObject json = new JsonObject();
        json.addProperty("image_url", imageUrl);
        json.addProperty("default_pic", resId);
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    public static void interceptorPictureInPicture() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        if (PipUtils.isInPictureInPictureMode(ActivityStack.getTopActivity())) {
            ActivityStack.getTopActivity().finish();
        }
    }

    /**
     * 跳转到发布页面 1是手机本地  2是 编辑
     *
     */
    public static void toPublishActivity(DraftsModel... drafts) {
        // Blocked with a toast while an upload is in progress. Only the first draft is used: with
        // drafts, the page receives it plus publish_source 1; without drafts, no params are sent.
        // The video, atlas and article variants below follow the same rule.
        if (AppConfigStore.isPublishUploading()) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_uploading));
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishActivity";
        if (drafts != null && drafts.length > 0) {
            DraftsModel bean = drafts[0];
            JsonObject json = new JsonObject();
            json.addProperty("draftsDataBean", GsonUtils.toJson(bean));
            json.addProperty("publish_source", 1);
            action.paramBean.params = json.toString();
        }
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到视频发布页面
     *
     */
    public static void toPublishVideoActivity(DraftsModel... drafts) {
        if (AppConfigStore.isPublishUploading()) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_uploading));
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishVideoActivity";
        if (drafts != null && drafts.length > 0) {
            DraftsModel bean = drafts[0];
            JsonObject json = new JsonObject();
            json.addProperty("draftsDataBean", GsonUtils.toJson(bean));
            json.addProperty("publish_source", 1);
            action.paramBean.params = json.toString();
        }
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 编辑发布内容
     *
     * @param id 内容id
     */
    public static void editPublishPage(String id) {
        // Refuses while uploading or when the id is blank, then fetches the edit data for that
        // single id and dispatches on its type. Other types and an empty result do nothing; a
        // non-numeric type is printed and ignored.
        if (AppConfigStore.isPublishUploading()) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_uploading));
            return;
        }
        if (StringUtils2.isBlank(id)) {
            return;
        }
        List<String> tempList = new ArrayList<>();
        tempList.add(id);
        CommonNetUtils.getInstance().getPublishOperateData(tempList, new BaseObserver<List<EditDataBean>>() {
            @Override
            protected void onSuccess(List<EditDataBean> bean) {
                if (ArrayUtil.isEmpty(bean)) {
                    return;
                }
                EditDataBean dataBean = bean.get(0);

                try {
                    int type = Integer.parseInt(dataBean.getType());
                    // type 1 视频  8 文章  9 组图  14 动态  15 图片动态
                    if (type == 1) {
                        jumpEditPublishVideoPage(dataBean);
                    } else if (type == 8) {
                        jumpEditArticlePage(dataBean);
                    } else if (type == 9) {
                        jumpEditAtlasPage(dataBean);
                    } else if (type == 14 || type == 15) {
                        jumpEditDynamicPage(dataBean);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable t) {
                com.orhanobut.logger.Logger.t("dev").d((Object) ("getPublishOperateData====>" + t.toString()));
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                com.orhanobut.logger.Logger.t("dev").d((Object) ("getPublishOperateData====>" + errorMsg));
            }
        });

    }

    /**
     * 跳转到编辑组图发布页面 (review内容)
     *
     */
    public static void jumpEditAtlasPage(EditDataBean editDataBean) {
        if (editDataBean == null) {
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        // Edit pages receive the server's EditDataBean as publishEditDataBean with publish_source
        // 2, whereas drafts use draftsDataBean with publish_source 1.
        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishAtlasActivity";
        JsonObject json = new JsonObject();
        json.addProperty("publishEditDataBean", GsonUtils.toJson(editDataBean));
        json.addProperty("publish_source", 2);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到编辑文章发布页面 (review内容)
     *
     */
    public static void jumpEditArticlePage(EditDataBean editDataBean) {
        if (editDataBean == null) {
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishArticleActivity";
        JsonObject json = new JsonObject();
        json.addProperty("publishEditDataBean", GsonUtils.toJson(editDataBean));
        json.addProperty("publish_source", 2);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 编辑动态
     *
     */
    public static void jumpEditDynamicPage(EditDataBean editDataBean) {
        if (editDataBean == null) {
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishActivity";
        JsonObject json = new JsonObject();
        json.addProperty("publishEditDataBean", GsonUtils.toJson(editDataBean));
        json.addProperty("publish_source", 2);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到编辑视频页面 (review内容)
     */
    private static void jumpEditPublishVideoPage(EditDataBean editDataBean) {
        if (editDataBean == null) {
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishVideoActivity";
        JsonObject json = new JsonObject();
        json.addProperty("publishEditDataBean", GsonUtils.toJson(editDataBean));
        json.addProperty("publish_source", 2);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳图集页面<br/>
     */
    public static void jumpAtlasPage(int source, String type) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        // type is sent unchanged as publishDataBean, and source as publish_source; the article and
        // dynamic variants below do the same.
        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishAtlasActivity";
        JsonObject json = new JsonObject();
        json.addProperty("publishDataBean", type);
        json.addProperty("publish_source", source);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳文章页面<br/>
     */
    public static void jumpArticlePage(int source, String type) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishArticleActivity";
        JsonObject json = new JsonObject();
        json.addProperty("publishDataBean", type);
        json.addProperty("publish_source", source);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳动态页面<br/>
     */
    public static void jumpDynamicPage(int source, String type) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishActivity";
        JsonObject json = new JsonObject();
        json.addProperty("publishDataBean", type);
        json.addProperty("publish_source", source);
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到消息分组页面
     *
     */
    public static void goMailGroupPage() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/MailGroupActivity");
    }

    /**
     * 跳转到图集发布页面
     */
    public static void jumpPublishAtlasPage(DraftsModel... drafts) {
        if (AppConfigStore.isPublishUploading()) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_uploading));
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishAtlasActivity";
        if (drafts != null && drafts.length > 0) {
            DraftsModel bean = drafts[0];
            JsonObject json = new JsonObject();
            json.addProperty("draftsDataBean", GsonUtils.toJson(bean));
            json.addProperty("publish_source", 1);
            action.paramBean.params = json.toString();
        }
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到文章发布页面
     *
     */
    public static void jumpPublishArticlePage(DraftsModel... drafts) {
        if (AppConfigStore.isPublishUploading()) {
            ToastUtils2.show(ResUtils.getString5(R.string.res_publish_uploading));
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/publish/PublishArticleActivity";
        if (drafts != null && drafts.length > 0) {
            DraftsModel bean = drafts[0];
            JsonObject json = new JsonObject();
            json.addProperty("draftsDataBean", GsonUtils.toJson(bean));
            json.addProperty("publish_source", 1);
            action.paramBean.params = json.toString();
        }
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到草稿箱页面
     */
    public static void jumpDrafts() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/publish/DraftsActivity");
    }

    /**
     * 跳转到视频录制页面
     */
    public static void jumpRecordVideo() {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/publish/RecordActivity");
    }

    /**
     * 跳转到系统消息列表页面
     * @param bean 系统消息类
     */
    public static void goSystemMsgPage(MailGroupItem bean) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/personal/SystemMsgListActivity";
        JsonObject json = new JsonObject();
        // Forwards the group type and unread count. goReplyMsgPage and goReservationMsgPage send
        // the same two fields to their own list pages.
        json.addProperty("page_type", bean.getType());
        json.addProperty("unReadNum", bean.getUnReadNums());
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    public static void goSystemMsgDetailPage(final SystemMsgItemBean messageBean) {
        if (messageBean == null) {
            return;
        }

        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/personal/SystemMsgDetailActivity";
        JsonObject json = new JsonObject();
        // The whole message bean is serialised and nested under systemMsgItemBean.
        json.addProperty("systemMsgItemBean", GsonUtils.toJson(messageBean));
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到回复列表页面
     * @param bean 回复信息
     */
    public static void goReplyMsgPage(MailGroupItem bean) {
        if (bean == null) {
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/personal/ReplyMsgListActivity";
        JsonObject json = new JsonObject();
        json.addProperty("page_type", bean.getType());
        json.addProperty("unReadNum", bean.getUnReadNums());
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到预约列表页面
     * @param bean 预约信息
     */
    public static void goReservationMsgPage(MailGroupItem bean) {
        if (bean == null) {
            return;
        }
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/personal/ReservationListActivity";
        JsonObject json = new JsonObject();
        json.addProperty("page_type", bean.getType());
        json.addProperty("unReadNum", bean.getUnReadNums());
        action.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转浏览器
     * @param url url地址
     */
    public static void jumpBrowser(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // resolveActivity checks that some app can handle the VIEW intent before the chooser is
        // shown; otherwise a load-failed toast appears. This overload starts the chooser through
        // IntentUtil, while the next one uses the given context.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(GlobalContext.getContext().getPackageManager()) != null){
            IntentUtil.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils2.show("加载失败，请稍后重试 ");
        }
    }

    public static void jumpBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(context.getPackageManager()) != null){
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        } else {
            ToastUtils2.show("加载失败，请稍后重试 ");
        }
    }

    /**
     * 跳转到推送消息列表页面
     *
     */
    public static void goPushMsgLisPage() {
        interceptorPictureInPicture();
        RouterManager.getInstance().navigateToPage(GlobalContext.getContext(), "/personal/PushMsgListActivity");
    }

    /**
     * 跳转到举报页面
     *
     */
    public static void goReport(String objectBean, String objectSource) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/common/ReportActivity";
        JsonObject json = new JsonObject();
        // Both report arguments are passed through unchanged as strings.
        json.addProperty("objectBean", objectBean);
        json.addProperty("objectSource", objectSource);
        actionBean.paramBean.params = json.toString();
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 新增h5专题页面
     *
     * @param url 专题地址
     */
    public static void jumpH5SubjectPage(String url, ContentBean action) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        // White-listed URLs open SubjectWebActivity, with the tracking and origin fields when a
        // bean is given. A normal_link_url also adds topic and page ids. Other URLs go to the
        // blocked page.
        if (isAppWhiteHostForOpen(url)) {
            ActionBean actionBean = new ActionBean();
            actionBean.paramBean.pageID = "/web/ui/SubjectWebActivity";
            JsonObject json = new JsonObject();
            json.addProperty("web_url", url);
            if (action != null) {
                //埋点需要
                json.addProperty("sceneId", action.getSceneId());
                json.addProperty("subSceneId", action.getSubSceneId());
                json.addProperty("cnsTraceId", action.getTraceId());
                json.addProperty("itemId", action.getItemId());
                json.addProperty("expIds", action.getExpIds());
                if (StringUtils2.isNotEmpty(action.getNormalLinkUrl())) {
                    json.addProperty("normal_link_url", action.getNormalLinkUrl());
                    json.addProperty("topic_id", action.getObjectId());
                    json.addProperty("page_id", action.getPageId());
                }
                json.addProperty("jump_from_page", action.getFromPage());
                json.addProperty("relId", action.getRelId());
                json.addProperty("relType", action.getRelType());
            }

            actionBean.paramBean.params = json.toString();
            RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
        } else {
            goToBlockedH5Page(url);
        }
    }

    /**
     * 请求h5 专题页数据
     */
    private static void requestH5TopicCache(ContentBean action) {
        if (action == null) {
            return;
        }
        try {
            String objectLevel = action.getObjectLevel();
            int level = Integer.parseInt(objectLevel);
            String objectId = action.getObjectId();
            //请求自定义的h5专题缓存接口
            if (21 == level ||
                    23 == level ||
                    24 == level ||
                    26 == level) {
                CommonNetUtils.getInstance().getPageInfoForH5Subject(action.getPageId(), objectId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到认证页面(互动跳转)
     *
     * @param leaderType
     */
    public static void jumpAttestationActivity(int leaderType) {
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("leader_type", leaderType);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/convenience/AttestationActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到留言页
     *
     */
    public static void jumpLeaveWordActivity() {
        interceptorPictureInPicture();
        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/convenience/LeaveMessageActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到留言页 （类型直接传递）
     * @param pageType 页面类型
     */
    public static void goLeaveWordActivity(String pageType) {
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("page_type", pageType);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/convenience/LeaveWordActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到评价页
     * @param context 上下文
     * @param contentId 内容id
     * @param pageType 页面类型
     */
    public static void goEvaluateActivity(Context context, long contentId, int pageType) {
        ActionBean action = new ActionBean();
        // The page is started with a request code so the given context can receive its result; no
        // picture-in-picture check is made here.
        action.requestCode = 2023;
        JsonObject json = new JsonObject();
        json.addProperty("content_id", contentId);
        json.addProperty("page_type", pageType);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/convenience/EvaluateActivity";
        RouterManager.getInstance().navigate(context, action);
    }

    /**
     * 检查用户是否注册互动
     *
     * @param leaderType
     */
    public static void checkAskRegister(int leaderType) {
        // Fast repeats are ignored, and a logged-out user is sent to one-key login. Registration
        // status "1" continues to judgeJumpAskFlow with the returned name and phone; any other
        // status opens the attestation page. Error callbacks do nothing.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        if (!PDUtils.isLogin()) {
            toOneKeyLoginActivity();
            return;
        }
        CommonNetUtils.getInstance().checkAskRegister(new BaseObserver<CheckRegisterBean>() {
            @Override
            protected void onSuccess(CheckRegisterBean bean) {
                if (bean == null) {
                    return;
                }
                if (StringUtils2.isEqual("1", bean.getRegisterStatus())) {
                    //已注册互动
                    judgeJumpAskFlow(leaderType, bean.getUserName(), bean.getUserPhone());
                } else {
                    jumpAttestationActivity(leaderType);
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {

            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * 自动注册
     *
     * @param leaderType
     */
    public static void certAskRegister(int leaderType) {
        // Registers the user automatically, then follows the same judgeJumpAskFlow path. A null
        // result passes an empty name and phone.
        CommonNetUtils.getInstance().certAskRegister(new BaseObserver<CertRegisterBean>() {
            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                ToastUtils2.show(errorMsg);
            }

            @Override
            protected void onSuccess(CertRegisterBean certRegisterBean) {
                judgeJumpAskFlow(leaderType, certRegisterBean != null ? certRegisterBean.getUserName() : "", certRegisterBean != null ? certRegisterBean.getUserPhone() : "");
            }

            @Override
            public void onError(Throwable t) {

            }
        });
    }

    /**
     * 自动注册成功后判断是否已经有问题
     *
     * @param userName
     * @param userPhone
     */
    public static void judgeJumpAskFlow(int leaderType, String userName, String userPhone) {
        // Users with earlier questions go to the question record page. An empty list, a special
        // code or an error all open the solve page with next_type 1.
        CommonNetUtils.getInstance().getLeaveWordList(new BaseObserver<AskBean>() {

            @Override
            protected void dealSpecialCode(int errorCode, String errorMsg) {
                jumpSolveActivity(leaderType, 1, userName, userPhone);
            }

            @Override
            protected void onSuccess(AskBean bean) {
                if (bean == null || ArrayUtil.isEmpty(bean.list)) {
                    jumpSolveActivity(leaderType, 1, userName, userPhone);
                } else {
                    jumpAskQuestionPage(leaderType, userName, userPhone);
                }
            }

            @Override
            public void onError(Throwable t) {
                jumpSolveActivity(leaderType, 1, userName, userPhone);
            }

        });
    }

    /**
     * 跳转到领导留言记录
     *
     * @param leaderType
     */
    public static void jumpAskQuestionPage(int leaderType, String userName, String userPhone) {
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("leader_type", leaderType);
        json.addProperty("user_name", userName);
        json.addProperty("userPhone", userPhone);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/convenience/AskQuestionActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到选择省市页面
     *
     */
    public static void jumpSelectPlacePage() {
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        actionBean.paramBean.pageID = "/convenience/SelectPlaceActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    /**
     * 跳转到互动详情
     *
     * @param leaderType
     */
    public static void jumpSolveActivity(int leaderType, int nextType, String userName, String userPhone) {
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        // leader_type, next_type, name and phone are sent as separate JSON fields.
        json.addProperty("leader_type", leaderType);
        json.addProperty("next_type", nextType);
        json.addProperty("user_name", userName);
        json.addProperty("userPhone", userPhone);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/convenience/SolveActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到留言详情
     * @param relationId 关联id
     * @param realAskId 真实问答id
     * @param pageType 页面类型
     * @param contentId 内容id
     * @param relType 关联类型
     * @param contentType 内容类型
     * @param scrollToBottom 是否滚动到底部
     * @param jumpFromPage 当前页面位置标识
     */
    public static void goLeaveMessageDetailActivity(String relationId, String realAskId, boolean pageType, String contentId,
                                                    String relType, String contentType, boolean scrollToBottom, String jumpFromPage) {
        interceptorPictureInPicture();

        ActionBean actionBean = new ActionBean();
        JsonObject json = new JsonObject();
        // The arguments map one to one onto JSON keys; pageType is sent as a boolean under
        // page_type.
        json.addProperty("relation_id", relationId);
        json.addProperty("real_ask_id", realAskId);
        json.addProperty("page_type", pageType);
        json.addProperty("content_id", contentId);
        json.addProperty("relType", relType);
        json.addProperty("content_type", contentType);
        json.addProperty("param_bottomCommentArea", scrollToBottom);
        json.addProperty("jump_from_page", jumpFromPage);
        actionBean.paramBean.params = json.toString();
        actionBean.paramBean.pageID = "/convenience/LeaveMessageDetailActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), actionBean);
    }

    public static void goVideoPlayerDetailedActivity(String url) {
        // A blank URL returns before the picture-in-picture check.
        if (StringUtils2.isBlank(url)) {
            return;
        }

        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        json.addProperty("url", url);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/live/VideoPlayerDetailedActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到用户等级页
     *
     */
    public static void jumpUserLevelPage() {
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        action.paramBean.pageID = "/personal/UserLevelActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到积分中心
     *
     */
    public static void jumpIntegralCenterPage(int sourceType) {
        // 如果当前处于画中画模式，则跳转回原来的页面
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        // source_type is forwarded so the integral center knows its entry point.
        json.addProperty("source_type", sourceType);
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/personal/IntegralCenterActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 跳转到积分详情
     *
     */
    public static void jumpIntegralDetailPage() {
        interceptorPictureInPicture();

        ActionBean action = new ActionBean();
        JsonObject json = new JsonObject();
        action.paramBean.params = json.toString();
        action.paramBean.pageID = "/personal/IntegralDetailActivity";
        RouterManager.getInstance().navigate(GlobalContext.getContext(), action);
    }

    /**
     * 根据灰度用户id获取底部导航
     */
    public static void obtainBottomDataByGrayUseId(BottomNavBean bean) {
        // Replaces the bean's menus with the grey navigation when the stored user id is in the
        // grey list. Without a user id, a grey list or grey menus, the bean is left unchanged.
        // Example: grey list ["u1", "u2"] and user "u2" swap the menus.
        String userId = AppConfigStore.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }

        GreyBottomNavBean greyBottomNav = bean.getGreyBottomNav();
        if (greyBottomNav == null || greyBottomNav.getGreyUserList() == null ||
                greyBottomNav.getGreyUserList().size() <= 0 || greyBottomNav.getBottomNavList() == null) {
            return;
        }

        for (String id : greyBottomNav.getGreyUserList()) {
            if (userId.equals(id)) {
                bean.setMenus(greyBottomNav.getBottomNavList());
                return;
            }
        }
    }

    /**
     * 判断详情页是否添加历史，类型8、1、3添加
     */
    private static boolean addHistoryInDetail(int objectType) {
        if (8 == objectType) {
            return true;
        } else if (1 == objectType) {
            return true;
        } else if (3 == objectType) {
            return true;
        } else {
            return false;
        }
    }

}
