/*
 * Stores and reads byte content in files by path using java.io and java.nio. Failures come back as
 * false or null rather than as exceptions, so callers must check every result.
 */
package com.zenletra.sdk.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Small files holding the authenticator's encrypted keys and handles.
 */
public class KeyFileUtils {
    public static boolean exists(String path) {
        // isFile is false for a directory as well as for a missing path.
        return new File(path).isFile();
    }

    /**
     * Writes the whole content, creating the parent folders; false when anything fails.
     */
    public static boolean writeFile(String path, byte[] content) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        // FileOutputStream truncates an existing file, so the new content replaces the old;
        // try-with-resources closes the stream on every path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file's content, or null when it is missing or unreadable.
     */
    public static byte[] readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        // False when the file is missing or cannot be deleted.
        return new File(path).delete();
    }
}
