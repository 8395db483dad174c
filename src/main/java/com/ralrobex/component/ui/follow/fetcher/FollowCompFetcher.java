/*
 * Requests a component bean from the local ask endpoint, using parameters supplied by the caller,
 * and passes the outcome to the callback given at construction. A successful response goes to
 * onDataSuccess. A special response code goes to onGetFailed with that code, and any other error
 * goes to onGetFailed with -1.
 */
package com.ralrobex.component.ui.follow.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.component.ui.follow.callback.FollowCompCallback;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.network.BaseObserver;

import java.util.Map;

public class FollowCompFetcher extends BaseDataFetcher {

    /**
     * May be null; each use below is null-checked, so results are simply dropped in that case.
     */
    private final FollowCompCallback callback;

    public FollowCompFetcher(FollowCompCallback callback) {
        this.callback = callback;
    }

    public void requestLocalData(Map<String, Object> params) {
        request(getRetrofit().localAsk(params), new BaseObserver<CompBean>() {
            @Override
            protected void onSuccess(CompBean compBean) {
                handleLocalComp(compBean);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (null != callback) {
                    callback.onGetFailed(code, msg);
                }
            }

            protected void handleLocalComp(CompBean compBean) {
                if (null != callback) {
                    callback.onDataSuccess(compBean);
                }
            }

            @Override
            protected void _onError(String errorMsg) {

                if (null != callback) {
                    callback.onGetFailed(-1, errorMsg);
                }
            }
        });
    }
}
