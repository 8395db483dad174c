/*
 * Queries user level info for a list of ids. Results go to the listener registered through
 * observeUserLevelInfoListener. The fetcher is built once and captures the listener field at that
 * moment.
 */
package com.ralrobex.common.interact.master;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.common.interact.master.model.UserLevelInfoDataFetcher;
import com.ralrobex.common.interact.master.vm.UserLevelInfoListener;

import java.util.List;

/**
 * 用户成长值查询等级接口
 */
public class UserLevelInfoViewModel extends UIViewModel {

    private static final String TAG = "UserLevelInfoViewModel";

    private UserLevelInfoDataFetcher userLevelInfoDataFetcher;

    private UserLevelInfoListener userLevelInfoListener;

    public void observeUserLevelInfoListener(LifecycleOwner owner, UserLevelInfoListener listener) {
        if (userLevelInfoListener == null) {
            userLevelInfoListener = observe(owner, listener, UserLevelInfoListener.class);
        } else {
            observeRepeat(owner, listener, userLevelInfoListener);
        }
    }

    /**
     * 用户根据Id获取等级信息
     */
    public void getUserLevelInfoById(List<String> value) {
        if (userLevelInfoDataFetcher == null) {
            // The first call fixes the listener inside the fetcher. If observe had not yet run,
            // the fetcher keeps null, and a later observe does not reach it.
            userLevelInfoDataFetcher = new UserLevelInfoDataFetcher(userLevelInfoListener);
        }
        userLevelInfoDataFetcher.getUserLevelInfoById(value);
    }
}
