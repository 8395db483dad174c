package com.ralrobex.common.listener;

/**
 * @ClassName : AddFavoriteLabelCallback
 * @Description : 设置文件收藏夹使用
 */
public interface AddFavoriteLabelCallback {
    /**
     * Callback that receives the result text of adding a favorite label as a plain string.
     */
    void onAddFavoriteLabel(String reslut);
}
