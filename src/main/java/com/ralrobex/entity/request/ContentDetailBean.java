/*
 * Holds the identifiers that describe one content item for a request: its id, an integer type, and
 * a relation id with its relation type. relId and contentRelId are always kept as one value,
 * because every constructor and setter that writes one also writes the other, so both getters
 * return the same id.
 */
package com.ralrobex.entity.request;

public class ContentDetailBean {
    private String contentId;
    private int contentType;
    private String relId;
    private String contentRelId;
    private String relType;

    /**
     * contentType stays at its default 0 and both relation ids and relType stay null.
     */
    public ContentDetailBean(String contentId) {
        this.contentId = contentId;
    }

    public ContentDetailBean(String contentId, int contentType) {
        this.contentId = contentId;
        this.contentType = contentType;
    }

    public ContentDetailBean(String contentId, int contentType, String relId, String relType) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.relId = relId;
        this.contentRelId = relId;
        this.relType = relType;
    }

    /**
     * Unlike the four-argument constructor, the int here becomes the relation type, turned to text
     * by concatenation (3 becomes "3"), while contentType stays 0.
     */
    public ContentDetailBean(String contentId, String relId, int type) {
        this.contentId = contentId;
        this.relId = relId;
        this.contentRelId = relId;
        this.relType = type + "";
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getRelId() {
        return relId;
    }

    /**
     * Also writes contentRelId so the two ids cannot drift apart.
     */
    public void setRelId(String relId) {
        this.relId = relId;
        this.contentRelId = relId;
    }

    public String getRelType() {
        return relType;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public String getContentRelId() {
        return contentRelId;
    }

    /**
     * Mirrors setRelId, writing both fields.
     */
    public void setContentRelId(String contentRelId) {
        this.contentRelId = contentRelId;
        this.relId = contentRelId;
    }
}
