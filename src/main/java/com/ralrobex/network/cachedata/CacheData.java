/*
 * Wraps a network response in an envelope holding the payload, its save time and an md5, and
 * stores it as JSON text under a string key through CacheDataPreferenceUtil. getLocalCacheData
 * reads an envelope back, needRefresh and needRefreshByMd5 judge it by age or hash, and isSameData
 * compares a new response with the stored payload; the NoClear pair does the same against a second
 * store. The constants are keys and key prefixes for those entries, and the preset methods return
 * bundled asset JSON.
 */
package com.ralrobex.network.cachedata;

import android.text.TextUtils;

import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.orhanobut.logger.Logger;
import com.ralrobex.network.NetManager;
import com.ralrobex.toolset.file.AssetReader;
import com.ralrobex.toolset.params.GsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheData {

    private static final String TAG = "CacheData";

    /**
     * 获取本地缓存的频道数据的key值前缀
     */
    public static final String channelCacheDataKey = "channel_data_cache_id_";

    /**
     * 获取本地缓存的底部导航的key值
     */
    public static final String bottomCacheKey = "bottom_cache_data_key";

    /**
     * 获取本地缓存的comGroupInfo数据的key值前缀
     */
    public static final String compGroupInfoDataCacheKey = "com_data_info_cache_id_";

    /**
     * 获取本地缓存的comPageInfo数据的key值前缀
     */
    public static final String comPageInfoCacheKey = "com_pageInfo_cache_id_";

    /**
     * 获取本地缓存的AttentionTopInfo数据的key值前缀
     */
    public static final String attentionTopInfoCacheKey = "attention_top_info_cache_id_";

    /**
     * 获取本地缓存的MineTopInfo数据的key值前缀
     */
    public static final String mineTopInfoCacheKey = "mine_top_info_cache_id_";

    /**
     * 获取本地缓存的数据源数据的key值前缀
     */
    public static final String dataSourceCacheKey = "data_source_data_cache_type_";

    public static final String audioChannelCacheKey = "audiochannelcachekey";
    public static final String audioTopicCacheKey = "audiotopiccachekey";
    public static final String audioTopicGroupCacheKey = "audiotopicgroupcachekey";

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms; the product fits in int before it is widened to long,
     * and it can be passed as the cacheTime of needRefresh.
     */
    public static final long oneDayTime = 24 * 60 * 60 * 1000;

    //具体的接口返回的数据格式
    @Expose
    @SerializedName("networkData")
    public Object networkData;

    //最近一次存储数据的时间戳
    @Expose
    @SerializedName("updateTimeInMillis")
    public long updateTimeInMillis;

    //缓存数据对应的MD5值，用来和接口返回的md5值做对比
    @Expose
    @SerializedName("md5")
    public String md5;

    /**
     * 将请求回来的数据进行存储
     * @param networkDataKey 获取本地数据信息的key
     * @param networkObject 要存储的数据
     * @param md5 数据对应的md5值
     */
    public static void saveDataToPreference(String networkDataKey, Object networkObject, String md5) {
        // A null payload saves nothing, so any entry already under the key stays as it was.
        if (null != networkObject) {
            CacheData cacheData = new CacheData();
            cacheData.networkData = networkObject;
            // Stored as wall-clock time, which keeps counting across reboots, so the age in
            // needRefresh is measured against the same clock base.
            cacheData.updateTimeInMillis = System.currentTimeMillis();
            cacheData.md5 = md5;

            String cacheDataStr = GsonUtils.toJson(cacheData);
            CacheDataPreferenceUtil.getInstance().setString(networkDataKey, cacheDataStr);
        }
    }

    /**
     * Same envelope as saveDataToPreference, but written through setStringNoClear, so only
     * getLocalCacheDataNoClear reads it back; getLocalCacheData and isSameData do not see it.
     */
    public static void saveDataToPreferenceNoClear(String networkDataKey, Object networkObject, String md5) {
        if (null != networkObject) {
            CacheData cacheData = new CacheData();
            cacheData.networkData = networkObject;
            cacheData.updateTimeInMillis = System.currentTimeMillis();
            cacheData.md5 = md5;

            String cacheDataStr = GsonUtils.toJson(cacheData);
            CacheDataPreferenceUtil.getInstance().setStringNoClear(networkDataKey, cacheDataStr);
        }
    }

    /**
     * Returns the payload as JSON text, or an empty string when there is none. After loading from
     * storage the payload no longer has the class that was saved, since the stored JSON does not
     * record it; this text can be parsed into the needed type.
     */
    public String getNetWorkData() {
        if (null != networkData) {
            // The stored payload is re-serialized here; isSameData compares it with freshly
            // serialized data as parsed JSON trees, so number formatting does not matter.
            return GsonUtils.toJson(networkData);
        }
        return "";
    }

    /**
     * 判断网络请求返回的数据和缓存数据是否相同
     * @param networkDataKey 获取本地数据信息的key
     * @param networkObject 要比对的数据
     */
    public static boolean isSameData(String networkDataKey, Object networkObject) {
        // False unless a key and a payload are given, an entry exists, and its payload equals the
        // new one.
        boolean isSame = false;
        if (!TextUtils.isEmpty(networkDataKey) && null != networkObject) {
            String cacheDataStr = CacheDataPreferenceUtil.getInstance().getString(networkDataKey);
            if (!TextUtils.isEmpty(cacheDataStr)) {
                CacheData cacheData = GsonUtils.fromJson(cacheDataStr, CacheData.class);
                if (null != cacheData) {
                    // Both sides become JsonElement trees and are compared structurally: object
                    // members match in any order, while array elements must match in order. Only
                    // the payload counts; the stored md5 and save time are ignored.
                    if (new JsonParser().parse(cacheData.getNetWorkData())
                            .equals(new JsonParser().parse(GsonUtils.toJson(networkObject)))) {
                        Logger.t(TAG).e("接口返回数据和缓存数据一致");
                        isSame = true;
                    }
                }
            }
        }
        return isSame;
    }

    /**
     * 距上次存储的时间超过cacheTime时需要刷新
     */
    public boolean needRefresh(long cacheTime) {
        // abs keeps a stored time later than the current time (for example after a clock change)
        // from giving a negative age; such an entry refreshes once the gap exceeds cacheTime. Example:
        // saved at 1,000 ms, now 90,000,000 ms, cacheTime oneDayTime (86,400,000), so the age
        // 89,999,000 is greater and a refresh is needed.
        return Math.abs(System.currentTimeMillis() - updateTimeInMillis) > cacheTime;
    }

    /**
     * 本地md5和传入的md5都不为空且不一致时需要刷新
     */
    public boolean needRefreshByMd5(String md5Str) {
        // No refresh when either hash is missing; for example stored "a1" with incoming "b2" gives
        // true, while "a1" with "a1" gives false.
        return !TextUtils.isEmpty(md5) && !TextUtils.isEmpty(md5Str) && !md5.equals(md5Str);
    }

    /**
     * 获取本地缓存信息
     */
    public static CacheData getLocalCacheData(String prefKey) {
        // Null is returned for an empty key, no stored text, or text that parses to null, so
        // callers must check before using needRefresh or getNetWorkData.
        if (!TextUtils.isEmpty(prefKey)) {
            String cacheDataStr = CacheDataPreferenceUtil.getInstance().getString(prefKey);

            if (!TextUtils.isEmpty(cacheDataStr)) {
                CacheData cacheData = GsonUtils.fromJson(cacheDataStr, CacheData.class);
                if (null != cacheData) {
                    return cacheData;
                }
            }
        }
        return null;
    }

    /**
     * Reads the second store written by saveDataToPreferenceNoClear, with the same null rules as
     * getLocalCacheData.
     */
    public static CacheData getLocalCacheDataNoClear(String prefKey) {
        if (!TextUtils.isEmpty(prefKey)) {
            String cacheDataStr = CacheDataPreferenceUtil.getInstance().getStringNoClear(prefKey);

            if (!TextUtils.isEmpty(cacheDataStr)) {
                CacheData cacheData = GsonUtils.fromJson(cacheDataStr, CacheData.class);
                if (null != cacheData) {
                    return cacheData;
                }
            }
        }
        return null;
    }

    /**
     * 获取底部导航预置文件
     */
    public static String getBottomPresetsData() {
        String json = "";
        // The asset is read only when the URL tag is "3"; for any other tag, or when the reader
        // returns null, the result is an empty string.
        if ("3".equals(NetManager.getUrlTag())) {
            json = AssetReader.readAssetFile("bottomPresetsData.json");
        }
        if (json != null) {
            return json;
        }
        return "";
    }

    /**
     * 获取channel 预置文件
     */
    public static String getChannelPresetsData(String channelId) {
        String json = "";
        if ("3".equals(NetManager.getUrlTag())) {
            json = AssetReader.readAssetFile("channelPresetsData.json");
        }
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        try {
            JSONObject jsonObj = new JSONObject(json);
            // The asset is expected to be an object whose "presetsData" array holds channel
            // objects; the first whose "id" equals channelId is returned as JSON text.
            JSONArray preDataArr = jsonObj.optJSONArray("presetsData");

            if (preDataArr != null && preDataArr.length() > 0) {
                for (int i = 0; i < preDataArr.length(); i++) {
                    JSONObject itemTmpJsonObj = preDataArr.getJSONObject(i);

                    if (channelId.equals(itemTmpJsonObj.optString("id"))) {
                        return itemTmpJsonObj.toString();
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON, or an array element that is not an object, ends the search and
            // yields an empty string rather than an exception.
            e.printStackTrace();
        }

        return "";
    }
}
