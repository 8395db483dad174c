/*
 * Describes one live item: type and status as strings, screenWay and vliveId as ints, plus a pull
 * stream URL and a record URL. Every member is a plain accessor with no conversion or check.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class LiveBean extends BaseBean {
  private String type;
  private String status;
  /**
   * An int that defaults to 0 when unset.
   */
  private int screenWay;
  //拉流协议
  private String pullStreamUrl;
  /**
   * An int here, while LiveBroadcastGasketBean keeps vliveId as a String, so moving the value
   * between the two needs a conversion.
   */
  private int vliveId;
  private String recordUrl;

  public int getVliveId() {
    return vliveId;
  }

  public void setVliveId(int vliveId) {
    this.vliveId = vliveId;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getPullStreamUrl() {
    return pullStreamUrl;
  }

  public void setPullStreamUrl(String pullStreamUrl) {
    this.pullStreamUrl = pullStreamUrl;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public int getScreenWay() {
    return screenWay;
  }

  public void setScreenWay(int screenWay) {
    this.screenWay = screenWay;
  }

  public String getRecordUrl() {
    return recordUrl;
  }

  public void setRecordUrl(String recordUrl) {
    this.recordUrl = recordUrl;
  }
}
