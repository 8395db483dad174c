/*
 * Declares the operations a crypto backend must supply: request signing, plus string and
 * byte-array encryption and decryption, with byte overloads that also take an explicit key.
 */
package com.mpaas.security.crypto;

import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;

public interface CryptoProvider {
    SignResult sign(SignRequest signRequest);
    String encryptString(String data);
    byte[] encrypt(byte[] data);
    byte[] encrypt(byte[] data, String key);
    String decryptString(String data);
    byte[] decrypt(byte[] data);
    byte[] decrypt(byte[] data, String key);
}
