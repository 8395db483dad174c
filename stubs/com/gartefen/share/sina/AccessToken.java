package com.gartefen.share.sina;

/**
 * Stand-in for the Sina Weibo SDK's AccessToken: token, secret and the moment (epoch ms) it runs
 * out.
 */
public class AccessToken extends Token {

    private String secret;
    private long expiresIn;

    public AccessToken(String token, String secret) {
        super(token);
        this.secret = secret;
    }

    public String getSecret() {
        return secret;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    /** expiresIn as the service sends it: seconds from now. */
    public void setExpiresIn(String expiresIn) {
        if (expiresIn != null && !"0".equals(expiresIn)) {
            setExpiresIn(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
        }
    }
}
