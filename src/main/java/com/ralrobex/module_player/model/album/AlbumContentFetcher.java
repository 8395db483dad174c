/*
 * Loads one page of an album's episode list, then requests interaction data for those episodes and
 * attaches each result to the episode at the same position before reporting to the listener. The
 * two requests are chained with flatMap, so the interaction request starts only after the page has
 * arrived. The fields albumList and totalCount are written in the flatMap step and read in the
 * observer, so they always describe the page most recently received. Failures, special return
 * codes and empty results are all reported through onDetailDataError.
 */
package com.ralrobex.module_player.model.album;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.entity.AlbumListBean;
import com.ralrobex.entity.request.ContentDetailBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.module_player.model.callback.AlbumListListener;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.network.response.BaseResponse;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 独立负责「专辑剧集分页列表」请求及交互数据合并的 Fetcher。
 */
public class AlbumContentFetcher extends BaseDataFetcher {

    /**
     * Receives every outcome; each use is null-checked, so a null listener makes the results go
     * nowhere.
     */
    private final AlbumListListener callback;
    /**
     * Episodes of the latest page, in server order; the index in this list is the key that pairs
     * an episode with its interaction result.
     */
    private final List<AlbumListBean.AlbumBean> albumList = new ArrayList<>();
    private int totalCount;

    public AlbumContentFetcher(AlbumListListener callback) {
        this.callback = callback;
    }

    /**
     * Forwards to loadPageByContent with a null contentId, so the request carries no contentId
     * key, and this method's contentId goes to the fourth parameter.
     */
    public void loadPage(String albumId, String contentId, int pageNum) {
        loadPageByContent(albumId, null, pageNum, contentId);
    }

    public void loadPageByContent(String albumId, String contentId, int pageNum, String scrollUpId) {
        Map<String, Object> map = new HashMap<>();
        map.put("serialsId", albumId);
        // A blank contentId is left out of the request entirely rather than sent as an empty
        // value.
        if (StringUtils2.isNotBlank(contentId)) {
            map.put("contentId", contentId);
        }
        map.put("pageNum", pageNum);
        // Page size is fixed at 10 here, so pageNum 3 asks for items 21 to 30.
        map.put("pageSize", 10);
        request(getRetrofit()
                        .serialsContentList(map)
                        .flatMap(new Function<BaseResponse<AlbumListBean>, ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>>>() {

                            @Override
                            public ObservableSource<? extends BaseResponse<List<InteractResponseDataBean>>> apply(BaseResponse<AlbumListBean> body)
                                    throws Exception {
                                // Each response replaces the previous page. An empty or missing
                                // page leaves albumList empty, so it is reported as "no data" and
                                // no earlier item is delivered again.
                                albumList.clear();
                                if (body != null) {
                                    AlbumListBean data = body.getData();
                                    if (data != null) {
                                        // totalCount is updated only when data is present; a null
                                        // body or null data keeps the count from the previous
                                        // page.
                                        totalCount = data.getTotalCount();
                                        List<AlbumListBean.AlbumBean> list = data.getList();
                                        if (CollectionUtils.isNotEmpty(list)) {
                                            albumList.addAll(list);
                                        }
                                    }
                                }
                                // Builds one interaction entry per episode in page order, so
                                // interaction result i belongs to albumList index i; a null
                                // episode sends an empty id so later positions stay aligned, and
                                // every entry uses type 1.
                                Map<String, Object> map = new HashMap<>();
                                List<ContentDetailBean> contentList = new ArrayList<>();
                                for (int i = 0; i < albumList.size(); i++) {
                                    AlbumListBean.AlbumBean albumBean = CollectionUtils.get(albumList, i);
                                    if (albumBean == null) {
                                        contentList.add(new ContentDetailBean("", 1));
                                    } else {
                                        contentList.add(new ContentDetailBean(albumBean.getObjectId(), 1));
                                    }
                                }
                                map.put("contentList", contentList);
                                return getRetrofit().interactData(getBody(map));
                            }
                        }),
                new BaseObserver() {

                    @Override
                    public void onSuccess(Object data) {
                        // The value passed to onSuccess is the result of the interaction request
                        // that ends the chain, not the album page.
                        handleInteractList((List<InteractResponseDataBean>) data);
                    }

                    @Override
                    protected void dealSpecialCode(int retCode, String msg) {
                        // Non-success return codes are reported with the server's message, in the
                        // same way as transport errors.
                        if (callback != null) {
                            callback.onDetailDataError(msg);
                        }
                    }

                    public void handleInteractList(List<InteractResponseDataBean> interactList) {
                        if (callback == null) {
                            return;
                        }
                        // An empty interaction result is treated as a failure even when the page
                        // itself had episodes.
                        if (interactList == null || interactList.size() == 0) {
                            callback.onDetailDataError("no data");
                            return;
                        }
                        if (albumList != null && albumList.size() != 0) {
                            // Only indexes within the interaction result are visited, so with 10
                            // episodes and 8 results the last two episodes are not touched.
                            for (int i = 0; i < interactList.size(); i++) {
                                InteractResponseDataBean bean = CollectionUtils.get(interactList, i);
                                if (bean != null) {
                                    AlbumListBean.AlbumBean item = ArrayUtil.safeGet(i, albumList);
                                    if (item != null) {
                                        item.setInteract(bean);
                                    }
                                }
                            }
                            // The listener receives the field itself, not a copy, so the next load
                            // clears and refills the same list instance.
                            callback.onDetailDataSuccess(albumList, totalCount);
                        } else {
                            callback.onDetailDataError("no data");
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        if (callback != null) {
                            callback.onDetailDataError(msg);
                        }
                    }
                });
    }
}
