/*
 * Carries the result of an inviter check: a boolean flag plus message, rulePoint and
 * noLoginMessage strings, all exposed through plain getters and setters.
 */
package com.ralrobex.entity.response;

public class InviterResp {
    /**
     * The accessor pair is isInviterTure and setInviterTure, spelled as the field is; the flag is
     * false until set.
     */
    private boolean inviterTure;//邀记人信息是否正确
    private String message;
    private String rulePoint;
    private String noLoginMessage;

    public String getNoLoginMessage() {
        return noLoginMessage;
    }

    public void setNoLoginMessage(String noLoginMessage) {
        this.noLoginMessage = noLoginMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRulePoint() {
        return rulePoint;
    }

    public void setRulePoint(String rulePoint) {
        this.rulePoint = rulePoint;
    }

    public boolean isInviterTure() {
        return inviterTure;
    }

    public void setInviterTure(boolean inviterTure) {
        this.inviterTure = inviterTure;
    }
}
