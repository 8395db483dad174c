package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 正在直播的标记数据
 */
public class ReponseDataListBean extends BaseBean {
}
