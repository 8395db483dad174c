/*
 * Mutable holder for the user and position values copied into every statistics row.
 * StatisticsConstants fills it, and StatisticUtils reads it field by field into ControlDb calls or
 * Advert rows.
 */
package com.gartefen.manager.controlstatistics.constants;

/**
 * 每条统计事件都带的公共参数：当前用户和位置
 */
public class PublicParams {

    private String userName;
    private String userType;
    private String userId;
    private String latitude;
    /**
     * Spelled lontitude here. getAdvertFromGroupData copies it into Advert's longitude column.
     */
    private String lontitude;

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLontitude() { return lontitude; }
    public void setLontitude(String lontitude) { this.lontitude = lontitude; }
}
