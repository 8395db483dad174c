package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 点击热区配置
 */
public class HitsBean extends BaseBean {
}
