/*
 * Pairs an advId with a long recordTimeLong and an int showCount, all set only through plain
 * setters.
 */
package com.ralrobex.entity.adv;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * <pre>
 *     @desc :新老广告存储记录
 * </pre>
 */
public class RecordNormalAdvBean extends BaseBean {

    /**广告ID*/
    private String advId;

    /**展示时间*/
    private long recordTimeLong;

    /**展示次数*/
    private int showCount;

    /**
     * Defaults to 0 as a plain int field, unlike CompAdvBean's showCount, which starts at -1 to
     * mark an unset value.
     */
    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public long getRecordTimeLong() {
        return recordTimeLong;
    }
    public void setRecordTimeLong(long recordTimeLong) {
        this.recordTimeLong = recordTimeLong;
    }
    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }
}
