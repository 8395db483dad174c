/*
 * Handles the incentive point requests: the point balance, daily sign-in, page point rules, rule
 * execution status and a paged point-flow list. Each operation pairs a setter for its own listener
 * with a fetch method that sends one call through the inherited request helper and casts the
 * response body to the expected bean. Success goes to that listener's success callback. Special
 * codes forward the server message, and transport errors send an empty string, to the same failure
 * callback. The listeners are independent, so a screen sets only the ones it needs, and results
 * for unset ones are silently dropped.
 */
package com.ralrobex.personalcenter.model.incentive;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.incentive.IntegralExecutionOfRulesBean;
import com.ralrobex.entity.incentive.PagePointRuleBean;
import com.ralrobex.entity.incentive.SignInBean;
import com.ralrobex.entity.incentive.UserPointBean;
import com.ralrobex.entity.incentive.UserPointFlowListBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.personalcenter.vm.incentive.IntegralExecutionOfRulesListener;
import com.ralrobex.personalcenter.vm.incentive.PagePointRuleListener;
import com.ralrobex.personalcenter.vm.incentive.PointFlowListener;
import com.ralrobex.personalcenter.vm.incentive.PointSignInListener;
import com.ralrobex.personalcenter.vm.incentive.UserPointListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心模块数据获取类 - 激励体系模块（积分相关）
 * 统一处理用户积分、签到、积分流水等相关的网络请求
 */
public class PointFetcher extends BaseDataFetcher {

    /**
     * Each field serves exactly one fetch method; while a field is null, that method's outcome is
     * discarded.
     */
    private UserPointListener userPointListener;
    private PointSignInListener pointSignInListener;
    private PagePointRuleListener pagePointRuleListener;
    private IntegralExecutionOfRulesListener integralExecutionListener;
    private PointFlowListener pointFlowListener;

    public void setUserPointListener(UserPointListener listener) {
        this.userPointListener = listener;
    }

    /**
     * 查询用户积分
     */
    public void fetchUserPoint() {
        request(getRetrofit().queryUserPoint(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes the response body is a UserPointBean.
                handleUserPoint((UserPointBean) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (userPointListener != null) {
                    // The server message is forwarded, and its numeric code is dropped.
                    userPointListener.onQueryUserPointFailed(msg);
                }
            }

            public void handleUserPoint(UserPointBean bean) {
                if (userPointListener != null) {
                    userPointListener.onQueryUserPointSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (userPointListener != null) {
                    // The transport error text is dropped; the view only learns that the query
                    // failed.
                    userPointListener.onQueryUserPointFailed("");
                }
            }
        });
    }

    public void setPointSignInListener(PointSignInListener listener) {
        this.pointSignInListener = listener;
    }

    /**
     * 签到
     */
    public void signIn() {
        // Each call sends a new request with no body. A refusal from the server arrives through
        // dealSpecialCode with the server's message.
        request(getRetrofit().pointSignIn(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes a SignInBean body.
                handleSignIn((SignInBean) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (pointSignInListener != null) {
                    pointSignInListener.onPointSignInFailed(msg);
                }
            }

            public void handleSignIn(SignInBean bean) {
                if (pointSignInListener != null) {
                    pointSignInListener.onPointSignInSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (pointSignInListener != null) {
                    // An empty string here means a transport failure, not a server refusal.
                    pointSignInListener.onPointSignInFailed("");
                }
            }
        });
    }

    public void setPagePointRuleListener(PagePointRuleListener listener) {
        this.pagePointRuleListener = listener;
    }

    /**
     * 获取页面积分规则
     */
    public void fetchPagePointRule() {
        // Parameterless request; the result is cast to PagePointRuleBean.
        request(getRetrofit().queryPagePointRule(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handlePagePointRule((PagePointRuleBean) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (pagePointRuleListener != null) {
                    pagePointRuleListener.onQueryPagePointRuleFailed(msg);
                }
            }

            public void handlePagePointRule(PagePointRuleBean bean) {
                if (pagePointRuleListener != null) {
                    pagePointRuleListener.onQueryPagePointRuleSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (pagePointRuleListener != null) {
                    // Same convention: an empty string on transport failure.
                    pagePointRuleListener.onQueryPagePointRuleFailed("");
                }
            }
        });
    }

    public void setIntegralExecutionListener(IntegralExecutionOfRulesListener listener) {
        this.integralExecutionListener = listener;
    }

    /**
     * 查询积分规则执行情况
     */
    public void fetchIntegralExecution() {
        // Parameterless request; the response is cast to IntegralExecutionOfRulesBean.
        request(getRetrofit().queryIntegralExecutionOfRules(), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                handleIntegralExecution((IntegralExecutionOfRulesBean) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (integralExecutionListener != null) {
                    integralExecutionListener.onQueryIntegralExecutionOfRulesFailed(msg);
                }
            }

            public void handleIntegralExecution(IntegralExecutionOfRulesBean bean) {
                if (integralExecutionListener != null) {
                    integralExecutionListener.onQueryIntegralExecutionOfRulesSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (integralExecutionListener != null) {
                    // The transport message is dropped, as in the other point requests.
                    integralExecutionListener.onQueryIntegralExecutionOfRulesFailed("");
                }
            }
        });
    }

    public void setPointFlowListener(PointFlowListener listener) {
        this.pointFlowListener = listener;
    }

    /**
     * 积分流水分页列表
     */
    public void fetchPointFlow(int pageNum) {
        // pageNum is sent as given. The fetcher keeps no paging state, so the caller tracks which
        // page to ask for next.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", pageNum);
        // Fixed at 20 items per page; callers can change only pageNum.
        params.put("pageSize", 20);

        // Unlike the other point queries, this one sends a request body built by getBody.
        request(getRetrofit().queryUserPointFlow(getBody(params)), new BaseObserver() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes a UserPointFlowListBean body.
                handlePointFlow((UserPointFlowListBean) o);
            }

            @Override
            protected void dealSpecialCode(int code, String msg) {
                if (pointFlowListener != null) {
                    pointFlowListener.onPointFlowFailed(msg);
                }
            }

            public void handlePointFlow(UserPointFlowListBean bean) {
                if (pointFlowListener != null) {
                    pointFlowListener.onPointFlowSuccess(bean);
                }
            }

            @Override
            public void _onError(String message) {
                if (pointFlowListener != null) {
                    // A failed page load gives only an empty message, so the caller must decide
                    // for itself whether to retry that pageNum.
                    pointFlowListener.onPointFlowFailed("");
                }
            }
        });
    }
}
