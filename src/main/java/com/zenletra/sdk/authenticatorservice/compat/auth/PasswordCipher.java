/*
 * Keeps an opaque blob for one caller identity, protected by a hash of that identity, and persists
 * it to the app's files directory. The identity bytes are hashed with SHA-256 (or used raw if
 * SHA-256 is unavailable). That hash both keys each ProtectedKeyBlob and names a handle file and a
 * failure-record file. encryptMessage wraps data in a new blob and keeps it as sessionCipher;
 * encryptVerified also writes it, encrypted by DeviceKeyManager, to the handle file.
 * decryptMessage needs a blob in memory or reloaded from that file, and returns data only when the
 * tags match.
 */
package com.zenletra.sdk.authenticatorservice.compat.auth;

import android.content.Context;

import com.zenletra.sdk.authenticatorservice.compat.b.keyencode.ProtectedKeyBlob;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.EncodingUtils;
import com.zenletra.sdk.util.HashUtils;
import com.zenletra.sdk.util.KeyFileUtils;
import com.zenletra.sdk.log.Logger2;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class PasswordCipher {
    private Context context;
    private String failurePath;
    private String handlePath;
    private final long timeout = 60000;
    private byte[] suidHash;

    private ProtectedKeyBlob sessionCipher;

    public PasswordCipher(Context context, int uid, String appName, String deviceType) {
        // getBytes uses the platform default charset, so the identity bytes depend on it.
        String suid = "IFAA_SUID_" + uid + appName + deviceType;
        init(context, suid.getBytes());
    }

    public PasswordCipher(Context context, byte[] suid) {
        init(context, suid);
    }

    /**
     * Order matters: suidHash must be set before both paths are built, since each file name
     * encodes it, and loadHandle needs handlePath.
     */
    private void init(Context context, byte[] suid) {
        this.context = context;
        try {
            suidHash = HashUtils.hash(HashUtils.HashAlgorithm.SHA256.getValue(), suid);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            suidHash = suid;
        }
        this.handlePath = buildHandlePath();
        this.failurePath = buildFailurePath();
        loadHandle();
    }

    public byte[] encryptMessage(byte[] plainData, boolean isForStore) throws AuthenticatorException {
        if (plainData == null || plainData.length < 1) {
            return null;
        }
        // Each call replaces the in-memory blob, so a later decryptMessage compares tags against
        // this newest one rather than the stored handle.
        this.sessionCipher = new ProtectedKeyBlob(this.suidHash, plainData, isForStore);
        return this.sessionCipher.serialize();
    }

    public byte[] encryptVerified(byte[] token) throws AuthenticatorException {
        if (token == null || token.length < 1) {
            return null;
        }
        byte[] hash = encryptMessage(token, true);
        // A failed file write gives null, while a failure to encrypt the data for storage throws
        // AuthenticatorException.
        return !validateData(hash) ? null : hash;
    }

    public byte[] decryptMessage(byte[] details) {
        if (details == null || details.length < 1) {
            return null;
        }

        ProtectedKeyBlob cipher;
        try {
            // The handle file is read only when no blob is held in memory; with neither present
            // there is nothing to decrypt against.
            if (this.sessionCipher == null && !loadHandle()) {
                return null;
            }
            cipher = new ProtectedKeyBlob(this.suidHash, details, this.sessionCipher);
            // A different tag means the details were not made for the current blob, so null is
            // returned rather than data.
            if (!Arrays.equals(cipher.getTag(), this.sessionCipher.getTag())) {
                return null;
            }
            byte[] tokenByte = cipher.serialize();
            return tokenByte;
        } catch (AuthenticatorException e1) {
            e1.printStackTrace();
            return null;
        }
    }

    public boolean isValid(byte[] challenge) {
        try {
            return validateData(challenge);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Clears the failure record, then deletes the handle file; only the handle deletion decides
     * the result.
     */
    public boolean checkHandle() {
        clearFailureRecord();
        return KeyFileUtils.deleteFile(handlePath);
    }

    // Encrypts the data for storage and writes it to the handle file
    private boolean validateData(byte[] detailsHasn) throws AuthenticatorException {
        boolean result;
        byte[] storeContent;
        try {
            storeContent = DeviceKeyManager.encryptStoreData(detailsHasn);
        } catch (Exception e) {
            Logger2.logException(e);
            throw new AuthenticatorException("Encrypted data failed,error:" + e.getMessage());
        }

        result = KeyFileUtils.writeFile(this.handlePath, storeContent);

        if (result) {
            clearFailureRecord();
        }
        return result;
    }

    /**
     * Returns false when the handle file is missing or unreadable, or when decryption or parsing
     * fails; exceptions are logged, not thrown.
     */
    private boolean loadHandle() {
        boolean result = false;
        try {
            byte[] encrypted = KeyFileUtils.readFile(this.handlePath);
            if (encrypted == null) {
                return false;
            }
            byte[] handle = DeviceKeyManager.decryptStoreData(encrypted);
            this.sessionCipher = new ProtectedKeyBlob();
            result = this.sessionCipher.parse(handle);
        } catch (Exception e1) {
            Logger2.logException(e1);
        }
        return result;
    }

    public void clearFailureRecord() {
        KeyFileUtils.deleteFile(this.failurePath);
    }

    /**
     * Gives <filesDir>/handleStore/<encoded suidHash>; the failure record uses the same name under
     * failureRecord.
     */
    private String buildHandlePath() {
        return context.getFilesDir().getPath() + File.separator + "handleStore" + File.separator + EncodingUtils.encode(this.suidHash);
    }

    private String buildFailurePath() {
        return context.getFilesDir().getPath() + File.separator + "failureRecord" + File.separator + EncodingUtils.encode(this.suidHash);
    }
}
