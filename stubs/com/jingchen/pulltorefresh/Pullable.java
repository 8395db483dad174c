// Stand-in for jingchen's PullToRefreshLayout (com.jingchen.pulltorefresh, blog code never published): a
// content view that says whether it is scrolled to its top (pull down) or its end (pull up).
package com.jingchen.pulltorefresh;

public interface Pullable {
    boolean canPullDown();

    boolean canPullUp();
}
