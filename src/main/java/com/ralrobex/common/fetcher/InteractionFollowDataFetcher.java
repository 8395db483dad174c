/*
 * Collects creators from two sources, sends their ids in one batch request, and copies each
 * returned follow status onto the matching creator object. The creator objects are the caller's
 * own beans, kept in a list that the observer captures, so each status is written straight into
 * the data the caller shows. The listener is told only after all statuses are written, so it can
 * refresh from the beans at once.
 */
package com.ralrobex.common.fetcher;

import android.text.TextUtils;

import com.ralrobex.common.listener.InteractionDataListener;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.network.BaseObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks whether the user follows the creators of a list of contents and a list of creators, in one
 * request, and writes each status back onto the creator; the listener then hears success (3) or failure.
 */
public class InteractionFollowDataFetcher extends BaseDataFetcher {

    /** what onBatchDataSuccess reports for this batch: follow states */
    public static final int TYPE_FOLLOW = 3;

    private final InteractionDataListener mListener;

    public InteractionFollowDataFetcher(InteractionDataListener listener) {
        this.mListener = listener;
    }

    /**
     * The creators are those of the contents (their creator info) and the creators given; those without an
     * id are left out, and with none left the listener hears failure and nothing is sent.
     */
    public void sendBatchUserFollowInfo(List<ContentBean> contents, List<PeopleMasterBean> peopleMasterBeans) {
        // Creators taken from the contents come first, then those passed directly; either list may
        // be null.
        final List<PeopleMasterBean> creators = new ArrayList<>();
        if (contents != null) {
            for (ContentBean content : contents) {
                if (content != null && content.getRmhInfo() != null) {
                    creators.add(content.getRmhInfo());
                }
            }
        }
        if (peopleMasterBeans != null) {
            creators.addAll(peopleMasterBeans);
        }
        List<Map<String, String>> creatorIds = new ArrayList<>();
        // Ids already seen are skipped, so a creator shared by several contents is asked about
        // only once.
        List<String> seen = new ArrayList<>();
        for (PeopleMasterBean creator : creators) {
            // For example, contents by creators A, A and one with an empty id, plus creator B
            // passed directly, give creatorIds [{creatorId: A}, {creatorId: B}].
            if (creator == null || TextUtils.isEmpty(creator.getRmhId()) || seen.contains(creator.getRmhId())) {
                continue;
            }
            seen.add(creator.getRmhId());
            Map<String, String> item = new HashMap<>();
            item.put("creatorId", creator.getRmhId());
            creatorIds.add(item);
        }
        // Fails without any request when no creator has an id, for example when both lists are
        // null or empty.
        if (creatorIds.isEmpty()) {
            if (mListener != null) {
                mListener.onBatchDataFail();
            }
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("creatorIds", creatorIds);
        request(getRetrofit().getBatchAttentionStatus(getBody(param)), new BaseObserver<List<MasterFollowsStatusBean>>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (mListener != null) {
                    mListener.onBatchDataFail();
                }
            }

            @Override
            protected void onSuccess(List<MasterFollowsStatusBean> response) {
                if (response != null) {
                    // Every creator bean is updated, duplicates included, because the loop runs
                    // over creators rather than over the de-duplicated ids.
                    for (PeopleMasterBean creator : creators) {
                        if (creator == null || TextUtils.isEmpty(creator.getRmhId())) {
                            continue;
                        }
                        for (MasterFollowsStatusBean status : response) {
                            // The first matching status wins, and creators with no status in the
                            // reply keep their old value.
                            if (status != null && creator.getRmhId().equals(status.getCreatorId())) {
                                creator.setFollowStatus(status.getStatus());
                                break;
                            }
                        }
                    }
                }
                // Also reached for a null reply, so success is reported even when nothing was
                // updated.
                if (mListener != null) {
                    mListener.onBatchDataSuccess(TYPE_FOLLOW);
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
