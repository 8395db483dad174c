/*
 * Builds a log directory path under the external storage root when the class loads.
 */
package com.gartefen.activity.utills.log;

import android.os.Environment;

import java.io.File;

public class FileLogUtill {
    static String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"a-rmrb-log";
    public static void printFile(String str){
    }
}
