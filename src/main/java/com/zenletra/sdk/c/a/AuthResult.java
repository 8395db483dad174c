package com.zenletra.sdk.c.a;

/**
 * The authenticator's result (see {@link b}, its obfuscated form).
 */
public class AuthResult extends b {
    private int operation;

    /** The readable form of a result made under the obfuscated name. */
    public static AuthResult from(b result) {
        if (result instanceof AuthResult) {
            return (AuthResult) result;
        }
        AuthResult copy = new AuthResult();
        copy.resultCode = result.resultCode;
        copy.message = result.message;
        copy.data = result.data;
        return copy;
    }

    /** The operation the result is for (2 register, 3 authenticate, 4 deregister). */
    public void setOperation(int operation) {
        this.operation = operation;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResponse(String response) {
        this.data = response;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
