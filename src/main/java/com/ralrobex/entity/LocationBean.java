package com.ralrobex.entity;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 按 IP 定位得到的位置
 */
public class LocationBean extends BaseBean {
}
