/*
 * Picks which configured pop-up, if any, should appear on a page, then shows it and follows its
 * link. handlerPopUps narrows the server list to items whose cached exposure count is still under
 * the daily limit and whose start-to-end window contains the app launch time. It returns the first
 * remaining item in list order. showEasterEggsDialog displays the chosen item and records an
 * exposure in the app config store, which is the cache that later filtering reads.
 * easterEggsDialogJump copies the item's target fields into a ContentBean and hands it to page
 * processing.
 */
package com.ralrobex.common.dialog;

import android.content.Context;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.daily.lib_library.LaunchTime;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.toolset.AppConfigStore;

import java.util.ArrayList;
import java.util.List;

public class PopUpsUtils {
    private static String TAG = "PopUpsUtils";

    /**
     * 处理弹窗的展示
     */
    public static PopUpsBean handlerPopUps(boolean lastVisible, List<PopUpsBean> popUpsBeans, String pageRelId) {
        if (!lastVisible) return null;
        if (popUpsBeans == null || popUpsBeans.size() == 0) return null;
        List<PopUpsBean> responseByPageList = new ArrayList<>();
        //过滤在时间段内且当日曝光次数未达上限的弹窗
        handlerByDataAndExposureOnce(responseByPageList, popUpsBeans, pageRelId);

        if (responseByPageList.size() > 0) {
            return responseByPageList.get(0);
        }
        return null;
    }



    private static void handlerByDataAndExposureOnce(List<PopUpsBean> responseByPageList, List<PopUpsBean> lists, String pageId) {
        // Every item is compared against this one launch timestamp, not against the current clock.
        long startTime = LaunchTime.startTime;
        for (PopUpsBean popUpsBean : lists) {
            PopUpsBean cachePopUpsBean = AppConfigStore.getPopUpById(popUpsBean.getId());
            // The condition amounts to the shown count being strictly below the daily limit. With
            // a limit of 3, a count of 2 passes and a count of 3 is skipped. An item with no
            // cached record always passes.
            if (cachePopUpsBean == null || (
                    cachePopUpsBean.getAlreadyDailyExposureTimes() != cachePopUpsBean.getDailyExposureTimes() &&
                            cachePopUpsBean.getAlreadyDailyExposureTimes() <= cachePopUpsBean.getDailyExposureTimes())) {
                try {
                    // Both bounds are inclusive. A start or end time that fails to parse throws,
                    // gets printed, and drops only that item.
                    long startDate = TimeUtils.parseDateTimeMillis(popUpsBean.getStartTime());
                    long endDate = TimeUtils.parseDateTimeMillis(popUpsBean.getEndTime());
                    if (startTime>=startDate && startTime<= endDate){
                           responseByPageList.add(popUpsBean);
                     }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * When result is null, returns null and records nothing. Otherwise the exposure is recorded
     * right after show.
     */
    public static EasterEggsDialog showEasterEggsDialog(Context context, PopUpsBean result,String entrance, EasterEggsDialog.DialogClickListener dialogClickListener) {
        EasterEggsDialog easterEggsDialog =null;
        if (result!=null){
             easterEggsDialog = new EasterEggsDialog(context)
                    .builder()
                    .setMaterialUrl(result.getMaterialUrl())
                    .setDurations(result.getDurations())
                    .setClickListener(dialogClickListener)
                    .show();
            Logger.t(TAG).d((Object) ("easterEggsResult="+result.toString()));
            //添加缓存曝光
            AppConfigStore.recordPopUpExposure(result);
        }
        return easterEggsDialog;
    }

    /**
     * A null result is ignored; otherwise the page, link, object, navigation and relation fields
     * are copied across for navigation.
     */
    public static void easterEggsDialogJump(PopUpsBean result){
        if (result==null)return;
        ContentBean contentBean = new ContentBean();
        contentBean.setPageId(result.getPageId());
        contentBean.setLinkUrl(result.getLinkUrl());
        contentBean.setObjectId(result.getObjectId());
        contentBean.setObjectType(result.getObjectType());
        contentBean.setObjectLevel(result.getObjectLevel());
        contentBean.setBottomNavId(result.getBottomNavId());
        contentBean.setRelId(result.getRelId());
        ProcessUtils.processPage(contentBean);
    }
}
