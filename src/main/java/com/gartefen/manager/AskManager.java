/*
 * Keeps the device's record of which questions and subjects the user has supported and which
 * questions they follow, loaded from serialized files when the manager is built and rewritten
 * whole after each change. Network actions run as NetTask jobs whose callbacks update that record
 * on success and then forward the result to the caller's callback. Ids pass through
 * formateQuestionId before they are stored or looked up, so prefixed and plain ids share one key.
 * The class also fetches domain and question lists and builds the JSON handed to the detail and
 * subject pages.
 */
package com.gartefen.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.gartefen.base.App;
import com.gartefen.entry.AskDetailData;
import com.gartefen.entry.AskDomains;
import com.gartefen.entry.AskListQuestion;
import com.gartefen.entry.AskSubjectData;
import com.gartefen.entry.JSData;
import com.gartefen.entry.Question;
import com.gartefen.entry.Result;
import com.gartefen.entry.result.AskListResult;
import com.gartefen.http.HttpBot;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.http.NetCallBack;
import com.gartefen.http.NetTask;
import com.gartefen.manager.parser.json.AskDonmainsJsonParser;
import com.gartefen.manager.parser.json.AskListResultJsonParser;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问政管理类
 */
public class AskManager extends BaseManager {

    /**
     * Set by getInstance, but the public constructor can still build further instances, each
     * loading its own copy of the files.
     */
    private static AskManager manager = null;
    /** 支持过的问政 */
    private List<String> askSupport = null;
    /** 支持过的问政专题 */
    private List<String> askSubjectSupport = null;
    /** 问政关注 */
    private HashMap<String, Boolean> follow = null;

    @SuppressWarnings("unchecked")
    public AskManager() {
        super();
        // Each collection is loaded before any lookup can run, and a null result from FileUtils is
        // replaced by an empty collection, so the three fields are non-null afterwards.
        init();
    }

    /**
     * Synchronized so that concurrent first calls share one manager.
     */
    public static synchronized AskManager getInstance() {
        if (manager == null) {
            manager = new AskManager();
        }
        return manager;
    }

    private void init() {
        askSupport = (List<String>) FileUtils.unserializeObject(FileUtils.getAskPraiseFilePath());
        if (askSupport == null) {
            askSupport = new ArrayList<String>();
        }
        askSubjectSupport = (List<String>) FileUtils.unserializeObject(FileUtils.getAskSubjectPraiseFilePath());
        if (askSubjectSupport == null) {
            askSubjectSupport = new ArrayList<String>();
        }
        follow = (HashMap<String, Boolean>) FileUtils.unserializeObject(FileUtils.getAskFollowFilePath());
        if (follow == null) {
            follow = new HashMap<String, Boolean>();
        }
    }

    /**
     * 网络获取问政分类
     * @param url 网络地址
     * @param params   请求参数
     * @param httpType   网络请求方式
     * @return 问政分类列表
     * @throws Exception 网络异常
     */
    public List<AskDomains> getDomainsByWeb(String url, Map<String, String> params, String httpType) throws Exception {
        List<AskDomains> newsList = null;
        try {
            // Any exception from getWebList or the cast reaches the caller unchanged.
            newsList = (List<AskDomains>) getWebList(url,params,httpType,new AskDonmainsJsonParser());
        } catch (Exception e) {
            throw e;
        }
        return newsList;
    }

    /**
     * 网络获取问政List列表
     * @return 问政List列表
     */
    public AskListResult getAskListResultByWeb(String maxId) {
        // Pages are always requested 20 at a time, starting from maxId.
        return doGetAskListResultByWeb(20,maxId);
    }

    /**
     * 获取我的提问列表，失败时返回null
     */
    public List<Question> getMyQuestion(String url,Map<String, String> paramMap) {
        List<Question> list = null;
        try {
            // The parameters are sent by POST, and exceptions from parsing are caught here as well
            // as network ones.
            String json = HttpBot.getInstance().post(url,paramMap);
            list = HttpParseUtils.parseMyQuestion(json);
        } catch (Exception e) {
            MLog.printStackTrace(e);
        }
        return list;
    }

