/*
 * A plain mutable holder for the settings of one data source call: HTTP-style method, pool id,
 * refresh flag, two URIs, parameter and header maps, source type, timeout and a location value. It
 * has no logic and does no checks, so any field can be null, and the numeric timeout is 0 until it
 * is set. Each setter stores the reference it is given, so changes a caller later makes to a map
 * it passed in show up through the getters.
 */
package com.ralrobex.entity.custom.datasource;

import java.io.Serializable;
import java.util.Map;

public class DataSourceRequest implements Serializable {
    private String method;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    private String poolId;

    public String getPoolId() {
        return poolId;
    }

    public void setPoolId(String poolId) {
        this.poolId = poolId;
    }

    private String dataRefresh;
    public String getDataRefresh() {
        return dataRefresh;
    }

    public void setDataRefresh(String dataRefresh) {
        this.dataRefresh = dataRefresh;
    }

    /**
     * The parameter and header maps are held by reference and never copied, so the map a caller
     * passes in is the same object that getParamter and getHeader return.
     */
    private Map<String, String> paramter;

    public Map<String, String> getParamter() {
        return paramter;
    }

    public void setParamter(Map<String, String> paramter) {
        this.paramter = paramter;
    }

    private Map<String, String> header;

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    private String h5uri;

    public String getH5uri() {
        return h5uri;
    }

    public void setH5uri(String h5uri) {
        this.h5uri = h5uri;
    }

    private String uri;

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    private String dataSourceType;

    public String getDataSourceType() {
        return dataSourceType;
    }

    public void setDataSourceType(String dataSourceType) {
        this.dataSourceType = dataSourceType;
    }
    /**
     * A primitive, so an unset timeout reads as 0 rather than null.
     */
    private long timeout;

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
    private String locationValue;

    public String getLocationValue() {
        return locationValue;
    }

    public void setLocationValue(String locationValue) {
        this.locationValue = locationValue;
    }
}
