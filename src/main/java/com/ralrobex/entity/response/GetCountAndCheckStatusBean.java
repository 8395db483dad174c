/*
 * Holds three int fields, checkStatus, changeNum and type, with sample values shown in the block
 * comment. Each defaults to 0 when unset and is read and written only through plain accessors.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class GetCountAndCheckStatusBean extends BaseBean {
  /**
   * checkStatus : 1
   * changeNum : 0
   * type : 3
   */

  private int checkStatus;
    private int changeNum;
    private int type;

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(int changeNum) {
        this.changeNum = changeNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
