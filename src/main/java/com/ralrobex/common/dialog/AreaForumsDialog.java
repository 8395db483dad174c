/*
 * Shows a full-screen, top-aligned dialog that lists leader groups, each expanded to show its area
 * forums, and highlights the forum whose fid matches the one passed in. The constructor only
 * stores the list, fid and position. onCreate sets the layout, then initOption sizes the window
 * and initView wires the close actions, binds the inner adapter, expands every group, blocks
 * collapsing and finds the selected child. The adapter reads the dialog's fields directly, so the
 * positions found in initView decide which row is highlighted. Row taps are passed to the listener
 * given through setOnChildClickListener.
 */
package com.ralrobex.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.AddressListView;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.convenience.LeaderBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class AreaForumsDialog extends Dialog {
    private final Context mContext;
    private final String mFid;
    /**
     * When 1, group 0 is drawn with the blank group layout; any other value uses the normal layout
     * for every group.
     */
    private int mPosition;
    private final List<LeaderBean> mLeaderBeanList;
    /**
     * Group and child of the forum that matches mFid. Both stay 0 when nothing matches, so the
     * first child of the first group is highlighted and scrolled to.
     */
    private int selectedGroupPosition;
    private int selectedChildPosition = 0;
    /**
     * Read at click time, so it may be set after the dialog is shown; while it is null, row taps
     * do nothing.
     */
    private ExpandableListView.OnChildClickListener onChildClickListener;

    /**
     * Views do not exist until onCreate. The list is kept by reference and read by the adapter,
     * and a null list yields zero groups.
     */
    public AreaForumsDialog(Context context, String fid, int position, List<LeaderBean> leaderBeanList) {
        super(context, R.style.CenterDialogStyle);
        mContext = context;
        mFid = fid;
        mPosition = position;
        mLeaderBeanList = leaderBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initOption and initView need the content view set first, since initView looks up views
        // by id.
        setContentView(R.layout.dialog_area_forums);
        initOption();
        initView();
    }

    private void initOption() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.TOP);
            // MATCH_PARENT in both directions makes the dialog cover the screen, with its content
            // starting at the top.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(layoutParams);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void initView() {
        TextView tvCancel = findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // vTop closes the dialog in the same way as the cancel text.
        View vTop = findViewById(R.id.vTop);
        vTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        AddressListView elvAreaForums = findViewById(R.id.elvAreaForums);
        MyExpandableListAdapter myExpandableListAdapter = new MyExpandableListAdapter();
        elvAreaForums.setAdapter(myExpandableListAdapter);
        // Every group is expanded up front; together with the group click listener below, every
        // forum stays visible.
        if (mLeaderBeanList != null && mLeaderBeanList.size() > 0) {
            for (int i = 0; i < mLeaderBeanList.size(); i++) {
                elvAreaForums.expandGroup(i);
            }
        }
        //防止点击折叠
        elvAreaForums.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                v.setClickable(true);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Returning true consumes the click, so the list never collapses the group.
                return true;
            }
        });

        // Scans every child of every group for a fid equal to mFid, ignoring case. The scan does
        // not stop at a match, so the last match wins: if the fid sits at group 0 child 2 and at
        // group 1 child 0, the selection ends as group 1, child 0.
        if (StringUtils2.isNotEmpty(mFid) && CollectionUtils.isNotEmpty(mLeaderBeanList)) {
            for (int i = 0; i < mLeaderBeanList.size(); i++) {
                LeaderBean groupLeaderBean = CollectionUtils.get(mLeaderBeanList, i);
                if (null != groupLeaderBean) {
                    List<LeaderBean> areaForumsList = groupLeaderBean.getAreaForumsList();
                    if (CollectionUtils.isNotEmpty(areaForumsList)) {
                        for (int j = 0; j < areaForumsList.size(); j++) {
                            LeaderBean childLeaderBean = CollectionUtils.get(areaForumsList, j);
                            if (null != childLeaderBean) {
                                String fid = childLeaderBean.getFid();
                                if (mFid.equalsIgnoreCase(fid)) {
                                    selectedGroupPosition = i;
                                    selectedChildPosition = j;
                                }
                            }
                        }
                    }

                }
            }
        }
        // Runs after expansion and the search, so it receives the final group and child positions.
        elvAreaForums.scroll(selectedGroupPosition, selectedChildPosition);
    }

    public void setOnChildClickListener(ExpandableListView.OnChildClickListener onChildClickListener) {
        this.onChildClickListener = onChildClickListener;
    }

    /**
     * Each entry of mLeaderBeanList is a group, and the entries of its getAreaForumsList() are
     * that group's children.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // A null or empty list gives no groups. A null group bean or a null or empty forum
            // list gives no children.
            if (mLeaderBeanList == null || mLeaderBeanList.size() == 0) {
                return 0;
            }
            return mLeaderBeanList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (mLeaderBeanList == null || mLeaderBeanList.size() == 0) {
                return 0;
            }
            // Indexes the list directly, so groupPosition must be below the list size.
            LeaderBean leaderBean = mLeaderBeanList.get(groupPosition);
            if (leaderBean == null) {
                return 0;
            }
            List<LeaderBean> groupList = leaderBean.getAreaForumsList();
            if (groupList == null || groupList.size() == 0) {
                return 0;
            }
            return groupList.size();
        }

        @Override
        public LeaderBean getGroup(int groupPosition) {
            return ArrayUtil.safeGet(groupPosition, mLeaderBeanList);
        }

        @Override
        public LeaderBean getChild(int groupPosition, int childPosition) {
            LeaderBean leaderBean = ArrayUtil.safeGet(groupPosition, mLeaderBeanList);
            if (leaderBean == null) {
                return null;
            }
            return ArrayUtil.safeGet(childPosition, leaderBean.getAreaForumsList());
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are the positions themselves, so child ids repeat across groups; child 0 of
            // every group has id 0.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The list does not select children itself; taps are handled by the llRoot listener
            // set in getChildView.
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a new group view on every call. Group 0 uses the blank layout when
            // mPosition is 1, so both layouts need a tvGroupName view. An empty or missing name
            // leaves the layout's own text.
            if (groupPosition == 0 && mPosition == 1) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_group_area_forums_blank, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_group_area_forums, null);
            }
            GroupHold groupHold = new GroupHold();
            groupHold.tvGroupName = convertView.findViewById(R.id.tvGroupName);
            LeaderBean leaderBean = getGroup(groupPosition);
            if (null != leaderBean) {
                String groupName = leaderBean.getName();
                if (StringUtils2.isNotEmpty(groupName)) {
                    groupHold.tvGroupName.setText(groupName);
                }
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
            ChildHold childHold;
            // Row views are reused through the ChildHold stored in the tag, so the divider, colour
            // and listener below are set on every bind, not only at inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_child_area_forums, null);
                childHold = new ChildHold();
                childHold.llRoot = convertView.findViewById(R.id.llRoot);
                childHold.tvChildName = convertView.findViewById(R.id.tvChildName);
                childHold.vLine = convertView.findViewById(R.id.vLine);
                convertView.setTag(childHold);
            } else {
                childHold = (ChildHold) convertView.getTag();
            }
            LeaderBean childLeaderBean = getChild(groupPosition, childPosition);
            if (childLeaderBean != null) {
                String childName = childLeaderBean.getName();
                if (StringUtils2.isNotEmpty(childName)) {
                    childHold.tvChildName.setText(childName);
                }
            }
            // The divider is hidden under the last child of each group.
            if (isLastChild) {
                childHold.vLine.setVisibility(View.GONE);
            } else {
                childHold.vLine.setVisibility(View.VISIBLE);
            }
            // The selected forum gets colour C11 and every other row gets C1. Both branches are
            // needed because a reused row may still carry the other colour.
            if (groupPosition == selectedGroupPosition && childPosition == selectedChildPosition) {
                childHold.tvChildName.setTextColor(ContextCompat.getColor(mContext, R.color.res_color_common_C11));
            } else {
                childHold.tvChildName.setTextColor(ContextCompat.getColor(mContext, R.color.res_color_common_C1));
            }
            // A new listener is set on each bind so that it captures this row's positions. It
            // forwards a null parent and id 0, so a receiver should rely only on groupPosition and
            // childPosition.
            childHold.llRoot.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (onChildClickListener != null) {
                        onChildClickListener.onChildClick(null, v, groupPosition, childPosition, 0);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the child row's views, kept in the row's tag for reuse.
         */
        public class ChildHold {
            LinearLayout llRoot;
            TextView tvChildName;
            View vLine;
        }

        public class GroupHold {
            TextView tvGroupName;
        }
    }
}
