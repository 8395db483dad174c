/*
 * Describes one city or county returned by an address search: its own name, its parent and
 * province names, its codes, and a flag for cities that have no county level.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 地址搜索结果中的一个地区（市或区县）
 */
public class GdDistrictBean extends BaseBean {
    private String name;
    /**
     * 上级地区名称
     */
    private String parentName;
    private String province;
    /**
     * cityName and province are plain names kept beside parentName; nothing here derives one from
     * another.
     */
    private String cityName;
    /**
     * 行政区编码
     */
    private String adcode;
    /**
     * Kept apart from adcode as an independent string; this class never derives one code from the
     * other.
     */
    private String citycode;
    /**
     * 是否为直辖市等没有下级区县的城市
     */
    private boolean aloneCity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getCitycode() {
        return citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    /**
     * Defaults to false when not set, so a city reads as having counties unless the flag is given.
     */
    public boolean isAloneCity() {
        return aloneCity;
    }

    public void setAloneCity(boolean aloneCity) {
        this.aloneCity = aloneCity;
    }
}
