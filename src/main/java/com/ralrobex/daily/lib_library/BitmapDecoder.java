/*
 * Turns a Base64 string into a Bitmap by decoding the text to bytes and passing the whole byte
 * array, from offset 0, to an instrumented decodeByteArray wrapper.
 */
package com.ralrobex.daily.lib_library;

import android.graphics.Bitmap;
import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @describe Bitmap解码
 */

@NBSInstrumented
public class BitmapDecoder {
    /**
     * @Description: (base64转Bitmap)
     * @param: [encodedImage]
     * @return: android.graphics.Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String encodedImage) {
        // Flag 0 is Base64.DEFAULT; malformed Base64 makes decode throw IllegalArgumentException,
        // which is not caught here.
        byte[] decodeByte = Base64.decode(encodedImage, 0);
        return NBSBitmapFactoryInstrumentation.decodeByteArray(decodeByte, 0, decodeByte.length);
    }
}
