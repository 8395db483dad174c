/*
 * Persists a keyboard height in the private "keyboard" preferences under the "height" key, writing
 * synchronously through commit.
 */
package com.ralrobex.speech.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PaperPageHelper {

    public static void saveKeyboardHeight(Context context, int height) {
         SharedPreferences keyboard = context.getSharedPreferences("keyboard", Context.MODE_PRIVATE);
         keyboard.edit().putInt("height", height).commit();
    }
}
