/*
 * Maps task names and levels to display text and drawable resources, shows the points toast, and
 * keeps the per-operate-type finish record that TaskManager checks before reporting. The text and
 * icon lookups test a name against TaskNameConstants in a fixed order and fall back to an empty
 * string, 0 or a generic label when nothing matches. setTaskLimitFlag reads the stored JSON
 * record, replaces or appends the entry for the bean's operate type, and writes the whole record
 * back. A new result therefore replaces the earlier entry of the same type rather than adding a
 * second one.
 */
package com.ralrobex.common.incentive.task;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.ralrobex.common.incentive.constants.TaskNameConstants;
import com.ralrobex.common.widget.TaskToast;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.TaskFinishBean;
import com.ralrobex.entity.incentive.PointLevelOperateBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.params.GsonUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:任务辅助类
 */
public class TaskUtils {

    /**
     * Shows a centered toast built from a custom layout with the rule name and a "+N积分" line; for
     * example, rule point "5" reads +5积分.
     */
    public static void showToast(String ruleName, String rulePoint) {
        // An empty rule name shows nothing.
        if (StringUtils2.isEmpty(ruleName)) {
            return;
        }

        // Uses the application-wide context, so this can be called without an Activity;
        // TaskManager calls it either directly or from a delayed Handler.
        TaskToast toast = new TaskToast(GlobalContext.getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setMDuration(1000);
        // Inflated with a null parent because the view is handed to the toast, not attached to a
        // hierarchy.
        View mView = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.task_integral_toast_layout, null);
        TextView tvName = mView.findViewById(R.id.tv_task_name);
        TextView tvPoint = mView.findViewById(R.id.tv_task_point);
        tvName.setText(ruleName);
        tvPoint.setText("+" + rulePoint + "积分");
        toast.setView(mView);
        toast.show();
    }

    //获取成长任务名称
    public static String getLevelTaskName(String taskEventType) {
        // Event types "0" to "3" return the same text as OPEN_CLIENT, COMMENT, REPLY and
        // READ_ARTICLE; for example, "2" gives 回复, and any other value gives an empty string.
        if (StringUtils2.isEqual("0", taskEventType)) {
            return "启动客户端";
        } else if (StringUtils2.isEqual("1", taskEventType)) {
            return "评论";
        } else if (StringUtils2.isEqual("2", taskEventType)) {
            return "回复";
        } else if (StringUtils2.isEqual("3", taskEventType)) {
            return "阅读文章";
        }
        return "";
    }

    //获取任务名称icon
    public static int getTaskResIcon(String taskName) {
        // Names are checked in this order, and the first match wins.
        if (StringUtils2.isEqual(TaskNameConstants.OPEN_CLIENT, taskName)) {
            return R.mipmap.icon_incentive_task_open_client;
        }
        if (StringUtils2.isEqual(TaskNameConstants.COMMENT, taskName)) {
            return R.mipmap.icon_incentive_task_comment;
        }
        if (StringUtils2.isEqual(TaskNameConstants.REPLY, taskName)) {
            return R.mipmap.icon_incentive_task_reply;
        }
        // Both reading names share the read icon.
        if (StringUtils2.isEqual(TaskNameConstants.READ_ARTICLE, taskName) || StringUtils2.isEqual(TaskNameConstants.READ_ARTICLE_FIRST, taskName)) {
            return R.mipmap.icon_incentive_task_read;
        }
        if (StringUtils2.isEqual(TaskNameConstants.BIND_MOBILE_PHONE_NUMBER, taskName)) {
            return R.mipmap.icon_incentive_task_phone;
        }
        if (StringUtils2.isEqual(TaskNameConstants.TURN_ON_PUSH_SWITCH, taskName)) {
            return R.mipmap.icon_incentive_task_push_switch;
        }
        if (StringUtils2.isEqual(TaskNameConstants.UPLOAD_AVATAR, taskName)) {
            return R.mipmap.icon_incentive_task_head;
        }
        if (StringUtils2.isEqual(TaskNameConstants.INVITE_FRIENDS, taskName)) {
            return R.mipmap.icon_incentive_task_invite_friends;
        }
        if (StringUtils2.isEqual(TaskNameConstants.SHARE, taskName)) {
            return R.mipmap.icon_incentive_task_share;
        }
        if (StringUtils2.isEqual(TaskNameConstants.LIKE, taskName)) {
            return R.mipmap.icon_incentive_task_like;
        }
        if (StringUtils2.isEqual(TaskNameConstants.FOLLOW, taskName)) {
            return R.mipmap.icon_incentive_task_follow;
        }
        // 0 means no icon matched; it is not a valid resource id, so callers must check for it
        // before use.
        return 0;
    }

