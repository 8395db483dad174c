/*
 * Collects statistic events into the local database and uploads them in batches. onEvent stamps an
 * entity with the user id, location, device id and, optionally, the current time, then saves it.
 * onPuse reads a batch of saved entities, sends it as JSON to DataApi/dataCollect, and deletes
 * those rows when a response comes back. The static isUpload flag stops a second upload from
 * starting while one is pending.
 */
package com.gartefen.activity.utills.statistic;

import com.amap.api.location.AMapLocation;
import com.gartefen.activity.application.NewsApplication;
import com.gartefen.activity.bean.UserBean;
import com.gartefen.activity.constants.Constants;
import com.gartefen.activity.db.DbHelper;
import com.gartefen.activity.db.entity.StasticEntity;
import com.gartefen.activity.listener.MyReceiveDataListener;
import com.gartefen.activity.network.GetParamsUtill;
import com.gartefen.activity.network.NewNetWorkUtill;
import com.gartefen.activity.utills.json.GsonUtill;
import com.gartefen.activity.utills.storeutill.StoreUtill;

import java.util.List;

/**
 *
 * 统计数据工具类
 */
public class StastisticUtill {
    private static String LOG_TAG = "StastisticUtill";
    private static boolean isUpload=false;
    public static void onEvent(StasticEntity data, boolean isNedStatTime) {
        // With no stored user, the event is saved with user id "0".
        String uid = "0";
        UserBean userBeanInfo = StoreUtill.getUserBean();
        if (userBeanInfo != null)
            uid = userBeanInfo.getUserId();

        AMapLocation location = NewsApplication.getInstance().getLocationManager();
        // With no location available, the event is neither filled in nor saved, so it is lost.
        if (location != null) {
            double lon = location.getLongitude();
            double lat = location.getLatitude();
            data.setUser_id(uid);
            data.setLon(lon);
            if (isNedStatTime)
                data.setStart_time("" + NewsApplication.currentTime);
            data.setLat(lat);
            data.setDevice(Constants.getUUID(NewsApplication.getApp()));
            Constants.print(LOG_TAG, "统一了一条数据", data.toString());
            DbHelper.getInstance().save(data);
        }
    }

    public static void onEvent(StasticEntity data) {
        onEvent(data, true);
    }

    public static void onPuse() {
        if (!isUpload) {
            GetParamsUtill params = new GetParamsUtill("DataApi/dataCollect");
            final List<StasticEntity> list = DbHelper.getInstance().searchAll(StasticEntity.class, 50);
            // An empty result sends nothing and leaves isUpload false.
            if (list != null && list.size() != 0) {
                String json = GsonUtill.setObjectToJSON(list);
                params.add("data", json);
                isUpload = true;
                new NewNetWorkUtill().netObject(params.getParams(), 0, new MyReceiveDataListener() {
                    @Override
                    public void onReceive(int action, String code, String msg, Object data) {
                        // Deletes only the rows in this batch, whatever code the response carries,
                        // so events saved during the upload remain for the next call.
                        for (Object object : list) {
                            DbHelper.getInstance().deleteOne(object);
                        }
                        isUpload = false;
                    }

                    @Override
                    public void onFail(int action, Object data) {
                        Constants.print("StastisticUtill", "广告统计失败", data.toString());
                        // On failure the rows stay saved and the flag is cleared, so the next
                        // onPuse sends them again.
                        isUpload = false;
                    }
                }, null);
            }
        }
    }
}
