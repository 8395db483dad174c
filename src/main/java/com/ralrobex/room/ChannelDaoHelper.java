/*
 * A lazily created singleton that stores and reads channel rows through a DAO obtained once from
 * DaoProvider. getInstance fills the static DAO before publishing the instance, and every data
 * method is synchronized on that instance, so reads and writes run one at a time. Each method
 * catches IllegalStateException from the DAO: writes print it, list queries fall back to an empty
 * list, and hasSavedChannels falls back to false.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.ChannelDao;
import com.ralrobex.room.entity.ChannelBean;

import java.util.ArrayList;
import java.util.List;

public class ChannelDaoHelper {

    public static volatile ChannelDaoHelper instance;

    private static ChannelDao channelDao;

    /**
     * Double-checked locking. The volatile field lets the unlocked first check skip the lock once
     * the instance exists. The DAO is set inside the lock before the instance is assigned, so any
     * returned instance sees it. The context is only used on the first call.
     */
    public static ChannelDaoHelper getInstance(Context context){
        if (instance == null){
            synchronized (ChannelDaoHelper.class){
                if (instance == null){
                    initDao(context);
                    instance = new ChannelDaoHelper();
                }
            }
        }
        return instance;
    }

    private static void initDao(Context context) {
        channelDao = DaoProvider.getInstance().getChannelDao(context);
    }

    /**
     * 批量保存频道
     * @param chaList
     */
    public synchronized void saveChannels(List<ChannelBean> chaList){
        try {
            channelDao.insertAll(chaList);
        }catch (IllegalStateException ex){
            ex.printStackTrace();
        }
    }

    /**
     * 获取已选频道
     * @return
     */
    public synchronized List<ChannelBean> getSelectedChannels(){
        // On IllegalStateException the result is a new empty list, never null.
        List<ChannelBean> selectedList;
        try {
            selectedList = channelDao.queryByMyChannel(1);//已选为1
        }catch (IllegalStateException ex){
            selectedList = new ArrayList<>();
        }
        return selectedList;
    }

    public synchronized List<ChannelBean> getOtherChannels(){
        List<ChannelBean> unSelectedList;
        try {
            unSelectedList = channelDao.queryByMyChannel(0);//未选为0
        }catch (IllegalStateException ex){
            unSelectedList = new ArrayList<>();
        }
        return unSelectedList;
    }

    public synchronized void clearChannels(){
        try {
            channelDao.deleteAll();
        }catch (IllegalStateException ex){
            ex.printStackTrace();
        }
    }

    /**
     * True when queryFirst returns any row. It stays false both for an empty table and when the
     * DAO throws IllegalStateException.
     */
    public synchronized boolean hasSavedChannels(){
        boolean hasSavedChannels = false;
        try {
            hasSavedChannels = channelDao.queryFirst() != null;
        }catch (IllegalStateException ex){
        }
        return hasSavedChannels;
    }

    public synchronized List<ChannelBean> getSavedChannels(){
        List<ChannelBean> result;
        try {
            result = channelDao.queryAll();
        }catch (IllegalStateException ex){
            result = new ArrayList<>();
        }
        return result;
    }
}
