/*
 * Main live record nested in LiveInfo: its ID, its room ID, and boolean switches for barrage
 * display and gifts. The flags are primitives, so both default to false when unset. Their
 * accessors use the get prefix rather than is.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class MliveBean extends BaseBean {
    private boolean barrageShowEnable;
    private boolean giftEnable;
    private String mliveId;
    private String roomId;

    public boolean getGiftEnable() {
        return giftEnable;
    }

    public void setGiftEnable(boolean giftEnable) {
        this.giftEnable = giftEnable;
    }

    public String getMliveId() {
        return mliveId;
    }

    public void setMliveId(String mliveId) {
        this.mliveId = mliveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public boolean getBarrageShowEnable() {
        return barrageShowEnable;
    }

    public void setBarrageShowEnable(boolean barrageShowEnable) {
        this.barrageShowEnable = barrageShowEnable;
    }
}
