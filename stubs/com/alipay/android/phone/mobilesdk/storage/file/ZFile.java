/*
 * Stand-in for mPaaS storage's ZFile (com.alipay.android.phone.mobilesdk.storage, not served): a file under the
 * app's files folder, in a folder of its group.
 */
package com.alipay.android.phone.mobilesdk.storage.file;

import android.content.Context;

import java.io.File;

public class ZFile extends File {
    public ZFile(Context context, String groupId, String subPath) {
        super(new File(context.getFilesDir(), groupId), subPath);
    }
}
