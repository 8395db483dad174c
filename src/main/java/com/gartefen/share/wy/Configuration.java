/*
 * Holds process-wide client settings, filled once by a static initializer and read only through
 * static getters. init seeds a Properties table with built-in defaults and records whether the
 * runtime is Dalvik. It then overlays the first t4j.properties it can load from the working
 * directory, from /WEB-INF/ on the classpath, or from the classpath root. Every getter goes
 * through getProperty, which prefers JVM system properties, then the caller's fallback or the
 * table, and finally expands {name} placeholders through replace.
 */
package com.gartefen.share.wy;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.AccessControlException;
import java.util.Properties;

/**
 * 配置类
 *
 */
public class Configuration {
    /**
     * Cached once in init via getBoolean, so a tblog4j.dalvik system property overrides the class
     * probe, and later changes to that property are not seen.
     */
    private static boolean DALVIK;
    /**
     * Defaults table shared by all getters; init builds a new one, so calling init again discards
     * earlier file values and reloads them.
     */
    private static Properties defaultProperty;

    static {
        init();
    }

    // 初始化
    static void init() {
        defaultProperty = new Properties();
        defaultProperty.setProperty(
                "tblog4j.debug", "false");
        defaultProperty.setProperty(
                "tblog4j.clientVersion", "");
        defaultProperty.setProperty(
                "tblog4j.clientURL", "http://open.t.163.com");
        defaultProperty.setProperty(
                "tblog4j.http.userAgent", "tblog4j http://open.t.163.com");
        defaultProperty.setProperty(
                "tblog4j.http.useSSL", "false");
        defaultProperty.setProperty(
                "tblog4j.http.proxyHost.fallback", "http.proxyHost");
        defaultProperty.setProperty(
                "tblog4j.http.proxyPort.fallback", "http.proxyPort");
        defaultProperty.setProperty(
                "tblog4j.http.connectionTimeout", "20000");
        defaultProperty.setProperty(
                "tblog4j.http.readTimeout", "120000");
        defaultProperty.setProperty(
                "tblog4j.http.retryCount", "3");
        defaultProperty.setProperty(
                "tblog4j.http.retryIntervalSecs", "10");
        defaultProperty.setProperty(
                "tblog4j.async.numThreads", "3");
        // This second clientVersion entry overwrites the empty one set above, so the built-in
        // default is 1.0.
        defaultProperty.setProperty(
                "tblog4j.clientVersion", "1.0");
        try {
            // Class.forName succeeds only when the Dalvik runtime class can be loaded; otherwise
            // the exception branch records false.
            Class.forName("dalvik.system.VMRuntime");
            defaultProperty.setProperty("tblog4j.dalvik", "true");
        } catch (ClassNotFoundException cnfe) {
            defaultProperty.setProperty("tblog4j.dalvik", "false");
        }

        DALVIK = getBoolean("tblog4j.dalvik");
        // Only the first source that loads is applied: the working-directory file wins, then
        // /WEB-INF/, and the classpath root is tried only when both fail. Loaded entries overwrite
        // same-named defaults set above.
        String t4jProps = "t4j.properties";
        // 依次尝试各个位置，直到有一个加载成功
        if (!loadProperties(defaultProperty, "." + File.separatorChar + t4jProps)
                && !loadProperties(defaultProperty, Configuration.class.getResourceAsStream("/WEB-INF/" + t4jProps))) {
            loadProperties(defaultProperty, Configuration.class.getResourceAsStream("/" + t4jProps));
        }
    }

