/*
 * Checked exception that keeps the server's code and detail payload beside the usual message and
 * cause.
 */
package com.meltera.tallario.exception;

/**
 * A failed server call: the server's error code and message, and the detail payload it sent (for
 * IFAA failures the Base64 data the device SDK must still see).
 */
public class AppException extends Exception {
    /**
     * Both fields are final and set only by the constructor, and either may be null if the caller
     * passes null.
     */
    private final String code;
    private final Object data;

    public AppException(String code, String message, Object data, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