    //获取成长任务描述
    public static String getLevelTaskDesc(String taskName, String singleLevelValue, String dailyLimits, String rule) {
        // Only five names get a growth description; for example, COMMENT with values "2" and "5"
        // yields 每评论1次，可得2成长值，每日5次. dailyLimits appears only in the comment, reply and reading
        // texts.
        if (StringUtils2.isEqual(TaskNameConstants.OPEN_CLIENT, taskName)) {
            return "每日完成一次，得" + singleLevelValue + "成长值";
        }
        if (StringUtils2.isEqual(TaskNameConstants.COMMENT, taskName)) {
            return "每评论1次，可得" + singleLevelValue + "成长值，每日" + dailyLimits + "次";
        }
        if (StringUtils2.isEqual(TaskNameConstants.REPLY, taskName)) {
            return "每回复1次，可得" + singleLevelValue + "成长值，每日" + dailyLimits + "次";
        }
        if (StringUtils2.isEqual(TaskNameConstants.READ_ARTICLE, taskName) || StringUtils2.isEqual(TaskNameConstants.READ_ARTICLE_FIRST, taskName)) {
            return "每阅读1篇文章，可得" + singleLevelValue + "成长值，每日" + dailyLimits + "次";
        }
        if (StringUtils2.isEqual(TaskNameConstants.BIND_MOBILE_PHONE_NUMBER, taskName)) {
            return "完成任务，得" + singleLevelValue + "成长值";
        }
        // All other names, including SHARE, LIKE and FOLLOW, get an empty description.
        return "";
    }

    //获取积分任务描述
    public static String getIntegralTaskDesc(String taskName, String singleIntegralValue) {
        // Covers every name in TaskNameConstants except REPLY; for example, SHARE with "3" yields
        // 分享1次得3积分, while REPLY falls through to an empty string.
        if (StringUtils2.isEqual(TaskNameConstants.OPEN_CLIENT, taskName)) {
            return "完成任务得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.COMMENT, taskName)) {
            return "评论1次得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.READ_ARTICLE, taskName)) {
            return "阅读1篇文章得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.READ_ARTICLE_FIRST, taskName)) {
            return "完成任务得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.BIND_MOBILE_PHONE_NUMBER, taskName)) {
            return "完成任务得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.TURN_ON_PUSH_SWITCH, taskName)) {
            return "完成任务得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.UPLOAD_AVATAR, taskName)) {
            return "完成任务得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.INVITE_FRIENDS, taskName)) {
            return "完成任务得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.SHARE, taskName)) {
            return "分享1次得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.LIKE, taskName)) {
            return "点赞1次得" + singleIntegralValue + "积分";
        }
        if (StringUtils2.isEqual(TaskNameConstants.FOLLOW, taskName)) {
            return "关注号主得" + singleIntegralValue + "积分";
        }
        return "";
    }

    //获取任务未完成按钮文案
    public static String getTaskUnFinishedBtnTxt(String taskName) {
        if (StringUtils2.isEqual(TaskNameConstants.COMMENT, taskName)) {
            return "去评论";
        }
        if (StringUtils2.isEqual(TaskNameConstants.REPLY, taskName)) {
            return "去回复";
        }
        if (StringUtils2.isEqual(TaskNameConstants.READ_ARTICLE, taskName) || StringUtils2.isEqual(TaskNameConstants.READ_ARTICLE_FIRST, taskName)) {
            return "去阅读";
        }
        if (StringUtils2.isEqual(TaskNameConstants.TURN_ON_PUSH_SWITCH, taskName)) {
            return "去打开";
        }
        if (StringUtils2.isEqual(TaskNameConstants.UPLOAD_AVATAR, taskName)) {
            return "去上传";
        }
        if (StringUtils2.isEqual(TaskNameConstants.INVITE_FRIENDS, taskName)) {
            return "去邀请";
        }
        if (StringUtils2.isEqual(TaskNameConstants.SHARE, taskName)) {
            return "去分享";
        }
        if (StringUtils2.isEqual(TaskNameConstants.LIKE, taskName)) {
            return "去点赞";
        }
        if (StringUtils2.isEqual(TaskNameConstants.FOLLOW, taskName)) {
            return "去关注";
        }
        // Names with no specific action, such as OPEN_CLIENT and BIND_MOBILE_PHONE_NUMBER, fall
        // through to the generic 去完成.
        return "去完成";
    }

