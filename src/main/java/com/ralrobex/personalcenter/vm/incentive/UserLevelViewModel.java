/*
 * Connects a level screen to UserLevelFetcher for four queries: the user's level, level info,
 * level rules and level execution rules. Each query has its own listener field, filled by a
 * matching observe method with the value returned by the inherited observe call. Calling that
 * observe method again hands the new listener and the stored one to observeRepeat instead. Each
 * query method lazily creates one fetcher shared by all four queries, gives it the stored
 * listener, then starts the fetch, so the observe method must run before its query.
 */
package com.ralrobex.personalcenter.vm.incentive;

import androidx.lifecycle.LifecycleOwner;

import com.ralrobex.common.UIViewModel;
import com.ralrobex.personalcenter.model.incentive.UserLevelFetcher;

public class UserLevelViewModel extends UIViewModel {

    /**
     * Created by whichever query runs first and reused afterwards, so all four queries go through
     * one fetcher instance.
     */
    private UserLevelFetcher userLevelDataFethcher;
    /**
     * Holds what observe returned, not necessarily the listener passed in; this stored value is
     * what queryUserLevel gives the fetcher.
     */
    private UserLevelListener iQueryUserLevelListener;
    private LevelInfoListener iLevelInfoListener;
    private LevelRuleListener iQueryLevelRuleListener;
    private LevelExecutionOfRulesListener iQueryLevelExecutionOfRulesListener;
    public UserLevelViewModel() {
        super();
    }
    public void observeQueryUserLevelListener(LifecycleOwner lifecycleOwner, UserLevelListener iQueryUserLevelListener) {
        // Only the first registration fills the field; later ones keep the stored value and pass
        // both the new and the stored listener to observeRepeat.
        if (this.iQueryUserLevelListener == null) {
            this.iQueryUserLevelListener = observe(lifecycleOwner, iQueryUserLevelListener, UserLevelListener.class);
        } else {
            observeRepeat(lifecycleOwner, iQueryUserLevelListener, this.iQueryUserLevelListener);
        }
    }

    public void queryUserLevel() {
        // The same lazy creation appears in every query method, so the fetcher exists whichever
        // query is called first.
        if (userLevelDataFethcher == null) {
            userLevelDataFethcher = new UserLevelFetcher();
        }
        // Set again before every fetch; if observeQueryUserLevelListener has not run yet, this
        // passes null to the fetcher.
        userLevelDataFethcher.setUserLevelListener(iQueryUserLevelListener);
        userLevelDataFethcher.fetchUserLevel();
    }


    public void observeLevelInfoListener(LifecycleOwner lifecycleOwner, LevelInfoListener iLevelInfoListener) {
        // Same first-time-versus-repeat split as for the user level listener, keyed on the stored
        // field being null.
        if (this.iLevelInfoListener == null) {
            this.iLevelInfoListener = observe(lifecycleOwner, iLevelInfoListener, LevelInfoListener.class);
        } else {
            observeRepeat(lifecycleOwner, iLevelInfoListener, this.iLevelInfoListener);
        }
    }

    public void levelInfo() {
        if (userLevelDataFethcher == null) {
            userLevelDataFethcher = new UserLevelFetcher();
        }
        // Null here until observeLevelInfoListener has run, because only that method fills the
        // field.
        userLevelDataFethcher.setLevelInfoListener(iLevelInfoListener);
        userLevelDataFethcher.fetchLevelInfo();
    }

    public void observeQueryLevelRuleListener(LifecycleOwner lifecycleOwner, LevelRuleListener iQueryLevelRuleListener) {
        if (this.iQueryLevelRuleListener == null) {
            this.iQueryLevelRuleListener = observe(lifecycleOwner, iQueryLevelRuleListener, LevelRuleListener.class);
        } else {
            observeRepeat(lifecycleOwner, iQueryLevelRuleListener, this.iQueryLevelRuleListener);
        }
    }

    public void queryLevelRule() {
        if (userLevelDataFethcher == null) {
            userLevelDataFethcher = new UserLevelFetcher();
        }
        // Null here until observeQueryLevelRuleListener has run.
        userLevelDataFethcher.setLevelRuleListener(iQueryLevelRuleListener);
        userLevelDataFethcher.fetchLevelRule();
    }

    public void observeQueryLevelExecutionOfRulesListener(LifecycleOwner lifecycleOwner, LevelExecutionOfRulesListener iQueryLevelExecutionOfRulesListener) {
        // Same first-time-versus-repeat split as for the other listeners.
        if (this.iQueryLevelExecutionOfRulesListener == null) {
            this.iQueryLevelExecutionOfRulesListener = observe(lifecycleOwner, iQueryLevelExecutionOfRulesListener, LevelExecutionOfRulesListener.class);
        } else {
            observeRepeat(lifecycleOwner, iQueryLevelExecutionOfRulesListener, this.iQueryLevelExecutionOfRulesListener);
        }
    }

    public void queryLevelExecutionOfRules() {
        if (userLevelDataFethcher == null) {
            userLevelDataFethcher = new UserLevelFetcher();
        }
        // Passes the stored execution rules listener, which is null until
        // observeQueryLevelExecutionOfRulesListener has run.
        userLevelDataFethcher.setLevelExecutionListener(iQueryLevelExecutionOfRulesListener);
        userLevelDataFethcher.fetchLevelExecution();
    }


}
