/*
 * Turns a byte key id into a key-store alias and hands key creation, import, lookup, deletion and
 * signing to KeyStoreHelper. Every public method first calls toAlias, so one id addresses one
 * entry across all calls. A key must exist, made by installKey or imported by verifyKey, before
 * getPublicKey, getKeyAlgorithm or signData can use it. signData picks its scheme from an
 * algorithm string such as the one getKeyAlgorithm returns.
 */
package com.zenletra.sdk.authenticatorservice.compat.auth;

import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.log.Logger2;
import com.zenletra.sdk.util.ByteUtils2;
import com.zenletra.sdk.util.EncodingUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public class KeyManager {
    /**
     * Only KEY_ECDSA256 and KEY_RSA2048 create a key pair; any other value, null included, throws
     * AuthenticatorException and nothing is written.
     */
    public static void installKey(byte[] keyId, KeyType keyType) throws AuthenticatorException, CertificateException, NoSuchAlgorithmException, KeyStoreException, NoSuchProviderException, InvalidAlgorithmParameterException, IOException {
        String alias = toAlias(keyId);
        if (keyType == KeyType.KEY_ECDSA256) {
            KeyStoreHelper.generateEcKeyPair(alias);
        } else if (keyType == KeyType.KEY_RSA2048) {
            KeyStoreHelper.generateRsaKeyPair(alias);
        } else {
            throw new AuthenticatorException("KeyType " + keyType + " not support.");
        }
    }

    /**
     * Imports keyData as the private key under the alias and reports success as a boolean; an
     * AuthenticatorException from the import gives false instead of being thrown.
     */
    public static boolean verifyKey(byte[] keyId, byte[] keyData) {
        String alias = toAlias(keyId);
        try {
            KeyStoreHelper.importPrivateKey(alias, keyData);
            return true;
        } catch (AuthenticatorException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static PublicKey getPublicKey(byte[] keyId) throws UnrecoverableKeyException, CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        String alias = toAlias(keyId);
        return KeyStoreHelper.getPublicKey2(alias);
    }

    public static void deleteKey(byte[] keyId) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, AuthenticatorException {
        KeyStoreHelper.deleteKey(toAlias(keyId));
    }

    /**
     * Any exception from the lookup is logged and reported as false, so a key-store failure looks
     * the same as an absent key.
     */
    public static boolean keyExists(byte[] keyId) {
        String alias = toAlias(keyId);
        boolean exist = false;
        try {
            exist = KeyStoreHelper.hasKey(alias);
        } catch (Exception e2) {
            Logger2.logException(e2);
        }
        return exist;
    }

    public static String getKeyAlgorithm(byte[] keyId) throws CertificateException, NoSuchAlgorithmException, KeyStoreException, AuthenticatorException, UnrecoverableEntryException, IOException {
        String alias = toAlias(keyId);
        return KeyStoreHelper.getPrivateKey(alias).getAlgorithm();
    }

    /**
     * The algorithm string is matched by substring, "EC" first and then "RSA". An EC signature is
     * passed through ByteUtils2.convertSignature before it is returned. If neither substring
     * appears, nothing is signed and null is returned.
     */
    public static byte[] signData(String keyAlgorithm, byte[] keyId, byte[] plainData) throws NoSuchAlgorithmException, SignatureException, InvalidKeyException, UnrecoverableEntryException, CertificateException, KeyStoreException, IOException, NoSuchProviderException, AuthenticatorException {
        String alias = toAlias(keyId);
        byte[] signature = null;
        if (keyAlgorithm.contains("EC")) {
            signature = KeyStoreHelper.signData(alias, "SHA256withECDSA", plainData);
            signature = ByteUtils2.convertSignature(signature);
        } else if (keyAlgorithm.contains("RSA")) {
            signature = KeyStoreHelper.signData(alias, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getValue(), plainData);
        }
        return signature;
    }

    /**
     * The encoded id is the alias string that every method in this class uses to find the
     * key-store entry.
     */
    private static String toAlias(byte[] keyId) {
        return EncodingUtils.encode(keyId);
    }
}
