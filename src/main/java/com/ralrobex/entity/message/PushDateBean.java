/*
 * Groups a list of ContainerItemBean under one push-time string, keeping both as given with no
 * parsing or copying.
 */
package com.ralrobex.entity.message;

import com.ralrobex.entity.custom.comp.ContainerItemBean;

import java.io.Serializable;
import java.util.List;

public class PushDateBean implements Serializable {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them without the accessors.
     */
    String pushTime;
    List<ContainerItemBean> containerItemBeans;


    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setContainerItemBeans(List<ContainerItemBean> containerItemBeans) {
        this.containerItemBeans = containerItemBeans;
    }

    public List<ContainerItemBean> getContainerItemBeans() {
        return containerItemBeans;
    }
}
