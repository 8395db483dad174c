package com.alibaba.sqlwrap;

public class SqlCryptoProbe {
    private static boolean initialized = false;
    private static boolean available = false;

    // Checks once whether the SQLCrypto database class can be loaded and caches the result.
    public static boolean isSqlCryptoAvailable() {
        // After the first call the cached result is returned, including a failed load.
        if (initialized) {
            return available;
        }

        try {
            Class<?> clazz = Class.forName("com.alibaba.sqlcrypto.sqlite.SQLiteDatabase");
            available = (clazz != null);
        } catch (Exception e) {
            available = false;
        } finally {
            initialized = true;
        }

        return available;
    }

}
