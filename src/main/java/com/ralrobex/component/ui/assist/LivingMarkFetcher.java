package com.ralrobex.component.ui.assist;

import android.text.TextUtils;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.response.ReponseDataListBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.bean.MetaBean;
import com.ralrobex.toolset.AppConfigStore;

/**
 * Checks whether the live marker has changed by comparing the md5 in a reply's meta with the value
 * kept in AppConfigStore, and tells the listener through onMarkChecked. fetchLivingMark records
 * that md5 in a field, and saveLivingMark later writes it to the store. The two must be called in
 * that order for the next check to report no change.
 */
public class LivingMarkFetcher extends BaseDataFetcher {

    /**
     * This is set only by the meta-carrying success callback and stays null until then, so calling
     * saveLivingMark before a reply writes nothing.
     */
    private String md5;
    private final LivingMarkListener listener;

    public LivingMarkFetcher(LivingMarkListener listener) {
        this.listener = listener;
    }

    public void fetchLivingMark() {
        request(getRetrofit().queryLivelivingMark(), new BaseObserver() {
            @Override
            public void onSuccess(Object data) {
                // The single-argument callback leads to handleData, which does nothing; the mark
                // check runs only from the overload that also receives meta.
                handleData((ReponseDataListBean) data);
            }

            @Override
            protected void onSuccess(Object data, MetaBean meta, String msg, int status) {
                handleMarkResult((ReponseDataListBean)data,meta,msg,status);
            }

            protected void handleMarkResult(ReponseDataListBean data, MetaBean meta, String msg, int status) {
                // The base handling runs before the comparison, so it sees the reply whatever the
                // listener later does.
                super.onSuccess(data, meta, msg, status);
                // A missing meta leaves md5 null, so nothing is saved later.
                md5 = meta != null ? meta.getMd5() : null;
                String live = AppConfigStore.getLiveRedPointData();
                if (listener != null) {
                    // Example: a stored value of "abc" and a reply md5 of "abc" give false, while
                    // a reply md5 of "abd", or a null md5, gives true.
                    if (live.equals(md5)) {
                        listener.onMarkChecked(false);
                    } else {
                        listener.onMarkChecked(true);
                    }
                }
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (listener != null) {
                    listener.onError(msg);
                }
            }

            public void handleData(ReponseDataListBean data) {

            }

            @Override
            public void _onError(String msg) {
                if(listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    public void saveLivingMark() {
        // A null or empty md5 skips the write, so the stored value stays as it was.
        if (!TextUtils.isEmpty(md5)) {
            AppConfigStore.setLiveRedPointData(md5);
        }
    }

    public interface LivingMarkListener {

        void onMarkChecked(boolean marked);

        void onError(String message);
    }
}
