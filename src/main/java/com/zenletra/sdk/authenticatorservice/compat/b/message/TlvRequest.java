/*
 * Holds a decoded top-level TLV and looks up the child values that requests share, turning each
 * missing tag into error 1001. Subclasses use the protected constructor and decode into tlv
 * themselves. The public constructor performs the same decode and checks directly.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.message;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.authenticatorservice.compat.b.c.tlv.Tlv;
import com.zenletra.sdk.authenticatorservice.compat.b.keyencode.CertChain;

public class TlvRequest {
    /**
     * Stays null until a constructor decodes into it, and every getter dereferences it.
     */
    protected Tlv tlv = null;

    protected TlvRequest() {

    }

    public TlvRequest(byte[] regRequest) throws AuthenticatorException {
        tlv = new Tlv();
        try {
            tlv.decode(regRequest);
        } catch (TLVException e) {
            e.printStackTrace();
            throw new AuthenticatorException(1001, e);
        }
        // A zero length, an empty value or a non-constructed top TLV is rejected, since the
        // getters look up children by tag.
        if (tlv.getLength() == 0 || tlv.getValue().length == 0 || !tlv.isConstructed()) {
            tlv = null;
            throw new AuthenticatorException(1001, "request is null");
        }

    }


    public byte[] getSignature() throws AuthenticatorException {
        byte[] signature = tlv.getValueByTag(TagType.TAG_SIGNATURE.getValue());

        if (signature == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_SIGNATURE");
        }
        return signature;
    }

    public CertChain getCertChain() throws AuthenticatorException {
        byte[] value = tlv.getValueByTag(TagType.TAG_CERT_CHAIN.getValue());

        if (value == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_CERT_CHAIN");
        }
        // The raw value is parsed immediately, so a malformed chain surfaces here as the 1001
        // errors raised by CertChain.
        return new CertChain(value);
    }

    public byte[] getChallenge() throws AuthenticatorException {
        byte[] challenge = tlv.getValueByTag(TagType.TAG_CHALLENGE.getValue());

        if (challenge == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_CHALLENGE");
        }
        return challenge;
    }

    public byte[] getToken() throws AuthenticatorException {
        byte[] token = tlv.getValueByTag(TagType.TAG_TOKEN.getValue());

        if (token == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_TOKEN");
        }
        return token;
    }
}
