/*
 * Wraps the system clipboard. A lazily created singleton caches the ClipboardManager in a static
 * field, and the instance methods copy plain text, clear it, or read it back. getInstance alone
 * fills that field, so it must run before any instance method. Reading returns text only when
 * isTokenFormatted finds two dollar signs, and extractToken then takes the text between them.
 */
package com.ralrobex.toolset;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.StringUtils2;

public class ClipboardHelper {

    /**
     * 系统剪切板服务
     */
    private static ClipboardManager clipboardManager;

    private static ClipboardHelper mInstance;

    /**
     * The manager is looked up only on the call that creates the instance. Later calls reuse
     * whatever that first lookup stored.
     */
    public static ClipboardHelper getInstance() {
        if (mInstance == null) {
            mInstance = new ClipboardHelper();
            clipboardManager = (ClipboardManager) GlobalContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        }
        return mInstance;
    }

    /**
     * 复制文本到剪切板
     */
    public void copyToClipboard(String value) {
        // The clip is created with a null label. Any failure from the system service is printed
        // and swallowed, so the caller gets no signal that the copy did not happen.
        try {
            ClipData clipData = ClipData.newPlainText(null, value);
            if (clipboardManager != null && clipData != null) {
                clipboardManager.setPrimaryClip(clipData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空剪切板
     */
    public void clearClipboard() {
        // Clearing replaces the primary clip with a plain-text clip that holds null text, rather
        // than removing the clip.
        if (clipboardManager != null) {
            try {
                assert clipboardManager != null;
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, null));
                if (clipboardManager.hasPrimaryClip()) {
                    clipboardManager.getPrimaryClip().getItemAt(0).getText();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取剪切板内容
     *
     * @return 符合格式的剪切板文本，否则为null
     */
    public String getClipboardText() {
        // Every step that can fail ends in the outer catch and yields null. That includes a null
        // manager when getInstance was never called, so callers need only a null check.
        try {
            if (!clipboardManager.hasPrimaryClip()) {// 判断剪切板是否有内容
                return null;
            }
            ClipDescription description = clipboardManager.getPrimaryClipDescription();// 获取剪切板中数据的描述
            boolean hasType = description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN);//判断剪切板中数据的类型是文本类型
            if (!hasType) {
                return null;
            }
            ClipData clipData = clipboardManager.getPrimaryClip();
            ClipData.Item item;
            try {
                // A clip with no items makes getItemAt throw, and that case returns null here.
                item = clipData.getItemAt(0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (item.getText() == null) {
                return null;
            }
            // Example: "abc$XYZ$def" passes the check and is returned whole. Callers pass it to
            // extractToken to get "XYZ".
            String token = item.getText().toString();
            boolean canUse = isTokenFormatted(token);
            if (canUse) {
                return item.getText().toString();
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 文本分类
     *
     * @param text 文本
     * @return 对应的类型
     */
    public static int classifyText(String text) {
        // Null or empty text maps to 0. The remaining checks run in order, so the first substring
        // that matches decides the type.
        if (StringUtils2.isEmpty(text)) {
            return 0;
        } else if (text.contains("")) {
            return 1;
        } else if (text.contains("$KL:INVITE:")) {
            return 2;
        }
        return 0;
    }

    /**
     * 确认文本是否基本满足
     * @param   text 文本
     */
    public static boolean isTokenFormatted(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The second search starts one past the first dollar sign. A lone "$" fails, while
            // "$$" passes even though nothing lies between the signs.
            int startIndex = text.indexOf("$");
            // 检查第一个$符号是否存在
            if (startIndex == -1) {
                return false;
            }
            // 检查第二个$符号是否存在
            int endIndex = text.indexOf("$", startIndex + 1);
            if (endIndex == -1) {
                return false;
            }
            // 若两个$符号存在，返回true
            return true;
        }
        // 若文本为空
        return false;
    }

    /**
     * 从满足条件的文本中提取文本
     * @param text 满足条件的文本
     * @return   token文本
     */
    public static String extractToken(String text) {
        // Expects text that has passed isTokenFormatted. Example: "a$bc$d" gives startIndex 2 and
        // endIndex 4, so it returns "bc". With fewer than two dollar signs, endIndex is -1 and
        // substring throws.
        int startIndex = text.indexOf("$") + 1;
        int endIndex = text.indexOf("$", startIndex);
        return text.substring(startIndex, endIndex);
    }
}
