/*
 * Carries one isCollent flag, set by the constructor and changeable afterwards through setCollent.
 */
package com.gartefen.activity.bean.eventbus;

public class AskEventBean {

    private boolean isCollent;

    public AskEventBean(boolean isCollent) {
        this.isCollent = isCollent;
    }

    public boolean isCollent() {
        return isCollent;
    }

    public void setCollent(boolean collent) {
        isCollent = collent;
    }
}
