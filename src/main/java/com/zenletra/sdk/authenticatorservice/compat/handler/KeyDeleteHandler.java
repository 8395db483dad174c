/*
 * Handles a key-delete command with the same checks as the register and auth handlers: it parses
 * the request, verifies the server certificate chain, verifies the SHA-256 RSA PKCS#1 v1.5
 * signature over the deregistration data, and then deletes the key stored under the request's
 * token. The reply is a TaggedValue holding only a status code and never a payload.
 */
package com.zenletra.sdk.authenticatorservice.compat.handler;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.authenticatorservice.compat.auth.KeyManager;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.b.keyencode.CertChain;
import com.zenletra.sdk.authenticatorservice.compat.b.message.DeregRequest;
import com.zenletra.sdk.authenticatorservice.compat.b.message.TaggedValue;
import com.zenletra.sdk.log.Logger2;
import com.zenletra.sdk.util.RSAUtils;

public class KeyDeleteHandler {

    private Context context = null;

    public KeyDeleteHandler(Context context) {
        this.context = context;
    }

    public TaggedValue handleDeleteKey(byte[] data) {
        // Null or empty input returns 2046820355, matching the reply for AuthenticatorException
        // code 1001 below.
        if (data == null || data.length < 1) {
            Logger2.log("userToken is null.");
            return new TaggedValue(2046820355, null);
        }

        TaggedValue reply;
        try {

            DeregRequest delRequest = new DeregRequest(data);

            CertChain certChain = delRequest.getCertChain();
            // A chain that fails the root check returns 2046820362 before the signature is looked
            // at.
            if (!DeviceKeyManager.verifyRootSignature(certChain.getEncoded(),
                    certChain.getThirdCert())) {
                Logger2.log("verify server cert failed.");
                return new TaggedValue(2046820362, null);
            }

            byte[] requestData = delRequest.getDeregData();
            byte[] requestSignature = delRequest.getSignature();
            // An exception while building the key or verifying is treated like a failed signature
            // and returns 2046820362.
            try {
                boolean verifyResult = RSAUtils.verify(
                        RSAUtils.createPublicKey(certChain.getFirstCert(),
                                certChain.getSecondCert()),
                        requestData,
                        requestSignature,
                        RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getValue());
                if (!verifyResult) {
                    Logger2.log("verify server signature failed.");
                    return new TaggedValue(2046820362, null);
                }
            } catch (Exception e) {
                Logger2.logException(e);
                return new TaggedValue(2046820362, null);
            }

            // Success is set before the delete, so a token with no stored key still gets status 0.
            // Only an exception from deleteKey changes the reply, to -65536.
            reply = new TaggedValue(0, null);
            boolean isExist = KeyManager.keyExists(delRequest.getToken());

            if (isExist) {
                try {
                    KeyManager.deleteKey(delRequest.getToken());
                } catch (Exception e) {
                    reply = new TaggedValue(-65536, null);
                    Logger2.logException(e);
                }
            }
        } catch (AuthenticatorException ae) {
            // Here only code 1001 has its own reply; every other code, including ones the register
            // and auth handlers map separately, becomes 2046820353.
            int errorCode = ae.getErrorCode();
            switch (errorCode) {
                case 1001:
                    reply = new TaggedValue(2046820355, null);
                    break;
                default:
                    reply = new TaggedValue(2046820353, null);
                    break;
            }
            Logger2.logException(ae);
        }

        return reply;
    }
}
