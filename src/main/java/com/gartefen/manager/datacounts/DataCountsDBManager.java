/*
 * Stores per-article counters (comments, likes, subscriptions and other types) as LitePal
 * DataCount rows keyed by article id and type, and reads them back for DataCountsUtils. Bulk saves
 * first delete the rows with the same article and type. They then refresh any list DataCountsUtils
 * already holds in its cache. A single counter is either raised to a larger value (updateCount) or
 * increased by a delta (appendCount), and the row is created when none exists. Readers query by
 * article id alone, which yields every type, or by article id and type.
 */
package com.gartefen.manager.datacounts;

import android.content.ContentValues;

import com.gartefen.entry.DataCount;
import com.gartefen.entry.NewsDetail;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class DataCountsDBManager {
    private static  DataCountsDBManager manager;
    /**
     * Lazily builds the shared instance on first call and returns the same object afterwards.
     */
    public static  DataCountsDBManager getInstance(){
        if (manager == null){
            manager = new DataCountsDBManager();
        }
        return manager;
    }


    /**
     * Returns false for a null or empty list or when any step throws, and true otherwise. Each
     * item's existing rows with the same article and type are deleted before saveAll, so old
     * values are replaced rather than duplicated.
     */
    public boolean saveDataCountsToDB(List<DataCount> lists){
        boolean flag = false;
        try {
            if (CheckUtils.isEmptyList(lists)){
                flag =  false;
            }else {
                int size = lists.size() ;
                for (int i= 0 ; i< size ; i++){
                    String articleId =  lists.get(i).getArticleid();
                    MLog.i("saveDataCountsToDB id=" + articleId + ",type=" + lists.get(i).getType() + "count=" + lists.get(i).getNum());
                    DataSupport.deleteAll(DataCount.class , "articleid = ? and type = ?" ,lists.get(i).getArticleid() , lists.get(i).getType());
                }
                DataSupport.saveAll(lists);

                //更新缓存
                for (int i= 0 ; i< size ; i++){
                    String articleId =  lists.get(i).getArticleid();
                    List<DataCount> temp = getInstance().getDataCountById(articleId);
                    // The reload brings back every type for the article, not only the saved ones.
                    // updateCache only replaces lists that are already cached, so uncached
                    // articles stay uncached.
                    DataCountsUtils.getInstance().updateCache(articleId , temp);
                }
                flag =  true;
            }
        }catch (Exception e){}

        return flag;

    }

    /**
     * 保存文章中的Jion点赞 这些计数  到数据库
     *
     * 如果大于当前DB 中的 计数 则更新 否则不更新
     * @param newsDetail
     */
    public void saveDataCountsToDB(NewsDetail newsDetail){
        // Empty count strings count as 0. A non-numeric string makes Integer.valueOf throw
        // NumberFormatException out of this method before any counter is written.
        if (newsDetail != null){
            String articleId = newsDetail.getId();
            String detail_comment_count = newsDetail.getComment_count();
            String detail_likes_count = newsDetail.getLikes_count();
            String detail_subscribe_count = newsDetail.getSubscribe_count();

            int int_detail_comment_count =0;
            int int_detail_likes_count = 0;
            int int_detail_subscribe_count = 0;

            if (CheckUtils.isEmptyStr(detail_comment_count)){
            }else {
                int_detail_comment_count = Integer.valueOf(detail_comment_count);
            }

            if (CheckUtils.isEmptyStr(detail_likes_count)){
            }else {
                int_detail_likes_count = Integer.valueOf(detail_likes_count);
            }


            if (CheckUtils.isEmptyStr(detail_subscribe_count)){
            }else {
                int_detail_subscribe_count = Integer.valueOf(detail_subscribe_count);
            }
            // updateCount only raises stored values, so a stored like count of 12 stays 12 when
            // the detail reports 9. A missing row is created even with 0, and subscriptions go
            // under TYPE_GOV.
            updateCount( articleId , DataCount.TYPE_COMMENT , int_detail_comment_count);
            updateCount( articleId , DataCount.TYPE_LIKE , int_detail_likes_count);
            updateCount( articleId , DataCount.TYPE_GOV , int_detail_subscribe_count);

        }
    }


    /**
     * Returns true whenever save() finishes without throwing, and false for null input or an
     * exception.
     */
    public boolean saveDataCountToDB(DataCount dataCount) {
        boolean flag = false;
        if (dataCount != null){
            try {
                MLog.i("saveDataCountToDB data="+ dataCount);
                dataCount.save();
                flag =  true;
            }catch (Exception e){}
        }
        return flag;
    }


    /**
     * With an existing row, the first row's num plus addNum is written to every matching row, e.g.
     * 5 + 1 = 6. Without one, a new row starts at srcCount parsed as an int plus addNum, e.g. "12"
     * + 1 = 13. A null or non-numeric srcCount starts it at addNum.
     */
    public boolean appendCount(String articleid , String srcCount , String type , int addNum){
        List<DataCount> counts = getDataCountByType(articleid , type);
        MLog.list("GGG appendCount before=" , counts);
        boolean result = false;
        if (CheckUtils.isNoEmptyList(counts)){
            int n = counts.get(0).getNum();
            n+=addNum;
            ContentValues values = new ContentValues();
            values.put("num", n);
            int row = DataSupport.updateAll(DataCount.class , values , "articleid = ? and type = ?" ,articleid , type);
            List<DataCount> after = getDataCountByType(articleid , type);
            MLog.list("GGG appendCount after=" , after);
            result = row!=0;
        }else {
            DataCount d  =new DataCount();
            d.setArticleid(articleid);
            d.setType(type);
            try {
                d.setNum(Integer.valueOf(srcCount)+addNum);
            }catch (Exception e){
                d.setNum(addNum);
            }

            result = saveDataCountToDB(d);

        }
        return result;
    }


    /**
     * @param articleid
     * @param type
     * @param dstCount  如果赋予的数据计数大于当前计数则更新数据库
     * @return
     */
    public boolean updateCount(String articleid , String type , int dstCount){
        // Inserts dstCount when no row exists. Otherwise it writes dstCount only if it exceeds the
        // stored num, so a stored 10 with dstCount 8 or 10 is left alone and false is returned.
        List<DataCount> listSrcCount = getDataCountByType(articleid , type);
        boolean result = false;
        if (CheckUtils.isEmptyList(listSrcCount)){
            MLog.i("GGG updateCount66666");
            DataCount d  =new DataCount();
            d.setArticleid(articleid);
            d.setType(type);
            d.setNum(dstCount);
            result = saveDataCountToDB(d);

        }else {
            int srcCount = listSrcCount.get(0).getNum();
            if (dstCount > srcCount){
                ContentValues values = new ContentValues();
                values.put("num", dstCount);
                int row = DataSupport.updateAll(DataCount.class , values , "articleid = ? and type = ?" ,articleid , type);
                result = row!=0;
            }

        }
        return result;
    }




    /**
     * 从数据库中获取 传入id序列的计数序列
     * @param articleIds
     * @return
     */
    public Map<String , List<DataCount>> getDataCounts(List<String> articleIds){
        // Returns null for a null or empty id list. Otherwise the map holds only ids with at least
        // one row, so it may be empty.
        Map<String , List<DataCount>> map = null;
        if (CheckUtils.isEmptyList(articleIds)){
            map = null;
        }else {
            map = new HashMap<String, List<DataCount>>();
            for (String articleId : articleIds){
                List<DataCount> cos = getDataCountById(articleId);
                if (CheckUtils.isNoEmptyList(cos)) {
                    map.put(articleId, cos);
                }
            }
        }

        return map;
    }


    /**
     * 获取articleId的计数 有多种计数
     * @param articleId
     * @return
     */
    public List<DataCount> getDataCountById(String articleId){
        // Returns rows of every type for the article; the DataCountsUtils getters scan this list
        // for the type they need.
        List<DataCount> cos = DataSupport.where("articleid = ?" , articleId).find(DataCount.class);
        return cos;
    }

    /**
     * @param articleId
     * @return
     */
    public List<DataCount> getDataCountByType(String articleId , String type){
        // Callers use the first element, since a bulk save deletes older rows of the same pair.
        List<DataCount> cos = DataSupport.where("articleid = ? and type = ?" , articleId , type).find(DataCount.class);
        return cos;
    }





}
