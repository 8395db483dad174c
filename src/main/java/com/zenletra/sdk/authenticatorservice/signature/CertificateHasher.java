/*
 * Computes the SHA-1 digest of the DER encoding of the first signing certificate of a named
 * installed package.
 */
package com.zenletra.sdk.authenticatorservice.signature;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public class CertificateHasher {

    public static byte[] getSignerCertSha1(Context context, String pkgName) throws PackageManager.NameNotFoundException, CertificateException, NoSuchAlgorithmException {
        // Only the first signature entry is used, and an unknown package name throws
        // NameNotFoundException to the caller.
        byte[] raw_cert = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();

        InputStream cert_stream = new ByteArrayInputStream(raw_cert);

        // The raw bytes are parsed as an X.509 certificate and re-encoded, so the hash is taken
        // over the certificate's DER form.
        CertificateFactory f = CertificateFactory.getInstance("X509");
        Certificate cert = f.generateCertificate(cert_stream);

        byte[] der_encoded = cert.getEncoded();

        MessageDigest md = MessageDigest.getInstance("SHA-1");

        md.update(der_encoded);
        byte[] output_bytes = md.digest();

        return output_bytes;
    }
}
