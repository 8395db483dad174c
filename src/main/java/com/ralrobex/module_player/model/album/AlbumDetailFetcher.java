/*
 * Requests one album's detail by its id and passes the result, or the error message for special
 * codes and failures, to the listener.
 */
package com.ralrobex.module_player.model.album;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.AlbumDetailBean;
import com.ralrobex.module_player.model.callback.AlbumDetailListener;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;
import java.util.Map;

/**独立负责「专辑详情」请求的 Fetcher。 */
public class AlbumDetailFetcher extends BaseDataFetcher {

    private final AlbumDetailListener detailCallback;

    public AlbumDetailFetcher(AlbumDetailListener detailCallback) {
        this.detailCallback = detailCallback;
    }

    public void loadDetail(String albumId) {
        Map<String, Object> params = new HashMap<>();
        params.put("serialsId", albumId);
        request(getRetrofit().serialsDetail(params), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                // The value is cast and forwarded unchecked, so a null detail reaches
                // onDetailDataSuccess as null.
                AlbumDetailBean detailBean = (AlbumDetailBean) data;
                handleDetail(detailBean);
            }

            @Override
            protected void dealSpecialCode(int retCode, String msg) {
                // Special return codes and transport errors reach the listener through the same
                // error callback.
                if (detailCallback != null) {
                    detailCallback.onDetailDataError(msg);
                }
            }

            public void handleDetail(AlbumDetailBean detailBean) {
                if (detailCallback != null) {
                    detailCallback.onDetailDataSuccess(detailBean);
                }
            }

            @Override
            public void _onError(String msg) {
                if (detailCallback != null) {
                    detailCallback.onDetailDataError(msg);
                }
            }
        });
    }
}
