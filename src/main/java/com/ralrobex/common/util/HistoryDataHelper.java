/*
 * Records viewed content as history. Each add sends the item to the server through
 * HistoryDataFetcher. When the user is not logged in, it also writes a row to a local Room table
 * on a thread-pool thread. Wrapper methods convert news detail, ask detail and topic beans into a
 * ContentBean before taking that same path. mergeHistoryData later uploads or discards the local
 * rows and reports the result to the listener set through setHistoryDataListener. The static dao
 * helper is assigned only inside getInstance, so every instance method depends on getInstance
 * having run first.
 */
package com.ralrobex.common.util;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.fetcher.HistoryDataFetcher;
import com.ralrobex.common.listener.IHistoryDataListener;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.convenience.AskItemDetail;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.request.HistoryAddBean;
import com.ralrobex.entity.request.SimpleContentBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.room.HistoryDaoHelper;
import com.ralrobex.room.entity.HistoryLocalModel;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 历史数据管理类
 */
public class HistoryDataHelper {

    private static HistoryDataHelper dataHelper;
    private IHistoryDataListener iHistoryDataListener;
    private static HistoryDaoHelper historyDaoHelper;


    public static HistoryDataHelper getInstance() {
        if (dataHelper == null) {
            synchronized (HistoryDataHelper.class) {
                if (dataHelper == null) {
                    dataHelper = new HistoryDataHelper();
                    // The dao is fetched with the application-wide context only when a new
                    // singleton is created.
                    historyDaoHelper = HistoryDaoHelper.getInstance(GlobalContext.getContext());
                }
            }
        }
        return dataHelper;
    }

    public void setHistoryDataListener(IHistoryDataListener historyDataListener) {
        this.iHistoryDataListener = historyDataListener;
    }

    /**
     * 添加历史纪录
     */
    public void addHistory(ContentBean contentBeans) {
        if (contentBeans == null) {
            return;
        }
        // A null listener means the result of this server add is not reported to anyone.
        HistoryDataFetcher fetcher = new HistoryDataFetcher(null);
        // The server call is made whether or not the user is logged in; the local copy is added
        // only when logged out.
        fetcher.addHistory(contentBeans.getObjectId(), contentBeans.getObjectType(), contentBeans.getContentRelId(), contentBeans.getRelType());

        //添加历史纪录到本地
        addHistoryToLocal(contentBeans);
    }


    public void addHistoryForNewsDetail(NewsDetailBean newsDetailBean) {
        if (newsDetailBean == null) {
            return;
        }
        // If the conversion returns null, addHistory returns without doing anything.
        ContentBean contentBean = HistorySqliteDataChange.newsDetailBeanToUiBean(newsDetailBean);
        addHistory(contentBean);
    }


    public void addHistoryForAskDetail(final AskItemDetail askDetailBean) {
        if (askDetailBean == null) {
            return;
        }
        ContentBean contentBean = HistorySqliteDataChange.askItemDetailToUiBean(askDetailBean);
        addHistory(contentBean);
    }

    public void addHistoryForTopicInfo(final TopicInfoBean topicInfoBean) {
        if (topicInfoBean == null) {
            return;
        }
        ContentBean contentBean = HistorySqliteDataChange.topicInfoBeanToUiBean(topicInfoBean);
        addHistory(contentBean);
    }

