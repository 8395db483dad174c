/*
 * Computes a file's MD5 digest as a lowercase hex string and compares it with an expected value.
 * getMd5ByFile(File) streams the file through MessageDigest in 8192-byte chunks and hands the
 * digest to bytes2Hex. The checkMd5 overloads compare that string with the caller's value, and the
 * String-path overloads only wrap the path in a File.
 */
package com.dorvefen.smartupdate.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;

public class SignUtils {

    /**
     * Each byte is masked with 0xFF so negative values become 0 to 255, and one-digit results get
     * a leading zero; for example -1 gives "ff" and 10 gives "0a", so a 16-byte digest always
     * becomes 32 characters.
     */
    private static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }

    /**
     *
     * @param location
     *            文件路径
     * @return 文件md5值
     */
    public static String getMd5ByFile(String location) {
        File file = new File(location);
        return getMd5ByFile(file);
    }

    public static String getMd5ByFile(File file) {
        String value = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0) {
                md5.update(buffer, 0, len);
            }
            value = bytes2Hex(md5.digest()); // 转换为16进制
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Stays null when opening, reading or hashing fails, because those exceptions are only
        // printed.
        return value;
    }

    /**
     * @param file 需要checkMd5的文件对象
     * @param md5 准备传递过来是md5值
     */
    public static boolean checkMd5(File file, String md5) {
        boolean flag = true;
        if (TextUtils.isEmpty(md5)) {
            throw new RuntimeException("md5 cannot be empty");
        }
        String fileMd5 = getMd5ByFile(file);
        // The comparison is exact and case-sensitive, so an uppercase expected value or a null
        // hash result gives false.
        if (!md5.equals(fileMd5)) {
            flag = false;
        }

        return flag;
    }

    /**
     * @param location 需要checkMd5的文件地址
     * @param md5 准备传递过来是md5值
     */
    public static boolean checkMd5(String location, String md5) {
        File file = new File(location);
        return checkMd5(file, md5);
    }
}
