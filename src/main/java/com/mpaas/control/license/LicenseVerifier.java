/*
 * Checks whether the app holds a valid license for a given type by reading
 * mpaas_licence.properties from the assets. It rebuilds an MD5 fingerprint from the package name,
 * the signing certificate's SHA-1, the type name, the expiry date, the user id and the trial flag.
 * It then compares that fingerprint with the text obtained by RSA-decrypting the type's .Key entry
 * with the embedded public key, and checks a match against the expiry date. LicenseTypes supplies
 * type names, resolveLicenseName picks front/back variants present in the file, and LicenseTips
 * supplies log messages; failures come back as integer codes, not exceptions.
 */
package com.mpaas.control.license;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;

/**
 * License verifier.
 */
public class LicenseVerifier {

    /**
     * Base64 text of an X.509-encoded RSA public key, decoded on each verification into the key
     * that decrypts the .Key entry.
     */
    private static final String RSA_PUB_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArnA4bnw4akxQfIjiY8zX\n" +
            "5WM1hmvWJVxUWR/leglkDHV2IwSNFaUn71zpK18YSSS1b/O2XJOAEeBkjF+a1Mi9\n" +
            "hpyx2UFPA5XJRbeyzI8xY0tSpeERj3oJCsk4qlC4I3nqJNkhO3rCla6iUcp0D9mh\n" +
            "Lf1AEyUxhqVn0HHL8+m5EAKxS5KGL36GMqRNnF1q5DlzVHsQAColZIK5OlWatA7A\n" +
            "gHWSVVthlA+aRvrgCRnXqlgKbqPowDpJc+DOaTcEhG6bM10Iz6KdxR8bcMqFbMWv\n" +
            "wIhMAMhtlcp6kofnKXnayxkZm8Uk90mgXEzJOo6jGpxITvkkAt4sKOT2exd+i/nE\n" +
            "kwIDAQAB";

