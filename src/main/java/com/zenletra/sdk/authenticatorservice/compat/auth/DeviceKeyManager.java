/*
 * Manages the device's keys and identity: a signature private key, an HMAC-SHA256 "hw" key and an
 * AES storage key. On API 23 and above these live in the Android Keystore through KeyStoreHelper.
 * Below API 23 the hw key is instead written as a file, encrypted by cryptStoreData with an AES
 * key from KeyDerivation, and the file path is built by getKeyStorePath. Root-key signatures are
 * checked against one built-in RSA key and then against a second one. The device id is fetched
 * with one retry, falls back to a local id, and is kept in a static cache.
 */
package com.zenletra.sdk.authenticatorservice.compat.auth;

import android.content.Context;
import android.os.Build;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.authenticatorservice.api.command.CommandType;
import com.zenletra.sdk.authenticatorservice.core.command.DeviceIdFetcher;
import com.zenletra.sdk.authenticatorservice.device.info.DeviceInfoProvider;
import com.zenletra.sdk.authenticatorservice.core.result.DeviceIdResult;
import com.zenletra.sdk.log.Logger2;
import com.zenletra.sdk.util.AESUtils;
import com.zenletra.sdk.util.ByteUtils2;
import com.zenletra.sdk.util.DeviceIdUtils;
import com.zenletra.sdk.util.EncodingUtils;
import com.zenletra.sdk.util.HashUtils;
import com.zenletra.sdk.util.HmacUtils;
import com.zenletra.sdk.util.KeyDerivation;
import com.zenletra.sdk.util.KeyFileUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.io.File;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.RSAKeyGenParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Stateless helper whose only mutable state is the static device id cache; every key operation is
 * dispatched on Build.VERSION.SDK_INT.
 */
public class DeviceKeyManager {

    /**
     * Keystore aliases; below API 23 the hw alias is also hashed into a file name by
     * getKeyStorePath.
     */
    private static final String KEY_ALIAS_SIGNATURE = "ifaa.device.signature.key";
    private static final String KEY_ALIAS_HW = "ifaa.device.hw.key";
    private static final String KEY_ALIAS_STORE = "ifaa.device.store.key";

