/*
 * Requests one article's detail and reports the outcome to the NewsDetailListener given through
 * setViewModel. fetchNewsDetail checks its ids locally, builds the query map and sends
 * getOneNewsDetail. The observer turns a success into onGetNewsDetailSuccess, and a special code
 * or an error into onGetNewsDetailFailed. With no listener set, every outcome is dropped, because
 * each path null-checks it.
 */
package com.gartefen.activity.fetcher;

import com.j2c.enhance.SoLoad678908157;
import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.module_displayui.R;
import com.ralrobex.entity.response.ContentIdsBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.network.BaseObserver;
import com.gartefen.activity.vm.NewsDetailListener;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDetailFetcher extends BaseDataFetcher {

    private NewsDetailListener viewModel;

    static {
        SoLoad678908157.loadJ2CSo("com.gartefen.activity_alijtca_plus", NewsDetailFetcher.class);
    }

    public NewsDetailFetcher(){

    }

    public void setViewModel(NewsDetailListener viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * 获取稿件详情
     * @param paramBean
     */
    public void fetchNewsDetail(final ContentIdsBean paramBean) {
        // Local checks fail with type 0 and send no request: a null bean reports the
        // content-missing string, and an empty contentId reports an empty message.
        if (paramBean == null) {
            if (viewModel != null) {
                viewModel.onGetNewsDetailFailed(0, ResUtils.getString5(R.string.res_content_no_exist));
            }
            return;
        }
        Map<String, Object> map = new HashMap<>();
        String contentId = paramBean.getContentId();
        if (StringUtils2.isEmpty(contentId)) {
            if (viewModel != null) {
                viewModel.onGetNewsDetailFailed(0, "");
            }
            return;
        }
        map.put("contentId", contentId);

        // relId and relType are added only when non-empty, so the map holds one to three entries.
        if (StringUtils2.isNotEmpty(paramBean.getRelId())){
            map.put("relId",paramBean.getRelId());
        }

        if (StringUtils2.isNotEmpty(paramBean.getRelType())){
            map.put("relType",paramBean.getRelType());
        }
        request(getRetrofit().getOneNewsDetail(map),
            new BaseObserver() {
                @Override
                protected void onSuccess(Object data) {
                    // The payload is cast unchecked to a list of details, and the listener
                    // receives the whole list.
                    handleNewsDetail((List<NewsDetailBean>) data);
                }

                @Override
                protected void dealSpecialCode(int code, String message) {
                    if (viewModel != null) {
                        viewModel.onGetNewsDetailFailed(0, message);
                    }
                }

                protected void handleNewsDetail(List<NewsDetailBean> detailBean) {
                    if (viewModel != null) {
                        viewModel.onGetNewsDetailSuccess(detailBean);
                    }
                }

                @Override
                public void _onError(String message) {
                    if (viewModel != null) {
                        // Type 1 marks a request error, as opposed to type 0 for local checks and
                        // special server codes.
                        viewModel.onGetNewsDetailFailed(1, message);
                    }
                }
            });
    }

}
