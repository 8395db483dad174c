/*
 * Carries one update flag, false from the no-argument constructor and otherwise set only through
 * the second constructor.
 */
package com.gartefen.activity.bean.eventbus;

import java.io.Serializable;
import java.util.List;

public class UpdateDataBean implements Serializable {
    public UpdateDataBean() {
    }

    public UpdateDataBean(boolean update) {
        this.update = update;
    }

    private boolean update;

    public boolean isUpdate() {
        return update;
    }
}
