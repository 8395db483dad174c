/*
 * Holds two lists of URL strings, url and jsApiUrl, plus a single h5 string. All three are null
 * until they are set, and the getters return the stored references as they are.
 */
package com.ralrobex.entity.launch;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class WhitelistBean extends BaseBean {

    private List<String> url;
    private List<String> jsApiUrl;
    private String h5;

    public List<String> getJsApiUrl() {
        return jsApiUrl;
    }

    public void setJsApiUrl(List<String> jsApiUrl) {
        this.jsApiUrl = jsApiUrl;
    }

    public List<String> getUrl() {
        return url;
    }

    public void setUrl(List<String> url) {
        this.url = url;
    }

    public String getH5() {
        return h5;
    }

    public void setH5(String h5) {
        this.h5 = h5;
    }
}
