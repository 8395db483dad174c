/*
 * Reads and writes typed values in one private SharedPreferences file named config, committing
 * each change synchronously. String values pass through AliSecurity encryption on save and
 * decryption on read. The exceptions are the keys user_id and user_token, which are stored as
 * given. Other types are stored without encryption, and every method opens the file anew from the
 * passed Context.
 */
package com.gartefen.pdframework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.AliSecurity;

/**
 * sharePreference工具类
 */
public class PreferenceUtils {

    public static final String CONFIG_FILE_NAME = "config";

    public static void saveStringPreference(String key, String value, Context context) {

        // Only these two keys skip encryption; writing and reading must use the same key set, or a
        // plain value would be decrypted or an encrypted one returned raw.
        if (!"user_id".equals(key) && !"user_token".equals(key)) {
            value = securityEncrypt(context, value);
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to disk on the calling thread, and its boolean outcome is ignored here.
        editor.commit();
    }

    public static String getStringPreference(String key, String defValue, Context context) {

        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        // Reads with a null default so that defValue is applied only after decryption and is never
        // passed to the decryptor.
        String v = sp.getString(key, null);

        if (!"user_id".equals(key) && !"user_token".equals(key)) {
            String decryptValue = PreferenceUtils.securityDecrypt(context, v);
            // securityDecrypt returns its input when decryption yields null, so decryptValue is
            // null only when v itself was null. A decrypted empty string is returned as is,
            // without falling back to defValue.
            if (decryptValue != null) {
                v = decryptValue;
            } else if (CheckUtils.isEmptyStr(v)) {
                v = defValue;
            }

        } else if (CheckUtils.isEmptyStr(v)) {
            v = defValue;
        }

        return v;
    }

    public static boolean isStringExist(String key, Context context) {
        boolean result = true;

        // Goes through getStringPreference, so encrypted values are decrypted first, and both a
        // missing key and an empty string count as absent.
        String v = getStringPreference(key, null, context);
        if (v == null || v.length() == 0) {
            result = false;
        }

        return result;
    }

    public static boolean getBoolPreference(String key, Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        boolean v = sp.getBoolean(key, false);
        return v;
    }

    public static boolean getBoolPreference(String key, boolean defaultValue,
                                           Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        boolean v = sp.getBoolean(key, defaultValue);
        return v;
    }

    public static void saveBoolPreference(String key, boolean value,
                                          Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static float getFloatPreference(String key, float defautValue,
                                           Context context) {
        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        float v = sp.getFloat(key, defautValue);

        return v;
    }

    public static void saveFloatPreference(String key, float value, Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                CONFIG_FILE_NAME, Context.MODE_PRIVATE);

        Editor editor = sharedPreferences.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    public static int getIntPreference(String key, int defautValue,
                                       Context context) {

        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        int v = sp.getInt(key, defautValue);

        return v;
    }
    /**
     * Takes an int default, widened to long, while a stored long keeps its full range.
     */
    public static long getLongPreference(String key, int defautValue,
            Context context) {

        SharedPreferences sp = context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        long v = sp.getLong(key, defautValue);

        return v;
    }
    public static void saveLongPreference(String key, long value,Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void saveIntPreference(String key, int value,Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void removePreference(String key, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();

        // Removes the key whether its value was encrypted or not, leaving other keys untouched.
        editor.remove(key);
        editor.commit();
    }

    /**
     * 清空所有数据
     *
     * @param context
     */
    public static void removeAllPreference(Context context) {
        Editor editor = context.getSharedPreferences(CONFIG_FILE_NAME,
                Context.MODE_PRIVATE).edit();
        // Clears the whole config file, including user_id and user_token.
        editor.clear();
        editor.commit();
    }

    /**
     * 加密
     *
     * @param context
     * @param sourceStr
     * @return
     */
    public static String securityEncrypt(Context context, String sourceStr) {
        String secret = AliSecurity.getInstance(context).encrypt(context, sourceStr);
        // When encryption returns null, the plain text is stored instead. The matching fallback in
        // securityDecrypt then lets getStringPreference still return that value whenever decrypt
        // returns null for it.
        if (secret == null) {
            secret = sourceStr;
        }
        return secret;
    }

    /**
     * 解密
     *
     * @param context
     * @param secret
     * @return
     */
    public static String securityDecrypt(Context context, String secret) {
        String ret = AliSecurity.getInstance(context).decrypt(context, secret);
        // Falls back to the input, so a value saved unencrypted, or a null, passes through
        // unchanged.
        if (ret == null) {
            ret = secret;
        }
        return ret;
    }
}
