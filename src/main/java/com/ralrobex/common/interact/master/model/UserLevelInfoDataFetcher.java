/*
 * Looks up level information for several users in one batch request and passes the LevelInfoBean
 * list, or a failure message, to a listener. That listener is fixed when the fetcher is
 * constructed. The special-code and error paths both end in onGetLevelInfoFailed, so callers see a
 * single failure callback.
 */
package com.ralrobex.common.interact.master.model;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.interact.master.vm.UserLevelInfoListener;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.network.BaseObserver;

import java.util.List;

/**
 * desc : 批量查询用户等级信息
 */

public class UserLevelInfoDataFetcher extends BaseDataFetcher {

    private UserLevelInfoListener mListener;

    public UserLevelInfoDataFetcher(UserLevelInfoListener mListener) {
        this.mListener = mListener;
    }

    /**
     * 获取用户等级信息
     *
     * @param userIds 用户id列表
     */
    public void getUserLevelInfoById(List<String> userIds) {

        // The id list itself becomes the request body, so one call returns levels for all listed
        // users at once.
        request(getRetrofit().batchUser(getBody(userIds)), new BaseObserver<List<LevelInfoBean>>() {
            @Override
            protected void dealSpecialCode(int code, String message) {
                if (mListener != null) {
                    mListener.onGetLevelInfoFailed(message);
                }
            }

            @Override
            public void onSuccess(List<LevelInfoBean> result) {
                if (mListener != null) {
                    mListener.onGetLevelInfoSuccess(result);
                }
            }

            @Override
            public void _onError(String message) {
                if (mListener != null) {
                    mListener.onGetLevelInfoFailed(message);
                }
            }
        });
    }
}
