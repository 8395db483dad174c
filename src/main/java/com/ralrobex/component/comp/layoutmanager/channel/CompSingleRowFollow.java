/*
 * Shows the followed accounts from the section's CompBean as a horizontal row, with a leading "my
 * follow" entry stored as a null element in the list. bindItem collapses the item to zero height
 * when there is no section. Otherwise it uses the CompBean's follow list, which it changes in
 * place, and sets a new horizontal layout manager and adapter on every bind. FollowAdapter draws
 * the null entry as a fixed icon that opens the follow list, and every other entry as an avatar
 * that opens that person's page.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.follow.vm.HomeFollowViewModel;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.follow.CompFollowBean;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class CompSingleRowFollow extends ItemLayoutManager<CompFollowBean> {
    private RecyclerView contentRv;//适配器内容
    private FollowAdapter contentAdapter;
    private HomeFollowViewModel homeFollowViewModel;

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_follow;
    }

    @Override
    public void prepareItem(View itemView, int itemIndex) {
        contentRv = itemView.findViewById(R.id.contentRv);
        contentRv.setNestedScrollingEnabled(false);
        // The first-item background is applied to the RecyclerView, not to the whole item view.
        setFirstItemBg(contentRv, itemIndex);
        checkOpenGrayModel(itemView, itemIndex);
    }

    @Override
    public int bindItem(View itemView, int itemIndex, CompFollowBean compBean) {
        // Without a section there is nothing to show, so the item is given zero height.
        if (section == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return itemIndex;
        }
        CompBean compBean1 = section.getCompBean();
        // The null placeholder is inserted only when the list does not already start with one, and
        // the "1" tag on the RecyclerView keeps the decoration from being added more than once.
        // Rebinding the same view therefore does not insert extra entries or stack spacing.
        List<FollowBean> list = compBean1.getFollowListBean().getList();
        contentAdapter = new FollowAdapter();

        if (list.isEmpty() || list.get(0) != null) {
            // 首位插入空项，作为“我的关注”入口
            list.add(0, null);
        }
        if (!"1".equals(contentRv.getTag())) {
            contentRv.addItemDecoration(new SpeaceLineHDecoration(contentRv.getContext(), 0, (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp23)));
            contentRv.setTag("1");
        }
        // A new layout manager and adapter are set on every bind; only the decoration is kept
        // across binds.
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
        contentRv.setAdapter(contentAdapter);
        contentAdapter.setList(list);
        return itemIndex;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    private class FollowAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {

        public FollowAdapter() {
            super(R.layout.comp_single_row_follow_item_content);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable FollowBean followBean) {
            bindFollow(baseViewHolder, followBean);
        }

        /**
         * Each branch sets the badge visibility and the avatar background, so a recycled holder
         * never keeps the frame or badge of the entry it showed before. A non-null follow gets its
         * avatar with a default head placeholder and shows its auth badge only when an auth icon
         * URL is present.
         */
        protected void bindFollow(BaseViewHolder viewHolder, FollowBean follow) {
            CircleImageView imgView = viewHolder.itemView.findViewById(R.id.imageView);
            TextView titleView = viewHolder.itemView.findViewById(R.id.tvTitle);
            RoundImageView ivvip = viewHolder.itemView.findViewById(R.id.ivvip);
            if (follow == null) {
                imgView.setImageResource(R.drawable.icon_comp_my_follow);
                titleView.setText(R.string.res_comp_my_follow);
                ivvip.setVisibility(View.GONE);
                imgView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                ImageLoader.getInstance().loadImageCrossFade(imgView, follow.getAttentionHeadPhotoUrl(), R.mipmap.icon_default_head_mater);
                titleView.setText(follow.getAttentionUserName());
                imgView.setBackgroundResource(R.drawable.shape_comp_image_frame_circle);
                if (TextUtils.isEmpty(follow.getAuthIcon())) {
                    ivvip.setVisibility(View.GONE);
                } else {
                    ivvip.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageCrossFade(ivvip, follow.getAuthIcon(), 0);
                }
            }

            viewHolder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // The null entry opens the follow list page with argument 0. A real follow
                    // opens the personal center with its ban and main control flags, user id, user
                    // type and creator id.
                    if (follow == null) {
                        ProcessUtils.goFocusListPage(0);
                    } else {
                        ProcessUtils.jumpToPersonalCenterActivity(follow.getBanControl(), String.valueOf(follow.getMainControl()), follow.getAttentionUserId(), follow.getAttentionUserType(), follow.getAttentionCreatorId());
                    }

                }
            });
        }

    }
}
