/*
 * Mutable request object. Type and version are fixed at construction, while the message, user,
 * transaction type and auth type are filled in through setters and stay null until set.
 * AuthenticatorAdapter.authenticate switches on the type, and its input screen reads the auth
 * type, username and transaction type.
 */
package com.zenletra.sdk.c.a;

import com.valmeza.etas.IfaaBaseInfo;

/**
 * A request to the authenticator: the operation (2 register, 3 authenticate, 4 deregister), the
 * message version, the server's message for the authenticator, and the user, transaction type and
 * auth type it is for.
 */
public class AuthRequest {
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_AUTHENTICATE = 3;
    public static final int TYPE_DEREGISTER = 4;

    private final int type;
    private final int version;
    /**
     * Read back through getMessage; no getter is named after the field.
     */
    private String data;
    private String userId;
    private String transactionType;
    private IfaaBaseInfo.IFAAAuthTypeEnum authType;

    public AuthRequest(int type, int version) {
        this.type = type;
        this.version = version;
    }

    /** The server's message for the authenticator. */
    public void setData(String data) {
        this.data = data;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setAuthType(IfaaBaseInfo.IFAAAuthTypeEnum authType) {
        this.authType = authType;
    }

    public int getType() {
        return type;
    }

    /** The server's message for the authenticator. */
    public String getMessage() {
        return data;
    }

    public IfaaBaseInfo.IFAAAuthTypeEnum getAuthType() {
        return authType;
    }

    public String getTransactionType() {
        return transactionType;
    }

    /** The user the credential belongs to. */
    public String getUsername() {
        return userId;
    }

    /**
     * Requests carry no password: the PIN or gesture is entered on the SDK's own screen.
     */
    public String getPassword() {
        // Always null, whatever has been set on the request.
        return null;
    }
}
