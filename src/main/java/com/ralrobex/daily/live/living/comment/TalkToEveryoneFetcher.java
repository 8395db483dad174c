/*
 * Requests a page of a room's chat with the same CommentPage body as the other comment fetchers.
 * It copies the paging into a TalkToEveryOneMessageListIndexBean and wraps each message as a
 * LiveRoomHotItem, unlike the news items the other fetchers build. The page goes to
 * getCommentListTalkToEveryone; special codes and errors go to onFailed with their message only.
 */
package com.ralrobex.daily.live.living.comment;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.daily.live.common.LiveRoomHotItem;
import com.ralrobex.daily.live.common.TalkToEveryOneMessageListIndexBean;
import com.ralrobex.daily.live.common.listener.TalkToEveryOneCommentView;
import com.ralrobex.entity.live.ReceiveImageTextSentMessagesBean;
import com.ralrobex.entity.live.TalkToEveryOneBean;
import com.ralrobex.network.BaseObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of a live room's chat ("大家聊"), as LiveRoomHotItems.
 */
public class TalkToEveryoneFetcher extends BaseDataFetcher {
    private final TalkToEveryOneCommentView mListener;

    public TalkToEveryoneFetcher(TalkToEveryOneCommentView listener) {
        mListener = listener;
    }

    public void loadComments(String mliveId, String liveId, String pageNum, String pageSize) {
        request(getRetrofit().getCommentListTalkToEveryOne(getBody(LiveVerticalHistoryFetcher.CommentPage.params(mliveId, liveId, pageNum, pageSize))),
                new BaseObserver<TalkToEveryOneBean>() {
                    @Override
                    protected void onSuccess(TalkToEveryOneBean bean) {
                        // of returns the same bean it was given, already typed as a
                        // TalkToEveryOneMessageListIndexBean.
                        TalkToEveryOneMessageListIndexBean page = LiveVerticalHistoryFetcher.CommentPage.of(bean, new TalkToEveryOneMessageListIndexBean());
                        List<LiveRoomHotItem> items = new ArrayList<>();
                        // A null answer or list still yields a page, just with no items.
                        if (bean != null && bean.getList() != null) {
                            for (ReceiveImageTextSentMessagesBean message : bean.getList()) {
                                items.add(new LiveRoomHotItem(message));
                            }
                        }
                        page.setList(items);
                        mListener.getCommentListTalkToEveryone(page);
                    }

                    @Override
                    protected void dealSpecialCode(int code, String msg) {
                        // Only the message is passed on; the code is dropped.
                        mListener.onFailed(msg);
                    }

                    @Override
                    protected void _onError(String message) {
                        mListener.onFailed(message);
                    }
                });
    }
}
