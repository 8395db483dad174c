/*
 * Builds a random value from the current Unix time in seconds and a block of fresh random bytes,
 * both filled in when the object is constructed. getRandom joins the two parts time-first into one
 * new array, and toString prints the bytes as hex. The setters let a received or decoded value
 * replace either part.
 */
package com.valmeza.etas.model.json;

import com.zenletra.sdk.authenticatorservice.compat.auth.KeyStoreHelper;
import com.zenletra.sdk.util.ByteUtils;
import com.zenletra.sdk.util.EncodingUtils;

public class IfaaRandom {
    /**
     * Both defaults are public and not final, so changing them affects every later construction;
     * with a four-byte time, 4 + 28 bytes gives this 32.
     */
    public static int DEFAULT_RANDOM_LEN = 32;
    public static int DEFAULT_RANDOM_BYTES_LEN = 28;
    private int gmtUnixTime;
    private byte[] randomBytes;

    public IfaaRandom() {
        gmtUnixTime = (int) (System.currentTimeMillis()/1000);
        randomBytes = KeyStoreHelper.generateRandomBytes(DEFAULT_RANDOM_BYTES_LEN);
    }

    public int getGmtUnixTime() {
        return gmtUnixTime;
    }

    public void setGmtUnixTime(int gmtUnixTime) {
        this.gmtUnixTime = gmtUnixTime;
    }

    public byte[] getRandomBytes() {
        return randomBytes;
    }

    public void setRandomBytes(byte[] randomBytes) {
        this.randomBytes = randomBytes;
    }

    public byte[] getRandom() {
        // 时间在前，随机数在后
        byte[] time = ByteUtils.toBytes(gmtUnixTime);
        // The output length follows the current randomBytes, so a setter call with a different
        // length changes the total.
        byte[] npay = new byte[time.length + randomBytes.length];
        int k = 0;
        System.arraycopy(time, 0, npay, k, time.length);
        k += time.length;
        System.arraycopy(randomBytes, 0, npay, k, randomBytes.length);
        return npay;
    }

    @Override
    public String toString() {
        return "{" +
                "gmtUnixTime=" + gmtUnixTime +
                ", randomBytes=" + EncodingUtils.toHexString(randomBytes) +
                '}';
    }
}
