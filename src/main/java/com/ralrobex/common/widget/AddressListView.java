/*
 * Expandable list that can jump to a child row given its group and child index. It turns these
 * into a flat row position that counts each group header and the children of every expanded group
 * before it.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class AddressListView extends ExpandableListView {

    public AddressListView(Context context) {
        super(context);
    }

    public AddressListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AddressListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void scroll(int groupSelected, int childSelected) {
        int extra = 0;
        // Example: group 0 is expanded with 3 children and group 1 is collapsed. scroll(2, 1) adds
        // 1+3 for group 0 and 1 for group 1, making 5.
        for (int i = 0; i < groupSelected; i++) {// 计算前面的组被展开的情况
            extra++;
            if (isGroupExpanded(i)) {// 这个组被展开了，需要多计算一些距离
                int group = getExpandableListAdapter().getChildrenCount(i);
                extra += group;
            }
        }
        // This adds the header of the selected group, which is treated as expanded. In the example
        // this gives 6, so child 1 lands at flat position 7.
        extra++; // 当前组也被展开了，需要多计算一下距离
        int result = extra + childSelected;
        super.setSelection(result);

    }
}
