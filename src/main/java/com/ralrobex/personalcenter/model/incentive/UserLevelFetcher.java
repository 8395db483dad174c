/*
 * Handles the user level requests: the current level, the level introduction list, the level rules
 * and the rule execution status. Each has its own listener field and setter. Each fetch sends one
 * call with no parameters through the inherited request helper, casts the response body and
 * reports success or failure to that listener. Special codes pass the server message to the
 * failure callback, and transport errors pass an empty string.
 */
package com.ralrobex.personalcenter.model.incentive;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.incentive.LevelExecutionOfRulesBean;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.entity.incentive.LevelRuleBean;
import com.ralrobex.entity.incentive.UserLevelBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.incentive.LevelExecutionOfRulesListener;
import com.ralrobex.personalcenter.vm.incentive.LevelInfoListener;
import com.ralrobex.personalcenter.vm.incentive.LevelRuleListener;
import com.ralrobex.personalcenter.vm.incentive.UserLevelListener;

import java.util.List;

/**
 * 个人中心模块数据获取类 - 激励体系模块（用户等级相关）
 * 统一处理用户等级、等级规则等相关的网络请求
 */
public class UserLevelFetcher extends BaseDataFetcher {

    /**
     * Each listener serves one fetch method; while it is null, that method's results are dropped.
     */
    private UserLevelListener userLevelListener;
    private LevelInfoListener levelInfoListener;
    private LevelRuleListener levelRuleListener;
    private LevelExecutionOfRulesListener levelExecutionListener;

    public void setUserLevelListener(UserLevelListener listener) {
        this.userLevelListener = listener;
    }

    /**
     * 查询用户等级
     */
    public void fetchUserLevel() {
        request(getRetrofit().queryUserLevel(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes a UserLevelBean body.
                handleUserLevel((UserLevelBean) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (userLevelListener != null) {
                    // The server message is forwarded, and the code is dropped.
                    userLevelListener.onQueryUserLevelFailed(msg);
                }
            }

            public void handleUserLevel(UserLevelBean bean) {
                if (userLevelListener != null) {
                    userLevelListener.onQueryUserLevelSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (userLevelListener != null) {
                    // Transport errors give the view an empty string.
                    userLevelListener.onQueryUserLevelFailed("");
                }
            }
        });
    }

    public void setLevelInfoListener(LevelInfoListener listener) {
        this.levelInfoListener = listener;
    }

    /**
     * 等级介绍列表
     */
    public void fetchLevelInfo() {
        // Returns the list of level descriptions; the call takes no parameters.
        request(getRetrofit().levelInfo(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // Unchecked cast. Generic element types are erased at runtime, so a mismatched
                // element would only fail when the listener reads it.
                handleLevelInfo((List<LevelInfoBean>) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (levelInfoListener != null) {
                    levelInfoListener.onLevelInfoFailed(msg);
                }
            }

            public void handleLevelInfo(List<LevelInfoBean> list) {
                if (levelInfoListener != null) {
                    levelInfoListener.onLevelInfoSuccess(list);
                }
            }

            @Override
            public void _onError(String message) {
                if (levelInfoListener != null) {
                    // An empty message on transport failure, as with every query in this class.
                    levelInfoListener.onLevelInfoFailed("");
                }
            }
        });
    }

    public void setLevelRuleListener(LevelRuleListener listener) {
        this.levelRuleListener = listener;
    }

    /**
     * 查询等级规则
     */
    public void fetchLevelRule() {
        // Fetches the level rules; no parameters are sent.
        request(getRetrofit().queryLevelRule(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // Another unchecked list cast; element types are not verified here.
                handleLevelRule((List<LevelRuleBean>) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (levelRuleListener != null) {
                    levelRuleListener.onQueryLevelRuleFailed(msg);
                }
            }

            public void handleLevelRule(List<LevelRuleBean> list) {
                if (levelRuleListener != null) {
                    levelRuleListener.onQueryLevelRuleSuccess(list);
                }
            }

            @Override
            public void _onError(String message) {
                if (levelRuleListener != null) {
                    // Empty string on transport failure.
                    levelRuleListener.onQueryLevelRuleFailed("");
                }
            }
        });
    }

    public void setLevelExecutionListener(LevelExecutionOfRulesListener listener) {
        this.levelExecutionListener = listener;
    }

    /**
     * 查询等级规则执行情况
     */
    public void fetchLevelExecution() {
        // Parameterless query for the rule execution status.
        request(getRetrofit().queryLevelExecutionOfRules(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes a LevelExecutionOfRulesBean body.
                handleLevelExecution((LevelExecutionOfRulesBean) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (levelExecutionListener != null) {
                    levelExecutionListener.onQueryLevelExecutionOfRulesFailed(msg);
                }
            }

            public void handleLevelExecution(LevelExecutionOfRulesBean bean) {
                if (levelExecutionListener != null) {
                    levelExecutionListener.onQueryLevelExecutionOfRulesSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (levelExecutionListener != null) {
                    // The transport message is dropped; the view only learns that the request
                    // failed.
                    levelExecutionListener.onQueryLevelExecutionOfRulesFailed("");
                }
            }
        });
    }
}
