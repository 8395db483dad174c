/*
 * A singleton that caches article contents through a DAO obtained from DaoProvider on the first
 * getInstance call. Reads and writes use that cached DAO and skip it when it is null, with the
 * queries then returning null. clearReadContents instead fetches a DAO from DaoProvider with the
 * context it is given.
 */
package com.ralrobex.room;

import android.content.Context;

import com.ralrobex.room.dao.ReadContentDao2;
import com.ralrobex.room.entity.ReadContentModel;

import java.util.List;

/**
 * 文章类容DAO
 */
public class ReadContentDaoHelper {

    public static volatile ReadContentDaoHelper instance;

    private static ReadContentDao2 readContentDao;

    /**
     * 获取单例
     * @param context
     * @return
     */
    public static ReadContentDaoHelper getInstance(Context context){
        if (instance == null){
            synchronized (ReadContentDaoHelper.class){
                if (instance == null){
                    initDao(context);
                    instance = new ReadContentDaoHelper();
                }
            }
        }
        return instance;
    }

    private static void initDao(Context context) {
        readContentDao = DaoProvider.getInstance().getReadContentDao(context);
    }

    /**
     * 获取已缓存的所有文章类容
     * @return
     */
    public List<ReadContentModel> getReadContents(){
        // Null, not an empty list, when the DAO is missing.
        List<ReadContentModel> result = null;
        if(readContentDao != null){
            result = readContentDao.queryAll();
        }
        return result;
    }

    /**
     * 通过资源ID和应用ID获取文章类容
     * @param publishId 资源ID
     * @param appId 应用ID
     * @param needBack 未使用
     * @return 实体，可能为空
     */
    public ReadContentModel getReadContent(String publishId,String appId,String needBack){
        // The needBack argument is not passed on; the lookup uses only publishId and appId.
        ReadContentModel readContentModel = null;
        if (readContentDao != null ){
            readContentModel = readContentDao.queryReadContent(publishId,appId);
        }

        return readContentModel;
    }

    /**
     * 保存/缓存文章类容至sqlite
     * @param model 实体
     */
    public void saveReadContent(ReadContentModel model){
        if (readContentDao != null){
            readContentDao.insert(model);
        }
    }

    /**
     * 清除已缓存文章类容
     * @param context 上下文
     */
    public void clearReadContents(Context context){
        // Resolves the DAO through DaoProvider on each call instead of using the cached field, so
        // it works with whatever context the caller passes.
        DaoProvider.getInstance().getReadContentDao(context).deleteAll();
    }

}
