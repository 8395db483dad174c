/*
 * A singleton that stores drafts per user through the drafts DAO. The user id is a static field
 * overwritten by every getInstance call, so later reads, inserts, trims and deletes act on
 * whichever user was passed last. Inserts cap a user's drafts at maxCount by trimming first and
 * give keyless drafts a generated key; saveDraft chooses between update and insert from its keys
 * argument.
 */
package com.ralrobex.room;

import android.content.Context;
import android.text.TextUtils;

import com.ralrobex.room.dao.DraftsDao;
import com.ralrobex.room.entity.publish.DraftsModel;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class DraftsDaoHelper {

    public static volatile DraftsDaoHelper instance;
    private static DraftsDao draftsDao;
    /**
     * Shared by all callers and not tied to the instance.
     */
    private static String userId;

    /**
     * Because the check is count > maxCount - 1, trimming starts once a user already has 200
     * drafts.
     */
    private final int maxCount = 200;

    /**
     * 获取单例
     * @param context 上下文
     * @return 单例
     */
    public static DraftsDaoHelper getInstance(Context context, String user){
        if (instance == null){
            synchronized (DraftsDaoHelper.class){
                if(instance == null){
                    initDao(context);
                    instance = new DraftsDaoHelper();
                }

            }
        }
        // Runs on every call, not only the first, so passing a different user switches the helper
        // for everyone.
        userId = user;
        return instance;
    }

    /**
     * 初始化dao
     * @param context
     */
    private static void initDao(Context context) {
        draftsDao = DaoProvider.getInstance().getDraftsDao(context);
    }

    /**
     * @Desc 存储草稿。根据keys保存或插入草稿。
     * @param model    草稿Model
     * @param keys     若keys无则插入新草稿，有则更新。
     * @return
     */
    public DraftsModel saveDraft(DraftsModel model, String keys) {
        // Non-empty keys means the draft already exists and is updated. Otherwise it is inserted
        // and may receive a generated key, which the returned model then carries.
        if (model == null) {
            return model;
        }
        if (!StringUtils2.isEmpty(keys)) {
            updateDraft(model);
        } else {
            insertDraft(model);
        }
        return model;
    }

    /**
     * @Desc 存一条草稿
     * @param draftsModel
     */
    public void insertDraft(DraftsModel draftsModel) {
        if (draftsDao != null) {
            // The trim runs before the insert. At 200 stored drafts, one trim is done and then the
            // new draft is added; how many rows are removed depends on what findFirstByUserId
            // returns.
            if (draftsDao.countByUserId(userId) > maxCount - 1) {
                trimDrafts();
            }
            // Only a model without a key gets one generated. The format is ten digits for year,
            // month, day and hour, then an underscore, then the UUID with its four hyphens removed
            // (32 hex characters), 43 characters in all.
            if (TextUtils.isEmpty(draftsModel.getKeys())) {
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHH");
                String timeStr = simpleDateFormat.format(date);
                draftsModel.setKeys( timeStr + "_" + UUID.randomUUID().toString().replaceAll("-", ""));
            }
            draftsDao.insert(draftsModel);
        }
    }

    /**
     * @Desc 更新草稿
     * @param draftsModel
     */
    public void updateDraft(DraftsModel draftsModel){
        if (draftsDao != null&&draftsModel != null){
            draftsDao.update(draftsModel);
        }
    }

    /**
     * 获取草稿列表
     * @return
     */
    public List<DraftsModel> getDrafts(){
        List<DraftsModel> drafts = new ArrayList<>();
        if (draftsDao != null){
            drafts.addAll(draftsDao.getByUserId(userId));
        }
        return drafts;
    }

    /**
     * 清空草稿箱
     */
    public void clearDrafts(){
        if (draftsDao != null){
            draftsDao.deleteByUserId(userId);
        }
    }

    /**
     * 草稿数量超限时裁切草稿栏
     */
    public void trimDrafts(){
        if (draftsDao != null){
            // Deletes whatever findFirstByUserId returns for the current user.
            DraftsModel[] draftsModels = draftsDao.findFirstByUserId(userId);
            draftsDao.delete(draftsModels);
        }
    }

    /**
     * A null varargs array is ignored.
     */
    public void deleteDrafts(DraftsModel... models){
        if (models!=null){
            draftsDao.delete(models);
        }
    }

    public void deleteDraftByKey(String keys){
       if (!TextUtils.isEmpty(keys)&&draftsDao != null){
           draftsDao.deleteByKeys(keys);
       }
    }
}
