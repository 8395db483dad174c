/*
 * Public key encoding formats with codes 1 to 5 in declaration order: the ECC entries are 1–2 and
 * the RSA entries 3–5.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum PubkeyEncodeType {
    KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW(1),
    KEY_ENCODE_ALG_ECC_NISTP256R1_X962_DER(2),
    KEY_ENCODE_ALG_RSA_2048_PSS_RAW(3),
    KEY_ENCODE_ALG_RSA_2048_PSS_DER(4),
    KEY_ENCODE_ALG_RSA_2048_PSS_IFAA(5);

    private int value;

    private PubkeyEncodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
