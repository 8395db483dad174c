/*
 * Builds, serializes and parses a record that pairs a nonce with a tag computed from a password
 * and signInfo. A new blob gets version 1 and a nonce from deriveKey: 16 random bytes, or 16 bytes
 * folded from a SHA-256 of password and signInfo. Its tag comes from computeTag. A blob built from
 * a previous one reuses that blob's version and nonce, so only the tag is recomputed. serialize
 * and parse use the layout described above with little-endian ints, and the password held in key
 * is never written out.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.keyencode;

import com.zenletra.sdk.authenticatorservice.compat.auth.DeviceKeyManager;
import com.zenletra.sdk.authenticatorservice.compat.auth.KeyStoreHelper;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.HashUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 *user key format:
 *   version(4b)
 *   nonce length(4b) nonce
 *   tag length(4b)   tag
 */
public class ProtectedKeyBlob {
    private int version;
    private byte[] nonce;
    private byte[] tag;
    private byte[] key;


    public ProtectedKeyBlob() {
    }

    /**
     * A null or empty password or signInfo is rejected with the same message. The nonce must be
     * assigned before computeTag, because that method sizes its buffer from the nonce field.
     */
    public ProtectedKeyBlob(byte[] password, byte[] signInfo, boolean first) throws AuthenticatorException {
        if (password == null || password.length < 1 || signInfo == null || signInfo.length < 1) {
            throw new AuthenticatorException("The password parameter is empty.");
        }
        version = 1;
        key = password;
        nonce = deriveKey(key, signInfo, first);
        tag = computeTag(version, password, nonce, signInfo);
    }


    /**
     * Version and nonce come from preBlob, so the tag computed here equals preBlob's tag only when
     * the HMAC input built from this password and signInfo is identical.
     */
    public ProtectedKeyBlob(byte[] password, byte[] signInfo, ProtectedKeyBlob preBlob) throws AuthenticatorException {
        version = preBlob.getVersion();
        key = password;
        nonce = preBlob.getNonce();
        tag = computeTag(version, key, nonce, signInfo);
    }

    /**
     * @param useRandom false-derive key; true-random
     */
    private byte[] deriveKey(byte[] password, byte[] signInfo, boolean useRandom) throws AuthenticatorException {
        byte[] keyBytes;
        if (useRandom) {
            keyBytes = KeyStoreHelper.generateRandomBytes(16);
        } else {
            try {
                ByteBuffer keyBuff = ByteBuffer.allocate(password.length + signInfo.length);
                keyBuff.order(ByteOrder.LITTLE_ENDIAN);
                keyBuff.put(password);
                keyBuff.put(signInfo);
                byte[] sha256Key = HashUtils.hash(HashUtils.HashAlgorithm.SHA256.getValue(), keyBuff.array());
                //XOR
                final int xorLen = 16;
                byte[] head = new byte[xorLen];
                for (int index = 0; index < xorLen; index++) {
                    // Folds the 32-byte digest to 16 bytes as out[i] = h[i] XOR h[i+16]. For
                    // example, h[0]=0x0F and h[16]=0xF0 give out[0]=0xFF.
                    head[index] = (byte) (sha256Key[index] ^ sha256Key[index + xorLen]);
                }
                keyBytes = head;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including a missing SHA-256 algorithm, is rethrown wrapped in
                // AuthenticatorException.
                throw new AuthenticatorException(e);
            }

        }
        return keyBytes;
    }

    private byte[] computeTag(int version, byte[] password, byte[] keyContent, byte[] signInfo) throws AuthenticatorException {
        byte[] hamcSha256Key;
        try {
            // The HMAC input is version, then password, keyContent and signInfo, each with a
            // little-endian 4-byte length prefix. The size uses nonce.length, which equals
            // keyContent.length because both constructors pass the nonce field. For a 6-byte
            // password, 16-byte nonce and 32-byte signInfo the buffer is 4+4+6+4+16+4+32 = 70
            // bytes.
            ByteBuffer keyBuff = ByteBuffer.allocate(4 + 4 + password.length + 4 + nonce.length + 4 + signInfo.length);
            keyBuff.order(ByteOrder.LITTLE_ENDIAN);
            keyBuff.putInt(version);
            keyBuff.putInt(password.length);
            keyBuff.put(password);
            keyBuff.putInt(keyContent.length);
            keyBuff.put(keyContent);
            keyBuff.putInt(signInfo.length);
            keyBuff.put(signInfo);
            hamcSha256Key = DeviceKeyManager.computeHwKeyHmac(keyBuff.array());
        } catch (Exception e) {
            e.printStackTrace();
            // Only the failure's message is carried over, not the exception itself.
            throw new AuthenticatorException(e.getMessage());
        }

        return hamcSha256Key;
    }

    public boolean parse(byte[] blobBytes) {
        boolean success = false;
        // Returns false for null or empty input, a negative length, or a length larger than what
        // remains. Input that ends inside an int throws BufferUnderflowException, which the catch
        // turns into false. Fields read before a failure stay overwritten.
        if (blobBytes == null || blobBytes.length < 1) {
            return false;
        }
        try {
            int length;
            ByteBuffer keyBuff = ByteBuffer.wrap(blobBytes);
            keyBuff.order(ByteOrder.LITTLE_ENDIAN);
            version = keyBuff.getInt();
            length = keyBuff.getInt();
            if (length < 0 || length > keyBuff.remaining()) {
                return false;
            }
            nonce = new byte[length];
            keyBuff.get(nonce);
            length = keyBuff.getInt();
            if (length < 0 || length > keyBuff.remaining()) {
                return false;
            }
            tag = new byte[length];
            keyBuff.get(tag);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;

    }

    public byte[] serialize() {
        // nonce and tag must be non-null here, so the blob has to come from a value constructor or
        // a successful parse.
        ByteBuffer keyBuff = ByteBuffer.allocate(4 + 4 + nonce.length + 4 + tag.length);
        keyBuff.order(ByteOrder.LITTLE_ENDIAN);
        keyBuff.putInt(version);
        keyBuff.putInt(nonce.length);
        keyBuff.put(nonce);
        keyBuff.putInt(tag.length);
        keyBuff.put(tag);

        return keyBuff.array();

    }

    public int getVersion() {
        return version;
    }

    public byte[] getNonce() {
        return nonce;
    }

    public byte[] getTag() {
        return tag;
    }
}
