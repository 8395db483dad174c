package com.ralrobex.room.entity;

import android.net.Uri;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class PublishMediumBean implements Serializable {
    public String url;
    /**
     * 1图片，2视频
     */
    public int mediumType;
    /**
     * 视频时长/s
     */
    public String videotime;
    /**
     * 视频封面/ 图集封面
     */
    public String coverPath;
    /**
     * 选择图集封面时，改封面是大图(true)
     */
    public boolean isEdit;
    /**
     * 宽高比  true：4/3  false:3/4
     */
    public boolean wider;

    /**
     * Uri values are not Serializable, so this field is written out as its string form.
     */
    public transient Uri filePath;

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(filePath == null ? null : filePath.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String path = (String) in.readObject();
        filePath = path == null ? null : Uri.parse(path);
    }
}
