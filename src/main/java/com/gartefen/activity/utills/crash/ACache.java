/*
 * Stores each text in its own file in the ACache folder of the cache dir, with the expiry time in
 * milliseconds on the first line and the text after it. put writes that file. getAsString reads it
 * back, and deletes it once it has expired or lacks the newline. Instances share nothing but the
 * folder.
 */
package com.gartefen.activity.utills.crash;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Texts kept in files under the app's cache folder, each with the time it stops being valid.
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static ACache get(Context context) {
        // Each call makes a new instance over the same folder, so all instances see the same
        // entries.
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value, int saveSeconds) {
        // For example, saveSeconds 60 stores now plus 60000 ms; the long multiplier keeps large
        // second counts from overflowing int.
        long expires = System.currentTimeMillis() + saveSeconds * 1000L;
        try {
            Files.write(file(key).toPath(), (expires + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // A failed write removes the file, so an older value is not read back.
            file(key).delete();
        }
    }

    /** The text, or null when there is none or it has expired. */
    public String getAsString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int newline = content.indexOf('\n');
            // A file without a newline, or with an expiry already past, is deleted; an unparsable
            // number returns null but keeps the file.
            if (newline < 0 || Long.parseLong(content.substring(0, newline)) < System.currentTimeMillis()) {
                file.delete();
                return null;
            }
            return content.substring(newline + 1);
        } catch (IOException | NumberFormatException e) {
            return null;
        }
    }

    private File file(String key) {
        // The file name is the key's hashCode, so two keys with the same hash share one file.
        return new File(dir, String.valueOf(key.hashCode()));
    }
}
