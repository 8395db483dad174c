/*
 * Trims a directory by age: when the regular files directly inside it exceed 150 MiB (157,286,400
 * bytes), its entries are sorted oldest first and the regular files among the first 30% are
 * deleted.
 */
package com.ralrobex.toolset.file;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class FileTrimmer {
    private static final float LOW_STORAGE_THRESHOLD = 1024 * 1024 * 150.0f;
    // 文件总大小超过阈值时，删除最早修改的30%文件
    public static void trimOldFiles(File dir) {
        File[] files = dir.listFiles();
        // A missing path or a non-directory lists as null, and nothing is trimmed.
        if (files == null) {
            return;
        }
        float total = totalFileSize(files);
        if (total > LOW_STORAGE_THRESHOLD) {
            // Counts every entry, subdirectories included, and rounds up, so a single entry still
            // gives 1.
            final int BATCH_DELETE_NUMBER = (int)Math.ceil(files.length * 0.3F);
            Arrays.sort(files, new ModifiedTimeComparator());
            for (int i =0; i <BATCH_DELETE_NUMBER; i++) {
                final File file = files[i];
                if (file.isFile()){
                    file.delete();
                }
            }
        }
    }

    /**
     * Sums only regular files directly in the array; subdirectory contents are not included.
     */
    public static int totalFileSize(File[] files){
        int size = 0;
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isFile()){
                size += file.length();
            }
        }
        return size;
    }

    /**
     * Orders by ascending lastModified so the oldest entries come first after sorting.
     */
    static class ModifiedTimeComparator implements Comparator<File> {

        @Override
        public int compare(File lhs, File rhs) {

            long lm = lhs.lastModified();
            long rm = rhs.lastModified();

            if (lm > rm) {
                return 1;
            } else if (lm == rm) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
