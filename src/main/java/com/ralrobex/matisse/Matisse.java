/*
 * Acts as the static entry point of the picker. from() returns a new MatisseBuilder for the
 * calling activity, and after the picker finishes, the obtain and get methods read the selection
 * back out of the result Intent. Every alias delegates to obtainPathResult or obtainItemResult.
 */
package com.ralrobex.matisse;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ralrobex.matisse.internal.entity.Item;

import java.util.List;

/**
 * 相册入口：from 开始配置，obtain* 从相册返回的 Intent 里取出选择结果
 */
public final class Matisse {
    /**
     * The readers below look up the result extras under these keys, so changing one breaks every
     * caller that reads that extra.
     */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_SELECTION_ITEM = "extra_result_selection_item";

    private Matisse() {
    }

    public static MatisseBuilder from(Activity activity) {
        return new MatisseBuilder(activity);
    }

    /**
     * 选中的媒体 uri；不是相册选择的结果（如拍摄）时为 null
     */
    public static List<Uri> obtainResult(Intent data) {
        // A null Intent gives null, and Intent also returns null when the extra is absent, so
        // callers must handle both cases.
        return data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION);
    }

    /**
     * 选中的媒体文件路径
     */
    public static List<String> obtainPathResult(Intent data) {
        return data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }

    public static List<String> getSelectedPaths(Intent data) {
        return obtainPathResult(data);
    }

    public static List<String> obtainPaths(Intent data) {
        return obtainPathResult(data);
    }

    /**
     * 选中的媒体
     */
    public static List<Item> obtainItemResult(Intent data) {
        return data == null ? null : data.getParcelableArrayListExtra(EXTRA_RESULT_SELECTION_ITEM);
    }

    public static List<Item> getSelectedItems(Intent data) {
        return obtainItemResult(data);
    }

    public static List<Item> obtainSelectedItems(Intent data) {
        return obtainItemResult(data);
    }

    public static List<Item> obtainItems(Intent data) {
        return obtainItemResult(data);
    }
}
