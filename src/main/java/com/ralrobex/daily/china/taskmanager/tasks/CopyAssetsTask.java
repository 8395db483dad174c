/*
 * Startup task that prepares the rich editor files. When the rich editor version directory is
 * absent, it clears the existing editor directory, then it unzips the editor using the context it
 * holds through a weak reference.
 */
package com.ralrobex.daily.china.taskmanager.tasks;

import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.ralrobex.toolset.file.PublishHelper;

import java.io.File;
import java.lang.ref.WeakReference;

public class CopyAssetsTask extends Task {
    private WeakReference<Context> contextRef;

    public CopyAssetsTask(Context context) {
        super("copyAssets");
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        copyAssetFiles(contextRef.get());
    }

    private void copyAssetFiles(Context context) {
        if (!new File(PublishHelper.richEditorVersionDir).exists()) {
            File cutEditorIndex = new File(PublishHelper.richEditorDir);
            // The directory is cleared only when its parent folder exists and the version
            // directory is missing; the unzip below runs in every case.
            if (cutEditorIndex.getParentFile().exists()) {
                PublishHelper.clearDirectory(cutEditorIndex);
            }
        }
        PublishHelper.unzipEditor(context);
    }
}
