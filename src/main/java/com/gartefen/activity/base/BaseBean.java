/*
 * Serializable holder of a NetResultBean result, read through getResult; nothing here sets it.
 */
package com.gartefen.activity.base;

import java.io.Serializable;
import java.util.List;

public class BaseBean implements Serializable {
    private com.gartefen.activity.network.NetResultBean result;

    public com.gartefen.activity.network.NetResultBean getResult() {
        return result;
    }
}
