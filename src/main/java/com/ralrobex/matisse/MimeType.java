/*
 * Enumerates the media types a picker can offer, each with a video flag and a set of lowercase
 * MIME names. The picker and filters call matches() on a media-store MIME string to decide whether
 * an item belongs to a type. ofAll() and ofVideo() supply the default set and the video-only set.
 */
package com.ralrobex.matisse;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * 相册可选的媒体类型
 */
public enum MimeType {
    JPEG(false, "image/jpeg"),
    PNG(false, "image/png"),
    GIF(false, "image/gif"),
    BMP(false, "image/bmp", "image/x-ms-bmp"),
    WEBP(false, "image/webp"),
    MPEG(true, "video/mpeg"),
    MP4(true, "video/mp4"),
    QUICKTIME(true, "video/quicktime"),
    THREEGPP(true, "video/3gpp"),
    THREEGPP2(true, "video/3gpp2"),
    M4V(true, "video/x-m4v"),
    F4V(true, "video/x-f4v"),
    WEBM(true, "video/webm"),
    FLV(true, "video/x-flv");

    private final boolean video;
    private final Set<String> mimeTypeNames;

    MimeType(boolean video, String... mimeTypeNames) {
        this.video = video;
        // The names go into a HashSet so matches() is a set lookup; BMP has two names, so either
        // "image/bmp" or "image/x-ms-bmp" matches it.
        this.mimeTypeNames = new HashSet<>(Arrays.asList(mimeTypeNames));
    }

    public static Set<MimeType> ofAll() {
        return EnumSet.allOf(MimeType.class);
    }

    public static Set<MimeType> ofVideo() {
        return EnumSet.of(MPEG, MP4, QUICKTIME, THREEGPP, THREEGPP2, M4V, F4V, WEBM, FLV);
    }

    public boolean isVideo() {
        return video;
    }

    /**
     * 媒体库给出的 mime type 是否属于本类型
     */
    public boolean matches(String mimeType) {
        // The input is lowercased before the lookup, so "IMAGE/JPEG" matches JPEG, and a null MIME
        // type never matches.
        return mimeType != null && mimeTypeNames.contains(mimeType.toLowerCase());
    }
}
