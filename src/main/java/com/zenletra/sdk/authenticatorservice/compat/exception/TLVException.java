/*
 * Unchecked wrapper for a TLV parsing failure, built from either a message or an underlying cause.
 */
package com.zenletra.sdk.authenticatorservice.compat.exception;

/**
 * Malformed TLV data (unchecked: the TLV parser throws it anywhere).
 */
public class TLVException extends RuntimeException {
    public TLVException(String message) {
        super(message);
    }

    public TLVException(Throwable cause) {
        super(cause);
    }
}
