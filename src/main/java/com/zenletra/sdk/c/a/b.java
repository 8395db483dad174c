package com.zenletra.sdk.c.a;

/**
 * The authenticator's result, under the SDK's obfuscated name: a result code (100 success,
 * 101 error, 102 cancelled, 103 no match, 113 timeout, 129 locked, 405 no answer from the TEE), a
 * message and, on success, the response for the server. {@link AuthResult} is its readable form.
 */
public class b {
    int resultCode;
    String message;
    String data;

    /** The result code. */
    public int j() {
        return resultCode;
    }

    /** The message. */
    public String i() {
        return message;
    }

    /** The response for the server. */
    public String c() {
        return data;
    }
}
