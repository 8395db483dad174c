package com.ralrobex.entity.live;

import com.ralrobex.entity.base.BaseSplitIndexBean;

/**
 * 直播间“直播间消息”分页数据
 */
public class LiveBroadcastRoomBean extends BaseSplitIndexBean<ReceiveImageTextSentMessagesBean> {
}
