/*
 * Base state shared by pages, groups and sections: an id, a block flag and description, and a
 * display item count. Each subclass supplies the presenter it reports to.
 */
package com.ralrobex.component.comp.layoutdata;

import android.text.TextUtils;

/**
 * 页面的基本实体对象
 */
public abstract class AbsLayout {

    private String id;

    private boolean showBlock = true;

    private String blockDesc;

    private int displayItemCount = 0;

    public String getId() {
        // Null and empty ids both read back as an empty string, so callers need no null check.
        return TextUtils.isEmpty(id) ? "" : id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public abstract ILayoutPresenter getLayoutPresenter();

    public String getBlockDesc() {
        return blockDesc;
    }

    public int getDisplayItemCount() {
        return displayItemCount;
    }

    public void setDisplayItemCount(int displayItemCount) {
        this.displayItemCount = displayItemCount;
    }

    public void setBlockDesc(String blockDesc) {
        this.blockDesc = blockDesc;
    }

    public boolean isShowBlock() {
        return showBlock;
    }

    public void setShowBlock(boolean showBlock) {
        this.showBlock = showBlock;
    }
}
