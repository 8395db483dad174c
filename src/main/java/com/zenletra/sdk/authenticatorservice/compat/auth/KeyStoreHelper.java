/*
 * Wraps the Android key store with static helpers that generate RSA, EC and AES keys inside it,
 * import PKCS#8 private keys and raw secret keys, look keys up by alias, sign data and run AES
 * encryption and decryption with stored keys. Each key store operation opens the "AndroidKeyStore"
 * instance afresh with load(null), so the helpers share no state except the static lock that most
 * of them synchronize on. Private key imports flow from importPrivateKey through
 * importPrivateKeyWithAlgorithm, which decodes the key, derives its public half with
 * derivePublicKey and pairs it with a fixed certificate from buildSelfSignedCertificate, because a
 * private key entry needs a certificate chain. Separately, encryptWithTransportKey encrypts with a
 * built-in RSA public key rather than a stored one.
 */
package com.zenletra.sdk.authenticatorservice.compat.auth;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.security.keystore.KeyProtection;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.log.Logger2;
import com.zenletra.sdk.util.ByteUtils2;
import com.zenletra.sdk.util.EncodingUtils;
import com.zenletra.sdk.util.RSAUtils;
import com.zenletra.sdk.util.SettingsUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {

    /**
     * Shared monitor that serializes key store access across all threads in the process. It is
     * taken again by nested calls such as derivePublicKey inside importPrivateKeyWithAlgorithm,
     * which works because Java monitors are reentrant.
     */
    private static final Object LOCK = new Object();

    /**
     * A new SecureRandom is created on each call and fills the whole array. A length of 0 gives an
     * empty array, and a negative length throws NegativeArraySizeException.
     */
    public static byte[] generateRandomBytes(int length) {

        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * Scans the installed security providers in order and reports success on the first one whose
     * name begins with "AndroidKeyStore". Providers with a null name are skipped rather than
     * failing the scan.
     */
    public static boolean isKeyStoreSupported() {

        Provider[] providers = Security.getProviders();
        // Guards against a null provider array, so callers get false instead of a
        // NullPointerException.
        if (providers == null) {
            Logger2.error("no provider supported");
            return false;
        }

        for (Provider provider : providers) {
            String name = provider.getName();
            if (name == null) {
                continue;
            }
            if (name.startsWith("AndroidKeyStore")) {
                Logger2.info("found AndroidKeyStore provider");
                return true;
            }
        }
        Logger2.error("AndroidKeyStore does not support.");
        return false;
    }

    /**
     * Creates a 2048-bit RSA signing pair under keyName inside the key store. Only the API 23+
     * branch assigns keyPair, so callers on older levels get null and must fetch the keys
     * afterwards, for example with getPrivateKey and getPublicKey2.
     */
    public static KeyPair generateRsaKeyPair(String keyName)
            throws InvalidAlgorithmParameterException, NoSuchProviderException,
            NoSuchAlgorithmException, KeyStoreException, IOException, CertificateException {

        KeyPair keyPair = null;
        synchronized (LOCK) {
            // API 23 introduced KeyGenParameterSpec. Older levels have to use the legacy
            // KeyPairGeneratorSpec, which needs a Context and explicit certificate fields.
            if (Build.VERSION.SDK_INT >= 23) {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY).setKeySize(2048);
                // The key is only authorized for PKCS#1 signature padding with SHA-256 or SHA-512.
                // A signData call with any other combination, such as a PSS or SHA-1 algorithm, is
                // refused by the key store.
                builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1).setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512);
                generator.initialize(builder.build());
                keyPair = generator.generateKeyPair();
            } else {
                // the pair is stored in the key store; nothing is returned on this path
                Context context = AppContext.getInstance().getContext();
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The legacy spec requires a validity window. Here it runs from now to exactly ten
                // years later, as computed on the device clock.
                end.add(Calendar.YEAR, 10);
                // The legacy spec also requires a certificate subject and serial number. The
                // subject embeds keyName as the common name, so a keyName containing X.500 special
                // characters such as a comma can make the X500Principal constructor throw.
                KeyPairGeneratorSpec.Builder specBuilder = new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(keyName).setKeySize(2048)
                        .setSubject(new X500Principal(String.format("CN=%s, O=sampleorg", keyName)))
                        .setSerialNumber(BigInteger.ONE).setStartDate(start.getTime()).setEndDate(end.getTime());
                KeyPairGeneratorSpec spec = specBuilder.build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(spec);
                generator.generateKeyPair();
            }
        }
        return keyPair;
    }

    /**
     * Generates a P-256 ("prime256v1") EC signing pair under keyName and returns it. Levels below
     * 23 are rejected before the key store is touched.
     */
    public static KeyPair generateEcKeyPair(String keyName)
            throws AuthenticatorException, InvalidAlgorithmParameterException,
            NoSuchProviderException, NoSuchAlgorithmException, KeyStoreException, IOException, CertificateException {

        synchronized (LOCK) {

            if (Build.VERSION.SDK_INT < 23) {
                throw new AuthenticatorException("\"Current SDK version(\" + android.os.Build.VERSION.SDK_INT + \") is not supported.\"");
            }

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
            ECGenParameterSpec ecParamsSpec = new ECGenParameterSpec("prime256v1");
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY);
            // As with RSA, only SHA-256 and SHA-512 digests are authorized, so signData must use a
            // matching algorithm such as SHA256withECDSA.
            builder.setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512).setAlgorithmParameterSpec(ecParamsSpec);
            keyPairGenerator.initialize(builder.build());
            return keyPairGenerator.generateKeyPair();
        }
    }

    /**
     * Generates an AES key under keyName that is restricted to CBC mode with PKCS7 padding. That
     * key is what cipherWithKeyStoreKey later loads through getSecretKey.
     */
    public static Key generateAesKey(String keyName) throws AuthenticatorException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, KeyStoreException, IOException, CertificateException {

        synchronized (LOCK) {

            if (Build.VERSION.SDK_INT < 23) {
                throw new AuthenticatorException("\"Current SDK version(\" + android.os.Build.VERSION.SDK_INT + \") is not supported.\"");
            }

            // Turning off randomized encryption is what lets encryptWithKeyStoreKey pass its own
            // IV. With the default setting, the key store rejects a caller-supplied IV when
            // encrypting.
            KeyGenParameterSpec parameterSpec = new KeyGenParameterSpec.Builder(keyName,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setRandomizedEncryptionRequired(false).build();

            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(parameterSpec);

            return keyGenerator.generateKey();
        }
    }

    /**
     * Replaces any entry named keyName with the given PKCS#8 private key, trying two key
     * algorithms in turn. The old entry is deleted first, so it is gone even when both import
     * attempts fail.
     */
    public static void importPrivateKey(String keyName, byte[] key)
            throws AuthenticatorException {

        String algorithm1, algorithm2;

        // EC is tried first from API 23 on, and RSA first below it. Either way, the other
        // algorithm is the fallback.
        if (Build.VERSION.SDK_INT >= 23) {
            algorithm1 = "EC";
            algorithm2 = "RSA";
        } else {
            algorithm1 = "RSA";
            algorithm2 = "EC";
        }

		/* delete key whatever it exists or not, then try key algorithm 1 first */
        try {
            // Exceptions other than a spec mismatch from this block are wrapped in
            // AuthenticatorException and end the import without a second attempt.
            deleteKey(keyName);
            importPrivateKeyWithAlgorithm(keyName, algorithm1, key);
        } catch (AuthenticatorException | KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            Logger2.error(e);
            throw new AuthenticatorException(e);
        } catch (InvalidKeySpecException e) {
			/* key algorithm 1 matching failed, try again with another one */
            try {
                // An InvalidKeySpecException from the first attempt means the bytes did not decode
                // for that algorithm, so the second is tried. If that also fails, the first
                // exception is what gets wrapped and thrown.
                importPrivateKeyWithAlgorithm(keyName, algorithm2, key);
            } catch (Exception e2) {
                Logger2.error(e2);
                throw new AuthenticatorException(e);
            }
        }
    }

    /**
     * Decodes key as PKCS#8 for the given algorithm, builds the public key and certificate, and
     * stores the entry under keyName, overwriting any existing one. An InvalidKeySpecException
     * from generatePrivate is what importPrivateKey relies on to switch algorithms.
     */
    public static void importPrivateKeyWithAlgorithm(String keyName, String algorithm, byte[] key)
            throws AuthenticatorException, KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException, InvalidKeySpecException {

        synchronized (LOCK) {
            KeyFactory keyFactory;
            PKCS8EncodedKeySpec keySpec;

            keySpec = new PKCS8EncodedKeySpec(key);
            keyFactory = KeyFactory.getInstance(algorithm);
            PrivateKey priKey = keyFactory.generatePrivate(keySpec);
            // derivePublicKey returns null for algorithms other than RSA and EC. The result is
            // passed straight into buildSelfSignedCertificate.
            PublicKey pubKey = derivePublicKey(priKey);
            // KeyStore.PrivateKeyEntry refuses an empty chain, so a certificate is needed even
            // though it is built without using priKey.
            Certificate certificate = buildSelfSignedCertificate(priKey, pubKey);
            if (Build.VERSION.SDK_INT >= 23) {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                KeyStore.PrivateKeyEntry entry = new KeyStore.PrivateKeyEntry(priKey, new Certificate[]{certificate});
                // Imported keys are authorized for signing only, with SHA-256 or SHA-512. PKCS#1
                // padding is added just for RSA, since EC signatures take no padding.
                KeyProtection.Builder builder = new KeyProtection.Builder(KeyProperties.PURPOSE_SIGN).setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512);
                if (pubKey.getAlgorithm().contains("RSA")) {
                    builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1);
                }
                KeyProtection protection = builder.build();
                keyStore.setEntry(keyName, entry, protection);
            } else {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                KeyStore.PrivateKeyEntry entry = new KeyStore.PrivateKeyEntry(priKey, new Certificate[]{certificate});
                // Before API 23 the key store takes no protection parameters, so null is passed.
                keyStore.setEntry(keyName, entry, null);
            }
        }
    }

    /**
     * Stores raw key bytes as a secret key entry named keyName under the given algorithm name. The
     * entry is rejected on levels below 23.
     */
    public static void importSecretKey(String keyName, String algorithm, byte[] key)
            throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException, AuthenticatorException {

        synchronized (LOCK) {

            if (Build.VERSION.SDK_INT < 23) {
                throw new AuthenticatorException("\"Current SDK version(\" + android.os.Build.VERSION.SDK_INT + \") is not supported.\"");
            }

            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            KeyStore.SecretKeyEntry entry = new KeyStore.SecretKeyEntry(keySpec);
            // The protection authorizes only the sign purpose, so the entry carries no encrypt or
            // decrypt authorization.
            KeyProtection protection = new KeyProtection.Builder(KeyProperties.PURPOSE_SIGN).build();
            keyStore.setEntry(keyName, entry, protection);
        }
    }

    /**
     * Chooses the derivation by substring of the algorithm name, checking RSA before EC, and hands
     * the work to RSAUtils or ByteUtils2 respectively. Any other algorithm returns null.
     */
    public static PublicKey derivePublicKey(PrivateKey priKey)
            throws NoSuchAlgorithmException, InvalidKeySpecException {

        synchronized (LOCK) {

            PublicKey pubKey = null;

            if (priKey.getAlgorithm().contains("RSA")) {
                pubKey = RSAUtils.getPublicKey((RSAPrivateKey) priKey);
            } else if (priKey.getAlgorithm().contains("EC")) {
                pubKey = ByteUtils2.getPublicKey((ECPrivateKey) priKey);
            }
            return pubKey;
        }
    }

    /**
     * Parses one of two fixed DER-encoded X.509 certificates, picked by whether the public key's
     * algorithm name contains RSA or EC. Neither priKey nor the contents of pubKey go into the
     * certificate; pubKey only selects which byte table is used.
     */
    public static Certificate buildSelfSignedCertificate(PrivateKey priKey, PublicKey pubKey) throws CertificateException {
        byte[] data = null;
        if (pubKey.getAlgorithm().contains("RSA")) {
            data = new byte[]{48, -126, 2, -105, 48, -126, 1, 127, -96, 3, 2, 1, 2, 2, 1, 1
                    , 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 13, 5, 0, 48, 15, 49, 13, 48, 11
                    , 6, 3, 85, 4, 3, 19, 4, 102, 97, 107, 101, 48, 30, 23, 13, 55, 48, 48, 49, 48, 49
                    , 48, 48, 48, 48, 48, 48, 90, 23, 13, 52, 56, 48, 49, 48, 49, 48, 48, 48, 48, 48, 48
                    , 90, 48, 15, 49, 13, 48, 11, 6, 3, 85, 4, 3, 19, 4, 102, 97, 107, 101, 48, -126, 1
                    , 34, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 1, 5, 0, 3, -126, 1, 15, 0, 48
                    , -126, 1, 10, 2, -126, 1, 1, 0, -27, 127, -57, -95, 33, -84, -128, -47, -101, -124
                    , -19, 110, 72, 110, 55, 127, 52, -114, -54, 120, -104, 19, -118, 111, -31, -49
                    , -125, 104, -17, -13, -52, 11, -6, 54, -94, -3, -128, -61, -79, 56, -78, -84, 16
                    , -60, 74, 25, -34, -91, -18, 87, 27, 4, 65, -56, -87, 76, 2, 78, -120, -55
                    , -97, 20, -76, 122, -53, -40, 49, -118, -61, 37, -114, 40, 15, -91, 81, -8
                    , -106, 2, 41, 92, -22, 88, -82, 30, -19, 89, -10, -111, -19, -33, -43, 107
                    , 24, 38, -39, -102, 76, 42, 21, 31, 17, -43, -125, -86, 122, 29, -95
                    , 89, 42, -59, 109, -57, 76, 17, -4, -24, -74, -13, 71, -46, -22
                    , -88, 101, 62, -83, -103, -63, -65, -28, 37, -13, 90, -109
                    , 126, 10, -31, 63, 36, -42, 105, 100, 63, 48, -102, 114
                    , 97, 49, 23, -104, -45, -10, 23, -78, -35, -117, 61
                    , 42, -72, -81, -97, -90, -12, 6, 73, 114, -27, 76
                    , 41, -88, -16, -22, 83, 76, -90, 18, 102
                    , -24, -53, 28, 14, -36, -111, 10, 24
                    , 44, -103, -78, -43, 117, -53, -99, 48, -80
                    , 109, -51, -88, -68, 112, -86, -100
                    , -51, -117, 44, 0, -22, -90, -104, 24, -2, -77
                    , 19, -62, -124, 33, 82, -83, 81, -101, -22
                    , -58, -42, -93, 35, -15, -38, 3, -3, -38
                    , -79, 123, 42, 24, -18, -110, 27, -6, 7
                    , 26, -29, -84, -68, -60, -67, -102, 58
                    , -56, 73, -12, -10, -22, -81, 76, 16, -70
                    , 78, -57, 2, 3, 1, 0, 1, 48, 13, 6, 9, 42, -122, 72, -122, -9, 13, 1, 1, 13, 5, 0
                    , 3, -126, 1, 1, 0, -68, 107, -61, -51, -22, -126, -122, 22, 95, 97, -58, -87, 2, 39
                    , 127, -18, -78, -124, -64, 70, 49, -60, -5, -128, -63, 110, 84, -73, -7, 126, 126, -22
                    , 30, -108, -83, 28, -73, -90, 83, -46, 120, 62, -90, -12, -81, -49, -113, 88, 90, -96
                    , -18, 42, 6, 27, -75, -32, 75, -82, -6, 10, -82, 37, -90, -93, -43, 62, -36, 11, 77, 95
                    , 125, 86, 119, 97, 97, -93, -42, 107, -118, -121, 122, 48, -101, -53, -19, 56, 37, -82, 124
                    , -77, -96, -19, -9, -96, -4, 119, -81, 80, -22, -31, 39, -39, -127, -36, -40, 82, -60, -89
                    , -30, 65, 31, 56, -42, -87, 113, -68, 55, 122, -35, 58, -16, 13, -48, -99, 36, 33, 56, 1
                    , 12, -21, -126, -42, 115, 6, 11, -61, 109, -124, -79, 80, 34, -72, -27, 81, 37, -102
                    , 114, 23, 123, -46, 93, 80, 31, 75, -52, -10, -73, -102, -50, 0, -14, 103, -124, -59
                    , -32, 61, -52, -9, 104, 30, 7, 13, 8, 106, 71, -67, 93, -24, -82, 64, 64, 87, -12
                    , 87, 115, -38, 56, 50, -108, 21, 27, 77, -67, -66, 75, 6, -31, 76, -24, -93, 30
                    , 14, -66, 101, 68, -106, 66, 87, -62, 78, 44, -6, 104, -21, 69, 17, -3, 93, -98
                    , 70, -44, -16, -98, 20, 118, 52, 107, -1, -75, -125, -105, 79, -96, 59, -79, -45
                    , 68, 77, -38, 96, 116, -89, 68, 94, -20, 127, 114, -124, 68, 96, -125, -42, 94
                    , 21, -109, -93};
        } else if (pubKey.getAlgorithm().contains("EC")) {
            data = new byte[]{48, -126, 1, 10, 48, -127, -79, -96, 3, 2, 1, 2, 2, 1, 1, 48, 10, 6, 8, 42, -122, 72, -50, 61, 4, 3, 2, 48, 15
                    , 49, 13, 48, 11, 6, 3, 85, 4, 3, 19, 4, 102, 97, 107, 101, 48, 30, 23, 13, 55, 48, 48, 49, 48, 49, 48, 48, 48, 48, 48, 48, 90, 23
                    , 13, 52, 56, 48, 49, 48, 49, 48, 48, 48, 48, 48, 48, 90, 48, 15, 49, 13, 48, 11, 6, 3, 85, 4, 3, 19, 4, 102, 97, 107, 101, 48, 89
                    , 48, 19, 6, 7, 42, -122, 72, -50, 61, 2, 1, 6, 8, 42, -122, 72, -50, 61, 3, 1, 7, 3, 66, 0, 4, -72, 114, 68, 59, 7, 23, -48, -68, 85, 61
                    , 93, 97, 88, -124, 36, 33, 7, -86, -103, -88, 28, 97, -59, 117, 74, -14, 93, -33, 47, -26, -14, 107, 68, -40, -61, 28, 4, 83, -57, -71, -43
                    , -48, 104, -88, -123, 89, -31, -60, -57, 110, 30, -101, -117, 40, 79, -80, 4, -83, -102, 74, -39, -81, -77, -16, 48, 10, 6, 8, 42, -122, 72
                    , -50, 61, 4, 3, 2, 3, 72, 0, 48, 69, 2, 32, 57, 93, -101, 18, -48, -101, -105, 32, -44, -42, -22, -87, -23, 42, 111, 89, 1, 45, 87
                    , -87, 74, 3, -68, 101, -67, 63, -91, 18, 126, 57, 113, 21, 2, 33, 0, -41, -42, -43, 65, 105, 106, -97, -7, -116, -103, -28, 118, 43, -75, -92
                    , -81, 38, -66, -104, -101, -92, 69, 31, 111, -102, 85, -39, -66, -41, 111, -113, 70};
        }
        // CertificateFactory reads the bytes as a single certificate and throws
        // CertificateException if they do not parse.
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
        return (X509Certificate) certificateFactory.generateCertificate(new ByteArrayInputStream(data));
    }

    /**
     * Removes the entry named keyName. The key store's deleteEntry does nothing when no such entry
     * exists, which is why importPrivateKey can call this unconditionally.
     */
    public static void deleteKey(String keyName)
            throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException, AuthenticatorException {

        synchronized (LOCK) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            keyStore.deleteEntry(keyName);
        }
    }

    /**
     * isKeyEntry is true for private-key and secret-key entries. It is false both for
     * certificate-only entries and for names that are absent.
     */
    public static boolean hasKey(String keyName)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {

        synchronized (LOCK) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return keyStore.isKeyEntry(keyName);
        }
    }

    /**
     * Returns null when no entry has this name, because getKey returns null and casting null
     * succeeds. An entry holding a private key instead throws ClassCastException. The password is
     * null because the Android key store does not use entry passwords.
     */
    public static SecretKey getSecretKey(String keyName)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException,
            IOException, UnrecoverableEntryException, AuthenticatorException {

        synchronized (LOCK) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return (SecretKey) keyStore.getKey(keyName, null);
        }
    }

    /**
     * Same lookup as getSecretKey, but the result is cast to PrivateKey, so a secret-key entry
     * throws ClassCastException here.
     */
    public static PrivateKey getPrivateKey(String keyName)
            throws KeyStoreException, CertificateException, NoSuchAlgorithmException,
            IOException, UnrecoverableEntryException, AuthenticatorException {

        synchronized (LOCK) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            return (PrivateKey) keyStore.getKey(keyName, null);
        }
    }

    /**
     * Reads the public key from the certificate stored with the entry. On pre-23 RSA generation,
     * that certificate comes from the legacy spec's subject and validity fields.
     */
    public static PublicKey getPublicKey2(String keyName)
            throws KeyStoreException, CertificateException,
            NoSuchAlgorithmException, IOException, UnrecoverableKeyException {

        synchronized (LOCK) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate(keyName);
            return certificate.getPublicKey();
        }
    }

    /**
     * Signs input with the stored private key using a JCA signature name such as SHA256withRSA.
     * The digest and padding in that name have to match what the key was generated or imported
     * with.
     */
    public static byte[] signData(String keyName, String algorithm, byte[] input)
            throws UnrecoverableEntryException, CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException, InvalidKeyException, SignatureException, NoSuchProviderException {

        synchronized (LOCK) {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            // A missing entry yields a null key here, which initSign then rejects.
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyName, null);
            Signature s = Signature.getInstance(algorithm);
            s.initSign(privateKey);
            s.update(input);
            return s.sign();
        }
    }

    /**
     * Encrypts cryptoData with a built-in RSA public key, but only after SettingsUtils confirms
     * that transportKeyId is registered under the "ifaa.transport.encrypt.key" setting. No key
     * store entry is used.
     */
    public static byte[] encryptWithTransportKey(String transportKeyId, String cryptoAlgorithm, byte[] cryptoData)
            throws AuthenticatorException, InvalidKeySpecException, NoSuchAlgorithmException,
            IllegalBlockSizeException, InvalidKeyException, BadPaddingException, NoSuchPaddingException, IOException {

        synchronized (LOCK) {
            if (!SettingsUtils.hasKey(transportKeyId, "ifaa.transport.encrypt.key")) {
                throw new AuthenticatorException("The key " + transportKeyId + " does not exist.");
            }
            // fixed RSA modulus (hex) of the transport public key
            byte[] modulus = EncodingUtils.hexToBytes(
                    "00E867232CC350608F6F524EEC3B674B1B7A0A772E503CC0E20320205AD0DB7F74FB435BA"
                            + "42A470D95CD931FF8B11EB0E706B27B2DC33C527D28AF5E1AF9373C68BA8ED7D188802B9"
                            + "7CFECDE400F3CA3CA3364172060B68895E393E2EB00BB4042EA07E2A8960EC8EF7DEE0D6"
                            + "07E67D0CBD1AC0A87B0A8347BC67388DD3B71F10500C9C76B1A75E543A15E5031591A942"
                            + "AE46675EFC96C71FCCB81DF25C2C0EEF63466758D0485A1F0A2D9ECBC64B2051C6650207"
                            + "A093426318CDE6760C1B46BF70D5785112F818AAC9DEDFEC36827D9921DF0F46E337CD7F"
                            + "8DDF42B61A7E31AD75E7241CD9EA0A7A0FBD041E92DAAF528C456CA051FB295B49F5E1DB"
                            + "9476F7245");
            // F4 is the public exponent 65537. Its two's-complement byte form is passed along with
            // the modulus bytes.
            PublicKey publicKey = RSAUtils.createPublicKey(modulus, RSAKeyGenParameterSpec.F4.toByteArray());
            // The algorithm is checked only after the key is built. Any transformation whose name
            // contains RSA, such as an RSA/ECB/... form, is accepted and passed to
            // RSAUtils.encrypt.
            if (!cryptoAlgorithm.contains("RSA")) {
                throw new AuthenticatorException("Key algorithm is not supported.");
            }
            return RSAUtils.encrypt(publicKey, cryptoData, cryptoAlgorithm);
        }
    }

    /**
     * Shared core of encryptWithKeyStoreKey and decryptWithKeyStoreKey. It loads the AES key via
     * getSecretKey, which holds the lock only for the lookup, so the cipher work itself runs
     * unlocked.
     */
    private static byte[] cipherWithKeyStoreKey(String keyName, byte[] ivData, byte[] cryptoInput, String cryptoAlgorithm, int cryptoMode)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException, CertificateException, UnrecoverableEntryException, KeyStoreException, AuthenticatorException, IOException {

        SecretKey secretKey = getSecretKey(keyName);
        Cipher cipher = Cipher.getInstance(cryptoAlgorithm);
        // A null or empty IV leaves the choice of IV to the cipher when encrypting; that IV is put
        // in front of the ciphertext, and decrypting without an IV reads it back from there (the
        // key store keys are CBC only, so the IV is one 16-byte block).
        if (ivData == null || ivData.length <= 0) {
            if (cryptoMode == Cipher.ENCRYPT_MODE) {
                cipher.init(cryptoMode, secretKey);
                byte[] iv = cipher.getIV();
                byte[] output = cipher.doFinal(cryptoInput);
                // Example: 20 bytes of plaintext under CBC/PKCS7 pad to 32 bytes of ciphertext.
                // Adding the 16-byte IV in front gives a 48-byte result.
                byte[] result = Arrays.copyOf(iv, iv.length + output.length);
                System.arraycopy(output, 0, result, iv.length, output.length);
                return result;
            }
            // Decrypting that 48-byte blob takes bytes 0 to 15 as the IV and leaves 32 bytes of
            // ciphertext. Input shorter than 16 bytes makes copyOfRange throw, because its start
            // index is past the end.
            ivData = Arrays.copyOf(cryptoInput, 16);
            cryptoInput = Arrays.copyOfRange(cryptoInput, 16, cryptoInput.length);
        }
        IvParameterSpec ivParameterSpec = new IvParameterSpec(ivData);
        // With an explicit IV, the same IV must be given for decryption, because in this case the
        // result is the bare ciphertext with no IV in front.
        cipher.init(cryptoMode, secretKey, ivParameterSpec);
        return cipher.doFinal(cryptoInput);
    }

    /**
     * Passing a null or empty ivData returns the cipher-chosen IV followed by the ciphertext.
     * Passing an IV returns only the ciphertext.
     */
    public static byte[] encryptWithKeyStoreKey(String keyName, byte[] ivData, byte[] cryptoInput, String cryptoAlgorithm)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException,
            CertificateException, UnrecoverableEntryException, KeyStoreException, AuthenticatorException, IOException {

        return cipherWithKeyStoreKey(keyName, ivData, cryptoInput, cryptoAlgorithm, Cipher.ENCRYPT_MODE);
    }

    /**
     * The IV rules mirror encryptWithKeyStoreKey. Without an IV, cryptoInput must be in the
     * IV-first layout that encryptWithKeyStoreKey produces.
     */
    public static byte[] decryptWithKeyStoreKey(String keyName, byte[] ivData, byte[] cryptoInput, String cryptoAlgorithm)
            throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException,
            CertificateException, UnrecoverableEntryException, KeyStoreException, AuthenticatorException, IOException {

        return cipherWithKeyStoreKey(keyName, ivData, cryptoInput, cryptoAlgorithm, Cipher.DECRYPT_MODE);
    }
}
