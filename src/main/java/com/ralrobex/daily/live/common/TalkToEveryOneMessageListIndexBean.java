/*
 * BaseSplitIndexBean typed to LiveRoomHotItem, adding no members of its own.
 */
package com.ralrobex.daily.live.common;

import com.ralrobex.entity.base.BaseSplitIndexBean;

public class TalkToEveryOneMessageListIndexBean extends BaseSplitIndexBean<LiveRoomHotItem> {
}
