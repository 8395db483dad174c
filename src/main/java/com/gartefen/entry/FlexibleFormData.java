/*
 * Describes one form: its header, share data, item list and two upload flags; serializing it
 * writes every nested part.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class FlexibleFormData implements Serializable {

    private String desc;
    /**
     * Null when absent, so check it before iterating; items come in the list's order.
     */
    private ArrayList<FlexibleFormItem> form;
    private FlexibleFormHeader head;
    private String id;
    private FlexibleShareDate share;
    /**
     * Both flags default to false when never set, so uploads are neither allowed nor required
     * unless turned on.
     */
    private boolean allow_upload;
    /**
     * Nothing here keeps this false when allow_upload is false, so callers check both flags.
     */
    private boolean upload_required;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ArrayList<FlexibleFormItem> getForm() {
        return form;
    }

    public void setForm(ArrayList<FlexibleFormItem> form) {
        this.form = form;
    }

    public FlexibleFormHeader getHead() {
        return head;
    }

    public void setHead(FlexibleFormHeader head) {
        this.head = head;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public FlexibleShareDate getShare() {
        return share;
    }

    public void setShare(FlexibleShareDate share) {
        this.share = share;
    }

    public boolean isAllow_upload() {
        return allow_upload;
    }

    public void setAllow_upload(boolean allow_upload) {
        this.allow_upload = allow_upload;
    }

    public boolean isUpload_required() {
        return upload_required;
    }

    public void setUpload_required(boolean upload_required) {
        this.upload_required = upload_required;
    }

}
