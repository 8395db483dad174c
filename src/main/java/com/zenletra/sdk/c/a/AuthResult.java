/*
 * Plain mutable result filled in through setters by whatever finishes a request. The result code
 * is 0 and the strings are null until they are set.
 */
package com.zenletra.sdk.c.a;

/**
 * The authenticator's result: a result code (100 success, 101 error, 102 cancelled, 103 no match,
 * 113 timeout, 129 locked, 405 no answer from the TEE), a message and, on success, the response for
 * the server.
 */
public class AuthResult {
    private int resultCode;
    private String message;
    private String data;
    private int operation;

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

    /**
     * Stored in the field that getData reads back.
     */
    public void setResponse(String response) {
        this.data = response;
    }

    /** The result code. */
    public int getResultCode() {
        return resultCode;
    }

    /** The message. */
    public String getResultMessage() {
        return message;
    }

    /** The response for the server. */
    public String getData() {
        return data;
    }
}
