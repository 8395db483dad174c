/*
 * Loads the creator directory tree from the server, caches it in preferences, and can replay the
 * cached copy to the CreatorDirListener given at construction. loadCachedCreatorDirectory reads
 * what fetchCreatorDirectory last saved, and both deliver data through onGetDateSuccess. The two
 * methods share the preference key attention_top_info_cache_id_, so renaming it in one place
 * breaks the other.
 */
package com.ralrobex.personalcenter.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.response.CreatorDirectoryBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.personalcenter.vm.CreatorDirListener;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class CreatorDirectoryFetcher extends BaseDataFetcher {

    private CreatorDirListener creatorDirectoryListener;

    public CreatorDirectoryFetcher(CreatorDirListener listener) {
        this.creatorDirectoryListener = listener;
    }

    public void fetchCreatorDirectory() {
        request(getRetrofit().getCreatorDirectoryTree(), new BaseObserver() {
            @Override
            protected void onSuccess(Object bean) {
                // Unchecked cast: the element type is not verified until an item is read as a
                // CreatorDirectoryBean.
                handleSuccess((List<CreatorDirectoryBean>) bean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (creatorDirectoryListener != null) {
                    creatorDirectoryListener.onFailed(code, msg);
                }
            }

            protected void handleSuccess(List<CreatorDirectoryBean> bean) {
                if (creatorDirectoryListener != null) {
                    // The listener is notified before caching, even when the list is empty or
                    // null.
                    creatorDirectoryListener.onGetDateSuccess(bean);
                }
                // Only a non-empty list is saved, so an empty response leaves the earlier cache in
                // place.
                if (!CommonUtils2.isEmpty(bean)) {
                    CacheData.saveDataToPreference("attention_top_info_cache_id_", bean, "");
                }
            }

            @Override
            protected void _onError(String message) {
                if (creatorDirectoryListener != null) {
                    // _onError carries no server code, so -1 is passed to fill the code parameter
                    // of onFailed.
                    creatorDirectoryListener.onFailed(-1, message);
                }
            }
        });
    }

    public void loadCachedCreatorDirectory() {
        CacheData cacheData = CacheData.getLocalCacheData("attention_top_info_cache_id_");
        // Returns without any callback when nothing has been cached yet.
        if (cacheData == null || StringUtils2.isEmpty(cacheData.getNetWorkData())) {
            return;
        }
        String localCache = cacheData.getNetWorkData();
        List<CreatorDirectoryBean> cacheBeans = null;
        try {
            cacheBeans = JsonUtils2.parseArray(localCache, CreatorDirectoryBean.class);
        } catch (Exception e) {
            // A parse failure is printed, and the null list then falls into the empty check below.
            e.printStackTrace();
        }
        // An empty or unparsable cache sends nothing to the listener, so a missing callback means
        // no usable cache.
        if (CommonUtils2.isEmpty(cacheBeans)) {
            return;
        }
        if (creatorDirectoryListener != null) {
            creatorDirectoryListener.onGetDateSuccess(cacheBeans);
        }
    }
}
