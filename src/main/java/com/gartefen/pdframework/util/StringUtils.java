/*
 * Collects static string helpers: membership, regex format checks, byte length, number display,
 * coloured spans, asset reading, lazy image markup, trimming and clipboard copy.
 * formatCommentCount delegates the number format to CommonUtils.getNumberFormat.
 */
package com.gartefen.pdframework.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * After trimming, the whole input must be eleven digits beginning with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /** 类型表里是否有此类型 */
    public static boolean contains(String[] types, String type) {
        if (types == null || type == null) {
            return false;
        }
        for (String t : types) {
            if (t.equals(type)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmailRight(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    public static boolean isPhoneRight(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** 按编码计的字节数（GBK 下汉字为 2） */
    public static int getBytesLength(String str, String charset) {
        if (str == null) {
            return 0;
        }
        try {
            // Example: "中文" is 4 bytes in GBK and 6 in UTF-8; an unknown charset name falls back
            // to the platform default.
            return str.getBytes(charset).length;
        } catch (UnsupportedEncodingException e) {
            return str.getBytes().length;
        }
    }

    /** 评论数：空为 ""，过万写作“x.x万” */
    public static String formatCommentCount(String count) {
        // Empty input gives "" rather than the "0" getNumberFormat would give for null.
        if (CheckUtils.isEmptyStr(count)) {
            return "";
        }
        return CommonUtils.getNumberFormat(count);
    }

    public static String formatNumber(String number) {
        return formatCommentCount(number);
    }

    public static SpannableStringBuilder setStringColor(Context context, String text, int start, int end, int colorRes) {
        // A null text or a range outside it returns null instead of throwing. end is exclusive, so
        // start 0 and end 2 colour the first two chars.
        if (text == null || start < 0 || end > text.length() || start > end) {
            return null;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static String readFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Any failure, including a missing asset, returns null; the bytes are decoded as
            // UTF-8.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 正文图片延迟加载：isLazy 时把 img 的 src 改作 data-original，由页面脚本在图片进入视野时加载
     */
    public static String replaceImg(String html, boolean isLazy) {
        if (html == null || !isLazy) {
            return html;
        }
        // Example: <img class="a" src="x"> becomes <img class="a" data-original="x">. [^<>] keeps
        // the match inside one tag, and the reluctant quantifier stops at the first src=.
        return html.replaceAll("<img([^<>]*?)src=", "<img$1data-original=");
    }

    /** 去掉末尾一个字符（如拼接 id 后多出的逗号） */
    public static String cutLastChar(String str) {
        if (CheckUtils.isEmptyStr(str)) {
            return str;
        }
        // Removes the last char without checking what it is: "1,2," gives "1,2".
        return str.substring(0, str.length() - 1);
    }

    public static void copyText(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }
}