    /**
     * Returns 0 for a matching, unexpired license, trial or not, 1 for an empty properties file, 2
     * when expired, 4 for a null context, 5 for a missing .Key, a mismatch or any Throwable, and 6
     * for an unknown type.
     */
    public static synchronized int verifyLicense(Context context, int licenseType, String userId) {
        // Runs before the context check, so an unmapped id returns 6 even with a null context.
        if (TextUtils.isEmpty(getLicenseType(licenseType))) {
            // 没有配置的类型
            return 6;
        }
        InputStream inputStream = null;
        String typeName = null;
        try {
            if (context == null) {
                LoggerFactory.getTraceLogger().error("mpaas_license", "verify license exception : context null");
                return 4;
            }
            // A missing asset throws IOException, which the catch turns into 5.
            inputStream = context.getAssets().open("mpaas_licence.properties");

            Properties properties = new Properties();
            properties.load(inputStream);
            if (properties.size() <= 0) {
                LoggerFactory.getTraceLogger().error("mpaas_license", "verify license exception : properties null");
                return 1;
            }
            // 获取类型名
            typeName = resolveLicenseName(licenseType, properties);
            if (TextUtils.isEmpty(typeName)) {
                return 6;
            }
            if (!properties.containsKey(typeName + ".Key")) {
                return 5;
            }

            // Only the first signing certificate is hashed; its SHA-1 is rendered as uppercase
            // colon-separated hex pairs, for example bytes 0x0A and 0xFF become "0A:FF".
            byte[] byteCert = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            byte[] shabytes = MessageDigest.getInstance("SHA1").digest(byteCert);

            StringBuffer hexsha1 = new StringBuffer();
            for (int i = 0; i < shabytes.length; i++) {
                String shaHex = Integer.toHexString(shabytes[i] & 0xFF).toUpperCase(Locale.US);
                // Pads single-digit bytes so every pair has two characters; 0x0A would otherwise
                // appear as "A".
                if (shaHex.length() == 1) {
                    hexsha1.append("0");
                }
                hexsha1.append(shaHex);
                if (i != shabytes.length - 1) {
                    hexsha1.append(":");
                }
            }

            String hexString = hexsha1.toString();
            // String concatenation turns a missing ExpireDate or Trial property, or a null userId,
            // into the text "null", so such a license only matches if it was built the same way.
            String plain = context.getPackageName() + hexString + typeName + properties.getProperty(typeName + ".ExpireDate") +
                    userId + properties.getProperty(typeName + ".Trial");
            // getBytes uses the platform default charset, so non-ASCII parts can hash differently
            // across devices.
            byte[] form = MessageDigest.getInstance("MD5").digest(plain.getBytes());
            // The signum 1 keeps the digest positive, but toString(16) drops leading zeros and
            // gives lowercase; a digest starting with byte 0x0A yields 31 characters, and the loop
            // pads it to 32.
            BigInteger bi = new BigInteger(1, form);
            String number = bi.toString(16);
            while (number.length() < 32) {
                number = "0" + number;
            }
            byte[] keyBytes = Base64.decode(RSA_PUB_KEY, Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // A .Key value that fails to Base64-decode or decrypt throws and is caught, returning
            // 5.
            byte[] descryptBytes = cipher.doFinal(Base64.decode(properties.getProperty(typeName + ".Key"), Base64.NO_WRAP));
            String incrpyString = new String(descryptBytes, "utf-8");
            if (number.equals(incrpyString)) {
                // Both dates are taken at day precision because now is formatted and reparsed, so
                // a license expiring today still passes.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date expire = sdf.parse(properties.getProperty(typeName + ".ExpireDate"));
                Date now = sdf.parse(sdf.format(new Date()));
                if ((expire.getTime() - now.getTime()) < 0) {
                    String errorString = context.getResources().getString(LicenseTips.LicenseTip.overdueTip, typeName);
                    LoggerFactory.getTraceLogger().error("mpaas_license", errorString);
                    return 2;
                } else {
                    // The trial flag only adds a log line with the expiry date; both branches
                    // return 0.
                    if ("1".equals(properties.getProperty(typeName + ".Trial"))) {
                        String errorString = context.getResources().getString(LicenseTips.LicenseTip.trialTip, typeName) +
                                properties.getProperty(typeName + ".ExpireDate");
                        LoggerFactory.getTraceLogger().error("mpaas_license", errorString);
                        return 0;
                    }
                    return 0;
                }
            } else {
                String errorString = context.getResources().getString(LicenseTips.LicenseTip.illegalTip, typeName);
                LoggerFactory.getTraceLogger().error("mpaas_license", errorString);
                return 5;
            }
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("mpaas_license", "verify license exception : " + e.toString());
            String errorString = context.getResources().getString(LicenseTips.LicenseTip.illegalTip, typeName);
            LoggerFactory.getTraceLogger().error("mpaas_license", errorString);
            return 5;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LoggerFactory.getTraceLogger().error("mpaas_license", "verify license io exception : " + e.toString());
                }
            }
        }
    }

    /**
     * get type name by id.
     */
    private static String getLicenseType(int licenseType) {
        // Returns null for ids with no entry, which verifyLicense treats as an unknown type.
        return LicenseTypes.typeNames.get(licenseType);
    }

    /**
     * Prefers the plain key, then Front, then Back; if none exist the base name is returned and
     * fails the .Key check with 5. It relies on the caller having confirmed that the id is mapped,
     * since a null name would throw.
     */
    private static String resolveLicenseName(int type, Properties properties) {
        String typeName = LicenseTypes.typeNames.get(type);
        if (typeName.startsWith("DriverLicense")) {
            if (properties.containsKey("DriverLicense.Key")) {
                return "DriverLicense";
            } else if (properties.containsKey("DriverLicenseFront.Key")) {
                return "DriverLicenseFront";
            } else if (properties.containsKey("DriverLicenseBack.Key")) {
                return "DriverLicenseBack";
            }
        } else if (typeName.startsWith("DrivingLicense")) {
            if (properties.containsKey("DrivingLicense.Key")) {
                return "DrivingLicense";
            } else if (properties.containsKey("DrivingLicenseFront.Key")) {
                return "DrivingLicenseFront";
            } else if (properties.containsKey("DrivingLicenseBack.Key")) {
                return "DrivingLicenseBack";
            }
        }
        return typeName;
    }
}
