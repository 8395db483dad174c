/*
 * Extends SimpleContentBean, which receives the content id and type, with a separately stored
 * content relation id and an integer relation type.
 */
package com.ralrobex.entity.request;

public class HistoryAddBean extends SimpleContentBean {

    private String contentRelId;
    private int relType;

    /**
     * Passes only id and type to the superclass; contentRelId and relType live here and are not
     * tied to any superclass field.
     */
    public HistoryAddBean(String contentId, int contentType, String contentRelId, int relType) {
        super(contentId, contentType);
        this.contentRelId = contentRelId;
        this.relType = relType;
    }

    /**
     * The last argument goes to the superclass as the browse time (callers pass it), while
     * contentRelId is stored separately.
     */
    public HistoryAddBean(String contentId, int contentType, String contentRelId, int relType, String relId) {
        super(contentId, contentType, relId);
        this.contentRelId = contentRelId;
        this.relType = relType;
    }

    public String getContentRelId() {
        return contentRelId;
    }

    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
    }

    public int getRelType() {
        return relType;
    }

    public void setRelType(int relType) {
        this.relType = relType;
    }
}
