/*
 * Persists app and user settings as static accessors over several named PreferenceStore files.
 * Each call opens a new store by file name and reads or writes one key, so the file name and the
 * key string are the only link between a setter and its getter. A few values (base URL tag, user
 * id, city, district code, region) are also mirrored in static fields that getters check first and
 * fall back to disk when empty. Beyond plain values it keeps a key index for a clearable network
 * cache, a day-scoped JSON blob of per-user pop-up exposure counts, and a JSON array of interest
 * tags. Changing the user id or region clears ad records, and clearAllUserConfig resets login
 * fields through the same setters so their side effects run.
 */
package com.ralrobex.toolset;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.pop.PopUpsBean;
import com.ralrobex.entity.pop.PopUpsCacheBean;
import com.ralrobex.entity.pop.UserPopUpsBean;
import com.ralrobex.sensorsdata.SensorsDataHelper;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.storage.PreferenceStore;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局公用配置文件保存类
 * 尽量使用这个工具操作PreferenceStore,减少PreferenceStore对象形参传递
 */

public class AppConfigStore {
    public static boolean publicFlag;
    /**
     * Memory copy of the base URL tag. Empty means "not known in this process", so getBaseUrlTag
     * then reads the "key_base_url_tag" store instead.
     */
    private static String baseUrlCache = "";
    /**
     * Memory mirror of the stored user_id. Because emptiness means "not cached", an empty id makes
     * every getUserId call read the store, which setUserId has also set to empty.
     */
    private static String userIdCache = "";
    /**
     * Memory mirror of the stored city. An empty value sends getCity to the store.
     */
    private static String cityCache = "";
    /**
     * Memory mirror of "cached_region", filled only by setCachedRegion. getCachedRegion does not
     * refill it from disk.
     */
    private static String cachedRegion = "";
    /**
     * Memory mirror of "district_code". The area-code helpers derive their results from it through
     * getDistrictCode.
     */
    private static String districtCodeCache = "";
    /**
     * Last level parsed by setUserLevel. It stays -1 until a numeric level string is given.
     */
    private static int userLevel = -1;
    /**
     * Key names for values kept in the "mgtv_player_config" store, plus the h5 template and font
     * size keys in the main store. They are non-final statics, so reassigning one at runtime would
     * send reads and writes to a different key and leave the old data in place.
     */
    private static String longitudeKey = "longitude";
    private static String latitudeKey = "latitude";
    private static String locationAddressKey = "location_address";
    private static String morningAndEveningPostPageBeanKey = "morning_and_evening_post_page_bean";
    private static String textGuideWithArticleDetailKey = "text_guide_with_article_detail";
    private static String textGuideWithTrendsDetailKey = "text_guide_with_trends_detail";
    private static String morningAndEveningPostWidgetEnabledKey = "morning_and_evening_post_widget_enabled";
    private static String paperWidgetEnabledKey = "paper_widget_enabled";
    private static String morningAndEveningPostGroupBeanKey = "morning_and_evening_post_group_bean";
    private static String widgetPaperServerDataKey = "widget_paper_server_data";
    private static String widgetPaperInfoKey = "widget_paper_info";
    private static String h5TemplateKey = "h5_template";
    private static String fontSizeSettingKey = "font_size_setting";
    private static String paperTodayMd5Key = "paper_today_md5";

    /**
     * No store object is kept: each call builds a fresh PreferenceStore for "rmrb_config". Any
     * method reading or writing "user_name" in that file sees the same value.
     */
    public static String getUserName() {
        return new PreferenceStore("rmrb_config").getString("user_name", "");
    }

    public static void setUserName(String name) {
        new PreferenceStore("rmrb_config").putString2("user_name", name);
    }

    /**
     * 设置临时号昵称
     *
     * @param name
     */
    public static void setTouristNickName(String name) {
        // The value is saved as given, including null or empty, so this setter can also clear the
        // nickname.
        new PreferenceStore("rmrb_config").putString2("tourist_nick_name", name);
    }

    public static String getTouristNickName() {
        return new PreferenceStore("rmrb_config").getString("tourist_nick_name", "");
    }

    /**
     * 设置临时号留言首次评论时间
     *
     * @param name
     */
    public static void setTouristFirstCommentTime(String name) {
        // Kept as a string with no parsing or validation. The caller decides the time format and
        // must read it back in the same format.
        new PreferenceStore("rmrb_config").putString2("tourist_first_comment_time", name);
    }

    public static String getTouristFirstCommentTime() {
        return new PreferenceStore("rmrb_config").getString("tourist_first_comment_time", "");
    }

    /**
     * 评论框最近使用的动图地址，以“;”分隔
     */
    public static void setRecentGifList(String gifs) {
        // Stored verbatim. Joining the list with ';' and splitting it on read both happen in the
        // caller.
        new PreferenceStore("rmrb_config").putString2("recent_gif_list", gifs);
    }

    public static String getRecentGifList() {
        return new PreferenceStore("rmrb_config").getString("recent_gif_list", "");
    }

    /**
     * 设置直播首次评论时间
     *
     * @param name
     */
    public static void setLiveFirstCommentTime(String name) {
        // Like the tourist comment time, this is a caller-formatted string with an empty-string
        // default when never set.
        new PreferenceStore("rmrb_config").putString2("live_first_comment_time", name);
    }

    public static String getLiveFirstCommentTime() {
        return new PreferenceStore("rmrb_config").getString("live_first_comment_time", "");
    }

    public static void setVisitorMergeDataTag(String isMerge) {
        new PreferenceStore("rmrb_config").putString2("vistor_merge_data_tag", isMerge);
    }

    public static String getVisitorMergeDataTag() {
        // Defaults to "0" rather than "", so a never-written tag reads as the same value a caller
        // would get after storing "0".
        return new PreferenceStore("rmrb_config").getString("vistor_merge_data_tag", "0");
    }

    /**
     * 用户等级升级是否展示引导
     *
     * @param isShow
     */
    public static void setLevelUpgradeGuideShown(boolean isShow) {
        new PreferenceStore("rmrb_config").putBoolean2("level_upgrade_guide_is_show", isShow);
    }

    public static Boolean isLevelUpgradeGuideShown() {
        return new PreferenceStore("rmrb_config").getBoolean2("level_upgrade_guide_is_show", false);
    }

    public static String getBlankKeyValue() {
        return new PreferenceStore("rmrb_config").getString("", "0");
    }

    public static void setBlankKeyValue(String value) {
        new PreferenceStore("rmrb_config").putString2("", value);
    }

    /**
     * 生日
     *
     * @return
     */
    public static String getBirthday() {
        return new PreferenceStore("rmrb_config").getString("BIRTHDAY", "");
    }

    public static void setBirthday(String birthday) {
        new PreferenceStore("rmrb_config").putString2("BIRTHDAY", birthday);
    }

    public static void setBaseUrlTag(String baseUrlTag) {
        // Empty input returns early, so neither the memory copy nor the stored tag can be cleared
        // through this setter.
        if (TextUtils.isEmpty(baseUrlTag)) {
            return;
        }
        baseUrlCache = baseUrlTag;
        // Kept in its own "key_base_url_tag" file, which none of the "rmrb_config" resets in this
        // class (such as clearAllUserConfig) touch.
        new PreferenceStore("key_base_url_tag").putString2("base_url_tag", baseUrlTag);
    }

    /**
     * 获取baseUrl环境标识，优先使用内存缓存
     *
     * @return
     */
    public static String getBaseUrlTag() {
        // Once set in this process the store is not read again. After a restart the store is read
        // on every call, because this getter never fills the cache.
        if (!TextUtils.isEmpty(baseUrlCache)) {
            return baseUrlCache;
        }
        return new PreferenceStore("key_base_url_tag").getString("base_url_tag");
    }

