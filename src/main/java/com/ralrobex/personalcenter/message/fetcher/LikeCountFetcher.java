/*
 * Requests the like count and passes it to an ActionCallback given at construction. The anonymous
 * BaseObserver sends success through handleLikeCount, while the dealSpecialCode and _onError paths
 * both send the error message to onFail; with a null callback every outcome is dropped.
 */
package com.ralrobex.personalcenter.message.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.message.callback.ActionCallback;

public class LikeCountFetcher extends BaseDataFetcher {
    private ActionCallback listener;

    public LikeCountFetcher(ActionCallback listener) {
        this.listener = listener;
    }

    public void getLikeCount2() {
        request(getRetrofit().getLikeCount(), new BaseObserver() {
            @Override
            protected void onSuccess(Object data) {
                handleLikeCount((Integer) data);
            }

            @Override
            protected void dealSpecialCode(int code, String errorMsg) {
                if (listener != null) {
                    listener.onFail(errorMsg);
                }
            }

            // A null count is sent as 0, so a response with no data reaches onSuccess as 0 rather
            // than null.
            protected void handleLikeCount(Integer data) {
                if (listener != null) {
                    if (data == null) {
                        data = 0;
                    }
                    listener.onSuccess(data);
                }
            }

            @Override
            protected void _onError(String errorMsg) {
                super._onError(errorMsg);
                if (listener != null) {
                    listener.onFail(errorMsg);
                }
            }
        });
    }
}
