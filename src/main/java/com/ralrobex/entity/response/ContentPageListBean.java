package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseSplitIndexBean;
import com.ralrobex.entity.custom.content.ContentBean;

/**
 * 内容分页列表
 */
public class ContentPageListBean extends BaseSplitIndexBean<ContentBean> {
}
