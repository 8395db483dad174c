/*
 * Runs one request, chosen by the tag, in the background and passes what it yields to the bound
 * IBindData3 on the main thread. doInBackground maps each tag to an HttpRequestUtils call and
 * reads that call's arguments from the execute parameters by position. data reduces most answers
 * to their payload, or to null when the answer is missing or carries a negative error code. The
 * subscribe and collect tags first change SubscribeManager or CollectManager and only then send,
 * so the local state changes whatever the network does. Each task object runs one request, and its
 * tag and binding are fixed when it is built.
 */
package com.gartefen.http;

import android.content.Context;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.CollectionItem;
import com.gartefen.entry.Subscription;
import com.gartefen.http.asynctask.AsyncTask;
import com.gartefen.manager.CollectManager;
import com.gartefen.manager.SubscribeManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * A request of the user's records and of recommendations, chosen by its tag, whose answer goes to
 * an {@link IBindData3} (the screen itself when it is one) on the main thread. Changes to
 * collections and subscriptions are made in their managers at once and then sent.
 */
public class NetTask3 extends AsyncTask<Object, Integer, Object> {

    public static final int TAG_SURVEY = 8;
    public static final int TAG_SUBSCRIBE = 9;
    public static final int TAG_SYN_SUBSCRIPTION = 11;
    public static final int TAG_INSTITUTION_ABOUT = 15;
    public static final int TAG_COLLECT = 19;
    public static final int TAG_CANCEL_COLLECT = 20;
    public static final int TAG_DELETE_COLLECTIONS = 21;
    public static final int TAG_SYN_COLLECTIONS = 23;
    public static final int TAG_MY_COMMENTS = 26;
    public static final int TAG_DELETE_MY_COMMENTS = 27;
    public static final int TAG_SEARCH_RECOMMEND = 28;
    public static final int TAG_GOV_RECOMMEND = 29;
    public static final int TAG_HELP = 31;

    private final int tag;
    private final IBindData3 bind;
    private final HttpRequestUtils http = new HttpRequestUtils();

    public NetTask3(Object owner, int tag) {
        // Binds the owner only when it implements IBindData3; otherwise the request still runs but
        // onPostExecute drops its result.
        this(null, tag, owner instanceof IBindData3 ? (IBindData3) owner : null);
    }

    public NetTask3(Context context, int tag, IBindData3 bind) {
        this.tag = tag;
        this.bind = bind;
    }

    @SuppressWarnings("unchecked")
    private static Collection<String> ids(Object param) {
        // Anything that is not a Collection, null included, becomes an empty list, so the delete
        // tags send an empty id list instead of failing on the cast.
        return param instanceof Collection ? (Collection<String>) param : Collections.<String>emptyList();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Parameters are read by position without checks, so callers must pass them in the order
        // each case reads them.
        switch (tag) {
            case TAG_SURVEY:
                return data(http.submitSurvey((String) params[0], (String) params[1], (String) params[2]));
            case TAG_SUBSCRIBE: {
                Subscription subscription = (Subscription) params[0];
                SubscribeManager.getInstance().setOffLineSubscription(subscription);
                // The new subscription is stored offline first, then the whole offline list is
                // sent. With no answer at all the subscription itself is returned, but an answer
                // with a negative error code yields null.
                BaseResult sent = http.synSubscription(SubscribeManager.getInstance().getOffLineSubscriptionList(), "");
                return sent != null ? data(sent) : subscription;
            }
            case TAG_SYN_SUBSCRIPTION:
                return data(http.synSubscription(SubscribeManager.getInstance().getOffLineSubscriptionList(),
                        params.length > 0 ? (String) params[0] : ""));
            case TAG_INSTITUTION_ABOUT:
                return data(http.getInstitutionAbout((String) params[0]));
            case TAG_COLLECT: {
                CollectionItem item = (CollectionItem) params[0];
                CollectManager.getInstance().add(item, 1);
                // The send's answer is not read: the item is returned even when sending fails,
                // because the manager already holds it.
                http.addCollection(item);
                return item;
            }
            case TAG_CANCEL_COLLECT: {
                CollectionItem item = (CollectionItem) params[0];
                CollectManager.getInstance().dele(item.getNews_id());
                http.delCollections(Arrays.asList(item.getNews_id()));
                return item;
            }
            case TAG_DELETE_COLLECTIONS:
                return data(http.delCollections(ids(params[0])));
            case TAG_SYN_COLLECTIONS:
                return data(http.synCollections(CollectManager.getInstance().getOffineCollectionList()));
            case TAG_MY_COMMENTS:
                return data(http.getMyCommentData((Integer) params[0]));
            case TAG_DELETE_MY_COMMENTS: {
                BaseResult result = http.delMyComments(ids(params[0]));
                // Unlike the other tags, this returns the answer's result without checking its
                // error code.
                return result == null ? null : result.getResult();
            }
            case TAG_SEARCH_RECOMMEND:
                return http.getSearchRecommend();
            case TAG_GOV_RECOMMEND:
                return http.getGovRecommend();
            case TAG_HELP:
                return data(http.doHelp((String) params[0], (String) params[1]));
            default:
                return null;
        }
    }

    /** The data of a successful answer (the answer itself when it has none), else null. */
    private static Object data(BaseResult result) {
        // Example: an answer with error code -1 gives null, and one with code 0 and no data gives
        // its result object.
        if (result == null || result.getResult() == null || result.getResult().getErrorCode() < 0) {
            return null;
        }
        return result.getData() != null ? result.getData() : result.getResult();
    }

    @Override
    protected void onPostExecute(Object result) {
        if (bind != null) {
            bind.bindData(tag, result);
        }
    }
}
