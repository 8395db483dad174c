package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 直播间“大家聊”分页数据
 */
public class TalkToEveryOneBean extends BaseBean {
}
