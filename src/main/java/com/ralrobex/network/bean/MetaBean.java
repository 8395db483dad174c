/*
 * Mutable holder of the two digest strings md5 and fmd5, each with a plain getter and setter.
 */
package com.ralrobex.network.bean;

/**
 * 接口返回的 meta 信息：数据的 md5 值，用来和本地缓存比对
 */
public class MetaBean {
    private String md5;
    private String fmd5;

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFmd5() {
        return fmd5;
    }

    public void setFmd5(String fmd5) {
        this.fmd5 = fmd5;
    }
}
