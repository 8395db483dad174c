/*
 * Sorts IntegralTaskBean tasks into three separate lists: daily, once and signIn. Each list is
 * null until its setter runs.
 */
package com.ralrobex.entity.incentive;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * @Description: 录制积分规则实体
 */
public class PagePointRuleBean extends BaseBean {

private List<IntegralTaskBean> daily;
private List<IntegralTaskBean> once;
/**
 * All three lists use the same IntegralTaskBean type, so callers can only tell a sign-in task from
 * the others by which list holds it.
 */
private List<IntegralTaskBean> signIn;

        public List<IntegralTaskBean> getDaily() {
        return daily;
        }

        public void setDaily(List<IntegralTaskBean> daily) {
        this.daily = daily;
        }

        public List<IntegralTaskBean> getOnce() {
        return once;
        }

        public void setOnce(List<IntegralTaskBean> once) {
        this.once = once;
        }

        public List<IntegralTaskBean> getSignIn() {
        return signIn;
        }

        public void setSignIn(List<IntegralTaskBean> signIn) {
        this.signIn = signIn;
        }
        }
