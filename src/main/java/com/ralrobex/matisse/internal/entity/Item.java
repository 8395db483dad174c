/*
 * Holds one media-store row as an immutable, parcelable value. The constructor builds a content
 * uri from the MIME prefix and the id, and equality uses only that uri. Selection lists can
 * therefore find an item with indexOf or remove after a reload or after a trip through a Parcel,
 * because the uri is rebuilt from the same fields.
 */
package com.ralrobex.matisse.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * 相册里的一个媒体文件（图片或视频）
 */
public class Item implements Parcelable {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    /** 文件大小，字节 */
    public final long size;
    /** 视频时长，毫秒；图片为 0 */
    public final long duration;
    /** 文件路径，媒体库没有时为 null */
    public final String path;

    public Item(long id, String mimeType, long size, long duration, String path) {
        this.id = id;
        this.mimeType = mimeType;
        this.size = size;
        this.duration = duration;
        this.path = path;
        // The collection is chosen by MIME prefix; anything that is neither image nor video,
        // including a null MIME type, uses the generic files collection. Example: id 42 with
        // "video/mp4" gives the video collection uri with /42 appended.
        Uri base = isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : MediaStore.Files.getContentUri("external");
        this.uri = ContentUris.withAppendedId(base, id);
    }

    /**
     * 从媒体库查询结果的当前行读出（列：_id、mime_type、_size、duration、_data）
     */
    public static Item valueOf(Cursor cursor) {
        // Missing required columns throw; duration and path are optional and default to 0 and
        // null.
        return new Item(
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                optLong(cursor, MediaStore.MediaColumns.DURATION),
                optString(cursor, MediaStore.MediaColumns.DATA));
    }

    private static long optLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A missing column and a SQL NULL both read as 0, so images end up with duration 0.
        return index < 0 || cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static String optString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // Returns null only when the column is absent from the result set.
        return index < 0 ? null : cursor.getString(index);
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public Uri getContentUri() {
        return uri;
    }

    @Override
    public boolean equals(Object o) {
        // Two items with the same id and collection are equal even if their size or path differ.
        return o instanceof Item && uri.equals(((Item) o).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor argument order read back in createFromParcel;
        // the uri is not written because the constructor rebuilds it.
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(path);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source.readLong(), source.readString(), source.readLong(), source.readLong(), source.readString());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
