/*
 * Describes one labelled entry with an int resource ID, an optional count string, and like or
 * collect status. Three constructors cover a plain entry, a like entry with a count, and a collect
 * entry. Only name, resId and number have setters, so the status flags are fixed once the object
 * is constructed.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.daily.lib_library.entity.BaseBean;

public class LiveItemBottomBean extends BaseBean {
    private String name;
    private int resId;
    private String number;
    private boolean isLikeStatus;
    /**
     * Starts true; only the collect constructor can change it, and callers read it through
     * isFrist.
     */
    private boolean isFirst = true;
    private boolean isCollectStatus;

    public LiveItemBottomBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public LiveItemBottomBean(String name, int resId, String number, boolean isLikeStatus) {
        this.name = name;
        this.resId = resId;
        this.number = number;
        this.isLikeStatus = isLikeStatus;
    }

    public LiveItemBottomBean(String name, int resId, boolean isCollectStatus, boolean isFirst) {
        this.name = name;
        this.resId = resId;
        this.isCollectStatus = isCollectStatus;
        this.isFirst = isFirst;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isCollectStatus() {
        return isCollectStatus;
    }

    /**
     * getLikeStatus and isLikeStatus return the same field.
     */
    public boolean getLikeStatus() {
        return isLikeStatus;
    }
    public boolean isLikeStatus() {
        return isLikeStatus;
    }

    public boolean isFrist() {
        return isFirst;
    }
}
