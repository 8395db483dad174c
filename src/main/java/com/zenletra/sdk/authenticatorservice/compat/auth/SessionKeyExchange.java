/*
 * Runs one side of a session key agreement. Each instance holds its own random and a 32-byte seed.
 * createKeyExchange encrypts the seed with a transport key and sends it with the random.
 * deriveSessionKey takes the peer's KeyExchange, expands the seed over both randoms into AES and
 * HMAC keys, and adds the peer's IV. decryptData then uses that SessionKey to decrypt a payload
 * and check its MAC. Both calls must use the same instance, since they share its seed and random.
 */
package com.zenletra.sdk.authenticatorservice.compat.auth;

import android.util.Base64;

import com.valmeza.etas.model.json.IfaaRandom;
import com.valmeza.etas.model.json.KeyExchange;
import com.valmeza.etas.model.json.SessionKey;
import com.zenletra.sdk.log.Logger2;
import com.zenletra.sdk.util.AESUtils;
import com.zenletra.sdk.util.ByteUtils;
import com.zenletra.sdk.util.HmacUtils;
import com.zenletra.sdk.util.HmacUtils.HmacAlgorithm;
import com.zenletra.sdk.util.KeyDerivation;
import com.zenletra.sdk.util.RSAUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class SessionKeyExchange {
    private IfaaRandom random = new IfaaRandom();
    /**
     * Made once per instance; it is the secret sent encrypted by createKeyExchange and the HMAC
     * key used by expandKey.
     */
    private byte[] seed = KeyStoreHelper.generateRandomBytes(32);

    public KeyExchange createKeyExchange() {
        KeyExchange ke = new KeyExchange();
        try {
            // The seed is encrypted with RSA PKCS#1 v1.5 under the key-store entry of that alias;
            // Base64 flag 0 is DEFAULT encoding.
            byte[] masterSecret = KeyStoreHelper.encryptWithTransportKey("ifaa.transport.encrypt.key", RSAUtils.RSAEncryptAlgorithm.PKCS1_1_5.getValue(), this.seed);
            ke.setRandom(this.random);
            ke.setMasterSecret(Base64.encodeToString(masterSecret, 0));
        } catch (Exception e) {
            Logger2.logMessage("createKeyExchange failed, error:" + e.getMessage());
            Logger2.logException(e);
        }
        return ke;
    }

    // Expands the seed over "key expansion" || serverRandom || clientRandom into the requested number of bytes
    private byte[] expandKey(byte[] seed, byte[] serverRandom, byte[] clientRandom, int length, HmacAlgorithm hmacAlgorithm) throws NoSuchAlgorithmException, InvalidKeyException {
        byte[] label = "key expansion".getBytes();
        // Server random comes before client random, and the peer must use the same order. With two
        // 32-byte randoms the buffer is 13 + 32 + 32 = 77 bytes.
        byte[] randSeed = new byte[((label.length + serverRandom.length) + clientRandom.length)];
        System.arraycopy(label, 0, randSeed, 0, label.length);
        int pos = label.length + 0;
        System.arraycopy(serverRandom, 0, randSeed, pos, serverRandom.length);
        System.arraycopy(clientRandom, 0, randSeed, pos + serverRandom.length, clientRandom.length);
        return KeyDerivation.derive(hmacAlgorithm, seed, randSeed, length);
    }

    public SessionKey deriveSessionKey(KeyExchange ke) throws InvalidKeyException, NoSuchAlgorithmException {
        byte[] clientRandom = this.random.getRandom();
        byte[] serverRandom = ke.getRandom().getRandom();
        // Flag 2 is Base64.NO_WRAP.
        byte[] masterIV = Base64.decode(ke.getMasterIv(), 2);
        HmacAlgorithm hmacAlgorithm = HmacAlgorithm.HmacSHA256;
        // The expanded bytes are split in order: the first aesKeySize bytes form the AES key and
        // the next bytes the MAC key. If KEY_SIZE were 16 and the HMAC key 32 bytes, 64 bytes
        // would be derived: bytes 0–31 for AES and 32–63 for the MAC.
        int aesKeySize = AESUtils.KEY_SIZE * 2;
        int hmacSHA256KeySize = HmacAlgorithm.HmacSHA256.getKeySize();
        byte[] key = expandKey(this.seed, serverRandom, clientRandom, aesKeySize + hmacSHA256KeySize, hmacAlgorithm);
        byte[] masterSecret = new byte[aesKeySize];
        System.arraycopy(key, 0, masterSecret, 0, aesKeySize);
        byte[] macSecret = new byte[hmacSHA256KeySize];
        System.arraycopy(key, aesKeySize + 0, macSecret, 0, hmacSHA256KeySize);
        SessionKey sessionKey = new SessionKey();
        sessionKey.setMasterSecret(masterSecret);
        sessionKey.setMasterIv(masterIV);
        sessionKey.setMacSecret(macSecret);
        return sessionKey;
    }

    // Decrypted layout: [4-byte data length][data][4-byte mac length][HMAC-SHA256 of data]
    public byte[] decryptData(SessionKey sessionKey, byte[] encrypted) {
        try {
            byte[] realData = AESUtils.decrypt(sessionKey.getMasterSecret(), sessionKey.getMasterIv(), encrypted, AESUtils.AESAlgorithm.CBC.getValue());
            int dataLen = realData.length;
            // pos always marks the end of the next field, and each check makes sure that field
            // fits before it is copied. For a 44-byte plaintext with a 4-byte data field and a
            // 32-byte MAC, pos goes 4, 8, 12, then 44, and every check passes.
            if (dataLen < 4) {
                Logger2.logMessage("incorrect parameter length.");
                return null;
            }
            int pos = 0 + 4;
            byte[] lenBytes = new byte[4];
            System.arraycopy(realData, 0, lenBytes, 0, 4);
            int len = ByteUtils.toInt(lenBytes, 0);
            pos += len;
            if (dataLen < pos) {
                Logger2.logMessage("incorrect parameter length.");
                return null;
            }
            // A negative length read from the header makes this allocation throw; the catch turns
            // that into null.
            byte[] data = new byte[len];
            System.arraycopy(realData, 4, data, 0, len);
            pos += 4;
            if (dataLen < pos) {
                Logger2.logMessage("incorrect parameter length.");
                return null;
            }
            byte[] macLenBytes = new byte[4];
            System.arraycopy(realData, pos - 4, macLenBytes, 0, 4);
            int macLen = ByteUtils.toInt(macLenBytes, 0);
            pos += macLen;
            if (dataLen < pos) {
                Logger2.logMessage("incorrect parameter length.");
                return null;
            }
            byte[] mac = new byte[macLen];
            System.arraycopy(realData, pos - macLen, mac, 0, macLen);
            byte[] myMac = HmacUtils.hmac(sessionKey.getMacSecret(), data, HmacAlgorithm.HmacSHA256.getName());
            // Both length and contents must match; bytes after the MAC are not checked.
            if (macLen == myMac.length && Arrays.equals(myMac, mac)) {
                return data;
            }
            Logger2.logMessage("Mac value does not match.");
            return null;
        } catch (Exception e) {
            Logger2.logMessage("Failure to decrypt data, error:" + e.getMessage());
            Logger2.logException(e);
            return null;
        }
    }
}
