/*
 * Serves per-article counters to the UI through an in-memory LRU cache backed by
 * DataCountsDBManager, and refreshes both cache and database from the web server. Reads go through
 * getArticleCount: it returns the cached list, or on a miss queries the database on the calling
 * thread while a background thread fills the cache. The typed getters scan that list for one
 * counter type and fall back to 0 for counts or -1 for statuses. addCount changes the database
 * first and then the cached list in place. startFromWeb fetches counts on a worker thread, saves
 * them and caches every article it reads back.
 */
package com.gartefen.manager.datacounts;

import android.support.v4.util.LruCache;

import com.gartefen.base.MThread;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.DataCount;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpRequestUtils;
import com.gartefen.http.NetCallBack;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.EnityUtils;
import com.gartefen.utils.MLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 操作计数变量的类
 */

public class DataCountsUtils {
    private static DataCountsUtils utils;
    /**
     * Lazily builds the shared instance on first call, so every caller works with the same cache.
     */
    public static DataCountsUtils getInstance(){
        if (utils == null){
            utils = new DataCountsUtils();
        }
        return utils;
    }
    /**
     * Created on first use inside the worker thread of getWebDataCounts and reused for later
     * fetches.
     */
    private HttpRequestUtils httpRequestUtils;

    /**
     * 缓存变量
     * ArticleId 和计数序列的对应关系
     */
    private LruCache<String , List<DataCount>> cache = new LruCache<String, List<DataCount>>(80);

    /**
     * Replaces an article's list only when one is already cached, so database writes for uncached
     * articles don't grow the cache. With LruCache's default entry size of 1, the cache holds at
     * most 80 articles.
     */
    public void updateCache(String sstr , List<DataCount> listNew){
        if (sstr != null && cache.get(sstr) != null){
            cache.put(sstr , listNew);
        }

    }


    /**
     * 通过数据库批量获取  计数数据
     *
     * 带分类的ArticleId
     * @param articleIdsWithType
     * @return
     */
    public Map<String, List<DataCount>> getArticleCounts(List<String> articleIdsWithType){
       // Goes straight to the database without reading or filling the cache; the ids reach
       // getDataCounts unchanged.
       return  DataCountsDBManager.getInstance().getDataCounts(articleIdsWithType);

    }


    /**
     * 通过缓存和数据缓存获取数据库存储信息
     * 注意 这个计数序列中是包含各种类型的计数
     * 不带分类的ArticleId
     * @param articleId
     * @return
     */
    public List<DataCount> getArticleCount(String articleId){
        // Returns null for an empty id. A cache hit returns the cached list itself, so later reads
        // see the in-place changes made by addCount. On a miss the database is queried twice. A
        // background thread caches its result, and the calling thread runs its own query for the
        // value returned, so the first returned list is not the cached instance.
        MLog.i("getArticleCount articleId=" + articleId);
        List<DataCount> t = null;
        if (CheckUtils.isEmptyStr(articleId)){
            t = null;
        }else {
            t = cache.get(articleId);
            if (t == null){
                MLog.i("getArticleCount articleId not in cache" + articleId);
                new MThread() {
                    @Override
                    public void doTask() {
                        List<DataCount> temp = DataCountsDBManager.getInstance().getDataCountById(articleId);
                        if (temp != null){
                            cache.put(articleId, temp);
                        }
                    }
                }.start();
                t = DataCountsDBManager.getInstance().getDataCountById(articleId);//去数据库中查询
                if (t != null){
                    MLog.list("**getArticleCount articleId inCache "+ articleId , t);
                }else {
                    t = null;
                }
            }else {
                MLog.list("**getArticleCount articleId inCache "+ articleId , t);
            }


        }
        return t;
    }

