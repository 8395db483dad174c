/*
 * Keeps one failure timestamp per auth type, transaction type and user in a private
 * SharedPreferences file named passwordFailureRecord; a timestamp is written on failure and
 * removed on success.
 */
package com.valmeza.etas.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 密码失败日志，记录密码验证失败的时刻
 */
public class PasswordFailureRecord {
    
    public static boolean recordFailure(Context context, int authType, String transactionType, String userId) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(
                                                            "passwordFailureRecord", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Overwrites any earlier time under the same key, so only the latest failure is kept.
        // commit writes synchronously and returns whether the write succeeded.
        editor.putLong(failureKey(authType, transactionType, userId), System.currentTimeMillis());
        return editor.commit();
    }
    
    public static boolean clearFailure(Context context, int authType, String transactionType, String userId) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences(
                                                                "passwordFailureRecord", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(failureKey(authType, transactionType, userId));
        return editor.commit();
    } 
    
    private static String failureKey(int authType, String transactionType, String userId) {
        // The parts follow the prefix with no separator: authType 3, transactionType "pay" and
        // userId "42" give "USR_FR_3pay42", and a null String appears as "null".
        return "USR_FR_" + authType + transactionType + userId;
    }
}
