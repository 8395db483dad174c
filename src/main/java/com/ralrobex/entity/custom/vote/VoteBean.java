package com.ralrobex.entity.custom.vote;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 内容上的投票信息
 */
public class VoteBean extends BaseBean {
}
