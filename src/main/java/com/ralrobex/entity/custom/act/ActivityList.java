package com.ralrobex.entity.custom.act;

import com.ralrobex.entity.base.BaseSplitIndexBean;

/**
 * @Describe 活动列表bean
 */
public class ActivityList extends BaseSplitIndexBean<BaseActivityBean> {

}
