/*
 * Wraps the imported security SDK for signing, string and binary encryption, typed decryption, and
 * protected key-value storage. A lazily created singleton triggers SDK initialization on first
 * use. Every method builds a fresh SDK object from the passed Context, so the instance itself
 * holds no state. Each method catches every exception, logs it, and falls back to null, zero or
 * false instead of throwing, so callers cannot tell a failure from a real null or zero result.
 */
package com.gartefen.utils;

import android.content.Context;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.alibaba.wireless.security.jaq.SecuritySignature;
import com.alibaba.wireless.security.jaq.SecurityStorage;

public class AliSecurity {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AliSecurity security ;
    public final static String TAG = "AliSecurity";

    private AliSecurity(){}

    /**
     * Runs initialize only when the instance was seen as null on entry, outside the lock, so
     * normally only the first caller initializes the SDK; the result code is discarded.
     */
    public static AliSecurity getInstance(Context context){
        if(security == null){
            synchronized(AliSecurity.class){
                if(security == null){
                    security = new AliSecurity();
                }
            }
            // 初始化
            initialize(context);
        }
        return security;
    }
    /**
     * Returns the SDK's result code, or 1 when an exception prevented a result; it hands the SDK
     * the application context rather than the caller's context.
     */
    public static int initialize(Context context){
        int ret = 1;
        //初始化
        try{
            ret = SecurityInit.Initialize(context.getApplicationContext());
            MLog.i("初始化ret=" + ret);
        }catch (JAQException ex){
            MLog.e("初始化错误:errorCode=" + ex.getErrorCode());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns null both for null input and for any signing failure.
     */
    public String signature(Context context,String str){
        //签名
        SecuritySignature sign = new SecuritySignature(context);
        String result = null;
        if (str != null) {
            try {
                result = sign.sign(str, "YOUR_JAQ_KEY");
            }catch (JAQException ex){
                MLog.e("签名ErrorCode :" +ex.getErrorCode());
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
        return result;
    }
    /**
     * Returns the ciphertext string, or null when str is null or the SDK throws.
     */
    public String encrypt(Context context,String str){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        if(str != null){
            try {
                result = sc.encryptString(str, "YOUR_JAQ_KEY");
                MLog.i("加密成功");
            }catch (JAQException ex){
                ex.printStackTrace();
                MLog.e("错误代码" +ex.getErrorCode());
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        return result;
    }
    /**
     * Converts the float with String.valueOf, so 1.5f becomes "1.5", and encrypts that text
     * exactly like the String overload; decryptToFloat reverses it.
     */
    public String encrypt(Context context,float strFloat){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        String str = String.valueOf(strFloat);
        if(str != null){
            try {
                result = sc.encryptString(str, "YOUR_JAQ_KEY");
                MLog.i("加密成功");
            }catch (JAQException ex){
                ex.printStackTrace();
                MLog.e("错误代码" +ex.getErrorCode());
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        return result;
    }
    /**
     * Same as the float overload but for int, so 42 becomes "42"; pair with decryptToInt.
     */
    public String encrypt(Context context,int strInt){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        String str = String.valueOf(strInt);
        if(str != null){
            try {
                result = sc.encryptString(str, "YOUR_JAQ_KEY");
                MLog.i("加密成功");
            }catch (JAQException ex){
                ex.printStackTrace();
                MLog.e("错误代码" +ex.getErrorCode());
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        return result;
    }
    /**
     * Same text conversion for long; pair with decryptToLong.
     */
    public String encrypt(Context context,long strLong){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        String str = String.valueOf(strLong);
        if(str != null){
            try {
                result = sc.encryptString(str, "YOUR_JAQ_KEY");
                MLog.i("加密成功");
            }catch (JAQException ex){
                ex.printStackTrace();
                MLog.e("错误代码" +ex.getErrorCode());
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        return result;
    }
    /**
     * Encrypts the text "true" or "false"; pair with decryptToBoolean.
     */
    public String encrypt(Context context,boolean strboolean){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        String str = String.valueOf(strboolean);
        if(str != null){
            try {
                result = sc.encryptString(str, "YOUR_JAQ_KEY");
                MLog.i("加密成功");
            }catch (JAQException ex){
                ex.printStackTrace();
                MLog.e("错误代码" +ex.getErrorCode());
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        return result;
    }
    /**
     * Binary counterpart of the String encrypt; returns null on null input or failure.
     */
    public byte[] encrypt(Context context,byte[] bytes){
        SecurityCipher sc = new SecurityCipher(context);
        byte[] result = null;
        if(bytes != null){
            try {
                result = sc.encryptBinary(bytes,"YOUR_JAQ_KEY");
            }catch (JAQException ex){
                ex.printStackTrace();
                MLog.e("错误代码" +ex.getErrorCode());
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        return result;
    }
    /**
     * Returns the plaintext, or null when str is null or decryption fails.
     */
    public String decrypt(Context context,String str){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        if(str != null){
            try {
                result = sc.decryptString(str,"YOUR_JAQ_KEY");
                MLog.i("解密成功");
            }catch (JAQException ex){
                ex.printStackTrace();
                MLog.e("错误代码" +ex.getErrorCode());
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        return result;
    }
    /**
     * Decrypts and then parses, so "42" gives 42. Null input, an empty plaintext, a decryption
     * error, or a NumberFormatException from non-numeric text all return 0.
     */
    public int decryptToInt(Context context,String str){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        int value = 0;
        try {
            if(str != null){
                result = sc.decryptString(str,"YOUR_JAQ_KEY");
            }
            if(result != null &&!result.equals("")){
                value = Integer.valueOf(result);
            }
        }catch (JAQException ex){
            ex.printStackTrace();
            MLog.e("错误代码" +ex.getErrorCode());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return value;
    }
    /**
     * Works like decryptToInt but parses a float, with 0.0f as the fallback for null, empty or
     * unparsable results.
     */
    public float decryptToFloat(Context context,String str){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        float value = 0.0f;
        try {
            if(str != null){
                result = sc.decryptString(str,"YOUR_JAQ_KEY");

            }
            if(result !=null&&!result.equals("")){
                value = Float.valueOf(result);
            }
            MLog.i("解密成功");
        }catch (JAQException ex){
            ex.printStackTrace();
            MLog.e("错误代码" +ex.getErrorCode());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return value;
    }
    /**
     * Parses a long, falling back to 0 on null, empty or unparsable results.
     */
    public long decryptToLong(Context context,String str){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        long value = 0;
        try {
            if(str != null){
                result = sc.decryptString(str,"YOUR_JAQ_KEY");

            }
            if(result !=null && !result.equals("")){
                value = Long.valueOf(result);
            }
            MLog.i("解密成功");
        }catch (JAQException ex){
            ex.printStackTrace();
            MLog.e("错误代码" +ex.getErrorCode());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return value;
    }
    /**
     * Boolean.valueOf gives true only for "true" in any letter case, so any other text, an empty
     * plaintext, or a failure yields false.
     */
    public boolean decryptToBoolean(Context context,String str){
        SecurityCipher sc = new SecurityCipher(context);
        String result = null;
        boolean value = false;
        try {
            if(str != null){
                result = sc.decryptString(str,"YOUR_JAQ_KEY");

            }
            if(result !=null && !result.equals("")){
                value = Boolean.valueOf(result);
            }
            MLog.i("解密成功");
        }catch (JAQException ex){
            ex.printStackTrace();
            MLog.e("错误代码" +ex.getErrorCode());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return value;
    }
    /**
     * Binary counterpart of decrypt; returns null on null input or failure.
     */
    public byte[] decrypt(Context context,byte[] bytes){
        SecurityCipher sc = new SecurityCipher(context);
        byte[] result = null;
        if(bytes != null){
            try {
                result = sc.decryptBinary(bytes,"YOUR_JAQ_KEY");
            }catch (JAQException ex){
                ex.printStackTrace();
                MLog.e("错误代码" +ex.getErrorCode());
            }catch (Exception ex){
                ex.printStackTrace();
            }

        }
        return result;
    }

    // 存储字符串例子
    public void putString(Context context,String key,String value){
        // Uses the application context. A failed write is only logged, so callers get no signal
        // that the value was not stored.
        SecurityStorage ss = new SecurityStorage(context.getApplicationContext());
        try {
            ss.putString(key, value);
            MLog.i("存储成功");
        }catch (JAQException ex){
            MLog.e("错误代码" +ex.getErrorCode());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    // 获取字符串例子
    public String getString(Context context,String key){
        // Returns null if the read throws.
        SecurityStorage ss = new SecurityStorage(context.getApplicationContext());
        String str = null;
        try {
            str = ss.getString(key);
            MLog.i("获取成功");
        }catch (JAQException ex){
            MLog.e("错误代码" +ex.getErrorCode());
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return str;
    }

    // 删除字符串例子
    public void removeString(Context context,String key){
        // Failures are logged and swallowed, as in putString.
        SecurityStorage ss = new SecurityStorage(context.getApplicationContext());
        try{
            ss.removeString(key);
            MLog.i("删除成功");
        }catch (JAQException ex){
            MLog.e("错误代码" +ex.getErrorCode());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
