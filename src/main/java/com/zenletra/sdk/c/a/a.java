package com.zenletra.sdk.c.a;

import com.valmeza.etas.IfaaBaseInfo;

/**
 * A request to the authenticator, under the SDK's obfuscated name: the operation (2 register,
 * 3 authenticate, 4 deregister), the message version, the server's message for the authenticator,
 * and the user, transaction type and auth type it is for. {@link AuthRequest} is its readable
 * form.
 */
public class a {
    final int type;
    final int version;
    String data;
    String userId;
    String transactionType;
    IfaaBaseInfo.IFAAAuthTypeEnum authType;

    public a(int type, int version) {
        this.type = type;
        this.version = version;
    }

    /** The server's message for the authenticator. */
    public void a(String data) {
        this.data = data;
    }

    public void b(String userId) {
        this.userId = userId;
    }

    public void c(String transactionType) {
        this.transactionType = transactionType;
    }

    public void a(IfaaBaseInfo.IFAAAuthTypeEnum authType) {
        this.authType = authType;
    }
}
