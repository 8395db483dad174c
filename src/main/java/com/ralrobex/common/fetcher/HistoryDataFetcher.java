/*
 * Builds history request bodies and sends every one of them to the single addOrDelHistory call,
 * reporting each outcome with a number that says which action it was. Each public method starts
 * from a map holding the user's id and type, then adds either the delete-all flag or a status and
 * a content list, and send posts that map as JSON. The op flag is carried into the observer, so
 * the listener can tell replies apart even when several requests overlap.
 */
package com.ralrobex.common.fetcher;

import com.calnolor.wheat.ability.util.StringUtils2;
import com.ralrobex.common.listener.IHistoryDataListener;
import com.ralrobex.entity.request.SimpleContentBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds to and deletes from the user's reading history on the back end (one path, the body says what to do:
 * {@code delAll} "1" clears it, otherwise {@code status} "1" adds and "0" deletes the {@code contentList}).
 * The listener hears which of the four actions finished: {@link #OP_ADD}, {@link #OP_DEL_ALL},
 * {@link #OP_MERGE}, {@link #OP_DEL}.
 */
public class HistoryDataFetcher extends BaseDataFetcher {

    public static final int OP_ADD = 0;
    public static final int OP_DEL_ALL = 1;
    public static final int OP_MERGE = 2;
    public static final int OP_DEL = 3;

    /**
     * May be null, in which case replies are dropped.
     */
    private final IHistoryDataListener listener;

    public HistoryDataFetcher(IHistoryDataListener listener) {
        this.listener = listener;
    }

    /**
     * One read content; a relation id that is empty or "0" is left out, as is a relation type of 0.
     */
    public void addHistory(String contentId, String contentType, String contentRelId, int relType) {
        Map<String, Object> content = new HashMap<>();
        content.put("contentId", contentId);
        content.put("contentType", contentType);
        // For example, a relation id that is "0" or empty together with a relation type of 0 gives
        // a map holding only contentId and contentType.
        if (StringUtils2.isNotEmpty(contentRelId) && !"0".equals(contentRelId)) {
            content.put("contentRelId", contentRelId);
        }
        if (relType != 0) {
            content.put("relType", relType);
        }
        List<Object> contentList = new ArrayList<>();
        contentList.add(content);
        operate("1", contentList, OP_ADD);
    }

    /**
     * The history kept on the device while signed out, sent to the signed-in account.
     */
    public void mergeAllLocalHistory(List<SimpleContentBean> contentList) {
        // Merging is sent as an add (status "1"); only the op flag reported to the listener
        // differs from addHistory.
        operate("1", new ArrayList<Object>(contentList), OP_MERGE);
    }

    public void delHistory(List<SimpleContentBean> contentList) {
        // The beans are copied into a List<Object> to match operate's parameter type.
        operate("0", new ArrayList<Object>(contentList), OP_DEL);
    }

    public void delAllHistory() {
        Map<String, Object> params = baseParams();
        // No status or contentList is sent along with delAll.
        params.put("delAll", "1");
        send(params, OP_DEL_ALL);
    }

    private void operate(String status, List<Object> contentList, int opFlag) {
        Map<String, Object> params = baseParams();
        params.put("status", status);
        params.put("contentList", contentList);
        send(params, opFlag);
    }

    private Map<String, Object> baseParams() {
        Map<String, Object> params = new HashMap<>();
        // The user id and type are read from AppConfigStore when the request is built, so they
        // belong to whoever is signed in at that moment.
        params.put("userId", AppConfigStore.getUserId());
        params.put("userType", AppConfigStore.getUserType());
        return params;
    }

    private void send(Map<String, Object> params, final int opFlag) {
        request(getRetrofit().addOrDelHistory(getBody(params)), new BaseObserver<String>() {
            @Override
            protected void dealSpecialCode(int code, String msg) {
                // A special reply code is reported the same way as an error.
                if (listener != null) {
                    listener.addOrDelHistoryError(opFlag, msg);
                }
            }

            @Override
            protected void onSuccess(String data) {
                if (listener != null) {
                    listener.addOrDelHistoryOK(opFlag, data);
                }
            }

            @Override
            protected void _onError(String msg) {
                if (listener != null) {
                    listener.addOrDelHistoryError(opFlag, msg);
                }
            }
        });
    }
}