    /**
     * 添加历史纪录到Sqlite
     *
     * @param content 历史纪录实体类
     */
    private void addHistoryToLocal(final ContentBean content) {
        // Logged-in users get only the server record; the local table holds logged-out history,
        // which mergeHistoryData can upload later.
        if (PDUtils.isLogin()) {
            return;
        }
        final String objectId = content.getObjectId();
        final String objectType = content.getObjectType();
        final String contentRelId = content.getContentRelId();
        final int relType = content.getRelType();
        //过滤不符合的数据
        if (StringUtils2.isEmpty(objectId) || StringUtils2.isEmpty(objectType)) {
            return;
        }
        // The database write runs off the caller's thread, so it may finish after addHistory
        // returns.
        ThreadPoolUtil.submitNormal(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // Instrumentation hooks bracket the body and must stay paired at its start and
                // end.
                NBSRunnableInstrumentation.preRunMethod(this);
                HistoryLocalModel localModel = new HistoryLocalModel();
                String jsonStr = GsonUtils.toJson(content);
                // Example: id "100", type "2", relId "5", relType 1 gives "history_100_2_5_1".
                // delHistoryByKey builds the same string, so the two formats must stay identical.
                final String cacheKey = "history_" + objectId + "_" + objectType + "_" + contentRelId + "_" + relType;
                localModel.setKeys(cacheKey);
                localModel.setValue(jsonStr);
                localModel.setContentId(content.getObjectId());
                localModel.setContentType(content.getObjectType());
                localModel.setRelType(relType);
                localModel.setContentRelId(contentRelId);
                localModel.setRelId(contentRelId);
                // The view time is stored as a millisecond string and later passed on as is when
                // merging.
                localModel.setTime(String.valueOf(TimeUtils.currentMillis()));
                historyDaoHelper.addHistory(localModel);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    //过滤不符合的appstyle
    private boolean filterAppStyle(String appStyle) {
        try {
            // Returns true only for the listed style numbers; non-numeric input is caught and
            // gives false.
            int type = Integer.valueOf(appStyle);
            if (type == 3 || type == 4 || type == 6 || type == 7 || type == 16
                    || type == 10 || type == 11 || type == 12) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除所有历史纪录
     */
    public void delAllHistory() {
        historyDaoHelper.clearHistory();
    }

    /**
     * 删除部分历史纪录
     */
    public void delHistory(List<HistoryLocalModel> historyLocalModels) {
        // A null list is ignored, and rows are deleted one at a time.
        if (historyLocalModels == null) {
            return;
        }
        for (HistoryLocalModel historyLocalModel : historyLocalModels) {
            historyDaoHelper.deleteHistory(historyLocalModel);
        }
    }

    public void delHistoryByKey(List<ContentBean> contentBeans) {
        if (contentBeans == null) {
            return;
        }
        for (ContentBean historyLocalModel : contentBeans) {
            // The key rebuilds the format used in addHistoryToLocal from the bean's fields, so the
            // matching local row can be found.
            final String cacheKey = "history_" + historyLocalModel.getObjectId() + "_" + historyLocalModel.getObjectType() + "_" + historyLocalModel.getContentRelId() + "_" + historyLocalModel.getRelType();
            historyDaoHelper.deleteHistoryByKey(cacheKey);
        }
    }



    /**
     * 统计本地历史纪录数量
     */
    public long getHistoryCount() {
        return historyDaoHelper.getHistoryCount();
    }

    /**
     * 获取所有本地历史纪录
     */
    public List<HistoryLocalModel> getAllHistory() {
        return historyDaoHelper.getHistory();
    }

    /**
     * 同步历史纪录到服务器
     *
     * @param bySql 是否通过sql获取历史纪录并同步到服务器，否则清空本地历史纪录
     */
    public void mergeHistoryData(boolean bySql) {
        // An empty table returns early, so the listener gets no callback in that case.
        if (historyDaoHelper.getHistoryCount() == 0) {
            return;
        }
        if (bySql) {//同步到服务器
            List<HistoryLocalModel> history = historyDaoHelper.getHistory();
            List<SimpleContentBean> mergeList = new ArrayList<>();
            for (HistoryLocalModel historyLocalModel : history) {
                if (historyLocalModel != null) {
                    int contentType = Integer.valueOf(historyLocalModel.getContentType());
                    // Rows with a relation id that is neither empty nor "0" are sent as
                    // HistoryAddBean with relation id and type; all others are sent as
                    // SimpleContentBean with only id, type and time.
                    if (StringUtils2.isNotEmpty(historyLocalModel.getContentRelId()) && !"0".equals(historyLocalModel.getContentRelId())) {
                        HistoryAddBean historyAddBean = new HistoryAddBean(historyLocalModel.getContentId(), contentType, historyLocalModel.getContentRelId(), historyLocalModel.getRelType(), historyLocalModel.getTime());
                        mergeList.add(historyAddBean);
                    } else {
                        SimpleContentBean contentBean = new SimpleContentBean(historyLocalModel.getContentId(), contentType, historyLocalModel.getTime());
                        mergeList.add(contentBean);
                    }
                }
            }
            // The listener passed here is the one last set through setHistoryDataListener, and it
            // may be null.
            HistoryDataFetcher fetcher = new HistoryDataFetcher(iHistoryDataListener);
            fetcher.mergeAllLocalHistory(mergeList);
        } else {
            //清空历史数据
            delAllHistory();
        }
    }

    /**
     * After release, the next getInstance builds a new helper and fetches the dao again; the
     * listener must be set again.
     */
    public void release() {
        if (dataHelper != null) {
            dataHelper = null;
        }
        if (iHistoryDataListener != null) {
            iHistoryDataListener = null;
        }
    }

    /**
     * 存储历史纪录
     *
     * @param jsonString 历史纪录 JSON 字符串
     */
    public void saveHistory(String jsonString) {
        if (StringUtils2.isEmpty(jsonString)) {
            return;
        }
        String appStyle = null;
        try {
            JSONObject json = new JSONObject(jsonString);
            // appstyle is read from the raw JSON and set on the bean after Gson parsing, so the
            // bean carries it explicitly.
            appStyle = json.optString("appstyle");
            NewsDetailBean newsDetailBean = GsonUtils.fromJson(jsonString, NewsDetailBean.class);
            newsDetailBean.setAppStyle(appStyle);
            // The save goes through the singleton. Any parse or conversion exception is caught and
            // printed, and nothing is recorded.
            HistoryDataHelper.getInstance().addHistoryForNewsDetail(newsDetailBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
