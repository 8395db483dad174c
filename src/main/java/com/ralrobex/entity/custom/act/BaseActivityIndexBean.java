package com.ralrobex.entity.custom.act;

import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.ralrobex.entity.custom.content.ContentBean;

/**
 * @Describe 活动页
 */
public class BaseActivityIndexBean extends BaseSplitIndexBean<ContentBean> {
}