    /**
     * 记录http406标记
     */
    public static void setHttp406Flag(boolean isFlag) {
        new PreferenceStore("rmrb_config").putBoolean2("http_406", isFlag);
    }

    /**
     * 保存用户token
     *
     * @param userToken
     */
    public static void setUserToken(String userToken) {
        /**
         * 保存token
         */
        if (userToken != null && !"null".equals(userToken)) {
            new PreferenceStore("rmrb_config").putString2("user_token", userToken);
        }
        // An empty token, as passed by clearAllUserConfig, both blanks the stored token and
        // triggers SensorsDataHelper.logout2.
        if (StringUtils2.isEmpty(userToken)) {
            SensorsDataHelper.logout2();
        }
    }

    public static String getRongyunToken(){
        return new PreferenceStore("rmrb_config").getString("user_rongyun_token", "");
    }
    public static void setRongyunToken(String token){
        // Same filter as setUserToken: null or "null" keeps the old token, but no logout call is
        // made here.
        if (token != null && !"null".equals(token)) {
            new PreferenceStore("rmrb_config").putString2("user_rongyun_token", token);
        }
    }

    public static String getUserToken() {
        return new PreferenceStore("rmrb_config").getString("user_token", "");
    }

    public static void setUserId(String userId) {
        // The old id is read before userIdCache is overwritten. Ad records are cleared when there
        // was no previous id or the id changes: "A" then "B" clears them, "A" then "A" keeps them,
        // and "" then "" clears them because the previous id is empty.
        if (StringUtils2.isEmpty(getUserId())) {
            clearAdsRecords();
        } else if (!StringUtils2.isEqual(userId, getUserId())) {
            clearAdsRecords();
        }
        // Only a non-empty id reaches SensorsDataHelper.login2. The matching logout2 call sits in
        // setUserToken.
        if (StringUtils2.isNotEmpty(userId)) {
            SensorsDataHelper.login2(userId);
        }
        // Cache and store are updated together, so getUserId and the stored "user_id" agree right
        // after this call.
        userIdCache = userId;
        new PreferenceStore("rmrb_config").putString2("user_id", userId);
    }

    public static String getUserId() {
        // The memory value wins when non-empty. Otherwise the stored id, or "" if none, is
        // returned.
        if (!TextUtils.isEmpty(userIdCache)) {
            return userIdCache;
        }
        return new PreferenceStore("rmrb_config").getString("user_id", "");
    }

    public static void setRefreshToken(String refreshToken) {
        // Null or "null" leaves the previous refresh token in place. An empty string is stored,
        // which is how clearAllUserConfig blanks it.
        if (refreshToken != null && !"null".equals(refreshToken)) {
            new PreferenceStore("rmrb_config").putString2("refre_token", refreshToken);
        }
    }

    public static String getRefreshToken() {
        return new PreferenceStore("rmrb_config").getString("refre_token");
    }

    /*传入0时按1保存*/
    public static void setUserType(int userType) {
        // Zero is saved as 1, so a stored 0 never comes back. Any other value, including the -1
        // written by clearAllUserConfig, is saved as given: 0 becomes 1, 5 stays 5.
        int type = userType;
        if (userType == 0) {
            type = 1;
        }
        new PreferenceStore("rmrb_config").putInt("user_type", type);
    }

    /**
     * 默认值为1
     *
     * @return
     */
    public static int getUserType() {
        // The default of 1 matches the value that 0 is mapped to, so "never set" and "set to 0"
        // read the same.
        return new PreferenceStore("rmrb_config").getInt("user_type", 1);
    }

    public static void setEndPoint(String end) {
        // Null or the text "null" leaves the old end point unchanged, so this setter offers no way
        // to clear it.
        if (!"null".equals(end) && end != null) {
            new PreferenceStore("rmrb_config").putString2("end_point", end);
        }
    }

    public static void setRmrbHeadImg(String headimg) {
        // Same null and "null" filter as setEndPoint. An empty string is still written.
        if (!"null".equals(headimg) && headimg != null) {
            new PreferenceStore("rmrb_config").putString2("rmrb_head_img", headimg);
        }
    }

    public static void setCreatorId(String creID) {
        // "0" is normalised to an empty id, so getCreatorId reports "" both for no creator and for
        // creator 0.
        if ("0".equals(creID)) {
            creID = "";
        }
        new PreferenceStore("rmrb_config").putString2("creator_id", creID);
    }

    public static String getCreatorId() {
        return new PreferenceStore("rmrb_config").getString("creator_id", "");
    }

    public static void setAvatarUrl(String avatarUrl) {
        new PreferenceStore("rmrb_config").putString2("avatar_url", avatarUrl);
    }

    public static String getAvatarUrl() {
        return new PreferenceStore("rmrb_config").getString("avatar_url", "");
    }

    /***
     * 保存用户绑定手机号
     * @param userPhone
     */
    public static void setUserPhone(String userPhone){
        // Written with no filtering, so null or "" replaces the stored phone.
        new PreferenceStore("rmrb_config").putString2("user_phone",userPhone);
    }

    /***
     * 获取用户绑定手机号
     * @return
     */
    public static String getUserPhone(){
        return new PreferenceStore("rmrb_config").getString("user_phone");
    }

    public static void setUserLevel(String level){
        try {
            // The field and the store are updated only after Integer.parseInt succeeds. "3" stores
            // 3, while "abc" or "" throws, is swallowed, and leaves both the field and
            // "user_level" unchanged.
            userLevel = Integer.parseInt(level);
            new PreferenceStore("rmrb_config").putInt("user_level", userLevel);
        } catch (NumberFormatException nfe) {
            // 非数字等级不保存
        }

    }

    public static boolean isHttp377(){
        // Defaults to false, so the flag is off until setHttp377(true) is called.
        return  new PreferenceStore("rmrb_config").getBoolean2("http_377", false);
    }
    public static void setHttp377(boolean isFlag){
        new PreferenceStore("rmrb_config").putBoolean2("http_377", isFlag);
    }

    public static void setCity(String city){
        // The memory copy is updated alongside the store. An empty city makes getCity fall back to
        // disk, where "" was just written.
        cityCache = city;
        new PreferenceStore("rmrb_config").putString2("city",city);
    }

    public static String getCity(){
        // The cache wins when non-empty. After a restart the store is read on every call, because
        // the cache is not refilled here.
        if (!TextUtils.isEmpty(cityCache)) {
            return cityCache;
        }
        return new PreferenceStore("rmrb_config").getString("city", "");
    }

    //区域编码前两位补0
    public static String getCityAreaCode(){
        // Keeps the first two characters of the district code and pads to six: "123456" gives
        // "120000". Codes shorter than two characters, or absent, give "".
        if (!TextUtils.isEmpty(getDistrictCode()) && getDistrictCode().length() > 1) {
            return getDistrictCode().substring(0, 2) + "0000";
        }
        return "";
    }

    //区域编码前四位补0
    public static String getCountyAreaCode(){
        // Keeps the first four characters and appends "00": "123456" gives "123400". Codes of
        // three characters or fewer give "".
        if (!TextUtils.isEmpty(getDistrictCode()) && getDistrictCode().length() > 3) {
            return getDistrictCode().substring(0, 4) + "00";
        }
        return "";
    }

    /**
     * 是否展示首次协议提示，默认展示
     */
    public static boolean isAppFirstAgreementTipEnabled() {
        // Kept in the separate "launch" store with a default of true, so the tip shows until
        // disableAppFirstAgreementTip runs.
        return new PreferenceStore("launch").getBoolean2("app_first_agreement_tip", true);
    }

    public static void disableAppFirstAgreementTip() {
        new PreferenceStore("launch").putBoolean2("app_first_agreement_tip", false);
    }

