/*
 * Encrypts a string with an RSA public key and returns the ciphertext as Base64. The key is held
 * as a Base64 X.509 string in a public static field, which must be assigned before encrypt is
 * called. Any failure returns a fixed fallback value instead of throwing, whether it comes from
 * decoding the key, building the cipher or an oversized input.
 */
package com.ralrobex.toolset;

import com.calnolor.wheat.ability.codec.base64.Base64Util;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Rsa加密工具类
 */
public class RsaEncryptor {

    /**
     * publicKey 公钥，用于加密
     */
    public static String publicKey = "";

    /**
     * transformation 算法
     */
    private static String transformation = "RSA/ECB/PKCS1Padding";

    private static String defaultValue = "";

    private static int keySize = 512;


    /**
     * 使用RSA公钥加密
     *
     * @param deviceIdValue 待加密文本
     * @return 加密结果，失败时为空字符串
     */
    public static String encrypt(String deviceIdValue) {
        String result;
        try {
            byte[] decodedKey = Base64Util.decode(publicKey);

            RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(decodedKey));

            final Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // With PKCS#1 v1.5 padding, the UTF-8 input can be at most the key length in bytes
            // minus 11, for example 245 bytes for a 2048-bit key; longer input makes doFinal
            // throw. The padding is random, so the same input gives different output on each call.
            byte[] bytes = deviceIdValue.getBytes("UTF-8");
            byte[] bytes1 = cipher.doFinal(bytes);
            result = Base64Util.encode(bytes1);
        } catch (Exception e) {
            e.printStackTrace();
            result = defaultValue;
        }
        return result;
    }

}
