/*
 * Keeps a random UUID in a file named INSTALLATION in the app's files directory, writing it on
 * first use and reading it back afterwards. The value is cached in a static field under a
 * class-wide lock, so every caller in the process gets one value and the file is read at most once
 * per process.
 */
package com.ralrobex.toolset.deviceid;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {

    private static String cachedInstallId;

    public static synchronized String getInstallationId(Context context) {
        if (cachedInstallId == null) {
            File installation = new File(context.getFilesDir(), "INSTALLATION");
            try {
                if (!installation.exists()) {
                    writeIdFile(installation);
                }
                // The id is read back even right after writing, so the cached value is exactly the
                // file's contents.
                cachedInstallId = readIdFile(installation);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return cachedInstallId;
    }

    private static String readIdFile(File installation) {
        RandomAccessFile f = null;
        byte[] bytes = null;
        try {
            f = new RandomAccessFile(installation, "r");
            // The whole file is read; the int cast is ample for the 36-character UUID text written
            // below.
            bytes = new byte[(int) f.length()];
            f.readFully(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != f) {
                try {
                    f.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // If the file could not be opened, the result is an empty string, and that is what gets
        // cached; DeviceIdProvider sees it as empty and picks a random UUID.
        if (null != bytes) {
            return new String(bytes);
        }
        return "";
    }

    private static void writeIdFile(File installation) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(installation);
            String id = UUID.randomUUID().toString();
            // The bytes use the platform default charset; UUID text is ASCII, so readIdFile's
            // default-charset decoding yields the same string.
            out.write(id.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
