/*
 * Loads a page's top navigation channels and its page layout, showing local data first and then
 * asking the network, and reports every result to the PageFetchListener passed in. Navigation data
 * comes from a preference cache, or else from bundled preset data. On refresh the server list is
 * reconciled with the ChannelDaoHelper channel table, whose selected channels take priority when
 * present. MD5 values from the reply metadata decide whether a refresh needs a request and whether
 * a reply replaces the cache. Page info follows the same cache-then-network pattern, keyed by page
 * id.
 */
package com.ralrobex.component.ui.channel.fetch;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.channel.vm.PageFetchListener;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.daily.lib_library.config.AppConfig;
import com.ralrobex.entity.custom.SimpleTabBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.room.ChannelDaoHelper;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NavDataFetcher extends BaseDataFetcher {

    private final PageFetchListener listener;

    public NavDataFetcher(PageFetchListener listener) {
        this.listener = listener;
    }

    /**
     * Local nav data is shown at once. A non-refresh call with a cache hit stops there. A refresh
     * with a cache hit sends a request only when AppConfig.pendingValue is non-empty and either
     * differs from the stored MD5 or the flag is 1. Any call without a cache hit always sends a
     * request.
     */
    public void fetchNavData(String nav, boolean isRefresh) {
        // Values 0 and 1 are sent to the server and are moved to 3 and 2 after a non-null reply;
        // other values are not sent.
        int firstLocation = AppConfigStore.getFirstLocationFlag();

        int localDataRet = loadLocalNavData(nav, isRefresh);
        if (2 == localDataRet) {//命中本地缓存数据
            if (!isRefresh) {
                return;//只有下拉刷新的时候才去做md5对比
            }
            String localMd5 = AppConfigStore.getNewsTabGroupDetailMd5();
            String newMd5 = AppConfig.pendingValue;
            /**
             * {@com.ralrobex.daily.lib_library.config.AppConfig.pendingValue} 此变量为全局变量
             */
            if (StringUtils2.isEmpty(newMd5)) {
                // With no new MD5 there is nothing to compare, so the cached data already shown is
                // kept.
                return;
            }
            // Example: if the stored and new MD5 are both "abc" and the flag is 2, the method
            // returns here; with flag 1 the request goes out anyway. The new MD5 is stored before
            // the request is sent.
            if (1 != firstLocation && StringUtils2.isNotEmpty(localMd5) && localMd5.equals(newMd5)) {
                return;
            } else {
                AppConfigStore.setNewsTabGroupDetailMd5(newMd5);
            }
        }

        Map<String, Object> mp = new HashMap<>();
        mp.put("", nav);

        if (firstLocation == 0 || 1 == firstLocation) {
            mp.put("firstLocation", firstLocation);
        }

        // Area codes are sent only when non-empty: provinceCode carries the stored city code and
        // cityCode carries the county code.
        if (!TextUtils.isEmpty(AppConfigStore.getCityAreaCode())) {
            mp.put("provinceCode", AppConfigStore.getCityAreaCode());
        }

        if (!TextUtils.isEmpty(AppConfigStore.getCountyAreaCode())) {
            mp.put("cityCode", AppConfigStore.getCountyAreaCode());
        }

        if (!TextUtils.isEmpty(AppConfigStore.getDistrictCode())) {
            mp.put("districtCode", AppConfigStore.getDistrictCode());
        }
        // 下拉刷新且未使用预置数据时，上传本地已选频道
        if (isRefresh && localDataRet != 1) {
            List<ChannelBean> oldChannelBeans = ChannelDaoHelper.getInstance(GlobalContext.getContext()).getSelectedChannels();
            StringBuilder oldSb = new StringBuilder();
            if (null != oldChannelBeans && oldChannelBeans.size() > 0) {
                // Joins the ids with commas and no trailing separator: ids 5, 9 and 12 give total
                // 2 and produce "5,9,12".
                int total = oldChannelBeans.size() - 1;
                int index = -1;
                for (ChannelBean item : oldChannelBeans) {
                    index++;
                    oldSb.append(item.getChannelId());
                    if (index != total) {
                        oldSb.append(",");
                    }
                }
                mp.put("channelIds", oldSb.toString());
            }
        }
        int finalFirstLocation = firstLocation;
        // The reply is processed in the four-argument onSuccess, which receives the MetaBean
        // carrying the MD5.
        request(getRetrofit().getTopNavDetail(mp), new BaseObserver<PageTopNavBean>() {
            @Override
            protected void onSuccess(PageTopNavBean bean) {
                onNavSuccess(bean);
            }

            @Override
            protected void onSuccess(PageTopNavBean topNavBean, MetaBean metaBean, String message, int code) {
                onNavResult(topNavBean, metaBean, message, code);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Special response codes reach the listener as a failure carrying the server
                // message.
                listener.onPageDataFailed(msg);
            }

            protected void onNavResult(PageTopNavBean topNavBean, MetaBean metaBean, String message, int code) {
                // A call that succeeds but has no body still counts as a failure.
                if (null == topNavBean) {
                    listener.onPageDataFailed(" no data");
                    return;
                }

                // The flag moves only after a non-null reply: 1 becomes 2 and 0 becomes 3. After
                // that the next call stops sending firstLocation and the MD5 check applies again.
                if (1 == finalFirstLocation) {
                    AppConfigStore.setFirstLocationFlag(2);
                } else if (finalFirstLocation == 0) {
                    AppConfigStore.setFirstLocationFlag(3);
                }

                // ****************************************
                // 缓存策略
                CacheData cache = CacheData.getLocalCacheDataNoClear("channel_data_cache_id_" + nav);
                // The cache needs replacing when it is absent or its MD5 differs from the reply's;
                // a missing MetaBean gives an empty MD5.
                boolean noCache = cache == null;
                String cacheMd5 = metaBean != null ? metaBean.getMd5() : "";
                boolean needUpdateCache = noCache || cache.needRefreshByMd5(cacheMd5);
                // When the cache is current, the cached data already shown stays and nothing is
                // dispatched. On refresh the reply rewrites the channel table through type "3".
                if (needUpdateCache) {
                    if (isRefresh) {
                        handleNavData(topNavBean, "3");
                    } else {
                        dispatchNavData(topNavBean, isRefresh);
                    }
                }
                // The reply is saved whenever it has channels, even when the MD5 matched; an empty
                // list never overwrites the cache.
                if (null != topNavBean.getTopNavChannelList() && topNavBean.getTopNavChannelList().size() > 0) {
                    CacheData.saveDataToPreferenceNoClear("channel_data_cache_id_" + nav, topNavBean, cacheMd5);
                }
            }

            // The single-argument success callback does nothing; results arrive through
            // onNavResult.
            protected void onNavSuccess(PageTopNavBean topNavBean) {
            }

            @Override
            protected void _onError(String error) {
                super._onError(error);
                ToastUtils2.show(error);
                if (listener != null) {
                    listener.onPageDataFailed(error);
                }
            }
        });

    }


    /**
     * 加载本地导航数据
     * 优先本地缓存文件 再是Raw中的文件 ，若两者的数据都没有则需要请求接口拿新闻的分组
     *
     * @return 1 拿了本地raw文件的初始化数据 2 拿了缓存的数据 0本地没数据需要重新请求
     */
    private int loadLocalNavData(String pageId, boolean refresh) {
        CacheData localCache = CacheData.getLocalCacheDataNoClear("channel_data_cache_id_" + pageId);
        // A cache entry with empty network data counts as a miss and falls back to the presets.
        if (null != localCache && !StringUtils2.isEmpty(localCache.getNetWorkData())) {
            PageTopNavBean topNavBean = GsonUtils.fromJson(localCache.getNetWorkData(), PageTopNavBean.class);
            // On refresh, local data passes through handleNavData. Type "1" for the cache keeps an
            // existing channel table, while the empty type used for presets clears and rewrites
            // it.
            if (refresh) {
                handleNavData(topNavBean, "1");
            } else {
                dispatchNavData(topNavBean, refresh);
            }

            return 2;
        } else {
            String rawData = CacheData.getChannelPresetsData(pageId);
            // 未拿到本地缓存
            if (!StringUtils2.isEmpty(rawData)) {
                PageTopNavBean top = GsonUtils.fromJson(rawData, PageTopNavBean.class);
                if (refresh) {
                    handleNavData(top, "");
                } else {
                    dispatchNavData(top, refresh);
                }
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * Wraps a channel list in a SimpleTabBean for the listener; a null bean sends nothing. With
     * isRefresh the selected channels from the table win, and the given list is used only when
     * that selection is empty.
     */
    private void dispatchNavData(PageTopNavBean pageTopNavBean, boolean isRefresh) {

        if (null == pageTopNavBean) {
            return;
        }
        SimpleTabBean simpleTabBean = new SimpleTabBean();

        if (isRefresh) {
            List<ChannelBean> channels1 = ChannelDaoHelper.getInstance(GlobalContext.getContext()).getSelectedChannels();
            if (channels1.size() > 0) {
                simpleTabBean.setTopNavChannelList(channels1);
            } else {
                simpleTabBean.setTopNavChannelList(pageTopNavBean.getTopNavChannelList());
            }
        } else {
            simpleTabBean.setTopNavChannelList(pageTopNavBean.getTopNavChannelList());
        }

        listener.onPageDataSuccess(simpleTabBean);
    }

    /**
     * Cached page info is shown first through loadLocalPageInfor. The network reply is then
     * delivered and saved only when there was no usable cache or the MD5 changed, so an unchanged
     * reply leaves the cached render in place.
     */
    public void fetchPageInfor(String pageId) {
        CacheData cache = loadLocalPageInfor(pageId);
        Map<String, Object> mp = new HashMap<>();
        mp.put("pageId", pageId);
        request(getRetrofit().getPageData(mp), new BaseObserver<PageBean>() {
            @Override
            protected void onSuccess(PageBean pageBean) {
                onPageSuccess(pageBean);
            }

            @Override
            protected void onSuccess(PageBean pageBean, MetaBean metaBean, String message, int code) {
                onPageResult(pageBean, metaBean, message, code);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                listener.onPageDataFailed(msg);
            }

            protected void onPageResult(PageBean pageBean, MetaBean metaBean, String message, int code) {
                if (null == pageBean) {
                    if (listener != null) {
                        listener.onPageDataFailed("pageinfor is not exist");
                    }
                    return;
                }
                // ****************************************
                // 去是否需要更新缓存缓存策略
                boolean isNeedUpdateCache = false;
                if (cache == null) {
                    isNeedUpdateCache = true;
                }
                String cacheMd5 = metaBean != null ? metaBean.getMd5() : "";
                // Example: a cached MD5 "x" and a reply MD5 "y" mean deliver and save; equal
                // values mean neither happens.
                if (cache == null || null != cache && cache.needRefreshByMd5(cacheMd5)) {
                    isNeedUpdateCache = true;
                }
                if (isNeedUpdateCache && null != listener) {
                    listener.onPageDataSuccess(null, pageBean);
                }

                // ****************************************
                // 缓存数据
               if (isNeedUpdateCache) {
                    CacheData.saveDataToPreference("com_pageInfo_cache_id_" + pageId, pageBean, cacheMd5);

                }
            }

            protected void onPageSuccess(PageBean pageBean) {
            }

            @Override
            protected void _onError(String error) {
                ToastUtils2.show(error);
                if (listener != null) {
                    listener.onPageDataFailed(error);
                }
            }
        });

    }

    /**
     * Returns the cache entry only when it parses to a page with at least one group, and in that
     * case delivers that page, marked isLocalCache, to the listener. Any other case returns null,
     * which makes the next reply count as new.
     */
    public CacheData loadLocalPageInfor(String pageId) {
        CacheData data = CacheData.getLocalCacheData("com_pageInfo_cache_id_" + pageId);
        // 本地有数据时处理
        if (data != null && !StringUtils2.isEmpty(data.getNetWorkData())) {
            PageBean bean = GsonUtils.fromJson(data.getNetWorkData(), PageBean.class);
            // 检查缓存策略
            if (null != bean && !CollectionUtils.isEmpty(bean.getGroups())) {
                // 设置标记 本地数据
                bean.isLocalCache = true;
                // 首先渲染列表
                PageFetchListener l = listener;
                if (null != l) {
                    l.onPageDataSuccess(null, bean);
                }
                return data;
            }

        }
        return null;
    }

    /**
     * Reconciles nav data with the stored channel table before it is shown. A null or empty list
     * is dispatched without refresh. Type "1" keeps a non-empty table as it is. Type "2"
     * dispatches first and writes only into an empty table. Every other case, including type "1"
     * with an empty table, clears and rewrites the table and then dispatches with refresh. The
     * method is synchronized so that clear-and-save runs cannot interleave.
     */
    private synchronized void handleNavData(PageTopNavBean pageTopNavBean, String type) {
        if ("2".equals(type)) {
            dispatchNavData(pageTopNavBean, true);
        }
        if (null == pageTopNavBean || null == pageTopNavBean.getTopNavChannelList() || pageTopNavBean.getTopNavChannelList().size() == 0) {
            dispatchNavData(pageTopNavBean, false);
            return;
        }
        ChannelDaoHelper channelDaoHelper = ChannelDaoHelper.getInstance(GlobalContext.getContext());
        if ("1".equals(type) && channelDaoHelper.hasSavedChannels()) {
            //本地已有数据，暂时不更新数据，不做覆盖
            dispatchNavData(pageTopNavBean, true);
            return;
        }
        if ("2".equals(type)) {
            //无覆盖写入
            if (!channelDaoHelper.hasSavedChannels()) {
                channelDaoHelper.saveChannels(pageTopNavBean.getTopNavChannelList());
            }
        } else {
            channelDaoHelper.clearChannels();
            channelDaoHelper.saveChannels(pageTopNavBean.getTopNavChannelList());
            dispatchNavData(pageTopNavBean, true);
        }
    }

    public void release() {
    }
}
