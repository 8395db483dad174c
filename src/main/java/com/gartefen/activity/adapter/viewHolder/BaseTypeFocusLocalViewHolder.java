/*
 * Binds a local-news gallery: a ViewPager backed by LocalTopGalleryAdapter, a page counter, a tag
 * flag and a title mask. The static currentPos map keeps the page position keyed by the id of the
 * group's first item, and each bind reads it, storing 0 on the first visit. Each bind replaces the
 * LocalNewsTopGalleryPageListener, which receives the counter, flag, title and mask views and the
 * item list. A null group hides the pager and mask and returns early.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.LocalTopGalleryAdapter;
import com.gartefen.activity.fragment.BaseFragment;
import com.gartefen.activity.listener.LocalNewsTopGalleryPageListener;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseTypeFocusLocalViewHolder extends RecyclerView.ViewHolder {
    private ViewPager mViewPager;
    private TextView currentTv, countTv, mStatusFlag, mTitle;
    private LinearLayout mTipGroupLayout;
    private RelativeLayout mMasklayout;
    private LocalNewsTopGalleryPageListener mPageListener;

    public BaseTypeFocusLocalViewHolder(View itemView) {
        super(itemView);
        mViewPager = (ViewPager) itemView.findViewById(R.id.pic1_type3_viewPager);
        currentTv = (TextView) itemView.findViewById(R.id.pic1_type3_gallery_text1);
        countTv = (TextView) itemView.findViewById(R.id.pic1_type3_gallery_text2);
        mStatusFlag = (TextView) itemView.findViewById(R.id.pic1_type3_flag_text);
        mTitle = (TextView) itemView.findViewById(R.id.pic1_type3_title);
        mTipGroupLayout = (LinearLayout) itemView.findViewById(R.id.pic1_type3_tip_group);
        mMasklayout = (RelativeLayout) itemView.findViewById(R.id.pic1_type3_tab_mask);
    }

    public static BaseTypeFocusLocalViewHolder newInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_focus_local, null);
        return new BaseTypeFocusLocalViewHolder(view);
    }

    public void onBindViewHolder(NewsGroup newsGroup, final Context context, BaseFragment baseFragment) {
        // Styling runs before the null check, so the tip group and title colours follow the
        // current mode even when the pager is hidden.
        initStyle(itemView);

        int currentPosition, mCount;
        String mCurrentChannelId;

        if (newsGroup == null) {
            mViewPager.setVisibility(View.GONE);
            mMasklayout.setVisibility(View.GONE);
            return;
        } else {
            mViewPager.setVisibility(View.VISIBLE);
            mMasklayout.setVisibility(View.VISIBLE);
        }
        ImageUtils.setViewSize(mViewPager, 1, 0.5f);
        // newsGroup is not null here, and the cast needs group_data to be
        // an ArrayList.
        ArrayList<GroupData> pic1NewsItems = (ArrayList<GroupData>)newsGroup.getGroup_data();
        if (!CheckUtils.isEmptyList(pic1NewsItems)) {
            mCount = pic1NewsItems.size();
            // The first item's id keys the saved position. The empty-string key set for an empty
            // list is never used, because the map is only touched when mCount is non-zero.
            mCurrentChannelId = pic1NewsItems.get(0).getId();
        } else {
            mCount = 0;
            mCurrentChannelId = "";
        }

        if (mCount != 0) {
            // The first bind for an id stores 0. A later bind of the same group reuses whatever
            // value the map holds for that id.
            if (currentPos.get(mCurrentChannelId) == null) {
                currentPosition = 0;
                currentPos.put(mCurrentChannelId, currentPosition);
            } else {
                currentPosition = currentPos.get(mCurrentChannelId);
            }
        } else {
            currentPosition = 0;
        }
        // The arithmetic runs before the string join, so position 0 shows "1".
        currentTv.setText(currentPosition + 1 + "");

        // The listener from the previous bind is removed before the new adapter and position are
        // set, so a recycled pager keeps only one and the old one hears none of them.
        if (mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        LocalTopGalleryAdapter mAdapter = new LocalTopGalleryAdapter(
                context, newsGroup, baseFragment);

        mViewPager.setAdapter(mAdapter);
        // length is one more than the item count. With 3 items it is 4 and the counter shows "4".
        // With 12 items it is 13, which is 10 or more, so the counter shows "12". With no items it
        // is 1 and the pager is set to page 0.
        final int length = mCount + 1;
        if (length == 1) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(currentPosition);
        }
        if (length > 0) {
            // The tip group shows only when there is at least one item.
            if (length > 1) {
                mTipGroupLayout.setVisibility(View.VISIBLE);
            } else {
                mTipGroupLayout.setVisibility(View.INVISIBLE);
            }
            if (length >= 10) {
                countTv.setText(mCount + "");
            } else {
                countTv.setText(length + "");
            }

            // A saved position no longer inside the list, for example 5 with only 3 items, hides
            // the mask instead of indexing past the end. With no items, 0 < 0 fails, so the mask
            // is hidden.
            if (currentPosition < mCount) {
                GroupData groupData = pic1NewsItems.get(currentPosition);

                String flag = groupData.getTags();
                if (!TextUtils.isEmpty(flag)) {
                    mStatusFlag.setText(flag);
                    mStatusFlag.setVisibility(View.VISIBLE);
                } else {
                    mStatusFlag.setVisibility(View.GONE);
                }

                mMasklayout.setVisibility(View.VISIBLE);

                mTitle.setText(groupData.getShort_title());
            } else {
                mMasklayout.setVisibility(View.GONE);
            }

            mViewPager.setOffscreenPageLimit(2);
            // The listener gets length rather than mCount, together with the views and the list,
            // so it can update them as pages change.
            mPageListener = new LocalNewsTopGalleryPageListener(
                    context, length, currentTv, countTv, mStatusFlag,
                    mTitle, mMasklayout, pic1NewsItems);
            mViewPager.addOnPageChangeListener(mPageListener);

        } else {
            currentTv.setText("01");
            mTipGroupLayout.setVisibility(View.INVISIBLE);
            mMasklayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static, so every holder shares it and it lasts as long as the class. Groups whose first
     * items share an id share one saved position.
     */
    public static Map<String, Integer> currentPos = new HashMap<String, Integer>();

    /**
     * The tip group gets the same background in both modes; only the title colour depends on night
     * mode.
     */
    private void initStyle(View convertView) {
        if (StyleManager.getInstance().isNightMode()) {
            mTipGroupLayout.setBackgroundResource(R.drawable.main_tab_paging);
            mTitle.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_title));
        } else {
            mTipGroupLayout.setBackgroundResource(R.drawable.main_tab_paging);
            mTitle.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        }
    }
}
