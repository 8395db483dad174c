/*
 * Stand-in for mPaaS storage's ZExternalFile (com.alipay.android.phone.mobilesdk.storage, not served): a file under
 * the app's external files folder, in a folder of its group.
 */
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.Context;

import java.io.File;

public class ZExternalFile extends File {
    public ZExternalFile(Context context, String groupId, String subPath) {
        super(new File(context.getExternalFilesDir(null), groupId), subPath);
    }
}
