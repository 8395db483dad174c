/*
 * Registers uploaded picture metadata with the server and passes the returned picture ID, or a
 * failure, to a PictureIdView. requestPictureId copies ten fields of a PublishPicBean into a
 * request map and sends it through the inherited request/getRetrofit/getBody helpers. A
 * BaseObserver routes the result back to the view. Each view call is skipped when the view
 * reference is null.
 */
package com.ralrobex.publish.publishstate.fetcher;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.lib_library.entity.PublishPicBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.publish.R;
import com.ralrobex.publish.publishstate.listener.PictureIdView;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.HashMap;

/**
 * @Description 图片接口，获取图片ID
 */
public class PictureIdFetcher extends BaseDataFetcher {

    /**
     * Receives every result; it is set only by the constructor and may be null, which silences all
     * callbacks.
     */
    private PictureIdView view;

    public PictureIdFetcher(PictureIdView view) {
        this.view = view;
    }

    /**
     * The map keys are the server's field names, so renaming a key changes the request body. Any
     * field left null in the bean is still put into the map.
     */
    public void requestPictureId(PublishPicBean publishPicBean) {

        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("ossPictureId", publishPicBean.ossPictureId);
        paramMap.put("url", publishPicBean.url);
        paramMap.put("bucket", publishPicBean.bucket);
        paramMap.put("size", publishPicBean.size);
        paramMap.put("type", publishPicBean.type);
        paramMap.put("format", publishPicBean.format);
        paramMap.put("weight", publishPicBean.weight);
        paramMap.put("height", publishPicBean.height);
        paramMap.put("landscape", publishPicBean.landscape);
        paramMap.put("tenancy", publishPicBean.tenancy);

        request(getRetrofit().getPictureId(getBody(paramMap)), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                // The response data is expected to be the picture ID as a String and is cast
                // directly.
                onPictureId((String) data);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                // Both failure paths send the same retry toast text and the tag
                // "query_pic_id_failed". Only the raw message differs: msg here, errorMsg below.
                if (view != null) {
                    view.onGetUploadPictureIdFail(code, GlobalContext.getContext().getString(R.string.toast_upload_failure_retry), msg, "query_pic_id_failed");
                }
            }

            public void onPictureId(String pictureId) {
                if (view != null) {
                    view.onGetUploadPictureId(pictureId);
                }
            }

            @Override
            public void _onErrorWithCode(int code, String errorMsg) {
                if (view != null) {
                    view.onGetUploadPictureIdFail(code, GlobalContext.getContext().getString(R.string.toast_upload_failure_retry), errorMsg, "query_pic_id_failed");
                }
            }
        });
    }
}
