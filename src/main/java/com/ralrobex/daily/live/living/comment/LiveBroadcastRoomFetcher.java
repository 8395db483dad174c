/*
 * Sends the shared CommentPage request body for the broadcast room's comment list, then builds the
 * answer into a LiveBroadcastRoomMessageListIndexBean. The paging fields are copied from the
 * response, and each message is wrapped as a LiveRoomNewsItem. The page goes to the view's
 * getCommentListLiveBroadcastRoom, while a special code or a network error goes to onFailed with
 * its message.
 */
package com.ralrobex.daily.live.living.comment;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.live.common.LiveBroadcastRoomMessageListIndexBean;
import com.ralrobex.daily.live.common.LiveRoomNewsItem;
import com.ralrobex.daily.live.common.listener.LiveBroadcastRoomCommentView;
import com.ralrobex.entity.live.LiveBroadcastRoomBean;
import com.ralrobex.entity.live.ReceiveImageTextSentMessagesBean;
import com.ralrobex.network.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a text live's messages (the host's posts), as LiveRoomNewsItems.
 */
public class LiveBroadcastRoomFetcher extends BaseDataFetcher {
    private final LiveBroadcastRoomCommentView mListener;

    public LiveBroadcastRoomFetcher(LiveBroadcastRoomCommentView listener) {
        mListener = listener;
    }

    public void loadComments(String mliveId, String liveId, String pageNum, String pageSize) {
        request(getRetrofit().getCommentListLiveBroadcastRoom(getBody(LiveVerticalHistoryFetcher.CommentPage.params(mliveId, liveId, pageNum, pageSize))),
                new BaseObserver<LiveBroadcastRoomBean>() {
                    @Override
                    protected void onSuccess(LiveBroadcastRoomBean bean) {
                        // Paging is copied only when bean is not null; otherwise the page keeps
                        // its defaults.
                        LiveBroadcastRoomMessageListIndexBean page = LiveVerticalHistoryFetcher.CommentPage.of(bean, new LiveBroadcastRoomMessageListIndexBean());
                        List<LiveRoomNewsItem> items = new ArrayList<>();
                        // A null bean or list gives an empty item list, which is still delivered
                        // as a page, not as an error.
                        if (bean != null && bean.getList() != null) {
                            for (ReceiveImageTextSentMessagesBean message : bean.getList()) {
                                items.add(new LiveRoomNewsItem(message));
                            }
                        }
                        page.setList(items);
                        mListener.getCommentListLiveBroadcastRoom(page);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // The code itself is dropped; only the message reaches the view.
                        mListener.onFailed(msg);
                    }

                    @Override
                    protected void _onError(String message) {
                        mListener.onFailed(message);
                    }
                });
    }
}
