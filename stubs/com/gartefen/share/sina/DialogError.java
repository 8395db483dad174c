package com.gartefen.share.sina;

/**
 * Stand-in for the Sina Weibo SDK's DialogError: the sign-in dialog could not do its work.
 */
public class DialogError extends Throwable {

    public DialogError(String message) {
        super(message);
    }
}
