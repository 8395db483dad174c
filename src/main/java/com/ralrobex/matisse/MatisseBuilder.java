/*
 * Collects picker settings by writing each one straight into the MatisseConfig object taken when
 * the builder is made, and every setter returns this so calls can chain. forResult then starts
 * MatisseActivity with an Intent that has no extras, so the Intent itself carries no settings and
 * they must all be applied before that call. Several methods are other names for the same setting
 * (enableCamera, previewEnable, enableOriginal and the three callback setters), so the last call
 * among them wins.
 */
package com.ralrobex.matisse;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ralrobex.matisse.filter.Filter;
import com.ralrobex.matisse.internal.config.MatisseConfig;
import com.ralrobex.matisse.internal.entity.CaptureStrategy;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.listener.MatisseCallback;
import com.ralrobex.matisse.loader.ImageLoader;
import com.ralrobex.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

/**
 * 相册的配置，forResult 打开相册页面
 */
public final class MatisseBuilder {
    private final Activity activity;
    private final MatisseConfig config;

    MatisseBuilder(Activity activity) {
        this.activity = activity;
        // The config is taken once per builder, and every later setter changes this same object.
        this.config = MatisseConfig.reset();
    }

    public MatisseBuilder choose(Set<MimeType> mimeTypes) {
        return choose(mimeTypes, true);
    }

    /**
     * @param mediaTypeExclusive 为 true 时一次只能选图片或只能选视频
     */
    public MatisseBuilder choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        config.mimeTypes = mimeTypes;
        config.mediaTypeExclusive = mediaTypeExclusive;
        return this;
    }

    public MatisseBuilder showSingleMediaType(boolean showSingleMediaType) {
        config.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public MatisseBuilder countable(boolean countable) {
        config.countable = countable;
        return this;
    }

    public MatisseBuilder maxSelectable(int maxSelectable) {
        // One count sets both limits, so maxSelectable(9) allows up to 9 items, any of which may
        // be videos.
        config.maxSelectable = maxSelectable;
        config.maxVideoSelectable = maxSelectable;
        return this;
    }

    /**
     * @param maxSelectable      总共最多可选几个（视频也占一个）
     * @param maxVideoSelectable 其中视频最多几个
     */
    public MatisseBuilder maxSelectable(int maxSelectable, int maxVideoSelectable) {
        config.maxSelectable = maxSelectable;
        config.maxVideoSelectable = maxVideoSelectable;
        return this;
    }

    /**
     * @param remaining “总数,视频数”，如 "5,1"；只有一个数时视频数同总数
     */
    public MatisseBuilder maxSelectable(String remaining) {
        // TextUtils.isEmpty covers both null and "", so either one yields zero parts and limits of
        // 0 and 0. split drops trailing empty strings, so "5," gives one part and becomes 5 and 5.
        String[] parts = TextUtils.isEmpty(remaining) ? new String[0] : remaining.split(",");
        // Only the first two parts are read. "5,1,9" gives 5 and 1; ",3" gives 0 and 3 because the
        // empty first part fails to parse; "4" gives 4 and 4.
        int total = parts.length > 0 ? parseCount(parts[0]) : 0;
        int videos = parts.length > 1 ? parseCount(parts[1]) : total;
        return maxSelectable(total, videos);
    }

    private static int parseCount(String text) {
        try {
            // Spaces around a number are trimmed, so " 5 " gives 5, and negatives such as "-2" are
            // raised to 0.
            return Math.max(0, Integer.parseInt(text.trim()));
        } catch (NumberFormatException e) {
            // Non-numeric text and values beyond int range, such as "99999999999", both end here
            // and count as 0 instead of failing the whole call.
            return 0;
        }
    }

    public MatisseBuilder selectedItems(List<Item> selectedItems) {
        // Clearing first makes this a replacement rather than an append, and passing null leaves
        // the preselection empty.
        config.selectedItems.clear();
        if (selectedItems != null) {
            config.selectedItems.addAll(selectedItems);
        }
        return this;
    }

    public MatisseBuilder gridExpectedSize(int size) {
        config.gridExpectedSize = size;
        return this;
    }

    public MatisseBuilder spanCount(int spanCount) {
        config.spanCount = spanCount;
        return this;
    }

    public MatisseBuilder restrictOrientation(int orientation) {
        config.orientation = orientation;
        return this;
    }

    public MatisseBuilder thumbnailScale(float scale) {
        config.thumbnailScale = scale;
        return this;
    }

    public MatisseBuilder imageEngine(ImageLoader imageEngine) {
        config.imageEngine = imageEngine;
        return this;
    }

    /**
     * 网格里第一格为拍摄
     */
    public MatisseBuilder capture(boolean enable) {
        config.capture = enable;
        return this;
    }

    public MatisseBuilder enableCamera(boolean enable) {
        return capture(enable);
    }

    public MatisseBuilder captureStrategy(CaptureStrategy captureStrategy) {
        config.captureStrategy = captureStrategy;
        return this;
    }

    public MatisseBuilder addFilter(Filter filter) {
        if (filter != null) {
            // Filters accumulate across calls, nothing here removes them, and a null filter is
            // skipped.
            config.filters.add(filter);
        }
        return this;
    }

    /**
     * 视频最长时长，秒
     */
    public MatisseBuilder maxVideoDuration(int seconds) {
        config.maxVideoDuration = seconds;
        return this;
    }

    public MatisseBuilder showPreview(boolean showPreview) {
        config.showPreview = showPreview;
        return this;
    }

    public MatisseBuilder previewEnable(boolean enable) {
        return showPreview(enable);
    }

    public MatisseBuilder originalEnable(boolean enable) {
        config.originalEnable = enable;
        return this;
    }

    public MatisseBuilder enableOriginal(boolean enable) {
        return originalEnable(enable);
    }

    public MatisseBuilder maxOriginalSize(int size) {
        config.maxOriginalSize = size;
        return this;
    }

    public MatisseBuilder autoHideToolbarOnSingleTap(boolean enable) {
        config.autoHideToolbarOnSingleTap = enable;
        return this;
    }

    public MatisseBuilder fullScreen(boolean fullScreen) {
        config.fullScreen = fullScreen;
        return this;
    }

    public MatisseBuilder showSelectedIndex(boolean show) {
        config.showSelectedIndex = show;
        return this;
    }

    public MatisseBuilder showSelectedCount(boolean show) {
        config.showSelectedCount = show;
        return this;
    }

    public MatisseBuilder tag(String tag) {
        config.tag = tag;
        return this;
    }

    public MatisseBuilder setMatisseCallback(MatisseCallback callback) {
        // There is a single callback slot, so setPermissionCallback and setCaptureCallback
        // overwrite whatever was set here, and the reverse.
        config.callback = callback;
        return this;
    }

    public MatisseBuilder setPermissionCallback(MatisseCallback callback) {
        return setMatisseCallback(callback);
    }

    public MatisseBuilder setCaptureCallback(MatisseCallback callback) {
        return setMatisseCallback(callback);
    }

    public void forResult(int requestCode) {
        // Android delivers a result to onActivityResult only when requestCode is 0 or more; read
        // the selection there with the Matisse obtain methods.
        activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
    }
}
