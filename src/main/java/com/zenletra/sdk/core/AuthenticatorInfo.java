/*
 * Builds the AAID from the vendor id and the auth type alone; the other constructor arguments are
 * not stored.
 */
package com.zenletra.sdk.core;

import com.zenletra.sdk.auth.AuthInfo;

import java.util.Locale;

/**
 * Description of an authenticator as the adapters build it. Its AAID is the vendor id and the auth
 * type in hex, FIDO style ("0064#80000000"); the other values describe the authenticator to a
 * reader and are not sent.
 */
public class AuthenticatorInfo extends AuthInfo {
    public AuthenticatorInfo(int authType, int vendorId, int version, int securityLevel, String deviceModel, String deviceInfo) {
        // Four and eight upper-case hex digits: for example, vendorId 100 and authType 2 give
        // "0064#00000002".
        super(String.format(Locale.ROOT, "%04X#%08X", vendorId, authType));
    }
}
