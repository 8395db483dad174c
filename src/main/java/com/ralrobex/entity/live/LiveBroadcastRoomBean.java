package com.ralrobex.entity.live;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 直播间“直播间消息”分页数据
 */
public class LiveBroadcastRoomBean extends BaseBean {
}
