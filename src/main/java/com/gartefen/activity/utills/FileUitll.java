/*
 * Tells whether a path names an existing file or folder; a null path gives false.
 */
package com.gartefen.activity.utills;

import java.io.File;

public class FileUitll {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }
}
