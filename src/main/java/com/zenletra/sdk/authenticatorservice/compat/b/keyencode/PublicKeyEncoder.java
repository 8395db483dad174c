/*
 * Turns an EC or RSA public key into two length-prefixed integer byte arrays: affine X and Y for
 * EC, or modulus and public exponent for RSA. The constructor picks the key type from the
 * algorithm name. encode then branches on that type and writes little-endian lengths followed by
 * the bytes.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.keyencode;

import com.zenletra.sdk.authenticatorservice.compat.constants.KeyType;
import com.zenletra.sdk.authenticatorservice.compat.constants.PubkeyEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;

public class PublicKeyEncoder {
    private PublicKey publicKey;
    private int keyType = 0;

    public PublicKeyEncoder(PublicKey publicKey) {
        // EC is tested first. A name containing neither EC nor RSA keeps keyType 0, which makes
        // encode throw.
        if (publicKey.getAlgorithm().contains("EC")) {
            this.keyType = KeyType.KEY_ECDSA256.getValue();
        } else if (publicKey.getAlgorithm().contains("RSA")) {
            this.keyType = KeyType.KEY_RSA2048.getValue();
        }
        this.publicKey = publicKey;
    }

    public byte[] encode(int pubkeyEncodeType) throws AuthenticatorException {
        byte[] xArray;
        byte[] yArray;
        // The encode type only has to be one of these two values. It does not pick the layout,
        // which follows keyType.
        if (pubkeyEncodeType != PubkeyEncodeType.KEY_ENCODE_ALG_RSA_2048_PSS_RAW.getValue() && pubkeyEncodeType != PubkeyEncodeType.KEY_ENCODE_ALG_ECC_NISTP256R1_X962_RAW.getValue()) {
            throw new AuthenticatorException("PubkeyEncodeType " + pubkeyEncodeType + " not support.");
        }
        if (keyType == KeyType.KEY_ECDSA256.getValue()) {
            ECPublicKey ecPublicKey;
            ecPublicKey = (ECPublicKey) publicKey;
            // BigInteger.toByteArray gives minimal two's complement, so lengths vary. A 256-bit
            // coordinate with its top bit set takes 33 bytes with a leading zero, and an RSA
            // exponent of 65537 takes 3 bytes.
            xArray = ecPublicKey.getW().getAffineX().toByteArray();
            yArray = ecPublicKey.getW().getAffineY().toByteArray();
        } else if (keyType == KeyType.KEY_RSA2048.getValue()) {
            RSAPublicKey rsaPublicKey;
            rsaPublicKey = (RSAPublicKey) publicKey;
            xArray = rsaPublicKey.getModulus().toByteArray();
            yArray = rsaPublicKey.getPublicExponent().toByteArray();
        } else {
            throw new AuthenticatorException("keyType " + keyType + " not support.");
        }
        //key encode to key buffer
        ByteBuffer keyBuff = ByteBuffer.allocate(4 + xArray.length + 4 + yArray.length);
        keyBuff.order(ByteOrder.LITTLE_ENDIAN);
        keyBuff.putInt(xArray.length);
        keyBuff.put(xArray);
        keyBuff.putInt(yArray.length);
        keyBuff.put(yArray);
        return keyBuff.array();

    }


}
