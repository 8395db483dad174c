/*
 * Computes a signature string for an RPC request by passing the request text to an AVMP instance
 * from the Security Guard SDK. The component, the instance and the app's AuthCode sit in static
 * fields and are created lazily on the first signing call. initAvmp runs under the same class lock
 * as signature, so one thread builds the instance and later calls reuse it. Failures are logged
 * and turned into a null result instead of an exception.
 */
package com.alipay.mobile.common.netsdkextdepend.security;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.avmp.IAVMPGenericComponent;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.netsdkextdepend.selfutil.EnvUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * RPC请求sign计算，基于avmp方法
 */
public class CustomRpcSignUtil {
	/**
	 * Set only inside initAvmp, and it stays set even when creating the instance afterwards fails.
	 */
	private static IAVMPGenericComponent avmpComponent;
	private static IAVMPGenericComponent.IAVMPGenericInstance avmpInstance;
	/**
	 * Null means not yet read; an empty string means it was read but was missing or unreadable, so
	 * it is not looked up again.
	 */
	private static String authCode;


	public synchronized static String signature(String params) {
		try {
			// Handed to the native call together with the request data; on SecException its four
			// bytes are read back as the inner error code.
			byte[] innerCode = new byte[4];
			try {
				// A false result means setup failed and was already logged, so the request simply
				// gets no signature.
				if (!initAvmp()) {
					return null;
				}
				Object[] params_2 = new Object[] { Integer.valueOf(4),
						params.getBytes("UTF-8"),
						Integer.valueOf(params.getBytes("UTF-8").length), null,
						innerCode, Integer.valueOf(0) };
				// Passes the request's UTF-8 bytes and their byte length, asks for a byte[]
				// result, and the bytes are decoded as UTF-8 below.
				byte[] tmp = (byte[]) (byte[]) avmpInstance.invokeAVMP("sign",
						new byte[0].getClass(), params_2);
				if (tmp != null) {
					String signature = new String(tmp, "UTF-8");
					LoggerFactory.getTraceLogger().debug(
							"CustomRpcSignUtil",
							"get vmp signature =" + signature);
					return signature;
				}
				LoggerFactory.getTraceLogger().warn("CustomRpcSignUtil",
						"avmp sign return null with no exception");

				return null;
			} catch (SecException ex) {
				ByteBuffer buff = ByteBuffer.wrap(innerCode);
				buff.order(ByteOrder.LITTLE_ENDIAN);
				// Example: bytes 0x01 0x00 0x00 0x00 read little-endian give the int 1.
				int codeI = buff.getInt();
				LoggerFactory.getTraceLogger().error("CustomRpcSignUtil",
						"avmp sign normal failed with errorCode="
								+ ex.getErrorCode() + " innerErrorCode="
								+ codeI, ex);
			}
			return null;
		} catch (Throwable trace) {
			LoggerFactory.getTraceLogger().error("CustomRpcSignUtil", trace);
		}
		return null;
	}

	private synchronized static boolean initAvmp() {
		try {
			// After a failed attempt avmpInstance stays null, so the next signature call tries the
			// whole setup again.
			if (avmpInstance != null) {
				LoggerFactory.getTraceLogger().debug("CustomRpcSignUtil",
						"AVMP instance has been initialized");
				return true;
			}
			// 获取SecurityGuard提供的各个组件
			SecurityGuardManager securityGuardManager = SecurityGuardManager
					.getInstance(EnvUtil.getContext());
			// 获取AVMP图腾组件

			avmpComponent = (IAVMPGenericComponent) securityGuardManager
					.getInterface(IAVMPGenericComponent.class);
			String authcode = getAuthCode(EnvUtil.getContext());
			// 创建一个图腾实例
			avmpInstance = avmpComponent.createAVMPInstance(authcode,
					"sgcipher");
			return true;
		} catch (SecException ex) {
			LoggerFactory.getTraceLogger().error("CustomRpcSignUtil",
					"init failed with SecException errorCode="
							+ ex.getErrorCode(), ex);
		} catch (Exception ex) {
			LoggerFactory.getTraceLogger().error("CustomRpcSignUtil",
					"init avmp failed with unknown exception: "
							+ ex.toString(), ex);
		}
		return false;
	}

	public static String getAuthCode(Context context) {
		if (authCode == null) {
			try {
				PackageManager packageManager = context.getPackageManager();
				ApplicationInfo appInfo = packageManager.getApplicationInfo(
						context.getPackageName(),
						PackageManager.GET_META_DATA);
				// Without declared meta-data, metaData is null; the resulting exception is caught
				// below and leaves authCode empty.
				Object obj = appInfo.metaData.get("AuthCode");
				String ac = (obj != null) ? obj.toString() : null;
				if (!TextUtils.isEmpty(ac)) {
					authCode = ac;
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
