package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容的作者
 */
public class AuthorBean extends BaseBean {
}
