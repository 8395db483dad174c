/*
 * Turns a list of content beans into one batch request for interaction counts and writes the reply
 * back into the same beans. Each content is sent as its id and type, with the relation id and
 * relation type added only when they carry a value. The observer keeps the original list, matches
 * reply entries to beans by content id, and tells the listener only after every bean has been
 * updated.
 */
package com.ralrobex.common.fetcher;

import android.text.TextUtils;

import com.ralrobex.common.listener.InteractionDataListener;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.network.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks for the like, comment, collect and share counts of a list of contents in one request and writes
 * them back onto the contents; the listener then hears success (2) or failure.
 */
public class InteractionNumDataFetcher extends BaseDataFetcher {

    /** what onBatchDataSuccess reports for this batch: interaction counts */
    public static final int TYPE_NUM = 2;

    private final InteractionDataListener mListener;

    public InteractionNumDataFetcher(InteractionDataListener listener) {
        this.mListener = listener;
    }

    /**
     * Contents without an id or a type are left out; with none left, the listener hears failure and nothing
     * is sent.
     */
    public void sendBatchDyNumRequest(final List<ContentBean> list) {
        List<Map<String, Object>> contentList = new ArrayList<>();
        if (list != null) {
            for (ContentBean data : list) {
                // Both the id and the type are needed for a request entry, so a content missing
                // either is never sent.
                if (data == null || TextUtils.isEmpty(data.getObjectId()) || TextUtils.isEmpty(data.getObjectType())) {
                    continue;
                }
                Map<String, Object> contentMap = new HashMap<>();
                contentMap.put("contentId", data.getObjectId());
                contentMap.put("contentType", data.getObjectType());
                // For example, a content with id "42", type "1", relation id "0" and relation type
                // 0 becomes {contentId: "42", contentType: "1"}.
                if (!TextUtils.isEmpty(data.getContentRelId()) && !"0".equals(data.getContentRelId())) {
                    contentMap.put("contentRelId", data.getContentRelId());
                }
                if (data.getRelType() != 0) {
                    contentMap.put("relType", data.getRelType());
                }
                contentList.add(contentMap);
            }
        }
        if (contentList.isEmpty()) {
            if (mListener != null) {
                mListener.onBatchDataFail();
            }
            return;
        }
        // The request is sent only when at least one entry exists, so the list is never null in
        // onSuccess.
        Map<String, Object> param = new HashMap<>();
        param.put("contentList", contentList);
        request(getRetrofit().interactData(getBody(param)), new BaseObserver<List<InteractResponseDataBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onBatchDataFail();
                }
            }

            @Override
            protected void onSuccess(List<InteractResponseDataBean> response) {
                if (response != null) {
                    // Loops over the caller's list rather than the request entries, so a content
                    // left out of the request still gets counts if the reply holds its id.
                    for (ContentBean data : list) {
                        if (data == null || TextUtils.isEmpty(data.getObjectId())) {
                            continue;
                        }
                        for (InteractResponseDataBean info : response) {
                            // Matched by content id alone, so two contents with the same id but
                            // different types both take the first matching counts.
                            if (info != null && data.getObjectId().equals(info.getContentId())) {
                                data.setLikeNum(info.getLikeNum());
                                data.setCommentNum(info.getCommentNum());
                                data.setCollectNum(info.getCollectNum());
                                data.setShareNum(info.getShareNum());
                                break;
                            }
                        }
                    }
                }
                // Success is reported even for a null reply, with no counts changed.
                if (mListener != null) {
                    mListener.onBatchDataSuccess(TYPE_NUM);
                }
            }

            @Override
            protected void _onError(String msg) {
                if (mListener != null) {
                    mListener.onBatchDataFail();
                }
            }
        });
    }
}
