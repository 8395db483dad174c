/*
 * Checked exception that carries an integer error code alongside a message or a cause; the code is
 * fixed at construction.
 */
package com.zenletra.sdk.authenticatorservice.compat.exception;

/**
 * A failure inside the authenticator, with an error code (1000 and up; 0 when none was given)
 * that the handlers turn into a TA status.
 */
public class AuthenticatorException extends Exception {
    private final int errorCode;

    /**
     * The message-only and cause-only forms leave the error code at 0.
     */
    public AuthenticatorException(String message) {
        this(0, message);
    }

    public AuthenticatorException(Throwable cause) {
        this(0, cause);
    }

    public AuthenticatorException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public AuthenticatorException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
