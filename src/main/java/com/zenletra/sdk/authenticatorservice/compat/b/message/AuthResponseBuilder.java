/*
 * Assembles a signed authentication response as nested TLVs. The constructor takes token and
 * challenge from the request, device id from DeviceKeyManager, and auth version and operation from
 * the AuthSession singleton, then computes authInfo. build encodes the signed-data TLV, signs its
 * value bytes with the user key stored for the token, and wraps signed data, signature and
 * algorithm into one response TLV. sign fills the signAlg and signature fields that the later
 * builders read, so the order of steps in build matters.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.message;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.auth.AuthSession;
import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.authenticatorservice.compat.auth.KeyManager;
import com.zenletra.sdk.authenticatorservice.compat.constants.SecureLevel;
import com.zenletra.sdk.authenticatorservice.compat.constants.SignAlgType;
import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.b.c.tlv.Tlv;
import com.zenletra.sdk.util.ByteUtils;
import com.zenletra.sdk.util.HashUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class AuthResponseBuilder {
    private byte[] challenge;
    private byte[] token;
    private byte[] authInfo;
    private byte[] authVersion;
    private byte[] authType;
    private byte[] level;
    private byte[] deviceId;
    //constructed TLV
    private byte[] signAlg;
    private byte[] signature;
    private AuthRequest authRequest;

    /**
     * challenge must be assigned before computeAuthInfo, which hashes it. getToken and
     * getChallenge throw 1001 if the request lacks them.
     */
    public AuthResponseBuilder(Context context, AuthRequest authRequest) throws AuthenticatorException {
        this.authRequest = authRequest;
        token = authRequest.getToken();
        challenge = authRequest.getChallenge();
        deviceId = DeviceKeyManager.getDeviceId(context);
        authVersion = AuthSession.getInstance().getAuthVersion();
        authType = ByteUtils.toBytes(AuthSession.getInstance().getOperation());
        authInfo = computeAuthInfo();
        level = ByteUtils.toBytes(SecureLevel.IFAA_SECURE_LEVEL.SECURITY_LEVEL_KEYSTORE_PER_DEVICE.getValue());
    }

    private byte[] computeAuthInfo() throws AuthenticatorException {
        int operation = AuthSession.getInstance().getOperation();
        byte[] originalAuthInfo = AuthSession.getInstance().getAuthInfo();
        byte[] authInfoOut = originalAuthInfo;
        // for these operation codes the auth info is hashed together with the challenge
        if (operation == Integer.MIN_VALUE
                || operation == 1073741824) {
            // The digest input is the challenge followed by the session's auth info. A 32-byte
            // challenge and 10-byte info give a 42-byte buffer, and the 32-byte SHA-256 result
            // replaces the info. Other operations pass the info through unchanged.
            ByteBuffer buffer = ByteBuffer.allocate(challenge.length + originalAuthInfo.length);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(challenge);
            buffer.put(originalAuthInfo);
            try {
                authInfoOut = HashUtils.hash(HashUtils.HashAlgorithm.SHA256.getValue(), buffer.array());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                throw new AuthenticatorException(e);
            }
        }
        return authInfoOut;
    }

    public byte[] build() throws AuthenticatorException {
        Tlv signedData = buildSignedData();
        // The signature covers the bytes encodeValue returns, which are the same bytes
        // buildSignedData stored as this TLV's value.
        byte[] valueSignedData = signedData.encodeValue();
        sign(valueSignedData);
        Tlv signAlg = buildSignAlg();
        Tlv signature = buildSignature();
        Tlv authResponse = buildAuthResponse(signedData, signAlg, signature);
        return authResponse.encode();
    }

    private void sign(byte[] message) throws AuthenticatorException {
        String userKeyAlgorithm;

        // Fails with 1005 when no key exists for the token, and any error while reading the
        // algorithm or signing becomes 1006. An algorithm name containing neither EC nor RSA
        // leaves signAlg as it was, but signing still runs.
        if (KeyManager.keyExists(token)) {
            try {
                userKeyAlgorithm = KeyManager.getKeyAlgorithm(token);
                if (userKeyAlgorithm.contains("EC")) {
                    this.signAlg = ByteUtils.toBytes(SignAlgType.SIGN_ALG_ECDSA_SHA256_RAW.getValue());

                } else if (userKeyAlgorithm.contains("RSA")) {
                    this.signAlg = ByteUtils.toBytes(SignAlgType.SIGN_ALG_RSA_SHA256_RAW.getValue());
                }
                signature = KeyManager.signData(userKeyAlgorithm, token, message);
            } catch (Exception e) {

                throw new AuthenticatorException(1006, e);
            }
        } else {

            throw new AuthenticatorException(1005, "User key not initialized");
        }

    }


    private Tlv buildSignedData() {
        // Reordering these children changes the bytes that get signed.
        List<Tlv> children = new ArrayList<>(10);
        Tlv child;
        child = new Tlv(TagType.TAG_AUTH_VERSION.getValue());
        child.setValue(authVersion);
        children.add(child);
        child = new Tlv(TagType.TAG_TOKEN.getValue());
        child.setValue(token);
        children.add(child);
        child = new Tlv(TagType.TAG_CHALLENGE.getValue());
        child.setValue(challenge);
        children.add(child);
        child = new Tlv(TagType.TAG_DEVICE_ID.getValue());
        child.setValue(deviceId);
        children.add(child);
        child = new Tlv(TagType.TAG_AUTH_TYPE.getValue());
        child.setValue(authType);
        children.add(child);
        child = new Tlv(TagType.TAG_AUTHINFO.getValue());
        child.setValue(authInfo);
        children.add(child);
        child = new Tlv(TagType.TAG_LEVEL.getValue());
        child.setValue(level);
        children.add(child);

        Tlv signedData = new Tlv(TagType.TAG_SIGNED_DATA.getValue());
        signedData.setChildren(children);
        signedData.setValue(signedData.encodeValue());
        return signedData;
    }

    private Tlv buildSignAlg() {
        Tlv signAlg = new Tlv(TagType.TAG_SIGN_ALGORITHM.getValue());
        signAlg.setValue(this.signAlg);
        return signAlg;
    }

    private Tlv buildSignature() {
        Tlv signature = new Tlv(TagType.TAG_SIGNATURE.getValue());
        signature.setValue(this.signature);
        return signature;
    }

    private Tlv buildAuthResponse(Tlv signedData, Tlv signAlg, Tlv signature) {
        // Children are added as signed data, signature, then algorithm, which differs from the
        // order in which build creates them.
        List<Tlv> children = new ArrayList<>();
        children.add(signedData);
        children.add(signature);
        children.add(signAlg);
        Tlv authResponse = new Tlv(TagType.TAG_AUTH_RESPONSE.getValue());
        authResponse.setChildren(children);
        authResponse.setValue(authResponse.encodeValue());
        return authResponse;
    }
}
