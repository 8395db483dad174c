/*
 * Parses a little-endian certificate-chain blob into three raw certificates and keeps a
 * re-encoding of the first two. The constructor does all the work in one pass over a ByteBuffer.
 * It reads a count, then an encoding id that must equal CERT_ENCODE_ALG_IFAA, then three
 * length-prefixed certificates. Each length is checked by checkCertLength before its bytes are
 * copied out, and encodeFirstTwo runs last because it reads the first two certificate fields.
 */
package com.zenletra.sdk.authenticatorservice.compat.b.keyencode;

import com.zenletra.sdk.authenticatorservice.compat.constants.CertEncodeType;
import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class CertChain {
    private byte[] firstCert;
    private byte[] secondCert;
    private byte[] thirdCert;
    private byte[] encoded;
    private int encodeAlg;

    public CertChain(byte[] value) throws AuthenticatorException {
        ByteBuffer valueBuff = ByteBuffer.wrap(value);
        valueBuff.order(ByteOrder.LITTLE_ENDIAN);
        // Every rejection here uses code 1001. A blob that ends inside a field makes getInt or get
        // throw BufferUnderflowException rather than AuthenticatorException.
        int certCount = valueBuff.getInt();
        if (certCount < 1) {
            throw new AuthenticatorException(1001, "certCount " + certCount + " not support.");
        }

        encodeAlg = valueBuff.getInt();
        if (CertEncodeType.CERT_ENCODE_ALG_IFAA.getValue() != encodeAlg) {
            throw new AuthenticatorException(1001, "certAlgEncode " + encodeAlg + "not support.");
        }

        //first certificate
        int length = valueBuff.getInt();
        checkCertLength(length, valueBuff);
        firstCert = new byte[length];
        valueBuff.get(firstCert);

        //second certificate
        length = valueBuff.getInt();
        checkCertLength(length, valueBuff);
        secondCert = new byte[length];
        valueBuff.get(secondCert);
        //third certificate
        length = valueBuff.getInt();
        checkCertLength(length, valueBuff);
        thirdCert = new byte[length];
        valueBuff.get(thirdCert);
        encoded = encodeFirstTwo();

    }

    private static void checkCertLength(int length, ByteBuffer buff) throws AuthenticatorException {
        // Rejecting lengths above remaining() keeps new byte[length] and get() within the buffer.
        // For example, with 10 bytes left a length of 11 fails here, while 10 passes and leaves
        // the buffer empty.
        if (length < 0 || length > buff.remaining()) {
            throw new AuthenticatorException(1001, "certLength " + length + " not support.");
        }
    }

    /*
     * Concatenate the first certificate and the second certificate
     */
    private byte[] encodeFirstTwo() {
        // Output is len1, cert1, len2, cert2 with little-endian 4-byte lengths, and the third
        // certificate is left out. For certificates of 300 and 200 bytes the array is 4+300+4+200
        // = 508 bytes.
        ByteBuffer certChainBuffer = ByteBuffer.allocate(4 + firstCert.length + 4 + secondCert.length);
        certChainBuffer.order(ByteOrder.LITTLE_ENDIAN);
        certChainBuffer.putInt(firstCert.length);
        certChainBuffer.put(firstCert);
        certChainBuffer.putInt(secondCert.length);
        certChainBuffer.put(secondCert);

        return certChainBuffer.array();
    }

    public byte[] getFirstCert() {
        return firstCert;
    }

    public byte[] getSecondCert() {
        return secondCert;
    }

    public byte[] getThirdCert() {
        return thirdCert;
    }

    public byte[] getEncoded() {

        return encoded;
    }

}
