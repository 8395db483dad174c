/*
 * Contract a load-more footer meets: supply its view, apply a day or night style, and switch
 * between normal and loading.
 */
package com.zenmero.baserecyclerview.loadmore;

import android.view.View;

public interface IFamiliarLoadMore {
    //返回FamiliarRecyclerView的loadMore视图
    View getView();

    void setStyle(boolean isNightMode) ;

    // 显示普通（非加载）状态
    void showNormal(boolean isLoadMoreEnabled);

    // 显示加载中
    void showLoading();

    boolean isLoading();

}
