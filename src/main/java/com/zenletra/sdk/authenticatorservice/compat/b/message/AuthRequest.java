/*
 * Decodes an authentication request from TLV bytes and returns its TAG_AUTH_DATA value. The token,
 * challenge, signature and certificate-chain getters are inherited from TlvRequest.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.message;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.authenticatorservice.compat.b.c.tlv.Tlv;

public class AuthRequest extends TlvRequest {
    public AuthRequest(byte[] authRequest) throws AuthenticatorException {

        tlv = new Tlv();
        try {
            // A decode failure becomes error 1001. An empty or non-constructed top-level TLV is
            // rejected next, with tlv cleared first and no error code given.
            tlv.decode(authRequest);
        } catch (TLVException e) {
            e.printStackTrace();
            throw new AuthenticatorException(1001, e);
        }
        if (tlv.getLength() == 0 || tlv.getValue().length == 0 || !tlv.isConstructed()) {
            tlv = null;
            throw new AuthenticatorException("authRequest is null");
        }

    }

    public byte[] getAuthData() throws AuthenticatorException {
        byte[] authData = tlv.getValueByTag(TagType.TAG_AUTH_DATA.getValue());
        // A missing tag raises an exception instead of returning null.
        if (authData == null) {
            throw new AuthenticatorException("Failed to read TAG_AUTH_DATA");
        }
        return authData;
    }

}
