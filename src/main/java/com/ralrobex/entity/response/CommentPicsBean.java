package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 评论图片配置
 */
public class CommentPicsBean extends BaseBean {
}
