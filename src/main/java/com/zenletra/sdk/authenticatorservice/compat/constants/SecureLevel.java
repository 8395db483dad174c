/*
 * Holds security-level codes in a nested enum. The first four are single-bit flags from 0x10 to
 * 0x80, while the key-store level is 0x05, which sets two low bits.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public class SecureLevel {
    public enum IFAA_SECURE_LEVEL {
        SECURITY_LEVEL_TA_PER_MODULE(0x10),
        SECURITY_LEVEL_RPMB_PER_MODULE(0x20),
        SECURITY_LEVEL_RPMB_PER_DEVICE(0x40),
        SECURITY_LEVEL_SE_PER_DEVICE(0x80),
        SECURITY_LEVEL_KEYSTORE_PER_DEVICE(0x05);

        private final int value;

        IFAA_SECURE_LEVEL(final int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