      /**
     * 网络获取问政List列表
     *
     * @param count 问政的个数
     * @param maxId 起始的问题id
     * @return 问政List列表
     */
    private AskListResult doGetAskListResultByWeb(int count, String maxId) {
        // MessageFormat writes a null maxId as the text null; count is always 20 here, so no digit
        // grouping appears.
        String url = MessageFormat.format("http://news-api.example/ask/list?count={0}&maxid={1}", count, maxId);
        AskListResult askListResult = null;
        try {
            // A failed request or parse prints the stack trace and yields null instead of
            // throwing.
            askListResult = (AskListResult) getWebObj(url, null, "GET", new AskListResultJsonParser());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return askListResult;
    }

    /**
     * 获取该问政是否支持过
     *
     * @param askId  问政id
     * @return true：已经支持过了 false：未点过赞
     */
    public boolean isAskSupport(String askId) {
        // Lookup strips "_ask_10000_" like saving does, so prefixed and plain ids match alike.
        return askSupport.contains(formateQuestionId(askId));
    }

    /**
     * 获取该问政专题是否支持过
     *
     * @param askSubjectId 问政专题id
     * @return true：已经支持过了 false：未点过赞
     */
    public boolean isAskSubjectSupport(String askSubjectId) {
        // Uses the same prefix stripping as saveAskTopicSupport, so lookups match the stored keys.
        return askSubjectSupport.contains(formateQuestionId(askSubjectId));
    }

    /**
     * 获取该问政是否关注过
     *
     * @param askId  问政id
     * @return true：已关注  false：未关注
     */
    public boolean isAskFollow(String askId) {
        askId = formateQuestionId(askId);
        // Absent ids and ids stored as false both read as not followed.
        return follow.get(askId) == null ? false : follow.get(askId);
    }

    /**
     * 存储已经支持过的问政
     */
    public void saveAskSupport(String id) {
        // add does not check for duplicates, and the whole list is rewritten to the file on every
        // save.
        String questionId = formateQuestionId(id);
        askSupport.add(questionId);
        //存储支持记录
        FileUtils.serializeObject(FileUtils.getAskPraiseFilePath(), askSupport);
    }

    /**
     * 存储已经支持过的问政专题
     */
    public void saveAskTopicSupport(String id) {
        String questionId = formateQuestionId(id);
        askSubjectSupport.add(questionId);
        //存储支持记录
        FileUtils.serializeObject(FileUtils.getAskSubjectPraiseFilePath(), askSubjectSupport);
    }

    /**
     * 网络请求为问政增加支持数 ASK_SUPPORT
     *
     * @param askId 问政id
     */
    public void supportAsk(final String askId, Context cxt, final NetCallBack callBack) {
        // When the id is already recorded locally, nothing is sent and callBack is never called.
        if (!isAskSupport(askId)) {
            // The wrapper records the support before forwarding success; the failure and
            // no-network paths leave the local record unchanged.
            new NetTask(NetTask.TAG_SUPPORT_ASK, cxt, new NetCallBack() {

                public void onSuccess(int requestCode, Object object, Result r) {
                    saveAskSupport(askId);
                    if (callBack != null) {
                        callBack.onSuccess(requestCode, object, r);
                    }
                }

                public void onFailure(int requestCode, Throwable error, Result r) {
                    if (callBack != null) {
                        callBack.onFailure(requestCode, error, r);
                    }
                }

                public void onNetworkUnavailable(int requestCode) {
                    if (callBack != null) {
                        callBack.onNetworkUnavailable(requestCode);
                    }
                }

            }).execute(askId);
        }
    }

    /**
     * 网络请求为问政专题增加支持数 ASK_TOPIC_SUPPORT
     *
     * @param subjectId 问政专题id
     */
    public void supportAskTopic(final String subjectId, Context cxt, final NetCallBack callBack) {

        // Unlike supportAsk there is no local check first, so every call sends a request and every
        // success appends the id to the subject list again.
        new NetTask(NetTask.TAG_SUPPORT_ASK_TOPIC, cxt, new NetCallBack() {

            public void onSuccess(int requestCode, Object object, Result r) {
                //如果支持成功，则存储支持记录
                saveAskTopicSupport(subjectId);
                //将内容返回调用类
                if (callBack != null) {
                    callBack.onSuccess(requestCode, object, r);
                }
            }

            public void onFailure(int requestCode, Throwable error, Result r) {
                if (callBack != null) {
                    callBack.onFailure(requestCode, error, r);
                }
            }

            public void onNetworkUnavailable(int requestCode) {
                if (callBack != null) {
                    callBack.onNetworkUnavailable(requestCode);
                }
            }

        }).execute(subjectId);

    }

    /**
     * 更新问政关注文件
     * @param map 新的文件内容
     */
    public void saveFollow(HashMap<String, Boolean> map) {
        // A non-empty map is merged, overwriting matching keys and keeping the rest, while a null
        // or empty map clears every follow: passing an empty map after following two questions
        // leaves none. The result is written to the file either way.
        if (map != null && map.size() != 0) {
            follow.putAll(map);
        } else {
            follow.clear();
        }
        FileUtils.serializeObject(FileUtils.getAskFollowFilePath(), follow);
    }

    /**
     * 网络请求为问政注关注 ASK_FOLLOW
     *
     * @param askId 问政id
     */
    public void followAsk(final String askId, Context cxt, final NetCallBack callBack) {
        // 增加关注状态
        new NetTask(NetTask.TAG_FOLLOW_ASK, cxt, new NetCallBack() {

            // The follow is written to memory and to the file before callBack sees success, so
            // isAskFollow already returns true inside the callback.
            public void onSuccess(int requestCode, Object object, Result r) {
                String questionId = formateQuestionId(askId);
                //将问政ID加入关注
                follow.put(questionId, true);
                FileUtils.serializeObject(FileUtils.getAskFollowFilePath(), follow);
                // 将内容返回调用类
                if (callBack != null) {
                    callBack.onSuccess(requestCode, object, r);
                }
            }

            public void onFailure(int requestCode, Throwable error, Result r) {
                if (callBack != null) {
                    callBack.onFailure(requestCode, error, r);
                }
            }

            public void onNetworkUnavailable(int requestCode) {
                if (callBack != null) {
                    callBack.onNetworkUnavailable(requestCode);
                }
            }

        }).execute(askId);
    }

    /**
     * 网络请求为问政取消关注 ASK_UNFOLLOW
     *
     * @param askId 问政id
     */
    public void unFollowAsk(final String askId, Context cxt, final NetCallBack callBack) {
        new NetTask(NetTask.TAG_UNFOLLOW_ASK, cxt, new NetCallBack() {

            public void onSuccess(int requestCode, Object object, Result r) {
                // Unfollowing stores false rather than removing the key, and isAskFollow treats
                // false like an absent key.
                String questionId = formateQuestionId(askId);
                //将问政ID取消关注
                follow.put(questionId, false);
                FileUtils.serializeObject(FileUtils.getAskFollowFilePath(), follow);
                if (callBack != null) {
                    callBack.onSuccess(requestCode, object, r);
                }
            }

            public void onFailure(int requestCode, Throwable error, Result r) {
                if (callBack != null) {
                    callBack.onFailure(requestCode, error, r);
                }
            }

            public void onNetworkUnavailable(int requestCode) {
                if (callBack != null) {
                    callBack.onNetworkUnavailable(requestCode);
                }
            }

        }).execute(askId);
    }

    public void urgeQuestion(String questionId, Context context, final NetCallBack callBack) {
        // Only forwards the task's results; no local state changes, and a null callBack means the
        // outcome is ignored.
        new NetTask(NetTask.TAG_MY_QUESTION_URGE, context, new NetCallBack() {

            @Override
            public void onSuccess(int requestCode, Object results, Result r) {
                if (callBack != null) {
                    callBack.onSuccess(requestCode, results, r);
                }
            }

            @Override
            public void onFailure(int requestCode, Throwable error, Result r) {
                if (callBack != null) {
                    callBack.onFailure(requestCode, error, r);
                }
            }

            @Override
            public void onNetworkUnavailable(int requestCode) {
                if (callBack != null) {
                    callBack.onNetworkUnavailable(requestCode);
                }
            }

        }).execute(questionId);
    }

    public void submitEvaluate(Context context, String askId, String step, String evaluate, String content, File uploadfile, final NetCallBack callBack) {
        // As with urgeQuestion nothing is recorded locally; the five values are handed to the task
        // as its arguments in this order.
        new NetTask(NetTask.TAG_SUBMIT_EVALUATE, context, new NetCallBack() {

            @Override
            public void onSuccess(int requestCode, Object results, Result r) {
                if (callBack != null) {
                    callBack.onSuccess(requestCode, results, r);
                }
            }

            @Override
            public void onFailure(int requestCode, Throwable error, Result r) {
                if (callBack != null) {
                    callBack.onFailure(requestCode, error, r);
                }
            }

            @Override
            public void onNetworkUnavailable(int requestCode) {
                if (callBack != null) {
                    callBack.onNetworkUnavailable(requestCode);
                }
            }

        }).execute(askId, step, evaluate, content,uploadfile);

    }

    /**
     * 删除问政ID前缀（问政ID格式：_ask_10000_questionId，即：_ask_10000_XXXXXX，截去“_ask_10000_”，剩下XXXXX就是问政ID）
     * @param qustionId 需要删除问政ID前缀 ，如：_ask_10000_XXXX
     */
    public String formateQuestionId(String qustionId){
        // Null or empty input becomes the empty string, so lookups never see null. Only one
        // leading prefix is removed: _ask_10000_123 becomes 123, and 456 is returned unchanged.
        if (CheckUtils.isEmptyStr(qustionId)) {
            qustionId = "";
        } else if (qustionId.startsWith("_ask_10000_")) {
            qustionId = qustionId.substring("_ask_10000_".length());
        }
        return qustionId;
    }

    /**
     * 取问政ID中以“_”分隔的最后一段
     * @param questionId 带前缀的问政ID
     * @return 最后一段ID，null时返回空串
     */
    public String cutQuestionId(String questionId) {
        // Keeps the text after the last underscore: _ask_10000_123 splits into empty, ask, 10000
        // and 123 and yields 123. split drops trailing empty pieces, so abc_ yields abc, and a
        // string of only underscores gives an empty array, which the length check returns
        // unchanged.
        if (questionId == null) {
            questionId = "";
        } else {
            String[] strs = questionId.split("_");
            if (strs.length > 0) {
                questionId = strs[strs.length - 1];
            }
        }
        return questionId;

    }

    /**
     * 获取问政详情的html的js需要的数据
     * @param askDetailData
     * @return
     */
    public String getAskDetailJsData(AskDetailData askDetailData) {
        JSData jsData = new JSData();
        // Praise state comes from NewsDetailManager and support state from this manager, both
        // keyed by the same question id.
        jsData.setPraise(NewsDetailManager.getInstance().getParises(askDetailData.getQuestion_id()));
        jsData.setParaisArticle(AskManager.getInstance().isAskSupport(askDetailData.getQuestion_id()));
        // Integer.valueOf throws if like_num is null or not a whole number, so the detail data
        // must carry a numeric count.
        jsData.setPraise_num(Integer.valueOf(askDetailData.getLike_num()));
        jsData.setFontSize(SettingManager.getFontSize(App.getInstance()));
        jsData.setAsk_status(askDetailData.getStatus());
        jsData.setWebInOs(2);
        Gson  gson = HttpParseUtils.getGsonInstance();
        // The shared Gson from HttpParseUtils turns the object into the string the page reads.
        return gson.toJson(jsData);
    }

    /**
     * 获取问政讯专题html的js需要的数据
     * @param askSubjectData
     * @return
     */
    public String getAskTopicJsData(AskSubjectData askSubjectData) {
        JSData jsData = new JSData();
        if (askSubjectData.getQuestion() != null) {
            // Collects the ids of supported questions as given, comma separated. Questions a, b
            // and c with a and c supported give a,c once the trailing comma is trimmed, and a null
            // question list leaves ask_praised unset.
            String supportRecord = "";
            for (AskListQuestion q : askSubjectData.getQuestion()) {
                if (AskManager.getInstance().isAskSupport(q.getQuestion_id())) {
                    supportRecord += q.getQuestion_id() + ",";
                }
            }
            if (supportRecord.endsWith(",")) {
                supportRecord = supportRecord.substring(0, supportRecord.length() - 1);
            }
            jsData.setAsk_praised(supportRecord);
        }
        // getSubject must be non-null here, and false_zan_num must parse as an integer, or these
        // lines throw.
        jsData.setPraise(NewsDetailManager.getInstance().getParises(askSubjectData.getSubject().getId()));
        jsData.setParaisArticle(AskManager.getInstance().isAskSubjectSupport(askSubjectData.getSubject().getId()));
        jsData.setPraise_num(Integer.valueOf(askSubjectData.getSubject().getFalse_zan_num()));
        jsData.setFontSize(SettingManager.getFontSize(App.getInstance()));
        jsData.setWebInOs(2);
        Gson  gson = HttpParseUtils.getGsonInstance();
        return gson.toJson(jsData);
    }
    /**
     * 删除所有文件，用于清除
     */
    public void deleteAll() {
        // Only the follow and question-support files are deleted. The subject-support file and the
        // in-memory collections stay, so the next save writes the current in-memory state back to
        // disk.
        FileUtils.delFile(FileUtils.getAskFollowFilePath());
        FileUtils.delFile(FileUtils.getAskPraiseFilePath());
    }

}
