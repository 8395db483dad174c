/*
 * Certificate encoding choices, each carrying the one-byte code that getValue returns.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum CertEncodeType {
    CERT_ENCODE_ALG_X509((byte) 1),
    CERT_ENCODE_ALG_IFAA((byte) 2);

    private byte value;

    private CertEncodeType(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return this.value;
    }
}
