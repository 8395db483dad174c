/*
 * Wraps a BaseResult response whose data is one RedPacket; getData overrides the supertype's
 * method and returns it.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.redpacket.RedPacket;

public class RedPacketResult extends BaseResult {
    RedPacket data;

    @Override
    public RedPacket getData() {
        return data;
    }

    public void setData(RedPacket data) {
        this.data = data;
    }
}
