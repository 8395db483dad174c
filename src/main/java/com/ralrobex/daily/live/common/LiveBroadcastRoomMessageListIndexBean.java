package com.ralrobex.daily.live.common;

import com.ralrobex.entity.base.BaseSplitIndexBean;

/**
 * A BaseSplitIndexBean typed to LiveRoomNewsItem entries; it adds no members of its own.
 */
public class LiveBroadcastRoomMessageListIndexBean extends BaseSplitIndexBean<LiveRoomNewsItem> {

}
