/*
 * Connects a points screen to PointFetcher for five operations: the user's points, sign-in, the
 * points-rule page, integral execution rules and a monthly point flow. Each operation has a
 * listener field, filled by its observe method with the value returned by the inherited observe
 * call. A later call to the same observe method passes the new and stored listeners to
 * observeRepeat instead. Every operation lazily creates one shared fetcher, sets that operation's
 * stored listener on it, then starts the request, so the observe method must run before its
 * operation.
 */
package com.ralrobex.personalcenter.vm.incentive;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.incentive.PointFetcher;

public class UserPointViewModel extends UIViewModel {

    /**
     * Created by the first operation called and reused by all five afterwards; each operation sets
     * only its own listener on it.
     */
    private PointFetcher userPointDataFethcher;
    /**
     * Holds the value returned by observe, which is what queryUserPoint hands to the fetcher.
     */
    private UserPointListener iQueryUserPointListener;
    private PointSignInListener iPointSignInListener;
    private PagePointRuleListener iQueryPagePointRuleListener;
    private IntegralExecutionOfRulesListener iQueryIntegralExecutionOfRulesListener;
    private PointFlowListener iPointFlowListener;

    public UserPointViewModel() {
        super();
    }

    public void observeQueryUserPointListener(LifecycleOwner lifecycleOwner, UserPointListener iQueryUserPointListener) {
        // Only the first registration replaces the field; later ones keep the stored value and
        // give both listeners to observeRepeat.
        if (this.iQueryUserPointListener == null) {
            this.iQueryUserPointListener = observe(lifecycleOwner, iQueryUserPointListener, UserPointListener.class);
        } else {
            observeRepeat(lifecycleOwner, iQueryUserPointListener, this.iQueryUserPointListener);
        }
    }

    public void queryUserPoint() {
        // Lazy creation is repeated in each operation, so any of them can be called first.
        if (userPointDataFethcher == null) {
            userPointDataFethcher = new PointFetcher();
        }
        // Reset before every fetch; null reaches the fetcher if observeQueryUserPointListener has
        // not run.
        userPointDataFethcher.setUserPointListener(iQueryUserPointListener);
        userPointDataFethcher.fetchUserPoint();
    }

    public void observePointSignInListener(LifecycleOwner lifecycleOwner, PointSignInListener iPointSignInListener) {
        // Same first-time-versus-repeat split, keyed on the stored sign-in listener being null.
        if (this.iPointSignInListener == null) {
            this.iPointSignInListener = observe(lifecycleOwner, iPointSignInListener, PointSignInListener.class);
        } else {
            observeRepeat(lifecycleOwner, iPointSignInListener, this.iPointSignInListener);
        }
    }

    public void pointSignIn() {
        if (userPointDataFethcher == null) {
            userPointDataFethcher = new PointFetcher();
        }
        // Passes the stored sign-in listener, which is null until observePointSignInListener has
        // run.
        userPointDataFethcher.setPointSignInListener(iPointSignInListener);
        userPointDataFethcher.signIn();
    }



    public void observeQueryPagePointRuleListener(LifecycleOwner lifecycleOwner, PagePointRuleListener iQueryPagePointRuleListener) {
        // Same first-time-versus-repeat split for the points-rule page listener.
        if (this.iQueryPagePointRuleListener == null) {
            this.iQueryPagePointRuleListener = observe(lifecycleOwner, iQueryPagePointRuleListener, PagePointRuleListener.class);
        } else {
            observeRepeat(lifecycleOwner, iQueryPagePointRuleListener, this.iQueryPagePointRuleListener);
        }
    }

    public void queryPagePointRule() {
        if (userPointDataFethcher == null) {
            userPointDataFethcher = new PointFetcher();
        }
        // Passes the stored page rule listener, which is null until
        // observeQueryPagePointRuleListener has run.
        userPointDataFethcher.setPagePointRuleListener(iQueryPagePointRuleListener);
        userPointDataFethcher.fetchPagePointRule();
    }


    public void observeQueryIntegralExecutionOfRulesListener(LifecycleOwner lifecycleOwner, IntegralExecutionOfRulesListener iQueryIntegralExecutionOfRulesListener) {
        // Same first-time-versus-repeat split for the integral execution rules listener.
        if (this.iQueryIntegralExecutionOfRulesListener == null) {
            this.iQueryIntegralExecutionOfRulesListener = observe(lifecycleOwner, iQueryIntegralExecutionOfRulesListener, IntegralExecutionOfRulesListener.class);
        } else {
            observeRepeat(lifecycleOwner, iQueryIntegralExecutionOfRulesListener, this.iQueryIntegralExecutionOfRulesListener);
        }
    }

    public void queryIntegralExecutionOfRules() {
        if (userPointDataFethcher == null) {
            userPointDataFethcher = new PointFetcher();
        }
        // Passes the stored execution rules listener, which is null until
        // observeQueryIntegralExecutionOfRulesListener has run.
        userPointDataFethcher.setIntegralExecutionListener(iQueryIntegralExecutionOfRulesListener);
        userPointDataFethcher.fetchIntegralExecution();
    }


    public void observePointFlowListener(LifecycleOwner lifecycleOwner, PointFlowListener iPointFlowListener) {
        // Same first-time-versus-repeat split for the point flow listener.
        if (this.iPointFlowListener == null) {
            this.iPointFlowListener = observe(lifecycleOwner, iPointFlowListener, PointFlowListener.class);
        } else {
            observeRepeat(lifecycleOwner, iPointFlowListener, this.iPointFlowListener);
        }
    }

    /**
     * month is forwarded unchanged to fetchPointFlow; nothing here checks its range.
     */
    public void queryUserPointFlow(int month) {
        if (userPointDataFethcher == null) {
            userPointDataFethcher = new PointFetcher();
        }
        // Passes the stored flow listener, which is null until observePointFlowListener has run.
        userPointDataFethcher.setPointFlowListener(iPointFlowListener);
        userPointDataFethcher.fetchPointFlow(month);
    }

}
