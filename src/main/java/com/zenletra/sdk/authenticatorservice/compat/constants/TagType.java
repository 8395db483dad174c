/*
 * Tag codes in two groups: entries from AG_PARENT_NODE_BASE (0x0000) up to 0x000A, and entries
 * from TAG_LEAF_NODE_BASE (0x8000) up to 0x8011. Bit 15 alone tells the groups apart. getValue
 * returns the int code for each entry.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum TagType {

    AG_PARENT_NODE_BASE(0x0000),

    TAG_REG_REQUESTT(0x0001),

    TAG_REG_DATA(0x0002),

    TAG_REG_RESPONSE(0x0003),

    TAG_KRD(0x0004),

    TAG_AUTH_REQUEST(0x0005),

    TAG_AUTH_DATA(0x0006),

    TAG_AUTH_RESPONSE(0x0007),

    TAG_SIGNED_DATA(0x0008),

    TAG_DEREG_REQUEST(0x0009),

    TAG_DEREG_DATA(0x000A),

    TAG_LEAF_NODE_BASE(0x8000),

    TAG_CHALLENGE(0x8001),

    TAG_TOKEN(0x8002),

    TAG_REG_TYPE(0x8003),

    TAG_EXTINFO(0x8004),

    TAG_CERT_ALG_ENCODE(0x8005),

    TAG_CERT_CHAIN(0x8006),

    TAG_SIGNATURE(0x8007),

    TAG_SIGN_ALGORITHM(0x8008),

    TAG_AUTH_VERSION(0x8009),

    TAG_PUB_ALG_ENCODE(0x800A),

    TAG_PUBKEY(0x800B),

    TAG_KEY_TYPE(0x800C),

    TAG_DEVICE_ID(0x800D),

    TAG_REGINFO(0x800E),

    TAG_AUTH_TYPE(0x800F),

    TAG_AUTHINFO(0x8010),

    TAG_LEVEL(0x8011),
    /**
     * This semicolon ends the constant list, so new constants go above it and each keeps its
     * trailing comma.
     */
    ;

    /**
     * Holds the 16-bit tag code, so it never exceeds 0x8011 for the current entries.
     */
    private final int value;

    private TagType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
