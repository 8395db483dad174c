/*
 * Sends the two task requests through the BaseDataFetcher plumbing: pointLevelOperate posts an
 * operate type, and queryTaskRuleSwitch fetches the rule switches. Both hand their results to the
 * caller's observer.
 */
package com.ralrobex.common.incentive.task;

import com.ralrobex.common.fetcher.BaseDataFetcher;
import com.ralrobex.entity.incentive.PointLevelOperateBean;
import com.ralrobex.entity.incentive.TaskRuleSwitchBean;
import com.ralrobex.network.BaseObserver;

import java.util.HashMap;

/**
 * 描述:任务接口请求
 */
public class TaskNetUtils extends BaseDataFetcher {

    /**
     * Eagerly created shared instance, reached through getInstance.
     */
    private static TaskNetUtils instance = new TaskNetUtils();

    public static TaskNetUtils getInstance() {
        return instance;
    }

    private static String onSuccess = "onSuccess";
    private static String dealSpecialCode = "dealSpecialCode";
    private static String onError = "onError";

    private static String Tag = "TaskNetUtils";

    /**
     * 说明: 任务数值变动的接口
     */
    public void pointLevelOperate(String operateType, BaseObserver<PointLevelOperateBean> observer) {
        // The body carries a single key, for example operateType "5" for a like, and is passed
        // through getBody before the request is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("operateType", operateType);
        request(getRetrofit().pointLevelOperate(getBody(params)), observer);
    }

    public void queryTaskRuleSwitch(BaseObserver<TaskRuleSwitchBean> observer) {
        request(getRetrofit().queryTaskRuleSwitch(), observer);
    }

}
