package com.ralrobex.entity.adv;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * H5 浮层模板
 */
public class CompH5Bean extends BaseBean {
}