    /**
     * Imports the device signature private key.
     */
    public static boolean saveSignatureKey(byte[] keyData) {
        // An AuthenticatorException from the import is reported as false instead of propagating.
        try {
            KeyStoreHelper.importPrivateKey(KEY_ALIAS_SIGNATURE, keyData);
            return true;
        } catch (AuthenticatorException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasSignatureKey() {
        try {
            return KeyStoreHelper.hasKey(KEY_ALIAS_SIGNATURE);
        } catch (Exception e) {
            Logger2.logException(e);
            return false;
        }
    }

    public static boolean hasHwKey() {
        try {
            // From API 23 the hw key is a keystore entry; below it, presence means the encrypted
            // key file exists at the hashed path.
            if (Build.VERSION.SDK_INT >= 23) {
                return KeyStoreHelper.hasKey(KEY_ALIAS_HW);
            }

            return KeyFileUtils.exists(getKeyStorePath(AppContext.getInstance()
                    .getContext(), KEY_ALIAS_HW));
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.logException(e);
            return false;
        }
    }

    public static String getSignatureKeyAlgorithm() throws CertificateException, NoSuchAlgorithmException,
            KeyStoreException, AuthenticatorException, UnrecoverableEntryException, IOException {
        PrivateKey key = KeyStoreHelper.getPrivateKey(KEY_ALIAS_SIGNATURE);
        return key.getAlgorithm();
    }

    /**
     * Signs data with the stored signature key, picking the scheme from the alg text; the RSA
     * branch uses SHA-256 with PKCS#1 v1.5 padding.
     */
    public static byte[] signData(String alg, byte[] data) throws NoSuchAlgorithmException,
            SignatureException, InvalidKeyException, UnrecoverableEntryException,
            CertificateException, KeyStoreException, IOException, NoSuchProviderException,
            AuthenticatorException, TLVException {
        byte[] result;
        if (alg.contains("")) {
            result = ByteUtils2.convertSignature(KeyStoreHelper.signData(KEY_ALIAS_SIGNATURE, "", data));
        } else if (alg.contains("RSA")) {
            result = KeyStoreHelper.signData(KEY_ALIAS_SIGNATURE,
                    RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getValue(), data);
        } else {
            result = null;
        }
        return result;
    }

    public static boolean saveHwKeyData(byte[] keyData) {
        try {
            if (Build.VERSION.SDK_INT >= 23) {
                String algorithm = HmacUtils.HmacAlgorithm.HmacSHA256.getName();
                // Deleting first lets a new import replace any key already stored under the same
                // alias.
                KeyStoreHelper.deleteKey(KEY_ALIAS_HW);
                KeyStoreHelper.importSecretKey(KEY_ALIAS_HW, algorithm, keyData);
                return true;
            }

            // Below API 23 the raw HMAC key bytes are encrypted with cryptStoreData before being
            // written, so the file never holds them in plain form; the result is whatever
            // writeFile reports.
            byte[] cipherKeyData = encryptStoreData(keyData);
            return KeyFileUtils.writeFile(getKeyStorePath(AppContext.getInstance()
                    .getContext(), KEY_ALIAS_HW), cipherKeyData);
        } catch (Exception e) {
            Logger2.logException(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds filesDir/hex(SHA-256("deviceStore"))/hex(SHA-256(alias)), so each name is 64 hex
     * characters. The path is deterministic, so saveHwKeyData, hasHwKey and computeHwKeyHmac all
     * resolve the same file.
     */
    private static String getKeyStorePath(Context mContext, String keyAlias) throws NoSuchAlgorithmException {
        String storageName = EncodingUtils.bytesToHex(HashUtils.hash(
                HashUtils.HashAlgorithm.SHA256.getValue(), "deviceStore".getBytes()));
        String fileName = EncodingUtils.bytesToHex(HashUtils.hash(HashUtils.HashAlgorithm.SHA256.getValue(), keyAlias
                .getBytes()));
        return mContext.getFilesDir().getPath() + File.separator + storageName
                + File.separator + fileName;
    }

    public static byte[] computeHwKeyHmac(byte[] data) throws NoSuchAlgorithmException,
            InvalidKeyException, UnrecoverableEntryException, CertificateException, KeyStoreException, IOException,
            AuthenticatorException {
        // On API 23+ the key material stays inside the keystore, and the MAC is computed through
        // the SecretKey handle.
        if (Build.VERSION.SDK_INT >= 23) {
            String algorithm = HmacUtils.HmacAlgorithm.HmacSHA256.getName();
            SecretKey skey = KeyStoreHelper.getSecretKey(KEY_ALIAS_HW);
            Mac mac = Mac.getInstance(algorithm);
            mac.init(skey);
            return mac.doFinal(data);
        }

        String keyPath = getKeyStorePath(AppContext.getInstance()
                .getContext(), KEY_ALIAS_HW);
        // A missing key file throws here, whereas hasHwKey reports the same situation as false.
        if (!KeyFileUtils.exists(keyPath)) {
            throw new AuthenticatorException("key " + KEY_ALIAS_HW + " does not exist");
        }

        byte[] keyValue = KeyFileUtils.readFile(keyPath);
        try {
            // Any decryption failure, such as a wrong key or bad padding, is rethrown as an
            // AuthenticatorException carrying the original message.
            keyValue = decryptStoreData(keyValue);
        } catch (Exception e) {
            e.printStackTrace();
            throw new AuthenticatorException("Decrypted data failed,error:" + e.getMessage());
        }

        return HmacUtils.hmac(keyValue, data,
                HmacUtils.HmacAlgorithm.HmacSHA256.getName());
    }

    public static byte[] encryptStoreData(byte[] plainText) throws CertificateException,
            NoSuchAlgorithmException, KeyStoreException, IOException, InvalidAlgorithmParameterException,
            AuthenticatorException, NoSuchProviderException, IllegalBlockSizeException,
            NoSuchPaddingException, BadPaddingException, UnrecoverableEntryException, InvalidKeyException {
        return cryptStoreData(Cipher.ENCRYPT_MODE, plainText);
    }

    public static byte[] decryptStoreData(byte[] cipherText) throws IOException,
            CertificateException, NoSuchAlgorithmException, AuthenticatorException, InvalidKeyException,
            UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            BadPaddingException, KeyStoreException, IllegalBlockSizeException, NoSuchProviderException {
        return cryptStoreData(Cipher.DECRYPT_MODE, cipherText);
    }

    /**
     * Shared by encryptStoreData and decryptStoreData. Both directions resolve the key the same
     * way, so data must be decrypted on the same API branch and with the same key it was encrypted
     * with. Both branches use AES/CBC/PKCS7Padding.
     */
    private static byte[] cryptStoreData(int cryptMode,
                                         byte[] input) throws IOException,
            CertificateException, NoSuchAlgorithmException, AuthenticatorException, InvalidKeyException,
            UnrecoverableEntryException, InvalidAlgorithmParameterException, NoSuchPaddingException,
            BadPaddingException, KeyStoreException, IllegalBlockSizeException, NoSuchProviderException {
        byte[] salt = new byte[]{}; // Salt to use for AES key derivation
        byte[] iv = new byte[]{}; // To initialize the AES Cipher
        byte[] rawKey;
        if (Build.VERSION.SDK_INT >= 23) {
            // android M
            if (!KeyStoreHelper.hasKey(KEY_ALIAS_STORE)) {
                KeyStoreHelper.generateAesKey(KEY_ALIAS_STORE);
            }

            if (cryptMode == Cipher.ENCRYPT_MODE) {
                return KeyStoreHelper.encryptWithKeyStoreKey(
                        KEY_ALIAS_STORE, salt, input, "AES/CBC/PKCS7Padding");
            } else {
                return KeyStoreHelper.decryptWithKeyStoreKey(
                        KEY_ALIAS_STORE, salt, input, "AES/CBC/PKCS7Padding");
            }
        }

        // android lowLevel
        byte[] deviceId = {};
        // Derive a 32-byte AES key with HMAC-SHA256
        rawKey = KeyDerivation.deriveKey(HmacUtils.HmacAlgorithm.HmacSHA256, salt, deviceId, 32);
        // Any mode other than ENCRYPT_MODE is treated as decryption.
        if (cryptMode == Cipher.ENCRYPT_MODE) {
            return AESUtils.encrypt(rawKey, iv, input, "AES/CBC/PKCS7Padding");
        } else {
            return AESUtils.decrypt(rawKey, iv, input, "AES/CBC/PKCS7Padding");
        }
    }

    /**
     * Verifies the signature over root with an RSA public key built from modulus n and exponent F4
     * (65537), using SHA-256 with PKCS#1 v1.5. Any exception, including a failure to construct the
     * key, is logged and yields false.
     */
    private static boolean verifyWithIfaaRootKey(byte[] root, byte[] signature) {
        boolean bSuc = false;
        try {
            byte[] n = new byte[]{};
            byte[] e = RSAKeyGenParameterSpec.F4.toByteArray();
            PublicKey key = RSAUtils.createPublicKey(n, e);
            bSuc = RSAUtils.verify(key, root, signature, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5
                    .getValue());
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return bSuc;
    }

    /**
     * Same check as verifyWithIfaaRootKey, with the modulus parsed from hex; errors are logged and
     * yield false.
     */
    private static boolean verifyWithVendorRootKey(byte[] root, byte[] signature) {
        boolean bSuc = false;
        try {
            byte[] n = EncodingUtils.hexToBytes("");
            byte[] e = RSAKeyGenParameterSpec.F4.toByteArray();
            PublicKey key = RSAUtils.createPublicKey(n, e);
            bSuc = RSAUtils.verify(key, root, signature, RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5
                    .getValue());
        } catch (Exception e) {
            Logger2.logException(e);
        }
        return bSuc;
    }

    /**
     * Returns true as soon as the first key verifies and only tries the vendor key afterwards. The
     * log line records which key matched.
     */
    public static boolean verifyRootSignature(byte[] publicKey, byte[] signature) {
        // try ifaa root key
        boolean signResult = verifyWithIfaaRootKey(publicKey, signature);
        if (signResult) {
            Logger2.info("use ifaa root key");
            return signResult;
        }

        // fall back to the vendor root key
        signResult = verifyWithVendorRootKey(publicKey, signature);
        if (signResult) {
            Logger2.info("use vendor root key");
        }
        return signResult;
    }

    /**
     * Process-wide device id set by getDeviceId; it is reused only once it is non-null and
     * non-empty.
     */
    private static byte[] cache = null;

    private static byte[] fetchDeviceId(Context context) {
        DeviceInfoProvider infoProvider = DeviceInfoProvider.getInstance(context);
        DeviceIdResult deviceIdResult = DeviceIdFetcher.fetch(
                context, infoProvider.getDeviceType(), CommandType.GET_DEVICE_ID);
        // A non-zero status or empty data triggers exactly one retry after 500 ms; a second
        // failure returns null so the caller can fall back.
        if (deviceIdResult.getStatus() != 0 || deviceIdResult.isEmpty()) {
            try {
                // If the sleep is interrupted, the stack trace is printed and the retry still
                // runs.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            deviceIdResult = DeviceIdFetcher.fetch(context, infoProvider.getDeviceType(),
                    CommandType.GET_DEVICE_ID);
            if (deviceIdResult.getStatus()
                    != 0
                    || deviceIdResult.isEmpty()) {
                Logger2.error("get DeviceId Failed");
                return null;
            }
        }

        return deviceIdResult.getData();
    }

    /**
     * Resolution order: the cached value, then the trust-key fetch when the provider supports it,
     * then DeviceIdUtils.
     */
    public static byte[] getDeviceId(Context context) {
        //一次获取，写入内存
        if (cache != null && cache.length > 0) {
            return cache;
        }

        byte[] deviceId = null;
        if (DeviceInfoProvider.getInstance(context).isTrustKeySupported()) {
            //if support trustKey
            deviceId = fetchDeviceId(context);
        }

        // Reached both when trust keys are unsupported and when fetchDeviceId returned null after
        // its retry.
        if (deviceId == null || deviceId.length <= 0) {
            // fall back to the locally stored device id
            deviceId = DeviceIdUtils.getDeviceId(context);
        }

        // A null or empty result is also stored, but it fails the cache check, so the next call
        // repeats the whole lookup.
        cache = deviceId;
        return cache;
    }
}
