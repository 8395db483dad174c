package com.ralrobex.entity.live;

import com.ralrobex.entity.base.BaseSplitIndexBean;

/**
 * 直播间“大家聊”分页数据
 */
public class TalkToEveryOneBean extends BaseSplitIndexBean<ReceiveImageTextSentMessagesBean> {
}
