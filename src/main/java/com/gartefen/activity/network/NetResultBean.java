/*
 * Carries the common fields of a back-end answer: whether more data follows, an update time, and
 * an error code and message. It exposes only getters, and nothing here fills the fields.
 */
package com.gartefen.activity.network;

import java.io.Serializable;
import java.util.List;

public class NetResultBean implements Serializable {
    private boolean have_more;
    private String update_time;
    private String errorCode;
    private String errorMsg;

    public boolean isHave_more() {
        return have_more;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
