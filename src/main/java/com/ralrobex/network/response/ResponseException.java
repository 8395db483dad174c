/*
 * Pairs a cause with an error code; callers fill the public message afterwards.
 */
package com.ralrobex.network.response;

public class ResponseException extends Exception {
    public int code;
    public String message;

    public ResponseException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }
}
