package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 用户可选的头像列表
 */
public class UserPhotosListBean extends BaseBean {
}
