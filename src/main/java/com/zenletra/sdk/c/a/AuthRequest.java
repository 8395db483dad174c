package com.zenletra.sdk.c.a;

import com.valmeza.etas.IfaaBaseInfo;

/**
 * A request to the authenticator (see {@link a}, its obfuscated form).
 */
public class AuthRequest extends a {
    public static final int TYPE_REGISTER = 2;
    public static final int TYPE_AUTHENTICATE = 3;
    public static final int TYPE_DEREGISTER = 4;

    public AuthRequest(int type, int version) {
        super(type, version);
    }

    /** The readable form of a request made under the obfuscated name. */
    public static AuthRequest from(a request) {
        if (request instanceof AuthRequest) {
            return (AuthRequest) request;
        }
        AuthRequest copy = new AuthRequest(request.type, request.version);
        copy.data = request.data;
        copy.userId = request.userId;
        copy.transactionType = request.transactionType;
        copy.authType = request.authType;
        return copy;
    }

    public void setData(String data) {
        a(data);
    }

    public void setUserId(String userId) {
        b(userId);
    }

    public void setTransactionType(String transactionType) {
        c(transactionType);
    }

    public void setAuthType(IfaaBaseInfo.IFAAAuthTypeEnum authType) {
        a(authType);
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
        return null;
    }
}
