package com.ralrobex.entity.launch;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 积分相关操作的文案链接
 */
public class OperationUrlBean extends BaseBean {
}