    /**
     * 获取评论计数
     * @param articleId
     * @return
     */
    public int getCommentCount(String articleId){
        // Takes the first comment entry and returns 0 when none exists or the id is empty. For an
        // uncached article this may block on a database query.
        int count = 0;
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts == null){
        }else {
            for (DataCount dataCount : dataCounts){
                if (DataCount.TYPE_COMMENT.equals(dataCount.getType())){
                    count = dataCount.getNum();
                    break;
                }
            }
        }
        return count;
    }

    /**感谢计数
     * @param articleId
     * @return
     */
    public int getGoldCount(String articleId){
        // A missing gold entry gives 0, the same as a stored zero.
        int count = 0;
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts == null){
        }else {
            for (DataCount dataCount : dataCounts){
                if (DataCount.TYPE_GOLD.equals(dataCount.getType())){
                    count = dataCount.getNum();
                    break;
                }
            }
        }
        return count;
    }





    /**
     * 获取点赞计数
     * @param articleId
     * @return
     */
    public int getLikeCount(String articleId){
        // Likes stored through NewsDetail come from updateCount, so this value never drops below
        // the largest count seen.
        int count = 0;
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts == null){
        }else {
            for (DataCount dataCount : dataCounts){
                if (DataCount.TYPE_LIKE.equals(dataCount.getType())){
                    count = dataCount.getNum();
                    break;
                }
            }
        }
        return count;
    }


    /**
     * 获取参与人数计数
     * @param articleId
     * @return
     */
    public int getJoinCount(String articleId){
        // Uses the first join entry found; 0 when absent.
        int count = 0;
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts == null){
        }else {
            for (DataCount dataCount : dataCounts){
                if (DataCount.TYPE_JOIN.equals(dataCount.getType())){
                    count = dataCount.getNum();
                    break;
                }
            }
        }
        return count;
    }

    /**
     * 获取订阅计数
     * @param articleId
     * @return
     */
    public int getSubscribeCount(String articleId){
        // Subscriptions are stored under TYPE_GOV, matching how saveDataCountsToDB(NewsDetail)
        // writes them.
        int count = 0;
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts == null){
        }else {
            for (DataCount dataCount : dataCounts){
                if (DataCount.TYPE_GOV.equals(dataCount.getType())){
                    count = dataCount.getNum();
                    break;
                }
            }
        }
        return count;
    }


    /**
     * 救助状态
     * @param articleId
     * @return
     */
    public int getHelpStatus(String articleId){
        // -1 separates a missing help entry from a stored status such as 0.
        int status = -1;
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts == null){
        }else {
            for (DataCount dataCount : dataCounts){
                if (DataCount.TYPE_HELP.equals(dataCount.getType())){
                    status = dataCount.getNum();
                    break;
                }
            }
        }
        return status;
    }


    /**
     * 直播状态
     * @param articleId
     * @return
     */
    public int getLiveStatus(String articleId){
        // -1 when no live entry exists, which getLiveStringStatus turns into an empty string.
        int status = -1;
        List<DataCount> dataCounts = getArticleCount(articleId);
        if (dataCounts == null){
        }else {
            for (DataCount dataCount : dataCounts){
                if (DataCount.TYPE_LIVE.equals(dataCount.getType())){
                    status = dataCount.getNum();
                    break;
                }
            }
        }
        return status;
    }



    /**
     * Maps 1, 2 and 3 to the upcoming, live and ended labels. Any other value, including the -1
     * for a missing entry, gives an empty string.
     */
    public String getLiveStringStatus(int status  ){
        String str = "";
        if (1 == status){
            str = "预告";
        }else if (2 == status){
            str = "直播中";
        }else if (3 == status){
            str = "已结束";
        }else {
            str = "";
        }
        return str;
    }


    /**
     * @param articleId
     * @return
     */
    public String getLiveStringStatus(String articleId){
        int status = getLiveStatus(articleId);
        MLog.i("getLiveStringStatus articleId="+articleId);
        MLog.i("getLiveStringStatus num="+status);

        return getLiveStringStatus(status);
    }


    /**
     * 增加计数
     * @param articleId
     * @param type
     */
    public void addCount(String articleId , String srcCountStr, String type ,int addNum){

        // The database is updated first, so if the article isn't cached, the reload below already
        // includes the added amount.
        boolean appendCount = DataCountsDBManager.getInstance().appendCount(articleId ,srcCountStr, type ,addNum);
        List<DataCount> counts = cache.get(articleId);
        if (CheckUtils.isNoEmptyList(counts)){
            boolean found = false;
            for (DataCount d : counts){
                // type must be non-null. If the cached list lacks this type, the cached entry is
                // dropped so the next getter reads the row appendCount may have created.
                if (type.equals(d.getType())){
                    // Changes the cached object in place. For example, a cached like count of 5
                    // with addNum 1 becomes 6, matching the 5 + 1 that appendCount wrote when the
                    // database also held 5.
                    int n = d.getNum();
                    n += addNum;
                    d.setNum(n);
                    found = true;
                    break;
                }
            }
            if (!found){
                cache.remove(articleId);
            }

        }else {
            // Also reached when the cached list is empty; the reload replaces it with every type
            // stored for the article.
            List<DataCount> temp = DataCountsDBManager.getInstance().getDataCountById(articleId);
            if (temp != null){
                cache.put(articleId, temp);
            }
        }
    }


    /**
     * start from webserver
     */

    public void startFromWeb(final List<String> articleIdsWithType){
        // The callback runs on the worker thread started by getWebDataCounts, not on the caller's
        // thread.
        getWebDataCounts(articleIdsWithType, new NetCallBack() {
            @Override
            public void onSuccess(int tag, Object object, Result result) {
                MLog.i("startFromWeb cache onSuccess");
                // Only tag 10 carries data, and getWebDataCounts always reports success with that
                // tag.
                if (10 == tag){
                    try {
                        // If the data isn't a List, the cast throws and the exception is printed
                        // with nothing saved or cached.
                        List<DataCount> lists = (List<DataCount>) object;
                        DataCountsDBManager.getInstance().saveDataCountsToDB(lists);
                        // Rows are read back by the ids unformatArticleIds derives from the
                        // request list. Each article found is put into the cache, unlike
                        // updateCache, which only replaces existing entries.
                        List<String> articleIds = EnityUtils.unformatArticleIds(articleIdsWithType);
                        Map<String , List<DataCount>> map = DataCountsDBManager.getInstance().getDataCounts(articleIds);
                        MLog.i("startFromWeb cache 111111");
                        if (map != null){
                            Set<String> set = map.keySet();
                            for (String id : set){
                                MLog.list("startFromWeb cache id="+id , map.get(id));
                                cache.put(id , map.get(id));
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            // getWebDataCounts never calls this or onFailure; it calls only onSuccess.
            @Override
            public void onNetworkUnavailable(int tag) {
                MLog.i("startFromWeb cache onNetworkUnavailable");
            }

            @Override
            public void onFailure(int tag, Throwable strMsg, Result result) {
                MLog.i("startFromWeb cache onFailure");
            }
        });
    }

    /**
     * Fetches on a new thread and calls onSuccess with tag 10 only when a result with non-null
     * data comes back; otherwise the callback is never called.
     */
    private void getWebDataCounts(final List<String> articleIds , final NetCallBack callBack) {
        new Thread(){
            @Override
            public void run() {
                if (httpRequestUtils ==null){
                    httpRequestUtils = new HttpRequestUtils();
                }

                BaseResult result = httpRequestUtils.getDataCounts(articleIds, null);
                if (result != null && result.getData() != null){
                    callBack.onSuccess(10 ,result.getData() , result.getResult());
                }
            }
        }.start();
    }


}
