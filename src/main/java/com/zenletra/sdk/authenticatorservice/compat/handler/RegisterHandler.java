/*
 * Handles a register command. After parsing the request, it verifies the server certificate chain
 * and the server's SHA-256 RSA PKCS#1 v1.5 signature over the registration data, installs a new
 * key for the request's token, and has RegisterMessage build the response bytes. The steps run in
 * that order, so a key is created only for a request that passed both checks. Failures come back
 * as a TaggedValue with a nonzero status and no payload.
 */
package com.zenletra.sdk.authenticatorservice.compat.handler;

import android.content.Context;
import android.os.Build;

import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.authenticatorservice.compat.auth.KeyManager;
import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.b.keyencode.CertChain;
import com.zenletra.sdk.authenticatorservice.compat.b.message.RegRequest;
import com.zenletra.sdk.authenticatorservice.compat.b.message.RegisterMessage;
import com.zenletra.sdk.authenticatorservice.compat.b.message.TaggedValue;
import com.zenletra.sdk.log.Logger2;
import com.zenletra.sdk.util.RSAUtils;

public class RegisterHandler {
    private Context context = null;

    public RegisterHandler(Context context) {
        this.context = context;
    }

    public TaggedValue handleRegister(byte[] regRequestBytes) {

        // Null or empty input returns 2046820355, the same status as AuthenticatorException code
        // 1001.
        if (regRequestBytes == null || regRequestBytes.length < 1) {
            Logger2.log("reqData is null.");
            return new TaggedValue(2046820355, null);
        }

        TaggedValue regResponse;

        try {
            RegRequest regRequest = new RegRequest(regRequestBytes);
            CertChain certChain = regRequest.getCertChain();
            // The encoded chain is checked against its third certificate, and a failure returns
            // 2046820362 before any key work.
            if (!DeviceKeyManager.verifyRootSignature(certChain.getEncoded(),
                    certChain.getThirdCert())) {
                Logger2.log("verify server cert failed.");
                return new TaggedValue(2046820362, null);
            }

            byte[] regRequestData = regRequest.getRegData();
            byte[] regRequestSignature = regRequest.getSignature();

            // An exception while building the public key or verifying counts as a failed signature
            // and also returns 2046820362.
            try {
                boolean verifyResult = RSAUtils.verify(
                        RSAUtils.createPublicKey(certChain.getFirstCert(),
                                certChain.getSecondCert()),
                        regRequestData,
                        regRequestSignature,
                        RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getValue());
                if (!verifyResult) {
                    Logger2.log("verify server signature failed.");
                    return new TaggedValue(2046820362, null);
                }
            } catch (Exception e) {
                Logger2.logException(e);
                return new TaggedValue(2046820362, null);
            }

            try {
                // The key type depends on the platform level. On API 23 or later KEY_ECDSA256 is
                // installed; below that, for example on API 22, KEY_RSA2048 is installed instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    KeyManager.installKey(regRequest.getToken(), KeyType.KEY_ECDSA256);
                } else {
                    KeyManager.installKey(regRequest.getToken(), KeyType.KEY_RSA2048);
                }
            } catch (Exception e) {
                Logger2.log("generate user key pair failed." + e.getMessage());
                Logger2.logException(e);
                return new TaggedValue(2046820363, null);
            }

            RegisterMessage registerMessage = new RegisterMessage(context, regRequest);
            byte[] responseData = registerMessage.buildResponse();

            regResponse = new TaggedValue(0, responseData);
        } catch (AuthenticatorException ae) {
            // Codes 1003 and 1004 map to the same replies the auth handler gives for 1005 and
            // 1006, and unlisted codes become 2046820353. Exception types other than
            // AuthenticatorException are not caught here.
            int errorCode = ae.getErrorCode();
            switch (errorCode) {
                case 1001:
                    regResponse = new TaggedValue(2046820355, null);
                    break;
                case 1003:
                    regResponse = new TaggedValue(2046820374, null);
                    break;
                case 1004:
                    regResponse = new TaggedValue(2046820361, null);
                    break;
                default:
                    regResponse = new TaggedValue(2046820353, null);
                    break;
            }
            Logger2.logException(ae);
        }
        return regResponse;
    }
}