    //设置任务的完成次数标记
    public static void setTaskLimitFlag(PointLevelOperateBean bean) {
        // TaskManager calls this after a successful report, with the operate type and time already
        // set; a null bean leaves the stored record untouched.
        if (bean == null) {
            return;
        }

        // Starts from an empty record, so a missing stored value acts as no entries. A JSON syntax
        // error also keeps this empty record, and saving it then replaces whatever was stored.
        TaskFinishBean taskFinishBean = new TaskFinishBean();
        String taskFinishJson = AppConfigStore.getTaskFinishData();
        if (StringUtils2.isNotEmpty(taskFinishJson)) {
            try {
                taskFinishBean = GsonUtils.fromJson(taskFinishJson, TaskFinishBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        // If parsing yields null, the stored value is cleared and this result is not recorded at
        // all.
        if (taskFinishBean == null) {
            AppConfigStore.setTaskFinishData("");
            return;
        }

        List<PointLevelOperateBean> pointLevelOperateBeanList = taskFinishBean.getPointLevelOperateBeanList();
        // A null or empty list gets a fresh ArrayList below. Otherwise the first entry with the
        // same operate type is replaced in place and the loop stops, or the bean is appended if no
        // entry matches.
        if (!CollectionUtils.isEmpty(pointLevelOperateBeanList)) {
            boolean addFlag = true;
            for (int i = 0; i < pointLevelOperateBeanList.size(); i++) {
                PointLevelOperateBean pointLevelOperateBean = pointLevelOperateBeanList.get(i);
                String operateType = pointLevelOperateBean.getOperateType();
                // Matching is on operate type only; for example, a stored LIKE ("5") entry from
                // yesterday is overwritten by today's LIKE result, so only the latest time per
                // type is kept.
                if (StringUtils2.isEqual(operateType, bean.getOperateType())) {
                    pointLevelOperateBeanList.set(i, bean);
                    addFlag = false;
                    break;
                }
            }
            if (addFlag) {
                pointLevelOperateBeanList.add(bean);
            }
        } else {
            pointLevelOperateBeanList = new ArrayList<>();
            pointLevelOperateBeanList.add(bean);
        }
        // Needed for the branch that built a new list.
        taskFinishBean.setPointLevelOperateBeanList(pointLevelOperateBeanList);

        // The whole record is rewritten as JSON each time; executePointLevelOperate parses this
        // value for its today check.
        AppConfigStore.setTaskFinishData(GsonUtils.toJson(taskFinishBean));
    }

    //获取lv卡片icon
    public static int getLvCardResIcon(int lv, boolean obtained) {
        // Levels 1 to 16 each map to an obtained or a not-obtained card background; for example,
        // lv 3 with obtained false gives bg_card_not_obtain_lv_3.
        if (lv == 1) {
            return obtained ? R.mipmap.bg_card_obtained_lv_1 : R.mipmap.bg_card_not_obtain_lv_1;
        } else if (lv == 2) {
            return obtained ? R.mipmap.bg_card_obtained_lv_2 : R.mipmap.bg_card_not_obtain_lv_2;
        } else if (lv == 3) {
            return obtained ? R.mipmap.bg_card_obtained_lv_3 : R.mipmap.bg_card_not_obtain_lv_3;
        } else if (lv == 4) {
            return obtained ? R.mipmap.bg_card_obtained_lv_4 : R.mipmap.bg_card_not_obtain_lv_4;
        } else if (lv == 5) {
            return obtained ? R.mipmap.bg_card_obtained_lv_5 : R.mipmap.bg_card_not_obtain_lv_5;
        } else if (lv == 6) {
            return obtained ? R.mipmap.bg_card_obtained_lv_6 : R.mipmap.bg_card_not_obtain_lv_6;
        } else if (lv == 7) {
            return obtained ? R.mipmap.bg_card_obtained_lv_7 : R.mipmap.bg_card_not_obtain_lv_7;
        } else if (lv == 8) {
            return obtained ? R.mipmap.bg_card_obtained_lv_8 : R.mipmap.bg_card_not_obtain_lv_8;
        } else if (lv == 9) {
            return obtained ? R.mipmap.bg_card_obtained_lv_9 : R.mipmap.bg_card_not_obtain_lv_9;
        } else if (lv == 10) {
            return obtained ? R.mipmap.bg_card_obtained_lv_10 : R.mipmap.bg_card_not_obtain_lv_10;
        } else if (lv == 11) {
            return obtained ? R.mipmap.bg_card_obtained_lv_11 : R.mipmap.bg_card_not_obtain_lv_11;
        } else if (lv == 12) {
            return obtained ? R.mipmap.bg_card_obtained_lv_12 : R.mipmap.bg_card_not_obtain_lv_12;
        } else if (lv == 13) {
            return obtained ? R.mipmap.bg_card_obtained_lv_13 : R.mipmap.bg_card_not_obtain_lv_13;
        } else if (lv == 14) {
            return obtained ? R.mipmap.bg_card_obtained_lv_14 : R.mipmap.bg_card_not_obtain_lv_14;
        } else if (lv == 15) {
            return obtained ? R.mipmap.bg_card_obtained_lv_15 : R.mipmap.bg_card_not_obtain_lv_15;
        } else if (lv == 16) {
            return obtained ? R.mipmap.bg_card_obtained_lv_16 : R.mipmap.bg_card_not_obtain_lv_16;
        }
        // Any level outside 1 to 16, including 0 and negative values, returns 0, meaning no
        // drawable.
        return 0;
    }

}