    public static void enableAppFirstAgreementTip() {
        new PreferenceStore("launch").putBoolean2("app_first_agreement_tip", true);
    }

    /**
     * 账号是否被强制下线（下次登录时提示一次）
     */
    public static boolean isForceLoginOut() {
        // Defaults to false. A caller sets it and later resets it to false after showing the
        // notice.
        return new PreferenceStore("rmrb_config").getBoolean2("force_login_out", false);
    }

    public static void setForceLoginOut(boolean forceLoginOut) {
        new PreferenceStore("rmrb_config").putBoolean2("force_login_out", forceLoginOut);
    }

    public static boolean isRevokePrivacyPolicy() {
        return new PreferenceStore("rmrb_config").getBoolean2("revoke_privacy_policy_flag", false);
    }

    public static void setRevokePrivacyPolicy(boolean revoke) {
        new PreferenceStore("rmrb_config").putBoolean2("revoke_privacy_policy_flag", revoke);
    }

    public static long getLiveLoadingTime() {
        // Returns 0 when no time was ever saved.
        return new PreferenceStore("rmrb_config").getLong("live_loading_time", 0L);
    }

    public static void setLiveLoadingTime(long time) {
        new PreferenceStore("rmrb_config").putLong("live_loading_time", time);
    }

    /**
     * 缓存数据
     * @param key
     * @param result
     */
    public static void cacheNetworkData(String key, String result){
        // The value is written first. Then its key is recorded in a ';'-terminated index under
        // "network_cache_data_key" so clearNetworkCache can find and remove it later.
        PreferenceStore preferenceStore = new PreferenceStore("network_cache_data_sp");
        preferenceStore.putString2(key, result);
        String cacheKeyStr = preferenceStore.getString("network_cache_data_key");
        // A key already in the index is not appended again, so caching the same key twice only
        // replaces its value.
        if (containsCacheKey(cacheKeyStr, key)) {
            return;
        }
        // The first key starts the index and later keys are appended: index "feed;" plus key
        // "news" becomes "feed;news;".
        if (StringUtils2.isBlank(cacheKeyStr)) {
            preferenceStore.putString2("network_cache_data_key", key + ";");
        } else {
            cacheKeyStr = cacheKeyStr + key + ";";
            preferenceStore.putString2("network_cache_data_key", cacheKeyStr);
        }
    }

    /**
     * 缓存数据，退出登录也不清理
     * @param key
     * @param result
     */
    public static void cacheNetworkDataNoClear(String key, String result){
        // Same bookkeeping as cacheNetworkData, but in the "network_cache_data_no_clear_sp" file.
        // clearNetworkCache only opens "network_cache_data_sp", so it never removes these entries.
        PreferenceStore preferenceStore = new PreferenceStore("network_cache_data_no_clear_sp");
        preferenceStore.putString2(key, result);
        String cacheKeyStr = preferenceStore.getString("network_cache_data_key");
        if (containsCacheKey(cacheKeyStr, key)) {
            return;
        }
        if (StringUtils2.isBlank(cacheKeyStr)) {
            preferenceStore.putString2("network_cache_data_key", key + ";");
        } else {
            cacheKeyStr = cacheKeyStr + key + ";";
            preferenceStore.putString2("network_cache_data_key", cacheKeyStr);
        }
    }

