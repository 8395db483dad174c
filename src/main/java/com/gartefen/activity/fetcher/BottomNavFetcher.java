/*
 * Loads the bottom navigation menu from the server or from local sources and hands it to a
 * MainListener. The latest BottomNavBean is kept in the shared static ProcessUtils.navBean. A
 * network response is cached whole under "bottom_cache_data_key", and each menu's channel list
 * under "channel_data_cache_id_<navId>", together with the response md5. loadLocalBottomNav reads
 * back, in order, a pending network string, that cache, or preset data. setNavListener must be
 * called before loading, or nothing is delivered.
 */
package com.gartefen.activity.fetcher;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.response.BottomNavBean;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.gartefen.activity.vm.MainListener;
import com.calnolor.wheat.ability.storage.CacheUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

public class BottomNavFetcher extends BaseDataFetcher {

    /**
     * 底部tab数据接口
     */
    private MainListener navListener;

    /**
     * With reNew true the request is skipped when the stored md5 is non-blank and equals
     * AppConfig.lastValue; with reNew false it always runs.
     */
    public void fetchBottomNav(boolean reNew) {
        String md5 = AppConfigStore.getBottomGroupMd5();
        if (reNew && StringUtils2.isNotBlank(md5) && md5.equals(AppConfig.lastValue)) {
            return;
        }
        request(getRetrofit().getBottomNavGroup(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                deliverBottomNav((BottomNavBean) o);
            }

            @Override
            protected void onSuccess(Object result, MetaBean meta, String md5, int responseCode) {
                saveNavData((BottomNavBean) result, meta, md5, responseCode);
            }

            protected void saveNavData(BottomNavBean navBean, MetaBean meta, String currentMd5, int responseCode) {
                // On a refresh (reNew true) the new menu is cached and stored in
                // ProcessUtils.navBean but not delivered to the listener here; only a first load
                // delivers it.
                boolean deliver = !reNew;
                String metaMd5 = "";
                if (meta != null) {
                    metaMd5 = meta.getMd5();
                }
                //如果当前本地的md5不存在或者不相等，则需要重新存储
                if (StringUtils2.isEmpty(AppConfig.lastValue) || StringUtils2.isEmptyOrNotEqual(AppConfig.lastValue, metaMd5)) {
                    //将md5存到本地
                    AppConfigStore.setBottomGroupMd5(AppConfig.lastValue);
                }

                // Set even when navBean is null or has no menus; isNavLoaded then reports it as
                // not loaded.
                ProcessUtils.navBean = navBean;

                if (deliver && navListener != null) {
                    navListener.onGetBottomSuccess(navBean);
                }

                //内容数据存储
                if (navBean != null && navBean.getMenus() != null && navBean.getMenus().size() > 0) {

                    //存储整个Nav类
                    CacheData.saveDataToPreference("bottom_cache_data_key", navBean, metaMd5);

                    //存储频道单独数据类
                    for (MenuBean bean : navBean.getMenus()) {
                        // Example: a menu with navId 12 and a non-empty channel list is cached
                        // under "channel_data_cache_id_12"; menus without channels get no entry.
                        if (bean != null && bean.getTopNavChannelList() != null && bean.getTopNavChannelList().size() > 0) {
                            PageTopNavBean channelBean = new PageTopNavBean();
                            channelBean.setId(bean.getNavId());
                            channelBean.setTopNavChannelList(bean.getTopNavChannelList());
                            CacheData.saveDataToPreferenceNoClear("channel_data_cache_id_" + bean.getNavId(), channelBean, metaMd5);
                        }
                    }
                }
            }

            @Override
            protected void dealSpecialCode(int errorCode, String errorMessage) {

            }
        });
    }

    public boolean loadLocalBottomNav() {
        boolean isLoad = false;
        // A non-blank "netWorkData" string takes priority and is removed once read, so only one
        // call uses it.
        String cacheData = CacheUtils.getString("netWorkData");
        if (!StringUtils2.isBlank(cacheData)) {
            CacheUtils.remove("netWorkData");
        } else {
            //没有网络数据时读取本地缓存
            CacheData localCacheData = CacheData.getLocalCacheData("bottom_cache_data_key");
            if (localCacheData != null) {
                cacheData = localCacheData.getNetWorkData();
            }
        }

        // If a cached string exists but parses to null, the preset data is not tried and the
        // method returns false.
        if (!StringUtils2.isBlank(cacheData)) {
            BottomNavBean navBean = GsonUtils.fromJson(cacheData, BottomNavBean.class);
            if (null != navBean && navListener != null) {
                navListener.onGetBottomSuccess(navBean);
                isLoad = true;
                ProcessUtils.navBean = navBean;
            }
        } else {
            //本地无缓存时使用预设数据
            String bottomPresetsData = CacheData.getBottomPresetsData();
            if (!StringUtils2.isBlank(bottomPresetsData)) {
                BottomNavBean navBean = GsonUtils.fromJson(bottomPresetsData, BottomNavBean.class);
                if (null != navBean && navListener != null) {
                    navListener.onGetBottomSuccess(navBean);
                    isLoad = true;
                    ProcessUtils.navBean = navBean;
                }
            }
        }
        // True only when a bean was parsed and a listener was set; without a listener
        // ProcessUtils.navBean is also left unchanged.
        return isLoad;
    }

    /**
     * Unlike saveNavData, this drops null or empty menus instead of passing them on.
     */
    protected void deliverBottomNav(BottomNavBean navBean) {
        if (navListener != null && navBean != null && navBean.getMenus() != null && navBean.getMenus().size() > 0) {
            navListener.onGetBottomSuccess(navBean);
        }
    }

    public void setNavListener(MainListener navListener) {
        this.navListener = navListener;
    }

    /**
     * Reads the shared static bean, so it reflects whichever load path ran last, in this or any
     * other instance.
     */
    public boolean isNavLoaded() {
        return ProcessUtils.navBean != null
                && ProcessUtils.navBean.getMenus() != null
                && ProcessUtils.navBean.getMenus().size() > 0;
    }
}
