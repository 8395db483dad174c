/*
 * Reports a user action, by operate type, to the server so that points can be awarded, then
 * records the award and shows a toast. executePointLevelOperate first checks login, the global
 * operate switch in Constants.taskRuleSwitchBean and the per-type switch. It then skips the call
 * if the stored finish record marks that type as limited and last awarded today. On success,
 * pointLevelOperateSuccess stamps the result with the operate type and current time and saves it
 * through TaskUtils.setTaskLimitFlag, so the next call's check sees it. Last, it shows a toast,
 * delayed three seconds for comment, reply and client-open rules.
 */
package com.ralrobex.common.incentive.task;

import android.os.Handler;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.incentive.constants.TaskNameConstants;
import com.ralrobex.common.incentive.constants.TaskOperateTypeConstants;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.TaskFinishBean;
import com.ralrobex.entity.incentive.PointLevelOperateBean;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

/**
 * 描述:任务管理
 */
public class TaskManager {

    /**
     * Eagerly created single shared instance; the class keeps no other state.
     */
    private static final TaskManager mInstance = new TaskManager();

    public static TaskManager getInstance() {
        return mInstance;
    }

    //执行积分成长dopost
    public void executePointLevelOperate(String operateType) {
        // Any exception from the checks, the parsing or the request setup is caught and printed,
        // so callers never see a failure and the action simply goes unreported.
        try {
            if (!PDUtils.isLogin()) {
                return;
            }

            // The global switch is checked before any per-type switch, so when it is off no type
            // is reported at all.
            if (!Constants.taskRuleSwitchBean.isOperateSwitch()) {
                return;
            }

            // Each type listed in this chain has its own switch; a type not listed, such as SIGN
            // ("10"), passes through with no per-type check.
            if (StringUtils2.isEqual(TaskOperateTypeConstants.READ, operateType)) { //阅读
                if (!Constants.taskRuleSwitchBean.getOperateTypes().isRead()) {
                    return;
                }
            } else if (StringUtils2.isEqual(TaskOperateTypeConstants.COMMENT, operateType)) { //评论
                if (!Constants.taskRuleSwitchBean.getOperateTypes().isComment()) {
                    return;
                }
            } else if (StringUtils2.isEqual(TaskOperateTypeConstants.REPLY, operateType)) { //回复
                if (!Constants.taskRuleSwitchBean.getOperateTypes().isReply()) {
                    return;
                }
            } else if (StringUtils2.isEqual(TaskOperateTypeConstants.SHARE, operateType)) { //分享
                if (!Constants.taskRuleSwitchBean.getOperateTypes().isSharing()) {
                    return;
                }
            } else if (StringUtils2.isEqual(TaskOperateTypeConstants.LIKE, operateType)) { //点赞
                if (!Constants.taskRuleSwitchBean.getOperateTypes().isLike()) {
                    return;
                }
            } else if (StringUtils2.isEqual(TaskOperateTypeConstants.FOLLOW, operateType)) { //关注
                if (!Constants.taskRuleSwitchBean.getOperateTypes().isFollow()) {
                    return;
                }
            } else if (StringUtils2.isEqual(TaskOperateTypeConstants.OPEN_CLIENT, operateType)) { //启动客户端
                if (!Constants.taskRuleSwitchBean.getOperateTypes().isOpenClient()) {
                    return;
                }
            } else if (StringUtils2.isEqual(TaskOperateTypeConstants.UPLOAD_AVATAR, operateType)) { //上传头像
                if (!Constants.taskRuleSwitchBean.getOperateTypes().isUploadAvatar()) {
                    return;
                }
            } else if (StringUtils2.isEqual(TaskOperateTypeConstants.TURN_ON_PUSH_SWITCH, operateType)) { //打开推送开关
                if (!Constants.taskRuleSwitchBean.getOperateTypes().isTurnOnPushSwitch()) {
                    return;
                }
            }

            // Local record of awarded types, written by TaskUtils.setTaskLimitFlag; an empty value
            // means nothing has been recorded yet, and the request goes ahead.
            String taskFinishJson = AppConfigStore.getTaskFinishData();
            if (StringUtils2.isNotEmpty(taskFinishJson)) {
                // A parse failure is caught just below and also lets the request go ahead.
                try {
                    TaskFinishBean taskFinishBean = GsonUtils.fromJson(taskFinishJson, TaskFinishBean.class);
                    List<PointLevelOperateBean> pointLevelOperateBeanList = taskFinishBean.getPointLevelOperateBeanList();
                    if (CollectionUtils.isNotEmpty(pointLevelOperateBeanList)) {
                        for (int i = 0; i < pointLevelOperateBeanList.size(); i++) {
                            PointLevelOperateBean pointLevelOperateBean = pointLevelOperateBeanList.get(i);
                            if (StringUtils2.isEqual(operateType, pointLevelOperateBean.getOperateType())) {
                                boolean limitFlag = pointLevelOperateBean.getLimitFlag();
                                // Only an entry for this type whose limit flag is set and whose
                                // time falls today blocks the request. For example, a LIKE entry
                                // flagged and stamped this morning stops a second LIKE report
                                // until the date changes.
                                if (limitFlag) {
                                    long time = pointLevelOperateBean.getTime();
                                    if (TimeUtils.isToday(time)) {
                                        //已完成则不处理
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Sends the operate type; only a successful response is handled, through
            // pointLevelOperateSuccess.
            TaskNetUtils.getInstance().pointLevelOperate(operateType, new BaseObserver<PointLevelOperateBean>() {

                @Override
                protected void onSuccess(PointLevelOperateBean pointLevelOperateBean) {
                    pointLevelOperateSuccess(pointLevelOperateBean, operateType);
                }

                // Special business codes are ignored, so nothing is recorded or shown for them.
                @Override
                protected void dealSpecialCode(int businessCode, String threadName) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //执行积分成长dopost-成功回调
    private void pointLevelOperateSuccess(PointLevelOperateBean bean, String operateType) {
        // A null or nameless result is dropped before anything is stored, so no limit record is
        // written for it.
        if (bean == null) {
            return;
        }
        // The requested operate type overwrites the response's own, so the stored entry matches
        // the key used by the today check in executePointLevelOperate.
        bean.setOperateType(operateType);
        String ruleName = bean.getRuleName();
        if (StringUtils2.isEmpty(ruleName)) {
            return;
        }
        String rulePoint = bean.getRulePoint();

        //设置任务的完成次数标记
        bean.setTime(TimeUtils.currentMillis());
        // The time set just above is saved with the entry; together with the server's limit flag,
        // it decides whether later reports of this type are skipped today.
        TaskUtils.setTaskLimitFlag(bean);

        //是否展示成长获取成功
        if (bean.isShowToast()) {
            // Rule names are compared against display names, not operate types; these three wait
            // 3000 ms before the toast, and all other rules show it at once.
            if (StringUtils2.isEqual(TaskNameConstants.COMMENT, ruleName) ||
                    StringUtils2.isEqual(TaskNameConstants.REPLY, ruleName) ||
                    StringUtils2.isEqual(TaskNameConstants.OPEN_CLIENT, ruleName)) { //评论、回复、启动客户端
                // new Handler() binds to the calling thread's Looper, so this callback must run on
                // a thread that has one.
                new Handler().postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        // Instrumentation hooks wrap the toast call; ruleName and rulePoint are
                        // captured from the enclosing method.
                        NBSRunnableInstrumentation.preRunMethod(this);
                        TaskUtils.showToast(ruleName, rulePoint);
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 3000);
            } else {
                TaskUtils.showToast(ruleName, rulePoint);
            }
        }
    }

}
