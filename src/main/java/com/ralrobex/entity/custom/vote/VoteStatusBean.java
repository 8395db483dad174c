package com.ralrobex.entity.custom.vote;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 用户的投票状态
 */
public class VoteStatusBean extends BaseBean {
}
