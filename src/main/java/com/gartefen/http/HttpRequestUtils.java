/*
 * Gives one method per back-end action, and all of them take the same path: params() adds the
 * device and user ids to the form, post or postFile sends it through a new HttpBot, and parse
 * turns the text into the given result type with the shared Gson. Generic wrappers such as
 * ListResult and DataResult need a TypeToken so that Gson knows their element type. A syncing
 * method replaces or extends its manager's data only when the answer parsed and has data.
 * Everything runs synchronously, so callers have to stay off the UI thread.
 */
package com.gartefen.http;

import android.text.TextUtils;

import com.gartefen.base.App;
import com.gartefen.entry.AllParam;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.CollectionItem;
import com.gartefen.entry.Cover;
import com.gartefen.entry.FlexibleFormItem;
import com.gartefen.entry.FocusDataResult;
import com.gartefen.entry.GovRecommendRequestResult;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.HotWordRequestResult;
import com.gartefen.entry.InstitutionAbout;
import com.gartefen.entry.LifeServiceData;
import com.gartefen.entry.LoveRecommendResult;
import com.gartefen.entry.NewsGroupResult;
import com.gartefen.entry.PaperData;
import com.gartefen.entry.PaperHistoryData;
import com.gartefen.entry.Question;
import com.gartefen.entry.Result;
import com.gartefen.entry.SearchRecommend;
import com.gartefen.entry.Subscription;
import com.gartefen.entry.TopicResult;
import com.gartefen.entry.result.AskDetailResult;
import com.gartefen.entry.result.AskQuestionRankResult;
import com.gartefen.entry.result.AskRankResult;
import com.gartefen.entry.result.CommentDetailsResult;
import com.gartefen.entry.result.CommentResult;
import com.gartefen.entry.result.DataCountResult;
import com.gartefen.entry.result.FlexibleFormResult;
import com.gartefen.entry.result.LoveQuantityResult;
import com.gartefen.entry.result.MessageResult;
import com.gartefen.entry.result.MyCommentResult;
import com.gartefen.entry.result.RedPacketResult;
import com.gartefen.entry.result.TopChannelResult;
import com.gartefen.manager.CollectManager;
import com.gartefen.manager.MyAskManager;
import com.gartefen.manager.MyLoveManager;
import com.gartefen.manager.SubscribeManager;
import com.gartefen.manager.comment.MyCommentManager;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.utils.MLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The old back end's requests: each posts its form to the content API and parses the answer
 * (result + data) into its kind of {@link BaseResult}. The ones that sync the user's records
 * (collections, subscriptions, comments, "my love", questions) also store what came back in their
 * managers. Every request goes through {@link HttpBot} (and so to the server it is set to); a
 * failed request or an unreadable answer gives null.
 */
public class HttpRequestUtils {

    /**
     * Every request path, such as "comments/list", is appended to this prefix before HttpBot
     * routes the whole address.
     */
    static final String API = "http://api.news.example/";

    /** An answer whose data is kept as the JSON text (for the article page's script). */
    public static class JsonResult extends BaseResult {
        /**
         * json() sets this to the whole raw answer, not to its data key, so it holds the result
         * and the data together.
         */
        private String data;

        @Override
        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }

    /** An answer carrying only its status. */
    public static class StatusResult extends BaseResult {
    }

    /**
     * CoverResult, AllParamResult and InstitutionAboutResult only narrow getData's type. With no
     * setters, their data comes from Gson's field reflection.
     */
    public static class CoverResult extends BaseResult {
        private Cover data;

        @Override
        public Cover getData() {
            return data;
        }
    }

    public static class AllParamResult extends BaseResult {
        private AllParam data;

        @Override
        public AllParam getData() {
            return data;
        }
    }

    public static class InstitutionAboutResult extends BaseResult {
        private InstitutionAbout data;

        @Override
        public InstitutionAbout getData() {
            return data;
        }
    }

    /**
     * Generic, so a caller must pass a TypeToken, as synCollections does. With a bare class, Gson
     * would leave the elements as maps rather than T.
     */
    public static class ListResult<T> extends BaseResult {
        private ArrayList<T> data;

        @Override
        public ArrayList<T> getData() {
            return data;
        }
    }

    /**
     * One shared parser from HttpParseUtils, used both to read answers and to write the JSON
     * fields that some forms send.
     */
    private final Gson gson = HttpParseUtils.getGsonInstance();

