/*
 * Follows the same flow as LiveBroadcastRoomFetcher for the vertical room's history. The request
 * body comes from CommentPage.params, the paging is copied by CommentPage.of, and each barrage is
 * wrapped as a LiveRoomNewsItem. The result goes to getCommentListLiveVerticalLiveHistory and
 * failures go to onFailed. The nested CommentPage is package-private and also used by the other
 * two comment fetchers, so a change to it alters all three requests and pages.
 */
package com.ralrobex.daily.live.living.comment;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.live.common.LiveBroadcastRoomMessageListIndexBean;
import com.ralrobex.daily.live.common.LiveRoomNewsItem;
import com.ralrobex.daily.live.common.listener.LiveVerticalHistoryCommentView;
import com.ralrobex.entity.live.LiveVerticalLiveHistoryBean;
import com.ralrobex.network.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of a live room's chat history (the vertical room's comments), as LiveRoomNewsItems.
 */
public class LiveVerticalHistoryFetcher extends BaseDataFetcher {
    private final LiveVerticalHistoryCommentView mListener;

    public LiveVerticalHistoryFetcher(LiveVerticalHistoryCommentView listener) {
        mListener = listener;
    }

    public void loadComments(String mliveId, String liveId, String pageNum, String pageSize) {
        request(getRetrofit().getCommentListLiveVerticalLiveHistory(getBody(CommentPage.params(mliveId, liveId, pageNum, pageSize))),
                new BaseObserver<LiveVerticalLiveHistoryBean>() {
                    @Override
                    protected void onSuccess(LiveVerticalLiveHistoryBean bean) {
                        LiveBroadcastRoomMessageListIndexBean page = CommentPage.of(bean, new LiveBroadcastRoomMessageListIndexBean());
                        List<LiveRoomNewsItem> items = new ArrayList<>();
                        if (bean != null && bean.getList() != null) {
                            // Barrage entries and broadcast messages end up as the same item type
                            // through different LiveRoomNewsItem constructors.
                            for (LiveVerticalLiveHistoryBean.BarrageResponsesBean barrage : bean.getList()) {
                                items.add(new LiveRoomNewsItem(barrage));
                            }
                        }
                        page.setList(items);
                        mListener.getCommentListLiveVerticalLiveHistory(page);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        mListener.onFailed(msg);
                    }

                    @Override
                    protected void _onError(String message) {
                        mListener.onFailed(message);
                    }
                });
    }

    /** A room without recommended lives: an empty page. */
    public void onNoData(String liveId) {
        // Makes no request. A fresh bean with no list and default paging goes through the same
        // callback as a loaded page.
        mListener.getCommentListLiveVerticalLiveHistory(new LiveBroadcastRoomMessageListIndexBean());
    }

    /** The request of one page and the paging of its answer, shared by the live rooms' comment fetchers. */
    static final class CommentPage {
        private CommentPage() {
        }

        /**
         * All four values go in as strings under fixed keys; a null argument becomes a null value
         * in the map.
         */
        static Map<String, Object> params(String mliveId, String liveId, String pageNum, String pageSize) {
            Map<String, Object> params = new HashMap<>();
            params.put("mliveId", mliveId);
            params.put("liveId", liveId);
            params.put("pageNum", pageNum);
            params.put("pageSize", pageSize);
            return params;
        }

        /**
         * Fills and returns the page it was given, so each caller gets its own bean type back. A
         * null answer leaves the paging unset, and the list is always left for the caller to set.
         */
        static <T extends com.ralrobex.entity.base.BaseSplitIndexBean<?>> T of(com.ralrobex.entity.base.BaseSplitIndexBean<?> answer, T page) {
            if (answer != null) {
                page.setPageNum(answer.getPageNum());
                page.setPageSize(answer.getPageSize());
                page.setTotalCount(answer.getTotalCount());
            }
            return page;
        }
    }
}
