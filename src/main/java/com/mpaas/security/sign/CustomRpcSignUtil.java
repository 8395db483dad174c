/*
 * Produces a request signature by calling the sign entry of an AVMP instance obtained from
 * SecurityGuardManager. signWithAvmp creates that instance lazily through initAvmpInstance, which
 * reads the AuthCode meta-data entry once and caches it in a static field. It then passes the
 * UTF-8 content and a four-byte error buffer to invokeAVMP. Both entry points are static
 * synchronized, so they share the class lock and creation never overlaps signing. Every failure is
 * logged and reported as a null return.
 */
package com.mpaas.security.sign;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.security.core.common.context.AppContextHolder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class CustomRpcSignUtil {
  private static IAVMPGenericComponent.IAVMPGenericInstance avmpInstance;
  private static IAVMPGenericComponent avmpComponent;
  private static String authCode;

  /**
   * Returns the signature decoded as UTF-8, or null when setup fails, the call returns null, or
   * anything throws. input.getClass() supplies byte[].class as the expected return type, and mode
   * 4 and the trailing 0 are passed unchanged.
   */
  public static synchronized String signWithAvmp(String content) {
    try {
      byte[] errorNo = new byte[4];

      try {
        if (!initAvmpInstance()) {
          return null;
        } else {
          byte[] inputBuffer = content.getBytes("UTF-8");
          byte[] input = new byte[0];
          Integer mode = 4;
          byte[] ret = (byte[]) ((byte[]) avmpInstance.invokeAVMP("sign", input.getClass(), new Object[]{
              mode, inputBuffer, inputBuffer.length, null, errorNo, 0}));
          if (ret != null) {
            String vmpSign = new String(ret, "UTF-8");
            LoggerFactory.getTraceLogger().debug("CustomRpcSignUtil", "get vmp signature =" + vmpSign);
            return vmpSign;
          } else {
            LoggerFactory.getTraceLogger().warn("CustomRpcSignUtil", "avmp sign return null with no exception");
            return null;
          }
        }
      } catch (SecException e) {
        // On SecException the error buffer is read as a little-endian int, so bytes 01 00 00 00
        // give inner code 1.
        ByteBuffer byteBuffer = ByteBuffer.wrap(errorNo);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        int innerError = byteBuffer.getInt();
        LoggerFactory.getTraceLogger().error("CustomRpcSignUtil", "avmp sign normal failed with errorCode=" + e.getErrorCode() + " innerErrorCode=" + innerError, e);
        return null;
      }
    } catch (Throwable e) {
      LoggerFactory.getTraceLogger().error("CustomRpcSignUtil", e);
      return null;
    }
  }

  /**
   * Once avmpInstance is set, it is reused for the life of the process; if creation throws, it
   * stays null and the next sign call tries again with the cached auth code.
   */
  private static synchronized boolean initAvmpInstance() {
    try {
      if (avmpInstance != null) {
        LoggerFactory.getTraceLogger().debug("CustomRpcSignUtil", "AVMP instance has been initialized");
        return true;
      } else {
        avmpComponent = (IAVMPGenericComponent) SecurityGuardManager.getInstance(AppContextHolder.getContext()).getInterface(IAVMPGenericComponent.class);
        String authCode = getAuthCodeFromMetaData(AppContextHolder.getContext());
        avmpInstance = avmpComponent.createAVMPInstance(authCode, "sgcipher");
        return true;
      }
    } catch (SecException e) {
      LoggerFactory.getTraceLogger().error("CustomRpcSignUtil", "init failed with SecException errorCode=" + e.getErrorCode(), e);
      return false;
    } catch (Exception e) {
      LoggerFactory.getTraceLogger().error("CustomRpcSignUtil", "init avmp failed with unknown exception: " + e.toString(), e);
      return false;
    }
  }

  /**
   * Reads AuthCode only on the first call and returns the cached value afterwards, including an
   * empty string stored after a missing entry or an exception, so later meta-data changes are not
   * picked up.
   */
  private static String getAuthCodeFromMetaData(Context context) {
    if (authCode == null) {
      try {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                                                                                 PackageManager.GET_META_DATA);
        Object obj = appInfo.metaData.get("AuthCode");
        String auth = obj != null ? obj.toString() : null;
        if (!TextUtils.isEmpty(auth)) {
          authCode = auth;
        } else {
          authCode = "";
        }
      } catch (Throwable e) {
        LoggerFactory.getTraceLogger().error("CustomRpcSignUtil", e);
        authCode = "";
      }
    }
    return authCode;
  }
}
