package com.ralrobex.entity.adv;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 角标广告数据
 */
public class CompAdBean extends BaseBean {
}
