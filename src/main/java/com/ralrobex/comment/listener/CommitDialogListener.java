/*
 * publish passes the text and an image value; getUnloadImg passes the chosen local image paths.
 */
package com.ralrobex.comment.listener;

import java.util.ArrayList;

/**
 * 评论输入框的回调：发表（文字、图片或动图地址）与选中待上传的本地图片
 */
public interface CommitDialogListener {
    void publish(String text, String img);

    void getUnloadImg(ArrayList<String> imagePaths);
}
