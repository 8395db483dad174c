/*
 * RequestManager subclass that only forwards its Glide instance, lifecycle, tree node and context
 * to the parent constructor; it adds no behaviour of its own.
 */
package com.ralrobex.toolset.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * 应用的 Glide RequestManager：Glide.with(...) 返回的就是它（由应用的 Glide 模块创建），
 * 通过 GlideUtils.withContext / withView 取得
 */
public class PaperDialogHelper extends RequestManager {

    public PaperDialogHelper(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }
}
