/*
 * Carries a content id with a relation id and relation type, all strings. The fields are
 * package-private, so classes in the same package can read them without the getters.
 */
package com.ralrobex.entity.response;

public class ContentIdsBean {
    String contentId;
    String relId;
    String relType;

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public void setRelType(String relType) {
        this.relType = relType;
    }

    public String getRelId() {
        return relId;
    }

    public String getRelType() {
        return relType;
    }

    public String getContentId() {
        return contentId;
    }
}
