/*
 * Decodes a registration request from TLV bytes and returns its TAG_REG_DATA value. The shared
 * field getters are inherited from TlvRequest.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.message;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.authenticatorservice.compat.b.c.tlv.Tlv;

public class RegRequest extends TlvRequest {
    public RegRequest(byte[] regRequest) throws AuthenticatorException {
        tlv = new Tlv();
        try {
            tlv.decode(regRequest);
        } catch (TLVException e) {
            e.printStackTrace();
            throw new AuthenticatorException(1001, e);
        }
        // Both decode errors and an empty or non-constructed top-level TLV raise code 1001, and
        // tlv is nulled before the throw.
        if (tlv.getLength() == 0 || tlv.getValue().length == 0 || !tlv.isConstructed()) {
            tlv = null;
            throw new AuthenticatorException(1001, "regRequest is null");
        }
    }

    public byte[] getRegData() throws AuthenticatorException {
        byte[] regData = tlv.getValueByTag(TagType.TAG_REG_DATA.getValue());
        // A missing tag raises an exception, so callers get either data or an exception, never
        // null.
        if (regData == null) {
            throw new AuthenticatorException(1001, "Failed to read TAG_REG_DATA");
        }
        return regData;
    }

}
