/*
 * Key types with integer codes; KeyManager.installKey makes an RSA or EC key pair for the two
 * values.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum KeyType {
    KEY_RSA2048(1),
    KEY_ECDSA256(2);

    private int value;

    private KeyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
