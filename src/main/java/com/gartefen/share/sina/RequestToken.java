/*
 * Request token built from a server response string, with all parsing left to the Token
 * constructor.
 */
package com.gartefen.share.sina;

public class RequestToken extends Token {

    /**
     * @see com.gartefen.share.sina.Token#Token(java.lang.String)
     */
    public RequestToken(String response) {
        super(response);
    }
}
