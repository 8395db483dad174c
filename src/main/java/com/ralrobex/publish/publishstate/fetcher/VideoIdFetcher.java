/*
 * Registers uploaded video metadata with the server and passes the returned VideoParams, or a
 * failure, to a VideoIdView. requestVideoId copies eleven VideoParams fields into a request map
 * and sends it through the inherited request/getRetrofit/getBody helpers. A BaseObserver routes
 * the result back to the view. Each view call is skipped when the view reference is null.
 */
package com.ralrobex.publish.publishstate.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.entity.VideoParams;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.publish.R;
import com.ralrobex.publish.publishstate.listener.VideoIdView;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.HashMap;

public class VideoIdFetcher extends BaseDataFetcher {

    /**
     * Set only by the constructor. A null view turns every callback into a no-op.
     */
    private VideoIdView view;
    public VideoIdFetcher(VideoIdView view) {
        this.view = view;
    }

    /**
     * The same VideoParams type is used for the request input and for the server's reply. The map
     * keys are the server's field names, so renaming one changes the body.
     */
    public void requestVideoId(VideoParams videoParams) {

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ossVideoId", videoParams.ossVideoId);
        paramMap.put("url", videoParams.url);
        paramMap.put("bucket", videoParams.bucket);
        paramMap.put("duration", videoParams.duration);
        paramMap.put("size", videoParams.size);
        paramMap.put("type", videoParams.type);
        paramMap.put("original", videoParams.original);
        paramMap.put("resolutionWidth", videoParams.resolutionWidth);
        paramMap.put("resolutionHeight", videoParams.resolutionHeight);
        paramMap.put("landscape", videoParams.landscape);
        paramMap.put("tenancy", videoParams.tenancy);

        request(getRetrofit().getVideoId(getBody(paramMap)), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                // The response data is cast directly to VideoParams before it is passed on.
                onVideoId((VideoParams) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Both failure paths use the same retry toast and the tag
                // "query_video_info_failed"; only the raw message passed differs.
                if (view != null) {
                    view.onGetUploadVideoIdFail(code, GlobalContext.getContext().getString(R.string.toast_upload_failure_retry), msg, "query_video_info_failed");
                }
            }

            public void onVideoId(VideoParams videoParams) {
                if (view != null) {
                    view.onGetUploadVideoId(videoParams);
                }
            }

            @Override
            public void _onErrorWithCode(int code, String errorMsg) {
                if (view != null) {
                    view.onGetUploadVideoIdFail(code, GlobalContext.getContext().getString(R.string.toast_upload_failure_retry), errorMsg, "query_video_info_failed");
                }
            }
        });
    }
}
