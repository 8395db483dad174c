/*
 * Handles an authenticate command. It parses the request bytes, checks the server certificate
 * chain against the root signature, and verifies the server's SHA-256 RSA PKCS#1 v1.5 signature
 * over the auth data, using a public key built from the chain's first two certificates. Only after
 * both checks pass does AuthResponseBuilder build the reply. Every outcome is wrapped in a
 * TaggedValue whose first value is 0 on success or a nonzero status code with a null payload on
 * failure.
 */
package com.zenletra.sdk.authenticatorservice.compat.handler;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.b.keyencode.CertChain;
import com.zenletra.sdk.authenticatorservice.compat.b.message.AuthRequest;
import com.zenletra.sdk.authenticatorservice.compat.b.message.AuthResponseBuilder;
import com.zenletra.sdk.authenticatorservice.compat.b.message.TaggedValue;
import com.zenletra.sdk.log.Logger2;
import com.zenletra.sdk.util.RSAUtils;

public class AuthHandler {

    private Context context = null;

    public AuthHandler(Context context) {
        this.context = context;
    }

    public TaggedValue handleAuth(byte[] authRequestBytes) {

        // Null or empty input gets the same status, 2046820355, that an AuthenticatorException
        // with code 1001 maps to below.
        if (authRequestBytes == null || authRequestBytes.length < 1) {
            Logger2.log("reqData is null.");
            return new TaggedValue(2046820355, null);
        }

        TaggedValue authResponse;
        try {
            AuthRequest authRequest = new AuthRequest(authRequestBytes);

            CertChain certChain = authRequest.getCertChain();
            // The whole encoded chain is checked together with its third certificate, and a false
            // result stops processing before any signature or key work.
            if (!DeviceKeyManager.verifyRootSignature(certChain.getEncoded(),
                    certChain.getThirdCert())) {
                Logger2.log("verify server cert failed.");
                return new TaggedValue(2046820362, null);
            }

            byte[] authRequestData = authRequest.getAuthData();
            byte[] authRequestSignature = authRequest.getSignature();

            // Any exception while building the public key or verifying is reported with the same
            // 2046820362 status as a false result or a bad certificate.
            try {
                boolean verifyResult = RSAUtils.verify(
                        RSAUtils.createPublicKey(certChain.getFirstCert(),
                                certChain.getSecondCert()),
                        authRequestData,
                        authRequestSignature,
                        RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getValue());

                if (!verifyResult) {
                    Logger2.log("verify server signature failed.");
                    return new TaggedValue(2046820362, null);
                }
            } catch (Exception e) {
                Logger2.logException(e);
                return new TaggedValue(2046820362, null);
            }

            AuthResponseBuilder authResponseBuilder = new AuthResponseBuilder(context, authRequest);
            byte[] authResponseData = authResponseBuilder.build();
            authResponse = new TaggedValue(0, authResponseData);
        } catch (AuthenticatorException ae) {
            int errorCode = ae.getErrorCode();
            switch (errorCode) {
                case 1001:
                    authResponse = new TaggedValue(2046820355, null);
                    break;
                case 1005:
                    authResponse = new TaggedValue(2046820374, null);
                    break;
                case 1006:
                    authResponse = new TaggedValue(2046820361, null);
                    break;
                default:
                    authResponse = new TaggedValue(2046820353, null);
            }

            Logger2.logException(ae);
        }

        return authResponse;
    }
}