    /**
     * Every form carries udid and user_id. Extra arguments come as key/value pairs, a null value
     * becomes "", and an odd trailing key is dropped by the i + 1 < length check. A later pair
     * with the same key overwrites an earlier one, including udid and user_id. Example:
     * params("page", "2") gives {udid, user_id, page=2}.
     */
    private Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("udid", DeviceParameter.getUUID(App.getInstance()));
        map.put("user_id", UserCenterManager.getUserId(App.getInstance()));
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    /** The answer's text, or null when the request failed. */
    private String post(String path, Map<String, String> params) {
        try {
            // Uses a new HttpBot with its default 20 s timeouts. A non-2xx status throws, like any
            // other failure, and is logged and turned into null.
            return HttpBot.getInstance().post(API + path, params);
        } catch (Exception e) {
            MLog.printStackTrace(e);
            return null;
        }
    }

    private String postFile(String path, Map<String, String> params, Map<String, File> files) {
        try {
            return HttpBot.getInstance().postFile(API + path, params, files);
        } catch (Exception e) {
            MLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Null or empty text gives null. A Gson parse failure, which is a RuntimeException, is logged
     * and also gives null, so callers only need a null check.
     */
    private <T> T parse(String json, Type type) {
        try {
            return TextUtils.isEmpty(json) ? null : gson.<T>fromJson(json, type);
        } catch (RuntimeException e) {
            MLog.printStackTrace(e);
            return null;
        }
    }

    /**
     * Any failure, whether in sending or in parsing, ends as null.
     */
    private <T extends BaseResult> T fetch(String path, Map<String, String> params, Type type) {
        return parse(post(path, params), type);
    }

    /**
     * The cast selects the Type overload. Without it, the call would resolve to this method again
     * and recurse.
     */
    private <T extends BaseResult> T fetch(String path, Map<String, String> params, Class<T> type) {
        return fetch(path, params, (Type) type);
    }

    /**
     * Parses only the result part, to check that the answer is readable. It then returns the
     * unchanged text as data, and gives null when the request failed or the text cannot be parsed.
     */
    private JsonResult json(String path, Map<String, String> params) {
        String json = post(path, params);
        StatusOnly status = parse(json, StatusOnly.class);
        if (status == null) {
            return null;
        }
        JsonResult result = status.toJsonResult();
        result.setData(json);
        return result;
    }

    /** Reads just the status of an answer. */
    private static class StatusOnly {
        /**
         * Filled from the answer's result key, while Gson ignores the answer's other keys.
         */
        Result result;

        JsonResult toJsonResult() {
            JsonResult r = new JsonResult();
            r.setResult(result);
            return r;
        }
    }

    /**
     * Example: ["a","b","c"] gives "a,b,c". Both null and an empty collection give "".
     */
    private static String joined(Collection<String> ids) {
        return ids == null ? "" : TextUtils.join(",", ids);
    }

    // ---- comments ----

    /** A page of an article's comments (tag: all, hot or detail); isJson keeps the answer as text. */
    public BaseResult getComment(String articleId, String maxId, int count, int tag, boolean isJson) {
        // TAG_GET_HOT_COMMENT maps to "hot", TAG_GET_DETAIL_COMMENT to "detail", and any other tag
        // to "all".
        Map<String, String> p = params("articleid", articleId, "maxid", maxId, "count", String.valueOf(count),
                "type", tag == NetTask.TAG_GET_HOT_COMMENT ? "hot" : tag == NetTask.TAG_GET_DETAIL_COMMENT ? "detail" : "all");
        return isJson ? json("comments/list", p) : fetch("comments/list", p, CommentResult.class);
    }

    public BaseResult submitComment(String articleId, String commentId, String repCommentId, String content,
                                    String replyUserId, String categoryId, String articleType, File picture) {
        Map<String, String> p = params("articleid", articleId, "commentid", commentId, "repcommentid", repCommentId,
                "content", content, "replyuserid", replyUserId, "categoryid", categoryId, "articletype", articleType,
                "user_name", UserCenterManager.getUserName(App.getInstance()));
        Map<String, File> files = new HashMap<String, File>();
        // A null or nonexistent picture leaves files empty, and the form then travels as multipart
        // with only its text fields.
        if (picture != null && picture.exists()) {
            files.put("picture", picture);
        }
        return parse(postFile("comments/submit", p, files), StatusResult.class);
    }

    public BaseResult supportComment(String articleId, String commentId) {
        return fetch("comments/support", params("articleid", articleId, "commentid", commentId), StatusResult.class);
    }

    public BaseResult getCommentDetail(String commentId, boolean isJson) {
        Map<String, String> p = params("commentid", commentId);
        return isJson ? json("comments/detail", p) : fetch("comments/detail", p, CommentDetailsResult.class);
    }

    /** The user's comments, page by page; the first page is also kept for the "my comments" screen. */
    public BaseResult getMyCommentData(int page) {
        // Only page 1 resets MyCommentManager, and later pages are not added to it, unlike
        // getMyLoveQuantity, which appends them.
        MyCommentResult result = fetch("comments/mine", params("page", String.valueOf(page)), MyCommentResult.class);
        if (page == 1 && result != null && result.getData() != null) {
            MyCommentManager.getInstance().init(result.getData());
        }
        return result;
    }

    public BaseResult delMyComments(Collection<String> commentIds) {
        // The ids go out as one comma-joined field, and an empty or null collection sends "".
        return fetch("comments/delete", params("commentids", joined(commentIds)), StatusResult.class);
    }

    // ---- content ----

    public BaseResult getSubject(String articleId, String categoryId) {
        return fetch("content/getsubject", params("articleid", articleId, "categoryid", categoryId), TopicResult.class);
    }

    public BaseResult getChannels() {
        return fetch("content/getchannels", params(), TopChannelResult.class);
    }

    public BaseResult getFocusData() {
        return fetch("content/getfocus", params(), FocusDataResult.class);
    }

    public BaseResult getAdvert(String adType, String categoryId) {
        // Adverts come back in the news-group shape, so NewsGroupResult parses them.
        return fetch("content/getadvert", params("adtype", adType, "categoryid", categoryId), NewsGroupResult.class);
    }

    public BaseResult getLifeService() {
        return fetch("content/getlifeservice", params(), LifeServiceData.class);
    }

    /** A live room's messages (liveType: room, chat, rank). */
    public BaseResult getLiveData(String articleId, String liveType, String sinceId, String maxId) {
        // Live messages share the comment answer's shape and so parse as CommentResult.
        return fetch("live/getlist", params("articleid", articleId, "type", liveType, "sinceid", sinceId, "maxid", maxId),
                CommentResult.class);
    }

    public BaseResult getLiveStatus(String articleId, String videoId, String type) {
        return fetch("live/getstatus", params("articleid", articleId, "videoid", videoId, "type", type), DataCountResult.class);
    }

    /** Counts (likes, comments...) of articles; videoId narrows a live room's to its video. */
    public BaseResult getDataCounts(List<String> articleIds, String videoId) {
        // Article ids go out as one comma-joined string, and a null videoId is sent as "".
        return fetch("content/getcounts", params("articleids", joined(articleIds), "videoid", videoId), DataCountResult.class);
    }

    public HotWordRequestResult getHotWord() {
        return fetch("search/hotword", params(), HotWordRequestResult.class);
    }

    public SearchRecommend getSearchRecommend() {
        // Calls parse directly, so no BaseResult bound applies to SearchRecommend.
        return parse(post("search/recommend", params()), SearchRecommend.class);
    }

    public BaseResult getCoverPage() {
        return fetch("content/getcover", params(), CoverResult.class);
    }

    public BaseResult getOverAll() {
        return fetch("content/getoverall", params(), AllParamResult.class);
    }

    /** One day's newspaper (date yyyy-MM-dd), its page images for a screen of size "WxH". */
    public PaperData getPaper(String date, String size) {
        return fetch("paper/content", params("date", date, "size", size), PaperData.class);
    }

    public PaperHistoryData getPaperHistory() {
        return fetch("paper/history", params(), PaperHistoryData.class);
    }

    public BaseResult getRedPacketNumber(String envId) {
        return fetch("redpacket/number", params("envid", envId), RedPacketResult.class);
    }

    public BaseResult getMessageData() {
        return fetch("message/count", params(), MessageResult.class);
    }

    public BaseResult delMessageDataAll() {
        return fetch("message/clear", params(), StatusResult.class);
    }

    /** A like or a "help" of an article (counted by its type). */
    public BaseResult doHelp(String articleId, String type) {
        // Parsed as DataCountResult, so the updated counts return with the answer.
        return fetch("content/help", params("articleid", articleId, "type", type), DataCountResult.class);
    }

    public BaseResult submitSurvey(String articleId, String answer, String surveyId) {
        return fetch("content/survey", params("articleid", articleId, "answer", answer, "surveyid", surveyId), StatusResult.class);
    }

    // ---- flexible forms ----

    public BaseResult getFlexibleData(String articleId) {
        return fetch("form/get", params("articleid", articleId), FlexibleFormResult.class);
    }

    public BaseResult submitFlexibleData(String articleId, List<FlexibleFormItem> items) {
        // The items travel as one JSON text in the field "form", not as separate fields.
        return fetch("form/submit", params("articleid", articleId, "form", gson.toJson(items)), StatusResult.class);
    }

    // ---- "my love" ----

    public BaseResult getMyLoveQuantity(int page) {
        // Page 1 replaces MyLoveManager's list through init, and every other page is appended
        // through addAll.
        LoveQuantityResult result = fetch("love/list", params("page", String.valueOf(page)), LoveQuantityResult.class);
        if (result != null && result.getData() != null) {
            if (page == 1) {
                MyLoveManager.getInstance().init(result.getData());
            } else {
                MyLoveManager.getInstance().addAll(result.getData());
            }
        }
        return result;
    }

    public BaseResult getMyLoveRecommend() {
        LoveRecommendResult result = fetch("love/recommend", params(), LoveRecommendResult.class);
        if (result != null && result.getData() != null) {
            // The recommendations go to their own slot in MyLoveManager and do not touch the list
            // that getMyLoveQuantity keeps.
            MyLoveManager.getInstance().initRecom(result.getData());
        }
        return result;
    }

    public BaseResult delMyLoveQuantity(Collection<String> ids) {
        return fetch("love/delete", params("ids", joined(ids)), StatusResult.class);
    }

    // ---- collections and subscriptions ----

    /** Sends the collections made offline (null: none) and keeps the server's list. */
    public BaseResult synCollections(List<CollectionItem> offline) {
        // offline is sent as JSON text, or "" when null. The server's list then replaces
        // CollectManager's through init, but only if the answer parsed and carries data.
        ListResult<CollectionItem> result = fetch("collect/sync", params("offline", offline == null ? "" : gson.toJson(offline)),
                new TypeToken<ListResult<CollectionItem>>() { }.getType());
        if (result != null && result.getData() != null) {
            CollectManager.getInstance().init(result.getData());
        }
        return result;
    }

    public BaseResult addCollection(CollectionItem item) {
        return fetch("collect/add", params("item", gson.toJson(item)), StatusResult.class);
    }

    public BaseResult delCollections(Collection<String> ids) {
        return fetch("collect/delete", params("ids", joined(ids)), StatusResult.class);
    }

    /** Sends the subscriptions changed offline (null: none) and keeps the server's list. */
    public BaseResult synSubscription(List<Subscription> offline, String page) {
        // Works the same way as synCollections, plus a page value. Each successful answer replaces
        // SubscribeManager's whole list, whatever the page.
        ListResult<Subscription> result = fetch("subscribe/sync",
                params("offline", offline == null ? "" : gson.toJson(offline), "page", page),
                new TypeToken<ListResult<Subscription>>() { }.getType());
        if (result != null && result.getData() != null) {
            SubscribeManager.getInstance().init(result.getData());
        }
        return result;
    }

    /** Subscribes to an office, or drops it when its is_del is "1". */
    public BaseResult subscribe(Subscription subscription) {
        // subscription must not be null, since its getters are called directly. A null org_id or
        // is_del is sent as "".
        return fetch("subscribe/set", params("org_id", subscription.getOrg_id(), "is_del", subscription.getIs_del()),
                StatusResult.class);
    }

    public BaseResult getInstitutionAbout(String id) {
        return fetch("government/about", params("id", id), InstitutionAboutResult.class);
    }

    public BaseResult getGovRecommend() {
        return fetch("government/recommend", params(), GovRecommendRequestResult.class);
    }

    // ---- ask ----

    public BaseResult supportAsk(String askId) {
        return fetch("ask/support", params("id", askId), StatusResult.class);
    }

    public BaseResult supportAskTopic(String topicId) {
        return fetch("ask/supporttopic", params("id", topicId), StatusResult.class);
    }

    public BaseResult followAsk(String askId) {
        return fetch("ask/follow", params("id", askId), StatusResult.class);
    }

    public BaseResult unFollowAsk(String askId) {
        return fetch("ask/unfollow", params("id", askId), StatusResult.class);
    }

    public BaseResult getAskDetail(String askId) {
        return fetch("ask/detail", params("id", askId), AskDetailResult.class);
    }

    public BaseResult getAskRank(String id) {
        return fetch("ask/rank", params("id", id), AskRankResult.class);
    }

    public BaseResult getAskQuestionRank(String id) {
        return fetch("ask/questionrank", params("id", id), AskQuestionRankResult.class);
    }

    public BaseResult getAskComments(String askId) {
        return fetch("ask/comments", params("id", askId), CommentResult.class);
    }

    public BaseResult doQuestionUrge(String questionId) {
        return fetch("ask/urge", params("id", questionId), StatusResult.class);
    }

    /**
     * Any picture that is null or missing on disk is simply not attached, and the text fields
     * still go out as a multipart form.
     */
    public BaseResult submitEvaluate(String askId, String step, String evaluate, String content, File picture) {
        Map<String, File> files = new HashMap<String, File>();
        if (picture != null && picture.exists()) {
            files.put("picture", picture);
        }
        return parse(postFile("ask/evaluate", params("id", askId, "step", step, "evaluate", evaluate, "content", content),
                files), StatusResult.class);
    }

    /** The questions the user follows, kept by MyAskManager. */
    public BaseResult synMyAskAttention() {
        // The list replaces MyAskManager's followed questions only when the answer carries one. A
        // failed request leaves the old list in place.
        ListResult<Question> result = fetch("ask/attention", params(), new TypeToken<ListResult<Question>>() { }.getType());
        if (result != null && result.getData() != null) {
            MyAskManager.getInstance().setMyAttention(result.getData());
        }
        return result;
    }

    // ---- settings, update check, ask fields, feedback ----

    /** The newest version of the app, or null. */
    public com.gartefen.entry.Version getVersion() {
        // data() returns null unless errorCode is 0, so a refused check and a failed one look the
        // same to the caller.
        return data(this.<DataResult<com.gartefen.entry.Version>>fetch("app/version", params(),
                new TypeToken<DataResult<com.gartefen.entry.Version>>() { }.getType()));
    }

    /** The recommended apps (flag 1: the hot ones), or null. */
    public com.gartefen.entry.Recommend getRecommend(int flag) {
        return data(this.<DataResult<com.gartefen.entry.Recommend>>fetch("app/recommend",
                params("flag", String.valueOf(flag)), new TypeToken<DataResult<com.gartefen.entry.Recommend>>() { }.getType()));
    }

    /** The fields a question can be filed under, or null. */
    public ArrayList<com.gartefen.entry.AskDomains> getAskDomains(String type) {
        return data(this.<ListResult<com.gartefen.entry.AskDomains>>fetch("ask/domains", params("type", type),
                new TypeToken<ListResult<com.gartefen.entry.AskDomains>>() { }.getType()));
    }

    /** The user's questions, or null. */
    public ArrayList<Question> getQuestionList(String userId, String udid, String type) {
        return data(this.<ListResult<Question>>fetch("ask/myquestions", params("tag_id", userId, "date", udid, "type", type),
                new TypeToken<ListResult<Question>>() { }.getType()));
    }

    /** Sends feedback; the answer when the server took it, otherwise null. */
    public BaseResult postFeedback(String content, String contact) {
        // Accepted means the answer parsed with a result whose errorCode is 0. Anything else gives
        // null, including an answer with no result.
        BaseResult r = fetch("app/feedback", params("content", content, "contact", contact), StatusResult.class);
        return r != null && r.getResult() != null && r.getResult().getErrorCode() == 0 ? r : null;
    }

    /**
     * Generic like ListResult, so it needs a TypeToken when it is parsed.
     */
    public static class DataResult<T> extends BaseResult {
        private T data;

        @Override
        public T getData() {
            return data;
        }
    }

    /** The data of an accepted answer, or null. */
    private static <T> T data(BaseResult r) {
        // Also gives null when the answer was accepted but carried no data. The unchecked cast
        // relies on the caller's TypeToken matching T, and a mismatch shows up as a
        // ClassCastException where the caller uses the value.
        if (r == null || r.getResult() == null || r.getResult().getErrorCode() != 0) {
            return null;
        }
        @SuppressWarnings("unchecked")
        T d = (T) r.getData();
        return d;
    }
}
