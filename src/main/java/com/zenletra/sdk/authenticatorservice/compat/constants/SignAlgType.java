/*
 * Signature algorithm identifiers stored as short codes 1 to 5. Codes 1–4 pair ECDSA or RSA with
 * SHA-256 in RAW or DER form, as named.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum SignAlgType {
    SIGN_ALG_ECDSA_SHA256_RAW((short) 1),
    SIGN_ALG_ECDSA_SHA256_DER((short) 2),
    SIGN_ALG_RSA_SHA256_RAW((short) 3),
    SIGN_ALG_RSA_SHA256_DER((short) 4),
    SIGN_ALG_SHA256_PKCS7((short) 5);

    private short value;

    private SignAlgType(short value) {
        this.value = value;
    }

    public short getValue() {
        return this.value;
    }
}
