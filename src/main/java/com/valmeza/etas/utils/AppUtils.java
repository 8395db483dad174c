/*
 * Android helpers centred on an app identifier, derived by hashing the calling package name
 * together with its signing certificate. The result is cached in a static field and returned
 * Base64-encoded to callers such as TokenStore. Other helpers run an IfaaClient request on a new
 * thread, test strings for blankness, and check a permission or the package name for the context's
 * own package. The cache is static and unsynchronized, so concurrent first calls may each compute
 * the hash.
 */
package com.valmeza.etas.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.util.Base64;

import com.valmeza.etas.IfaaRequestBaseInfo;
import com.valmeza.etas.callback.IfaaHttpCallback;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * AppID的计算和获取.
 */
public class AppUtils {

    /**
     * 计算后的appId
     */
    private static String cachedAppId;

    /**
     * 判断传入参数是否为空
     *
     * @param s 传入的参数
     * @return true：为空，false：非空
     */
    public static boolean isBlank(String s) {
        // Returns true for null, an empty string or a string made only of whitespace; for example
        // "  " gives true, while " a" gives false at its second character.
        int strLen;
        if ((s == null) || ((strLen = s.length()) == 0)) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 在新线程中异步执行 client.execute()
     *
     * @param client              http接口的代理类，用于发起http请求
     * @param ifaaRequestBaseInfo http请求的所需参数
     * @param callback            http请求结束后的回调
     */
    public static void executeAsync(final IfaaClient client, final IfaaRequestBaseInfo ifaaRequestBaseInfo,
                                    final IfaaHttpCallback callback) {
        // Starts a fresh thread for each call; with HttpPostClient the callback therefore runs on
        // that background thread and not on the caller's, and the instrumentation calls bracket
        // the request.
        new Thread(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                client.execute(ifaaRequestBaseInfo, callback);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }).start();
    }

    /**
     * 根据包名和签名信息进行IfaaAppID的计算
     *
     * @param context 调用者的上下文
     * @return 计算后的IfaaAppID字符串
     */
    public static String getAppId(Context context) {
        // A null hash is not cached, so a failed computation is tried again on the next call; a
        // 20-byte SHA-1 digest encodes to 27 characters with no padding or line breaks.
        if (cachedAppId == null) {
            byte[] hash = computeAppIdHash(context);
            if (hash != null) {
                cachedAppId = Base64.encodeToString(hash,
                        Base64.NO_PADDING | Base64.NO_WRAP);
            }
        }
        return cachedAppId;
    }


    /**
     * Get current caller packageName+certificate info, and compute its sha1 hash buffer.
     * <p/>
     * format: (packageName|certificate)
     */
    public static byte[] computeAppIdHash(Context context) {
        byte[] ifaaAppID = null;
        // Outside a binder call this returns the app's own uid; when several packages share the
        // uid, only the first one listed is used.
        int uid = Binder.getCallingUid();
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        if (null == packages) {
            return ifaaAppID;
        }
        String packageName = packages[0];
        MessageDigest messagedigest;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is used; it is parsed as X.509, and its encoding
            // is appended after the package name bytes before hashing.
            byte[] certificate = packageInfo.signatures[0].toByteArray();
            InputStream input = new ByteArrayInputStream(certificate);
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            X509Certificate c = (X509Certificate) cf.generateCertificate(input);
            byte[] updateContent = new byte[packageName.length() + certificate.length];

            System.arraycopy(packageName.getBytes(), 0, updateContent, 0, packageName.length());
            System.arraycopy(c.getEncoded(), 0, updateContent, packageName.length(), c.getEncoded().length);

            messagedigest = MessageDigest.getInstance("SHA1");
            ifaaAppID = messagedigest.digest(updateContent);
        } catch (PackageManager.NameNotFoundException | CertificateException | NoSuchAlgorithmException e) {
            SdkLogger.logError("IfaaCommonUtils getApplicationIDBuff error:" + e.getMessage());
        }
        return ifaaAppID;
    }

    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks the package manager about the context's own package and returns its name, or null after
     * printing the stack trace on any failure.
     */
    public static synchronized String getCallerPackageName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 判断传入值是否为空对象
     *
     * @param obj 传入值
     * @return true：空对象，false：非空对象
     */
    public static boolean isNull(Object obj) {
        return obj == null;
    }

}
