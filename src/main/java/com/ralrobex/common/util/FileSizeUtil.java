/*
 * Compares a file's length with a limit given in whole megabytes; a null file is never over.
 */
package com.ralrobex.common.util;

import java.io.File;

/**
 * File size limits in megabytes.
 */
public final class FileSizeUtil {

    private FileSizeUtil() {
    }

    /**
     * True when the file is larger than the given number of megabytes (1 MB = 1024 * 1024 bytes).
     */
    public static boolean isOverSize(File file, int maxMb) {
        // 1024L makes the product a long, so large limits don't overflow int: 3000 MB is
        // 3145728000 bytes.
        return file != null && file.length() > maxMb * 1024L * 1024L;
    }
}