    /**
     * Exact-match test over the ';'-split index, where a null index means no keys. "a;bc;" splits
     * to [a, bc], so "bc" matches and "b" does not.
     */
    private static boolean containsCacheKey(String cacheKeyStr, String key) {
        if (cacheKeyStr == null) {
            return false;
        }
        String[] cacheKeyArr = cacheKeyStr.split(";");
        if (cacheKeyArr != null && cacheKeyArr.length > 0) {
            for (int i = 0; i < cacheKeyArr.length; i++) {
                if (cacheKeyArr[i].equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清理缓存数据
     */
    public static void clearNetworkCache(){
        // Walks only the clearable store's index, removing each listed key. It then resets the
        // index to empty so the next cacheNetworkData call starts a fresh list.
        PreferenceStore preferenceStore = new PreferenceStore("network_cache_data_sp");
        String cacheKeyStr = preferenceStore.getString("network_cache_data_key");
        // No index means nothing was ever cached through cacheNetworkData, so there is nothing to
        // remove.
        if (cacheKeyStr == null) {
            return;
        }
        String[] cacheKeyArr = cacheKeyStr.split(";");
        if (cacheKeyArr != null && cacheKeyArr.length > 0) {
            for (int i = 0; i < cacheKeyArr.length; i++) {
                preferenceStore.remove(cacheKeyArr[i]);
            }
        }
        preferenceStore.putString2("network_cache_data_key", "");
    }

    public static String getNetworkCacheData(String key) {
        PreferenceStore preferenceStore = new PreferenceStore("network_cache_data_sp");
        // Reads a value written by cacheNetworkData. After clearNetworkCache the key has been
        // removed from the store.
        return preferenceStore.getString(key);
    }

    public static String getNetworkCacheDataNoClear(String key) {
        PreferenceStore preferenceStore = new PreferenceStore("network_cache_data_no_clear_sp");
        return preferenceStore.getString(key);
    }

    /**
     * 记录引导展示情况
     *
     * @param mPopUpResultBean
     */
    public static void recordPopUpExposure(PopUpsBean mPopUpResultBean) {
        // Adds one to today's exposure count for this pop-up under the current user, all kept in
        // one JSON blob. The blob is loaded through getPopUpsCache, which drops one from an
        // earlier day, so counts restart at 1 each day.
        if (mPopUpResultBean == null) {
            return;
        }
        PopUpsCacheBean mPopUpsCacheBean = getPopUpsCache();
        if (mPopUpsCacheBean == null) {
            mPopUpsCacheBean = new PopUpsCacheBean();
        }
        // Counts are grouped per user. The current id is matched against each bucket, and with no
        // one logged in the bucket with an empty id is used, so anonymous counts stay apart from
        // each logged-in user's counts.
        List<UserPopUpsBean> mUserPopUpsBeanList = mPopUpsCacheBean.getUserPopUpsBeanList();
        if (CollectionUtils.isNotEmpty(mUserPopUpsBeanList)) {
            boolean unContain = true;

            //当前用户缓存
            UserPopUpsBean findUser = null;

            //查找当前用户
            for (int i = 0; i < mUserPopUpsBeanList.size(); i++) {
                UserPopUpsBean mUserPopUpsBean = mUserPopUpsBeanList.get(i);
                String userID = mUserPopUpsBean.getUserId();
                if (StringUtils2.isEmpty(getUserId()) && StringUtils2.isEmpty(userID)) {
                    findUser = mUserPopUpsBean;
                    break;
                }
                if (StringUtils2.isNotEmpty(getUserId()) && StringUtils2.isEqual(getUserId(), userID)) {
                    findUser = mUserPopUpsBean;
                    break;
                }

            }

            //找不到当前用户
            if (findUser == null) {
                // New bucket for this user, holding the pop-up with count 1. The caller's own bean
                // object is stored, and its count field is overwritten.
                UserPopUpsBean mUserPopUpsBean = new UserPopUpsBean();
                mUserPopUpsBean.setUserId(getUserId());
                List<PopUpsBean> mPopUpsBeans = new ArrayList<>();
                //展示引导第一次播放
                mPopUpResultBean.setAlreadyDailyExposureTimes(1);
                mPopUpsBeans.add(mPopUpResultBean);
                mUserPopUpsBean.setPopUpsBeanList(mPopUpsBeans);
                mUserPopUpsBeanList.add(mUserPopUpsBean);
            } else {
                List<PopUpsBean> mPopUpsBeans = findUser.getPopUpsBeanList();
                if (CollectionUtils.isNotEmpty(mPopUpsBeans)) {
                    for (int i = 0; i < mPopUpsBeans.size(); i++) {
                        PopUpsBean popUpsBean = mPopUpsBeans.get(i);
                        // Pop-ups are matched by id. A hit increments the stored entry (2 becomes
                        // 3), and the passed-in bean is not added to the list.
                        if (StringUtils2.isEqual(mPopUpResultBean.getId(), popUpsBean.getId())) {
                            //找到相同的id，更新计数
                            unContain = false;
                            popUpsBean.setAlreadyDailyExposureTimes(popUpsBean.getAlreadyDailyExposureTimes() + 1);
                            mPopUpsBeans.set(i, popUpsBean);
                            break;
                        }
                    }
                    // No stored entry had this id, so the caller's bean joins the list with count
                    // 1.
                    if (unContain) {
                        mPopUpResultBean.setAlreadyDailyExposureTimes(1);
                        mPopUpsBeans.add(mPopUpResultBean);
                    }
                } else {
                    // A matched user with an empty or null list gets a fresh list here, which
                    // setPopUpsBeanList then attaches.
                    mPopUpsBeans = new ArrayList<>();
                    mPopUpResultBean.setAlreadyDailyExposureTimes(1);
                    mPopUpsBeans.add(mPopUpResultBean);
                }
                //更新弹框
                findUser.setPopUpsBeanList(mPopUpsBeans);
            }
        } else {
            // No user buckets exist yet (first exposure of the day), so the whole structure is
            // built with one user and one pop-up at count 1.
            mUserPopUpsBeanList = new ArrayList<>();
            UserPopUpsBean mUserPopUpsBean = new UserPopUpsBean();
            mUserPopUpsBean.setUserId(getUserId());
            List<PopUpsBean> mPopUpsBeans = new ArrayList<>();
            //展示引导第一次播放
            mPopUpResultBean.setAlreadyDailyExposureTimes(1);
            mPopUpsBeans.add(mPopUpResultBean);
            mUserPopUpsBean.setPopUpsBeanList(mPopUpsBeans);
            mUserPopUpsBeanList.add(mUserPopUpsBean);
        }

        //更新
        mPopUpsCacheBean.setDailyTime(TimeUtils.currentMillis());
        mPopUpsCacheBean.setUserPopUpsBeanList(mUserPopUpsBeanList);


        //记录到缓存
        String json = "";
        // If serialisation throws, the empty json is still written. getPopUpsCache then returns
        // null, which resets all counts.
        try {
            json = GsonUtils.toJson(mPopUpsCacheBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new PreferenceStore("rmrb_config").putString2("popups_cache", json);
    }

    /**
     * Returns the current user's cached entry for a pop-up id, for example to read today's count.
     * A blank id, no cache for today, no matching user or no matching pop-up each yield null.
     */
    public static PopUpsBean getPopUpById(String popUpsID) {
        if (StringUtils2.isEmpty(popUpsID)) {
            return null;
        }
        PopUpsCacheBean popUpsWebBean = getPopUpsCache();
        if (popUpsWebBean == null) {
            return null;
        }
        List<UserPopUpsBean> mUserPopUpsBeanList = popUpsWebBean.getUserPopUpsBeanList();
        if (CollectionUtils.isNotEmpty(mUserPopUpsBeanList)) {
            //当前用户缓存
            UserPopUpsBean curUserCache = null;

            //查找当前用户
            for (int i = 0; i < mUserPopUpsBeanList.size(); i++) {
                UserPopUpsBean mUserPopUpsBean = mUserPopUpsBeanList.get(i);
                String userID = mUserPopUpsBean.getUserId();
                // These user-matching rules mirror recordPopUpExposure. If one changes, the other
                // must too, or counts would be written to one bucket and read from another.
                if (StringUtils2.isEmpty(getUserId()) && StringUtils2.isEmpty(userID)) {
                    curUserCache = mUserPopUpsBean;
                    break;
                }
                if (StringUtils2.isNotEmpty(getUserId()) && StringUtils2.isEqual(getUserId(), userID)) {
                    curUserCache = mUserPopUpsBean;
                    break;
                }
            }

            //找到当前用户
            if (curUserCache != null) {
                List<PopUpsBean> mPopUpsBeans = curUserCache.getPopUpsBeanList();
                if (CollectionUtils.isEmpty(mPopUpsBeans)){
                    return null;
                }
                for (int i = 0; i < mPopUpsBeans.size(); i++) {
                    PopUpsBean popUp = mPopUpsBeans.get(i);
                    if (StringUtils2.isEqual(popUpsID, popUp.getId())) {
                        return popUp;
                    }
                }
            }
        } else {
            return null;
        }
        return null;
    }

    public static PopUpsCacheBean getPopUpsCache() {
        // The whole cache is one JSON string under "popups_cache" in the main store. Empty means
        // no exposures have been recorded since the last reset.
        String json = new PreferenceStore("rmrb_config").getString("popups_cache", "");
        if (StringUtils2.isEmpty(json)) {
            return null;
        }
        PopUpsCacheBean mPopUpsWebBean = null;
        try {
            mPopUpsWebBean = GsonUtils.fromJson(json, PopUpsCacheBean.class);
            if (mPopUpsWebBean == null) {
                return null;
            }
            // A blob whose dailyTime is not today is wiped and treated as absent, so counts reset
            // on the first read or write of a new day.
            if (!TimeUtils.isToday(mPopUpsWebBean.getDailyTime())) {
                clearPopUpsCache();
                return null;
            }
            // A blob with no user buckets is also discarded, so a non-null result always carries a
            // non-empty user list.
            if (CollectionUtils.isEmpty(mPopUpsWebBean.getUserPopUpsBeanList())) {
                clearPopUpsCache();
                return null;
            }
        } catch (Exception e) {
            clearPopUpsCache();
            e.printStackTrace();
        }
        return mPopUpsWebBean;
    }

    public static void clearPopUpsCache() {
        // Writes an empty string rather than removing the key. getPopUpsCache treats an empty
        // value as "no cache".
        new PreferenceStore("rmrb_config").putString2("popups_cache", "");
    }


    //广告记录
    public static void clearAdsRecords() {
        // Clears both ad placements handled by clearAdsRecordByType: type 0 and type 1.
        clearAdsRecordByType(0);
        clearAdsRecordByType(1);
    }

    //按照广告点位清理广告记录
    public static void clearAdsRecordByType(int adsType) {
        // Each placement uses its own store file: 0 maps to "ads_record_type_launch", 1 to
        // "ads_record_type_corners", and any other type to plain "ads_record". The key
        // "ads_record" is then removed inside that file.
        StringBuilder key = new StringBuilder();
        key.append("ads_record");
        if (adsType == 0) {
            key.append("_");
            key.append("type_launch");
        } else if (adsType == 1) {
            key.append("_");
            key.append("type_corners");
        }
        new PreferenceStore(key.toString()).remove("ads_record");
    }

    /*存储用户协议的文本版本*/
    public static void setUserAgreeVersion(String versionText) {
        new PreferenceStore("rmrb_config").putString2("user_agree_version", versionText);
    }

    public static String getUserAgreeVersion() {
        // No default is passed, so the result for an unset version depends on
        // PreferenceStore.getString(key).
        return new PreferenceStore("rmrb_config").getString("user_agree_version");
    }
    //存下用户状态信息
    public static void setUserStatus(String userStatus) {
        try {
            // Goes to the "mgtv_player_config" store, not the main config file where the other
            // user fields live.
            new PreferenceStore("mgtv_player_config").putString2("user_status", userStatus);
        } catch (NumberFormatException nfe) {
        }

    }

    /*存储隐私协议的文本版本*/
    public static void setPrivateAgreeVersion(String versionText) {
        new PreferenceStore("rmrb_config").putString2("private_agree_version", versionText);
    }

    public static String getPrivateAgreeVersion() {
        return new PreferenceStore("rmrb_config").getString("private_agree_version");
    }

    /*存储用户协议的url*/
    public static void setUserAgreeUrl(String userAgreeUrl) {
        new PreferenceStore("rmrb_config").putString2("user_agree_url", userAgreeUrl);
    }

    public static String getUserAgreeUrl() {
        return new PreferenceStore("rmrb_config").getString("user_agree_url");
    }

    /*存储用户隐私的url*/
    public static void setPrivateAgreeUrl(String privateAgreeUrl) {
        new PreferenceStore("rmrb_config").putString2("private_agree_url", privateAgreeUrl);
    }

    public static String getPrivateAgreeUrl() {
        return new PreferenceStore("rmrb_config").getString("private_agree_url");
    }

    /*存储留言板隐私的url*/
    public static void setMessageBoardPrivateUrl(String url) {
        new PreferenceStore("rmrb_config").putString2("message_board_private_url", url);
    }

    public static String getMessageBoardPrivateUrl() {
        // Unlike the agreement URLs above, the message board URLs read back as "" when never
        // saved.
        return new PreferenceStore("rmrb_config").getString("message_board_private_url", "");
    }

    /*存储留言板用户协议的url*/
    public static void setMessageBoardUserUrl(String url) {
        new PreferenceStore("rmrb_config").putString2("message_board_user_url", url);
    }

    public static String getMessageBoardUserUrl() {
        return new PreferenceStore("rmrb_config").getString("message_board_user_url", "");
    }

    /*存储留言板发布说明的url*/
    public static void setMessageBoardPublishUrl(String url) {
        new PreferenceStore("rmrb_config").putString2("message_board_publish_url", url);
    }

    public static String getMessageBoardPublishUrl() {
        return new PreferenceStore("rmrb_config").getString("message_board_publish_url", "");
    }

    /*存储注销协议的url*/
    public static void setLogOutAgreementUrl(String logOutUrl) {
        new PreferenceStore("rmrb_config").putString2("log_out_agreee_url", logOutUrl);
    }

    public static String getLogOutAgreementUrl() {
        // Read without a default, like the user and privacy agreement URLs, whereas the
        // information-list URLs below pass "".
        return new PreferenceStore("rmrb_config").getString("log_out_agreee_url");
    }

    /*存储个人信息收集清单url*/
    public static void setPersonalInformationUrl(String personalInformationUrl) {
        new PreferenceStore("rmrb_config").putString2("peronal_information_url", personalInformationUrl);
    }

    public static String getPersonalInformationUrl() {
        return new PreferenceStore("rmrb_config").getString("peronal_information_url", "");
    }

    /*存储个人信息共享清单url*/
    public static void setThirdInformationUrl(String thirdInformationUrl) {
        new PreferenceStore("rmrb_config").putString2("third_information_url", thirdInformationUrl);
    }

    public static String getThirdInformationUrl() {
        return new PreferenceStore("rmrb_config").getString("third_information_url", "");
    }

    /*存储权限清单url*/
    public static void setPermissionsListUrl(String permissionsListUrl) {
        new PreferenceStore("rmrb_config").putString2("permissions_list_url", permissionsListUrl);
    }

    public static String getPermissionsListUrl() {
        return new PreferenceStore("rmrb_config").getString("permissions_list_url", "");
    }

    /**
     * 保存用户区域编码
     */
    public static void setDistrictCode(String districtCode) {
        // Cache and store are written together. getCityAreaCode and getCountyAreaCode derive their
        // codes from this value.
        districtCodeCache = districtCode;
        new PreferenceStore("rmrb_config").putString2("district_code", districtCode);
    }


    public static void setWenzhenChannelArea(String id) {
        // Stored and read back as a plain string with an empty-string default, and paired with the
        // area name set just below.
        new PreferenceStore("rmrb_config").putString2("wenzhen_channel_area", id);
    }

    public static String getWenzhenChannelArea() {
        return new PreferenceStore("rmrb_config").getString("wenzhen_channel_area", "");
    }

    public static void setWenzhenChannelAreaName(String name) {
        new PreferenceStore("rmrb_config").putString2("wenzhen_channel_area_name", name);
    }

    public static String getWenzhenChannelAreaName() {
        return new PreferenceStore("rmrb_config").getString("wenzhen_channel_area_name", "");
    }


    /**
     * 保存兴趣标签，已存在的标签不重复添加；传入null时清空
     *
     * @param model
     */
    public static void saveXingquTags(List<String> model) {
        // Null clears the whole list by writing "". An empty list rewrites the existing tags
        // unchanged, or writes "[]" when there were none.
        if (model == null) {
            new PreferenceStore("rmrb_config").putString2("xingqu_tag_data", "");
        } else {
            String existString = getXingquTagData();
            // No existing tags, so every given tag is written into a new JSON array, repeats in
            // the input included.
            if (TextUtils.isEmpty(existString)) {
                JSONArray ar = new JSONArray();
                for (String obj : model) {
                    ar.add(obj);
                }
                new PreferenceStore("rmrb_config").putString2("xingqu_tag_data", ar.toString());
            } else {
                Log.e("", "-------->" + existString);
                // Existing tags are merged: each new tag is added only if the array lacks it,
                // which also drops repeats within the input. Stored ["a"] plus ["a","b","b"] gives
                // ["a","b"].
                JSONArray jsonArray = JsonUtils2.parseArray(existString);
                for (String obj : model) {
                    if (jsonArray.contains(obj)) {
                        continue;
                    }
                    jsonArray.add(obj);
                }
                new PreferenceStore("rmrb_config").putString2("xingqu_tag_data", jsonArray.toString());
            }
        }
    }

    public static String getXingquTagData() {
        // The default is null, not "", so callers must handle null when no tags were ever saved.
        return new PreferenceStore("rmrb_config").getString("xingqu_tag_data", null);
    }

    /**
     * 获取保存的省级信息
     *
     * @return
     */
    public static String getProvince() {
        return new PreferenceStore("rmrb_config").getString("province", "");
    }

    public static void setProvince(String province) {
        new PreferenceStore("rmrb_config").putString2("province", province);
    }

    /**
     * 直播标签  red_point
     */
    public static void setLiveRedPointData(String data) {
        // Opaque string for the live red point. An empty-string default means "nothing stored".
        new PreferenceStore("rmrb_config").putString2("live_red_point_data", data);
    }

    public static String getLiveRedPointData() {
        return new PreferenceStore("rmrb_config").getString("live_red_point_data", "");
    }

    /**
     * 问政标签  red_point
     */
    public static void setAskRedPointData(String data) {
        new PreferenceStore("rmrb_config").putString2("ask_red_point_data", data);
    }

    public static String getAskRedPointData() {
        return new PreferenceStore("rmrb_config").getString("ask_red_point_data", "");
    }



    /**
     * 获取存入的区域编码
     */
    public static String getDistrictCode() {
        // The memory value wins when non-empty. Otherwise the stored "district_code" is read on
        // each call without refilling the cache.
        if (!TextUtils.isEmpty(districtCodeCache)) {
            return districtCodeCache;
        }
        return new PreferenceStore("rmrb_config").getString("district_code");
    }

    /**
     * 定位权限标记
     */
    public static boolean isLocationPermissionGranted() {
        // Read from the separate "config_save_file" store with a default of false, so a fresh
        // install reports the flag as not set.
        boolean canRequest = new PreferenceStore("config_save_file").getBoolean2("location_permission", false);
        return canRequest;
    }

    /*存储定位权限*/
    public static void setLocationPermission(boolean canRequest) {
        new PreferenceStore("config_save_file").putBoolean2("location_permission", canRequest);
    }
    /*存储上一个app版本*/
    public static void setLastAppVersion(String version) {
        // Stored in "config_save_file" alongside the location permission flag, not in the main
        // config file.
        new PreferenceStore("config_save_file").putString2("last_app_version", version);
    }

    public static void setInviterCode(String inviterCode){
        new PreferenceStore("config_save_file").putString2("inviter_code",inviterCode);
    }

    public static boolean isGuidedAnimationShown() {
        // 默认需要展示
        return new PreferenceStore("rmrb_config").getBoolean2("guided_animation_tag", true);
    }

    /**
     * 记录引导动画展示状态
     * @param shown
     */
    public static void setGuidedAnimationTag(boolean shown){
        // Pairs with isGuidedAnimationShown, whose default is true. Writing false is what turns
        // the animation off.
        new PreferenceStore("rmrb_config").putBoolean2("guided_animation_tag", shown);
    }

    /**
     * 是否开启弹幕
     * @return
     */
    public static boolean isDanmakuOn(){
        // Read and written through getBoolean/putBoolean rather than the *2 variants used
        // elsewhere. Change the getter and setter together.
        return new PreferenceStore("rmrb_config").getBoolean("danmaku_on_off", true);
    }

    /**
     * 记录弹幕开关
     * @param on
     */
    public static void setDanmakuOn(boolean on){
        new PreferenceStore("rmrb_config").putBoolean("danmaku_on_off", on);
    }
    /*存储 push开关*/
    public static void setUmPushSwitch(String pushSwitch) {
        new PreferenceStore("rmrb_config").putString2("um_push_switch", pushSwitch);
    }

    public static String getUmPushSwitch() {
        // Read without a default, unlike the wifi and window switches below, which each supply
        // one.
        return new PreferenceStore("rmrb_config").getString("um_push_switch");
    }

    /*存储 wifi显示图片*/
    public static void setWifiLoadImgSwitch(String wifiLoadImgSwitch) {
        new PreferenceStore("rmrb_config").putString2("wifi_load_img_switch", wifiLoadImgSwitch);
    }
    public static String getWifiLoadImgSwitch() {
        return new PreferenceStore("rmrb_config").getString("wifi_load_img_switch", "0");
    }

    /*存储 无线网下是否播放视频*/
    public static void setWifiPlayVideoSwitch(String wifiPlayVidei) {
        new PreferenceStore("rmrb_config").putString2("wifi_play_video_switch", wifiPlayVidei);
    }
    public static String getWifiPlayVideoSwitch() {
        // Defaults differ per switch: this one returns "1" when unset, while the image and window
        // switches return "0".
        return new PreferenceStore("rmrb_config").getString("wifi_play_video_switch", "1");
    }

    /*存储 播放视频窗口*/
    public static void setPlayVideoWindowSwitch(String playVideoWindowSwitch) {
        new PreferenceStore("rmrb_config").putString2("play_video_window_switch", playVideoWindowSwitch);
    }
    public static String getPlayVideoWindowSwitch() {
        return new PreferenceStore("rmrb_config").getString("play_video_window_switch", "0");
    }


    public static void setLiveTokenTime(long liveTokenTime) {
        // Stored with putLong. clearAllUserConfig writes 3600000 here when resetting the user.
        new PreferenceStore("rmrb_config").putLong("live_token_time",liveTokenTime);
    }

    /**
     * 记录直播Token
     * @param token
     */
    public static void setLiveAccessToken(String token){
        // Written with putString rather than putString2. clearAllUserConfig blanks it with "".
        new PreferenceStore("rmrb_config").putString("live_accesstoken",token);
    }

    /**
     * 记录直播refreshToken
     * @param refreshToken
     */
    public static void setLiveRefreshToken(String refreshToken) {
        new PreferenceStore("rmrb_config").putString("live_refreshToken",refreshToken);
    }


    /**
     * 设置自己的appId
     * @param appId
     */
    public static void setImAppId(String appId) {
        // Blanked by clearAllUserConfig together with the app key below.
        new PreferenceStore("rmrb_config").putString2("im_appId", appId);
    }
    /**
     * 设置自己的AppKey
     * @param AppKey
     */
    public static void setImAppKey(String AppKey) {
        new PreferenceStore("rmrb_config").putString2("im_appKey", AppKey);
    }
    public static String getImAppKey() {
        // Read without a default, so an unset key follows PreferenceStore.getString(key)
        // behaviour.
        return new PreferenceStore("rmrb_config").getString("im_appKey");
    }


    /**
     * Resets login-related fields by calling the public setters, so their side effects run.
     * setUserToken("") triggers SensorsDataHelper.logout2, and setUserId("") always clears ad
     * records, because the previous id is either empty or differs from "".
     */
    public static void clearAllUserConfig(){
        AppConfigStore.setUserToken("");
        AppConfigStore.setUserId("");
        AppConfigStore.setUserName("");
        AppConfigStore.setCreatorId("");
        AppConfigStore.setRefreshToken("");
        // Passing -1 stores -1, because setUserType only remaps 0. getUserType therefore returns
        // -1 after a reset, not its default of 1.
        AppConfigStore.setUserType(-1);
        AppConfigStore.setAvatarUrl("");
        AppConfigStore.setUserLevel("");
        AppConfigStore.setImAppId("");
        AppConfigStore.setImAppKey("");
        AppConfigStore.setRongyunToken("");
        AppConfigStore.setLiveTokenTime(3600000L);
        AppConfigStore.setLiveAccessToken("");
        AppConfigStore.setLiveRefreshToken("");
        AppConfigStore.setBlankKeyValue("");
        AppConfigStore.setBirthday("");
    }

    public static String getPushData(){
        // Empty-string default. The push message id and task id below use the same pattern and are
        // written separately.
        return new PreferenceStore("rmrb_config").getString("push_data", "");
    }

    public static void setPushData(String data){
        new PreferenceStore("rmrb_config").putString2("push_data", data);
    }

    public static void setPushMessageId(String messageId){
        new PreferenceStore("rmrb_config").putString2("push_messageid", messageId);
    }

    public static String getPushMessageId(){
        return new PreferenceStore("rmrb_config").getString("push_messageid", "");
    }

    public static void setPushTaskId(String taskId){
        new PreferenceStore("rmrb_config").putString2("push_task_id", taskId);
    }

    public static String getPushTaskId(){
        return new PreferenceStore("rmrb_config").getString("push_task_id", "");
    }

    public static void setWidgetData(String widgetData){
        // The widget payload is stored verbatim. Parsing and format are the caller's concern.
        new PreferenceStore("rmrb_config").putString2("widget_data", widgetData);
    }

    public static String getWidgetData(){
        return new PreferenceStore("rmrb_config").getString("widget_data","");
    }

    public static void setPrizeDrawInnerUrlData(String data){
        new PreferenceStore("rmrb_config").putString2("prize_draw_inner_url_data", data);
    }

    public static String getPrizeDrawInnerUrlData(){
        return new PreferenceStore("rmrb_config").getString("prize_draw_inner_url_data","");
    }

    public static void setNightMode(String nightMode) {
        // Kept in the "launch" store, separate from user config, so clearAllUserConfig leaves it
        // unchanged.
        new PreferenceStore("launch").putString2("set_nightmode", nightMode);
    }

    /**
     * @return 空字符串表示跟随系统
     */
    public static String getNightMode() {
        return new PreferenceStore("launch").getString("set_nightmode", "");
    }

    public static boolean isFollowSystemNightMode() {
        // Returns true exactly when the stored value is empty or was never set, since getNightMode
        // defaults to "".
        String nightMode = getNightMode();
        if ("".equals(nightMode)) {
            int nightMask = GlobalContext.getContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            switch (nightMask) {
                case Configuration.UI_MODE_NIGHT_YES:
                    // night mode
                    nightMode = "";
                    break;
                case Configuration.UI_MODE_NIGHT_NO:
                    // day mode
                    nightMode = "";
                    break;
            }
        }
        return "".equals(nightMode);
    }

    public static void setNoUserWifiForVideo(boolean isEnable) {
        new PreferenceStore("launch").putBoolean2("no_user_wifi_for_video", isEnable);
    }

    public static void setSplashInfo(String json) {
        // Splash JSON, its cache type and its md5 all live in the "launch" store and are read back
        // with "" or 0 defaults.
        new PreferenceStore("launch").putString2("splashinfo", json);
    }

    public static String getSplashInfo() {
        return new PreferenceStore("launch").getString("splashinfo", "");
    }

    public static void setSplashCacheType(int type) {
        new PreferenceStore("launch").putInt("splash_cache_type", type);
    }

    public static int getSplashCacheType() {
        // Returns 0 when no cache type has been saved.
        return new PreferenceStore("launch").getInt("splash_cache_type", 0);
    }

    public static void setSplashCacheMd5(String md5) {
        new PreferenceStore("launch").putString2("splash_cache_md5", md5);
    }

    public static String getSplashCacheMd5() {
        return new PreferenceStore("launch").getString("splash_cache_md5", "");
    }

    public static String getDefaultChannelId() {
        // Falls back to channel id "2002" until setDefaultChannelId stores another.
        return new PreferenceStore("rmrb_config").getString("key_default_channel_id", "2002");
    }

    public static void setDefaultChannelId(String channelId) {
        new PreferenceStore("rmrb_config").putString2("key_default_channel_id", channelId);
    }
    public static String getLongitude() {
        // Location values live in "mgtv_player_config" under the key fields declared at the top,
        // and are read without defaults.
        return new PreferenceStore("mgtv_player_config").getString(longitudeKey);
    }

    public static void setLongitude(String longitude) {
        new PreferenceStore("mgtv_player_config").putString2(longitudeKey, longitude);
    }

    public static String getLatitude() {
        return new PreferenceStore("mgtv_player_config").getString(latitudeKey);
    }

    public static void setLatitude(String latitude) {
        new PreferenceStore("mgtv_player_config").putString2(latitudeKey, latitude);
    }

    public static String getLocationAddress() {
        return new PreferenceStore("mgtv_player_config").getString(locationAddressKey);
    }

    public static void setLocationAddress(String address) {
        new PreferenceStore("mgtv_player_config").putString2(locationAddressKey, address);
    }

    public static String getMorningAndEveningPostPageBean() {
        // The page JSON is stored as one string, with no parsing here.
        return new PreferenceStore("mgtv_player_config").getString(morningAndEveningPostPageBeanKey);
    }

    public static void setMorningAndEveningPostPageBean(String json) {
        new PreferenceStore("mgtv_player_config").putString2(morningAndEveningPostPageBeanKey, json);
    }

    public static boolean isTextGuideWithArticleDetail() {
        return new PreferenceStore("mgtv_player_config").getBoolean(textGuideWithArticleDetailKey);
    }

    public static void setTextGuideWithArticleDetail(boolean isTextGuide) {
        new PreferenceStore("mgtv_player_config").putBoolean2(textGuideWithArticleDetailKey, isTextGuide);
    }

    public static boolean isTextGuideWithTrendsDetail() {
        return new PreferenceStore("mgtv_player_config").getBoolean(textGuideWithTrendsDetailKey);
    }

    public static void setTextGuideWithTrendsDetail(boolean isTextGuide) {
        new PreferenceStore("mgtv_player_config").putBoolean2(textGuideWithTrendsDetailKey, isTextGuide);
    }

    public static boolean isMorningAndEveningPostWidgetEnabled() {
        return new PreferenceStore("mgtv_player_config").getBoolean(morningAndEveningPostWidgetEnabledKey);
    }

    public static void setMorningAndEveningPostWidgetEnabled(boolean isEnabled) {
        new PreferenceStore("mgtv_player_config").putBoolean2(morningAndEveningPostWidgetEnabledKey, isEnabled);
    }

    public static boolean isPaperWidgetEnabled() {
        return new PreferenceStore("mgtv_player_config").getBoolean(paperWidgetEnabledKey);
    }

    public static void setPaperWidgetEnabled(boolean isEnabled) {
        new PreferenceStore("mgtv_player_config").putBoolean2(paperWidgetEnabledKey, isEnabled);
    }

    public static void savePaperTodayMd5(String type,String md5){
        // A blank type is replaced by "refresh". Calling with type "" and md5 "m" stores the
        // formatted date, then "_refresh_", then "m".
        if(StringUtils2.isBlank(type)){
            type = "refresh";
        }
        String data = TimeUtils.formatToday() + "_" + type + "_" + md5;
        new PreferenceStore("mgtv_player_config").putString2(paperTodayMd5Key, data);
    }
    public static String getPaperTodayMd5(){
        // Returns the whole combined string. A value saved on another day cannot equal one built
        // today for the same type and md5, because the date prefix differs.
        return new PreferenceStore("mgtv_player_config").getString(paperTodayMd5Key, "");
    }

    public static String getMorningAndEveningPostGroupBean() {
        // The group bean JSON, widget paper info and widget server data below are all raw strings
        // in "mgtv_player_config", read without defaults.
        return new PreferenceStore("mgtv_player_config").getString(morningAndEveningPostGroupBeanKey);
    }

    public static void setMorningAndEveningPostGroupBean(String json) {
        new PreferenceStore("mgtv_player_config").putString2(morningAndEveningPostGroupBeanKey, json);
    }

    public static String getWidgetPaperInfo() {
        return new PreferenceStore("mgtv_player_config").getString(widgetPaperInfoKey);
    }

    public static void setWidgetPaperInfo(String json) {
        new PreferenceStore("mgtv_player_config").putString2(widgetPaperInfoKey, json);
    }

    public static String getWidgetPaperServerData() {
        return new PreferenceStore("mgtv_player_config").getString(widgetPaperServerDataKey);
    }

    public static void setWidgetPaperServerData(String json) {
        new PreferenceStore("mgtv_player_config").putString2(widgetPaperServerDataKey, json);
    }
    public static int getVideoPlayback() {
        // Returns 0 when never set. No setter for this key appears in this class.
        return new PreferenceStore("rmrb_config").getInt("video_playback",0);
    }


    /**
     * 动态发布控制
     *
     * @return
     */
    public static int getUserActivityControl() {
        // Returns 0 when never set, and is read from "mgtv_player_config" rather than the main
        // config file.
        return new PreferenceStore("mgtv_player_config").getInt("user_activity_control", 0);
    }

    public static boolean isPublishUploading() {
        // Set by markPublishUploadStarted and cleared by markPublishUploadFinished. Being
        // persisted, it stays true across a restart if the finish call never ran.
        return new PreferenceStore("mgtv_player_config").getBoolean("publish_upload_status", false);
    }

    public static void markPublishUploadStarted() {
        new PreferenceStore("mgtv_player_config").putBoolean("publish_upload_status", true);
    }

    public static void markPublishUploadFinished() {
        new PreferenceStore("mgtv_player_config").putBoolean("publish_upload_status", false);
    }
    /**
     * 设置分享icon上面的new标记
     */
    public static void setShareIconNewTag(int shareIconNewTag) {
        // Integer flag with a default of 0 in getShareIconNewTag, so 0 reads the same as "never
        // set".
        new PreferenceStore("rmrb_config").putInt("share_icon_new_tag", shareIconNewTag);
    }

    public static int getShareIconNewTag() {
        return new PreferenceStore("rmrb_config").getInt("share_icon_new_tag", 0);
    }

    /**
     * 用户进入视频页面是否弹出授权音乐弹框  上次id
     * @param musicId
     */
    public static void setUserMusicOldId(String musicId) {
        // Stored as a string with an empty default, so "" means no previous music id was recorded.
        new PreferenceStore("rmrb_config").putString2("user_music_old_id", musicId);
    }

    public static String getUserMusicOldId() {
        return new PreferenceStore("rmrb_config").getString("user_music_old_id", "");
    }

    /**
     * 保存用户接收推送消息的数量
     *
     * @param pushMessageCount
     */
    public static void setPushMessageCount(int pushMessageCount) {
        // Overwrites the stored count with the value passed in. Any incrementing is left to the
        // caller.
        new PreferenceStore("rmrb_config").putInt("push_message_count", pushMessageCount);
    }

    public static int getPushMessageCount() {
        return new PreferenceStore("rmrb_config").getInt("push_message_count", 0);
    }

    /**
     * 保存推送的cid
     *
     * @param clientId
     */
    public static void setClientId(String clientId) {
        // Stored in the main config file with an empty-string default on read.
        new PreferenceStore("rmrb_config").putString2("client_id", clientId);
    }

    public static String getClientId() {
        return new PreferenceStore("rmrb_config").getString("client_id","");
    }

    public static void setOnceUpdate(String data){
        // Written with putString rather than putString2, and read back with an empty-string
        // default.
        new PreferenceStore("rmrb_config").putString("once_update",data);
    }

    public static String getOnceUpdate (){
       return new PreferenceStore("rmrb_config").getString("once_update","");
    }

    //区域树
    public static void setAreaTreeMarkFlag(String flag){
        // The area tree flag and data share the separate "app_area_tree_file" store, with "" as
        // the default for both.
        new PreferenceStore("app_area_tree_file").putString2("area_tree_mark_flag", flag);
    }
    public static String getAreaTreeMarkFlag() {
        return new PreferenceStore("app_area_tree_file").getString("area_tree_mark_flag","");
    }
    public static void setAreaTreeData(String data) {
        new PreferenceStore("app_area_tree_file").putString2("area_tree_data", data);
    }
    public static String getAreaTreeData() {
        return new PreferenceStore("app_area_tree_file").getString("area_tree_data","");
    }
    //获取缓存的区域
    public static String getCachedRegion() {
        // Memory first. After a restart the stored "cached_region" is read on every call until
        // setCachedRegion fills the field.
        if (!TextUtils.isEmpty(cachedRegion)) {
            return cachedRegion;
        }
        return new PreferenceStore("rmrb_config").getString("cached_region","");
    }
    //更新缓存的区域，区域变化时清理广告记录
    public static void setCachedRegion(String data) {
        // Same rule as setUserId: ad records are cleared when no region was cached before or the
        // new region differs. "X" then "X" keeps them.
        if (StringUtils2.isEmpty(getCachedRegion())) {
            clearAdsRecords();
        } else if (!StringUtils2.isEqual(data, getCachedRegion())) {
            clearAdsRecords();
        }
        cachedRegion = data;
        new PreferenceStore("rmrb_config").putString2("cached_region", data);
    }
    //模版管理
    public static void setH5Template(String template){
        new PreferenceStore("rmrb_config").putString2(h5TemplateKey, template);
    }
    public static String getH5Template() {
        // Read through the h5TemplateKey field, so changing that field at runtime would change
        // which template is returned.
        return new PreferenceStore("rmrb_config").getString(h5TemplateKey, "");
    }
    //gif图标
    public static void setGifIcon(String value){
        new PreferenceStore("rmrb_config").putString2("gificon", value);
    }
    public static String getGifIcon() {
        return new PreferenceStore("rmrb_config").getString("gificon");
    }
    //字体大小
    public static void setFontSizeSetting(String fontSizeSetting) {
        new PreferenceStore("rmrb_config").putString2(fontSizeSettingKey, fontSizeSetting);
    }
    public static String getFontSizeSetting() {
        // Defaults to "2" when no font size was saved.
        return new PreferenceStore("rmrb_config").getString(fontSizeSettingKey, "2");
    }
    //H5白名单域名数据
    public static void setH5WhiteHostData(String whiteHostData){
        new PreferenceStore("rmrb_config").putString2("h5_white_host_data", whiteHostData);
    }
    public static String getH5WhiteHostData() {
        // The whitelist data is a raw string with an empty default. Parsing it is the caller's
        // job.
        return new PreferenceStore("rmrb_config").getString("h5_white_host_data", "");
    }
    //任务完成数据
    public static void setTaskFinishData(String value){
        new PreferenceStore("rmrb_config").putString2("task_finish_data", value);
    }
    public static String getTaskFinishData() {
        // Empty-string default, like the push device data and md5 values below.
        return new PreferenceStore("rmrb_config").getString("task_finish_data", "");
    }
    //推送厂商注册对应的ID
    public static void setPushDeviceData(String value){
        new PreferenceStore("rmrb_config").putString2("push_device_data", value);
    }
    public static String getPushDeviceData(){
        return new PreferenceStore("rmrb_config").getString("push_device_data", "");
    }
    //底部栏配置信息
    public static void setBottomGroupMd5(String value){
        new PreferenceStore("rmrb_config").putString2("bottom_group_md5", value);
    }
    public static String getBottomGroupMd5(){
        // Returns "" when no md5 was saved, so the first comparison against a server md5 never
        // matches.
        return new PreferenceStore("rmrb_config").getString("bottom_group_md5", "");
    }
    //首页分组详情md5
    public static void setNewsTabGroupDetailMd5(String value){
        new PreferenceStore("rmrb_config").putString2("news_tab_group_detail_md5", value);
    }
    public static String getNewsTabGroupDetailMd5(){
        return new PreferenceStore("rmrb_config").getString("news_tab_group_detail_md5", "");
    }

    private static void saveTokenExpireTime() {
        // Stamps the current wall-clock time with putLong2. Being private, it runs only through
        // setTokenExpireSeconds.
        new PreferenceStore("rmrb_config").putLong2("token_expire_time", System.currentTimeMillis());
    }
    public static long getTokenExpireTime() {
        // Returns -1 when no stamp has ever been written.
        return new PreferenceStore("rmrb_config").getLong("token_expire_time", -1L);
    }
    public static void setTokenExpireSeconds(long seconds) {
        // The time is stamped even when seconds is not positive. In that case the previously
        // stored duration, or the 7200 default, stays paired with the new stamp.
        saveTokenExpireTime();
        if (seconds > 0) {
            new PreferenceStore("rmrb_config").putLong2("token_expire_seconds", seconds);
        }
    }
    public static long getTokenExpireSeconds() {
        // Returns 7200 when no positive duration has been saved.
        return new PreferenceStore("rmrb_config").getLong("token_expire_seconds", 7200L);
    }

    //是否首次定位成功
    public static void setFirstLocationFlag(int flag){
        new PreferenceStore("rmrb_config").putInt("first_location_flag", flag);
    }
    public static int getFirstLocationFlag() {
        // -1 is the unset value here, distinct from any flag a caller stores.
        return new PreferenceStore("rmrb_config").getInt("first_location_flag",-1);
    }

    //首页AI推荐开关
    public static int getSwitchAiRec() {
        // -1 when the switch was never saved, so callers can tell "unset" apart from a stored
        // value.
        return new PreferenceStore("rmrb_config").getInt("switch_ai_rec",-1);
    }
    public static void setSwitchAiRec(int switchAiRec) {
        new PreferenceStore("rmrb_config").putInt("switch_ai_rec",switchAiRec);
    }

    //是否同意读取剪切板
    public static int getAgreeClipboard() {
        // Returns 0 until setAgreeClipboard stores another value.
        return new PreferenceStore("rmrb_config").getInt("agree_clipboard", 0);
    }

    public static void setAgreeClipboard(int agreeClipboard) {
        new PreferenceStore("rmrb_config").putInt("agree_clipboard", agreeClipboard);
    }

}