    /**
     * Returns false both when the path is not an existing regular file and when reading it throws,
     * so an unreadable file counts as missing.
     */
    private static boolean loadProperties(Properties props, String path) {
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                props.load(new FileInputStream(file));
                return true;
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * getResourceAsStream returns null for a missing resource; load then throws, and that is
     * caught here and reported as false.
     */
    private static boolean loadProperties(Properties props, InputStream is) {
        try {
            props.load(is);
            return true;
        } catch (Exception ignore) {
        }
        return false;
    }

    public static boolean isDalvik() {
        return DALVIK;
    }

    /**
     * Each no-argument getter reads its key through getProperty(name); each one-argument overload
     * passes its argument as the fallback, which changes the lookup as described at
     * getProperty(name, fallbackValue).
     */
    public static String getCilentVersion() {
        return getProperty("tblog4j.clientVersion");
    }

    public static String getCilentVersion(String clientVersion) {
        return getProperty("tblog4j.clientVersion", clientVersion);
    }

    public static String getProxyHost() {
        return getProperty("tblog4j.http.proxyHost");
    }

    public static String getProxyHost(String proxyHost) {
        return getProperty("tblog4j.http.proxyHost", proxyHost);
    }

    public static String getProxyUser() {
        return getProperty("tblog4j.http.proxyUser");
    }

    public static String getProxyUser(String user) {
        return getProperty("tblog4j.http.proxyUser", user);
    }

    public static String getClientURL() {
        return getProperty("tblog4j.clientURL");
    }

    public static String getClientURL(String clientURL) {
        return getProperty("tblog4j.clientURL", clientURL);
    }

    public static String getProxyPassword() {
        return getProperty("tblog4j.http.proxyPassword");
    }

    public static String getProxyPassword(String password) {
        return getProperty("tblog4j.http.proxyPassword", password);
    }

    /**
     * With no tblog4j.http.proxyPort set anywhere, the table's .fallback entry makes this read the
     * JVM http.proxyPort property; if that is absent too, the result is -1.
     */
    public static int getProxyPort() {
        return getIntProperty("tblog4j.http.proxyPort");
    }

    public static int getProxyPort(int port) {
        return getIntProperty("tblog4j.http.proxyPort", port);
    }

    public static int getConnectionTimeout() {
        return getIntProperty("tblog4j.http.connectionTimeout");
    }

    public static int getConnectionTimeout(int connectionTimeout) {
        return getIntProperty("tblog4j.http.connectionTimeout"
                , connectionTimeout);
    }

    public static int getReadTimeout() {
        return getIntProperty("tblog4j.http.readTimeout");
    }

    public static int getReadTimeout(int readTimeout) {
        return getIntProperty("tblog4j.http.readTimeout", readTimeout);
    }

    public static int getRetryCount() {
        return getIntProperty("tblog4j.http.retryCount");
    }

    public static int getRetryCount(int retryCount) {
        return getIntProperty("tblog4j.http.retryCount", retryCount);
    }

    public static int getRetryIntervalSecs() {
        return getIntProperty("tblog4j.http.retryIntervalSecs");
    }

    public static int getRetryIntervalSecs(int retryIntervalSecs) {
        return getIntProperty("tblog4j.http.retryIntervalSecs"
                , retryIntervalSecs);
    }

    public static String getUser() {
        return getProperty("tblog4j.user");
    }

    public static String getUser(String userId) {
        return getProperty("tblog4j.user", userId);
    }

    public static String getPassword() {
        return getProperty("tblog4j.password");
    }

    public static String getPassword(String password) {
        return getProperty("tblog4j.password", password);
    }

    public static String getUserAgent() {
        return getProperty("tblog4j.http.userAgent");
    }

    public static String getUserAgent(String userAgent) {
        return getProperty("tblog4j.http.userAgent", userAgent);
    }

    public static String getOAuthConsumerKey() {
        return getProperty("tblog4j.oauth.consumerKey");
    }

    public static String getOAuthConsumerKey(String consumerKey) {
        return getProperty("tblog4j.oauth.consumerKey", consumerKey);
    }

    public static String getOAuthConsumerSecret() {
        return getProperty("tblog4j.oauth.consumerSecret");
    }

    public static String getOAuthConsumerSecret(String consumerSecret) {
        return getProperty("tblog4j.oauth.consumerSecret", consumerSecret);
    }

    /**
     * Boolean.valueOf is true only for "true" in any letter case; a missing key (null) or any
     * other text gives false.
     */
    public static boolean getBoolean(String name) {
        String value = getProperty(name);
        return Boolean.valueOf(value);
    }

    /**
     * Returns -1 when the key resolves to nothing or to non-numeric text, because parseInt throws
     * NumberFormatException for both.
     */
    public static int getIntProperty(String name) {
        String value = getProperty(name);
        int retVal = -1;
        try {
            retVal = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
        }
        return retVal;
    }

    /**
     * The fallback becomes getProperty's non-null fallback, so the defaults table is never
     * consulted: getConnectionTimeout(5000) returns 5000, not the table's 20000, unless a system
     * property is set.
     */
    public static int getIntProperty(String name, int fallbackValue) {
        String value = getProperty(name, String.valueOf(fallbackValue));
        int retVal = -1;
        try {
            retVal = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
        }
        return retVal;
    }

    public static long getLongProperty(String name) {
        String value = getProperty(name);
        long retVal = -1;
        try {
            retVal = Long.parseLong(value);
        } catch (NumberFormatException nfe) {
        }
        return retVal;
    }

    public static String getProperty(String name) {
        return getProperty(name, null);
    }

    /**
     * Lookup order: the system property, else fallbackValue; only if both are null, the defaults
     * table, then the table's name.fallback entry naming another system property. For example,
     * tblog4j.http.proxyHost has no direct entry, but tblog4j.http.proxyHost.fallback maps to
     * http.proxyHost, so the JVM's http.proxyHost value is returned.
     */
    public static String getProperty(String name, String fallbackValue) {
        String value;
        try {
            value = System.getProperty(name, fallbackValue);
            if (null == value) {
                value = defaultProperty.getProperty(name);
            }
            if (null == value) {
                String fallback = defaultProperty.getProperty(name + ".fallback");
                if (null != fallback) {
                    value = System.getProperty(fallback);
                }
            }
        } catch (AccessControlException ace) {
            value = fallbackValue;
        }
        return replace(value);
    }

    /**
     * Expands the first {name} placeholder by resolving name through getProperty, then recurses
     * until a pass changes nothing. For a{k}b with k resolving to v the result is avb; an
     * unresolved k is concatenated as the text null, giving anullb. An empty {} is left alone.
     * Only the first brace is examined, so an unmatched or empty first brace leaves later
     * placeholders unexpanded.
     */
    private static String replace(String value) {
        if (null == value) {
            return value;
        }
        String newValue = value;
        int openBrace;
        openBrace = 0;
        openBrace = value.indexOf("{", openBrace);

        if (-1 != openBrace) {
            int closeBrace = value.indexOf("}", openBrace);
            if (closeBrace > openBrace + 1) {
                String name = value.substring(openBrace + 1, closeBrace);
                if (name.length() > 0) {
                    newValue = value.substring(0, openBrace)
                            + getProperty(name)
                            + value.substring(closeBrace + 1);
                }
            }
        }
        if (!newValue.equals(value)) {
            return replace(newValue);
        } else {
            return value;
        }
    }

    /**
     * Built-in default is 3; a non-numeric override yields -1.
     */
    public static int getNumberOfAsyncThreads() {
        return getIntProperty("tblog4j.async.numThreads");
    }

    public static boolean getDebug() {
        return getBoolean("tblog4j.debug");
    }
}
