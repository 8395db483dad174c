/*
 * Signs a request's content with an app secret and returns a SignResult. sign fills a missing
 * secret from manifest meta-data, fails with error code 7014.4 if the secret is still empty, and
 * otherwise dispatches on signType: 3 to HMAC-SHA256 keyed by the secret, 4 to SHA-256, 5 to SM3,
 * and anything else to a MessageDigest path. The three hash paths digest the string secret&content
 * and render it as uppercase hex through encodeHex, while the HMAC path builds lowercase hex
 * itself. Failures are caught per path and reported with success false and, except on the SHA-256
 * path, an error code.
 */
package com.mpaas.security.sign;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResult;
import com.mpaas.security.core.common.context.AppContextHolder;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SM3Digest;

public final class ClientSignUtil {
  private static final String CHARSET_UTF8 = "UTF-8";
  private static final char[] EMPTY_CHARS = {};
  /**
   * Uppercase alphabet indexed by a nibble value from 0 to 15 in encodeHex.
   */
  private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C',
                                                      'D', 'E', 'F'};

  /**
   * The secret read from meta-data is written back into signRequest.appSec, so the caller's
   * request object changes and a later sign call with the same request skips the lookup.
   * signRequest must be non-null.
   */
  public static SignResult sign(SignRequest signRequest) {
    if (TextUtils.isEmpty(signRequest.appSec)) {
      // appSec为空时，从 metadata 节点获取
      signRequest.appSec = getAppSecFromMetaData(AppContextHolder.getContext());
    }
    if (TextUtils.isEmpty(signRequest.appSec)) {
      SignResult result = new SignResult();
      result.setErrorCode("7014.4");
      result.setSuccess(false);
      return result;
    } else {
      switch (signRequest.signType) {
        case 3:
          return signWithHmac(signRequest);
        case 4:
          return signWithSha256(signRequest);
        case 5:
          return signWithSm3(signRequest);
        default:
          return signWithMessageDigest(signRequest);
      }
    }
  }

  /**
   * Hashes the UTF-8 bytes of appSec&content; for example, appSec k and content a=1 hash the
   * string k&a=1. Only UnsupportedEncodingException is caught, so an IllegalArgumentException from
   * getMessageDigest reaches the caller of sign. On failure sign stays null and no error code is
   * set.
   */
  private static SignResult signWithSha256(SignRequest signRequest) {
    String toSignStr = signRequest.appSec + "&" + signRequest.content;
    LoggerFactory.getTraceLogger().debug("ClientSignUtil", signRequest.content);
    SignResult signResult = new SignResult();
    signResult.signType = signRequest.signType;
    String sign = null;

    try {
      sign = toHexString(sha256Bytes(toSignStr));
      signResult.setSuccess(true);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      signResult.setSuccess(false);
    }

    signResult.sign = sign;
    return signResult;
  }

  /**
   * Builds the same secret&content input as the SHA-256 path and digests it with a MessageDigest
   * obtained here; a NoSuchAlgorithmException or an encoding failure leaves sign null and sets
   * error code 704.
   */
  private static SignResult signWithMessageDigest(SignRequest signRequest) {
    String input = signRequest.appSec + "&" + signRequest.content;
    LoggerFactory.getTraceLogger().debug("ClientSignUtil", signRequest.content);
    SignResult signResult = new SignResult();
    signResult.signType = signRequest.signType;
    String sign = null;

    try {
      MessageDigest messageDigest = MessageDigest.getInstance("");
      sign = toHexString(messageDigest.digest(input.getBytes("utf-8")));
      signResult.setSuccess(true);
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
      e.printStackTrace();
      signResult.setErrorCode("704");
      signResult.setSuccess(false);
    }

    signResult.sign = sign;
    return signResult;
  }

  /**
   * Only the hashing runs inside the try block, and an exception there sets error code 702.
   */
  private static SignResult signWithSm3(SignRequest signRequest) {
    String signInput = (new StringBuilder(signRequest.appSec)).append("&").append(signRequest.content).toString();
    LoggerFactory.getTraceLogger().debug("ClientSignUtil", signRequest.content);
    SignResult signResult = new SignResult();
    signResult.signType = signRequest.signType;

    try {
      signResult.sign = sm3Hash(signInput);
      signResult.setSuccess(true);
    } catch (Exception e) {
      e.printStackTrace();
      signResult.setErrorCode("702");
      signResult.setSuccess(false);
    }

    return signResult;
  }

  /**
   * Unlike the other paths, the secret is used as the HMAC key and only the content is signed; any
   * exception, such as a null content, gives error code 701.
   */
  private static SignResult signWithHmac(SignRequest signRequest) {
    SignResult signResult = new SignResult();
    signResult.signType = signRequest.signType;

    try {
      signResult.sign = hmacSha256Hex(signRequest.content, signRequest.appSec);
      signResult.setSuccess(true);
    } catch (Exception e) {
      e.printStackTrace();
      signResult.setErrorCode("701");
      signResult.setSuccess(false);
    }

    return signResult;
  }

  //****************SM3****************
  private static String sm3Hash(String stringSrc) {
    // Runs the Bouncy Castle SM3 digest over the UTF-8 bytes, sizes the output array with
    // getDigestSize, then renders the result as uppercase hex.
    byte[] src = stringSrc.getBytes(StandardCharsets.UTF_8);
    SM3Digest digest = new SM3Digest();
    digest.update(src, 0, src.length);
    byte[] hash = new byte[digest.getDigestSize()];
    digest.doFinal(hash, 0);
    return toHexString(hash);
  }

  //****************HMAC Sha256****************
  private static String hmacSha256Hex(String content, String authCode) throws InvalidKeyException, NoSuchAlgorithmException {
    // JCA algorithm names match regardless of case, so hmacsha256 resolves to HmacSHA256.
    Mac mac = Mac.getInstance("hmacsha256");
    mac.init(new SecretKeySpec(authCode.getBytes(StandardCharsets.UTF_8), "hmacsha256"));
    byte[] bytes = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
    StringBuilder sign = new StringBuilder();

    for (byte aByte : bytes) {
      // Masking with 255 removes sign extension, and OR-ing with 256 forces a three-digit hex
      // string, so substring(1, 3) always gives two digits: byte 0x0A becomes 0x10A, then 10a,
      // then 0a; byte -1 becomes 0x1FF, then ff.
      String hex = Integer.toHexString(aByte & 255 | 256);
      sign.append(hex.substring(1, 3));
    }

    return sign.toString().toLowerCase();
  }

  //****************Base 16****************
  private static String toHexString(byte[] data) {
    return new String(toHexChars(data));
  }

  private static char[] toHexChars(byte[] data) {
    return encodeHexChars(data);
  }

  private static char[] encodeHexChars(byte[] data) {
    return encodeHex(data, HEX_DIGITS);
  }

  private static char[] encodeHex(byte[] data, char[] toDigits) {
    int l = data.length;
    // The output holds two chars per input byte, high nibble first.
    char[] out = new char[l << 1];
    int i = 0;

    for (int j = 0; i < l; ++i) {
      // Masking with 240 before the unsigned shift keeps the index within 0 to 15 even for
      // negative bytes: 0x3C gives 3 and C, and -1 gives F and F.
      out[j++] = toDigits[(240 & data[i]) >>> 4];
      out[j++] = toDigits[15 & data[i]];
    }

    return out;
  }

  //****************SHA-256****************
  private static byte[] sha256Bytes(String input) throws UnsupportedEncodingException {
    return sha256Digest(input.getBytes("utf-8"));
  }

  private static byte[] sha256Digest(byte[] input) {
    MessageDigest sha256 = getSha256MessageDigest();
    return sha256.digest(input);
  }

  private static MessageDigest getSha256MessageDigest() {
    return getMessageDigest("SHA-256");
  }

  /**
   * Turns the checked NoSuchAlgorithmException into an unchecked IllegalArgumentException, so
   * sha256Digest needs no throws clause.
   */
  private static MessageDigest getMessageDigest(String algorithm) {
    try {
      return MessageDigest.getInstance(algorithm);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Returns the meta-data value as a string, or an empty string when the entry is missing or blank
   * or the lookup throws, including when the application has no meta-data bundle. The value is
   * logged only in masked form.
   */
  private static String getAppSecFromMetaData(Context context) {

    String appSec = "";
    try {
      ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                                                                               PackageManager.GET_META_DATA);
      Object obj = appInfo.metaData.get("mpaas_appsec");
      appSec = obj != null ? obj.toString() : null;
      if (!TextUtils.isEmpty(appSec)) {
        LoggerFactory.getTraceLogger().info("ClientSignUtil", "getAppKeyFromMetaData. appsec=[***]");
      }
      return !TextUtils.isEmpty(appSec) ? appSec : "";
    } catch (Throwable e) {
      LoggerFactory.getTraceLogger().warn("ClientSignUtil", "getAppKeyFromMetaData get appsec fail", e);
      return "";
    }
  }
}
