/*
 * Supports ECDSA on prime curves. convertSignature rewrites a DER signature as fixed-width r || s.
 * getPublicKey rebuilds a public key by multiplying the curve generator by the private scalar,
 * using multiply (double-and-add) on top of add (affine point addition modulo p). The point math
 * is done with BigInteger, and KeyFactory only wraps the resulting point in a PublicKey.
 */
package com.zenletra.sdk.util;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.InvalidKeySpecException;

/**
 * EC helpers of the authenticator: signatures in raw form and the public key of a private key.
 */
public class ByteUtils2 {

    /**
     * A DER ECDSA signature (SEQUENCE of INTEGER r, INTEGER s) as raw r || s, each 32 bytes
     * (P-256).
     */
    public static byte[] convertSignature(byte[] der) throws SignatureException {
        int pos = 0;
        // A DER SEQUENCE starts with tag 0x30, and eight bytes is the shortest input accepted.
        if (der.length < 8 || der[pos++] != 0x30) {
            throw new SignatureException("not a DER signature");
        }
        // Skips the SEQUENCE length. The short form is one byte; a long form such as 0x81 0x46 is
        // the 0x81 byte plus the one byte it counts, two bytes in all.
        pos += (der[pos] & 0x80) != 0 ? 1 + (der[pos] & 0x7f) : 1;
        byte[] raw = new byte[64];
        for (int part = 0; part < 2; part++) {
            if (der[pos++] != 0x02) {
                throw new SignatureException("not a DER signature");
            }
            // The INTEGER length is taken as a single byte; for P-256 values it is at most 33.
            int len = der[pos++] & 0xff;
            BigInteger value = new BigInteger(1, java.util.Arrays.copyOfRange(der, pos, pos + len));
            pos += len;
            byte[] bytes = value.toByteArray();
            // DER adds a 0x00 byte when the top bit is set, so a 256-bit r can arrive as 33 bytes;
            // toByteArray keeps that sign byte, and skip drops it. A shorter value, such as 31
            // bytes, is copied right-aligned at offset 1 of its 32-byte half, leaving a leading
            // zero.
            int skip = bytes.length > 32 ? bytes.length - 32 : 0;
            int n = bytes.length - skip;
            System.arraycopy(bytes, skip, raw, part * 32 + 32 - n, n);
        }
        return raw;
    }

    /**
     * Q = d * G on the key's prime curve (short Weierstrass form), in affine coordinates.
     */
    public static PublicKey getPublicKey(ECPrivateKey privateKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        ECParameterSpec params = privateKey.getParams();
        ECField field = params.getCurve().getField();
        if (!(field instanceof ECFieldFp)) {
            throw new InvalidKeySpecException("only prime curves are supported");
        }
        BigInteger p = ((ECFieldFp) field).getP();
        BigInteger a = params.getCurve().getA();
        ECPoint q = multiply(params.getGenerator(), privateKey.getS(), a, p);
        return KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(q, params));
    }

    /**
     * Double-and-add from the lowest bit. For k = 5 (binary 101): bit 0 adds G and doubles the
     * addend to 2G, bit 1 only doubles it to 4G, and bit 2 adds 4G, giving 5G.
     */
    private static ECPoint multiply(ECPoint point, BigInteger k, BigInteger a, BigInteger p) {
        ECPoint result = ECPoint.POINT_INFINITY;
        ECPoint addend = point;
        for (int i = 0; i < k.bitLength(); i++) {
            if (k.testBit(i)) {
                result = add(result, addend, a, p);
            }
            addend = add(addend, addend, a, p);
        }
        return result;
    }

    private static ECPoint add(ECPoint s, ECPoint t, BigInteger a, BigInteger p) {
        // POINT_INFINITY is the identity, so the first addition in multiply just returns the
        // addend.
        if (s.equals(ECPoint.POINT_INFINITY)) {
            return t;
        }
        if (t.equals(ECPoint.POINT_INFINITY)) {
            return s;
        }
        BigInteger x1 = s.getAffineX(), y1 = s.getAffineY(), x2 = t.getAffineX(), y2 = t.getAffineY();
        BigInteger lambda;
        if (x1.equals(x2)) {
            // The same x with a different y means t = -s, and doubling a point with y = 0 gives a
            // vertical tangent; both results are the point at infinity.
            if (!y1.equals(y2) || y1.signum() == 0) {
                return ECPoint.POINT_INFINITY;
            }
            // Tangent slope for doubling: (3x^2 + a) / (2y) mod p, where division is
            // multiplication by the modular inverse.
            lambda = x1.pow(2).multiply(BigInteger.valueOf(3)).add(a)
                    .multiply(y1.shiftLeft(1).modInverse(p)).mod(p);
        } else {
            // Chord slope: (y2 - y1) / (x2 - x1) mod p. Here x1 differs from x2, so the inverse
            // exists when p is prime.
            lambda = y2.subtract(y1).multiply(x2.subtract(x1).modInverse(p)).mod(p);
        }
        // BigInteger.mod never returns a negative value, so x3 and y3 stay in 0 to p-1 even when
        // the subtraction goes below zero.
        BigInteger x3 = lambda.pow(2).subtract(x1).subtract(x2).mod(p);
        BigInteger y3 = lambda.multiply(x1.subtract(x3)).subtract(y1).mod(p);
        return new ECPoint(x3, y3);
    }
}
