/*
 * Holds the playback addresses for a live stream as a list of transcoded variants, each reduced to
 * its HLS m3u8 address.
 */
package com.ralrobex.entity.response;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

/**
 * 直播拉流地址
 */
public class GetPullAddressBean extends BaseBean {
    /**
     * Null until set; when there are several variants, this class sets no order or quality rule
     * for choosing among them.
     */
    private List<TransCodeBean> transCode;

    public List<TransCodeBean> getTransCode() {
        return transCode;
    }

    public void setTransCode(List<TransCodeBean> transCode) {
        this.transCode = transCode;
    }

    /**
     * 一路转码后的流
     */
    public static class TransCodeBean extends BaseBean {
        private String m3u8Url;

        public String getM3u8Url() {
            return m3u8Url;
        }

        public void setM3u8Url(String m3u8Url) {
            this.m3u8Url = m3u8Url;
        }
    }
}
