/*
 * Shows a three-column grid of recommended authors that the user can tick and follow in one batch,
 * with a button that swaps in another batch of authors. bindItem fills the grid from the section's
 * follow list and, on its first run only, creates a HomeFollowViewModel whose listener replaces
 * the list or resets the one-key button when new data or a batch-follow result arrives. Selection
 * is kept on each FollowBean's useSelected flag: the adapter flips it on avatar taps and then runs
 * callback, which recounts the ticked authors into selectedUserInfor and enables or disables the
 * button. compListener sends exactly that list, so callback has to run after every change to the
 * flags or to the list.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.interact.follow.listener.FollowDataListener;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.follow.vm.HomeFollowViewModel;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.ui.widget.assist.GridSpacingItemDecoration;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.follow.CompFollowBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.response.FollowBean;
import com.ralrobex.entity.response.FollowListIndexBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 3 列
 */
public class CompGridLayout01 extends ItemLayoutManager<CompFollowBean> {

    private ItemRecyclerView contentRv;
    private LottieAnimationView lanFollow;
    private FrameLayout flOneKeyFollow;
    private TextView tvOneKeyFollow;
    private ImageView ivRicon;

    //当前进行功关注操作的 作者。
    private List<FollowBean> selectedUserInfor = new ArrayList<>();
    private FollowAdapter contentAdapter;
    //关注作者的数据集合。
    private List<FollowBean> dataBeanList;
    /**
     * Null until the first bindItem call; compListener checks for null, so clicks before that do
     * nothing.
     */
    private HomeFollowViewModel homeFollowViewModel;

    @Override
    public int getItemViewType() {
        return R.layout.comp_grid_layout_01;
    }

    @Override
    public void prepareItem(View view, int position) {
        setFirstItemBg(view.findViewById(R.id.llItem), position);
        contentRv = view.findViewById(R.id.contentRv);
        tvOneKeyFollow = ViewUtils.findView(view, R.id.tvOneKeyFollow);
        lanFollow = ViewUtils.findView(view, R.id.lanFollow);
        flOneKeyFollow = ViewUtils.findView(view, R.id.flOneKeyFollow);
        // One listener serves the follow button, the "more" text and the swap icon; compListener
        // tells them apart by view id.
        flOneKeyFollow.setOnClickListener(compListener);

        TextView rightMore = (TextView) ViewUtils.findView(view, R.id.tvRight);
        ivRicon = (ImageView) ViewUtils.findView(view, R.id.ivRicon);
        ivRicon.setImageResource(R.drawable.icon_comp_exchange);
        rightMore.setOnClickListener(compListener);
        ivRicon.setOnClickListener(compListener);
        checkOpenGrayModel(view, position);
    }

    @Override
    public int bindItem(View view, int position, CompFollowBean model) {
        // The adapter shows this same list object, so the useSelected flags it writes are the ones
        // callback later counts.
        dataBeanList = section.getCompBean().getFollowListBean().getList();
        // A new adapter is built on every bind and is given the outer callback, so taps inside the
        // grid update the one-key button.
        contentAdapter = new FollowAdapter(callback);
        // The "1" tag records that the spacing decoration is already on the RecyclerView;
        // decorations stay across binds, so without this check every rebind would stack another
        // one and widen the gaps.
        if (!"1".equals(contentRv.getTag())) {
            int spaceLineV =
                    (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp24);
            float spaceLineH =
                    GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp12);
            contentRv.addItemDecoration(new GridSpacingItemDecoration(3, spaceLineV, false));
            contentRv.setTag("1");
        }
        contentRv.setLayoutManager(new GridLayoutManager(contentRv.getContext(), 3));
        contentRv.setAdapter(contentAdapter);
        contentAdapter.setList(dataBeanList);

        // The view model and its listener are set up once per layout manager; later binds reuse
        // them rather than registering a second observer.
        if (homeFollowViewModel == null) {
            homeFollowViewModel = new HomeFollowViewModel();
            homeFollowViewModel.observeFollowListListener(getFragment(), new FollowDataListener() {
                @Override
                public void onGetDateSuccess(FollowListIndexBean followListIndexBean) {
                    // Replacing dataBeanList as well as the adapter list keeps callback counting
                    // the beans actually on screen; the following callback call rebuilds
                    // selectedUserInfor from the new batch.
                    dataBeanList = followListIndexBean.getList();
                    contentAdapter.setList(dataBeanList);
                    if (callback != null) {
                        callback.itemUserSelected();
                    }
                    // Brings the label back and stops the loading animation started by the follow
                    // click; oneKeySuccess and onFailed do the same three steps.
                    tvOneKeyFollow.setVisibility(View.VISIBLE);
                    lanFollow.setVisibility(View.GONE);
                    lanFollow.pauseAnimation();
                }

                @Override
                public void onOperationSuccess() {
                }

                @Override
                public void onOperationFailed(String message) {
                }

                @Override
                public void oneKeySuccess() {
                    tvOneKeyFollow.setVisibility(View.VISIBLE);
                    lanFollow.setVisibility(View.GONE);
                    lanFollow.pauseAnimation();
                    // After a successful batch follow, an EventMessage is posted on the
                    // LiveDataBus channel "one_key_follow" so other screens listening on that key
                    // can react.
                    EventMessage message = new EventMessage("one_key_follow");
                    LiveDataBus.getInstance().getLiveData("one_key_follow").postValue(message);
                }

                @Override
                public void onFailed(int code, String msg) {
                    tvOneKeyFollow.setVisibility(View.VISIBLE);
                    lanFollow.setVisibility(View.GONE);
                    lanFollow.pauseAnimation();
                }
            });
        }
        // Sets the button state for the freshly bound list, so beans that already carry
        // useSelected are counted without waiting for a tap.
        if (callback != null) {
            callback.itemUserSelected();
        }

        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Recounts from scratch on each call: selectedUserInfor is cleared and refilled with the
     * flagged beans, so it never keeps authors from an older list. Nothing happens while
     * dataBeanList is null.
     */
    private Callback callback = () -> {
        if (dataBeanList != null) {
            int selectedCount = 0;
            selectedUserInfor.clear();
            for (FollowBean useInfo : dataBeanList) {
                if (useInfo.useSelected) {
                    selectedCount += 1;
                    selectedUserInfor.add(useInfo);
                }
            }
            // With nothing ticked the button shows the plain label, a gray background and cannot
            // be pressed.
            if (selectedCount == 0) {
                tvOneKeyFollow.setText(R.string.res_comp_one_key_follow);
                flOneKeyFollow.setBackgroundResource(R.drawable.shape_square_gray_recomend_follow);
                flOneKeyFollow.setEnabled(false);
            } else {
                String msg =
                        tvOneKeyFollow.getContext().getString(R.string.res_comp_one_key_follow_num);
                // The count is put into the format string as text; with two authors ticked the
                // string is formatted with "2", and the button turns red and becomes enabled.
                tvOneKeyFollow.setText(String.format(msg, (selectedCount + "")));
                flOneKeyFollow.setBackgroundResource(R.drawable.shape_square_red_recomend_follow);
                flOneKeyFollow.setEnabled(true);
            }
        }
    };

    /**
     * Called whenever the set of ticked authors may have changed.
     */
    public interface Callback {
        void itemUserSelected();
    }

    /**
     * Binds one author cell: avatar, name, introduction, an optional auth badge and a tick mark
     * that follows the bean's useSelected flag.
     */
    private class FollowAdapter extends BaseQuickAdapter<FollowBean, BaseViewHolder> {

        private Callback callback;

        public FollowAdapter(Callback callback) {
            super(R.layout.comp_grid_layout_01_item_content);
            this.callback = callback;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder,
                               FollowBean mFavUserBean) {
            bindFollowItem(baseViewHolder, mFavUserBean);
        }

        protected void bindFollowItem(BaseViewHolder baseViewHolder, FollowBean bean) {
            ImageView imageView = baseViewHolder.itemView.findViewById(R.id.imageView);
            ImageView ivFollow = baseViewHolder.itemView.findViewById(R.id.ivFollow);
            ImageLoader.getInstance().loadImageCrossFade(imageView, bean.getHeadPhotoUrl(),
                    R.mipmap.icon_default_head_mater);
            TextView tvTitle;
            TextView tvDes;
            LinearLayout llNameDes;
            tvTitle = baseViewHolder.itemView.findViewById(R.id.tvTitle);
            tvDes = baseViewHolder.itemView.findViewById(R.id.tvDes);
            llNameDes = baseViewHolder.itemView.findViewById(R.id.llNameDes);
            tvTitle.setText(bean.getUserName());
            tvDes.setText(bean.getIntroduction());
            // Once the auth icon has loaded, its view is rendered into a bitmap and attached as a
            // 13dp square drawable at the end of the title, unless the cell shows another author by
            // then (the title's tag holds the icon of the author it shows).
            tvTitle.setTag(bean.getAuthIcon());
            if (!TextUtils.isEmpty(bean.getAuthIcon())) {
                // The badge layout is inflated without a parent and never shown itself; it only
                // serves as the source for the captured bitmap.
                View view = LayoutInflater.from(tvTitle.getContext())
                        .inflate(R.layout.comp_common_user_v, null);
                RoundImageView ivvip = view.findViewById(R.id.ivvip);
                ImageLoader.getInstance().loadBitmapCallback(tvTitle.getContext(), bean.getAuthIcon(), loaded -> {
                    if (!bean.getAuthIcon().equals(tvTitle.getTag())) {
                        return;
                    }
                    ivvip.setImageBitmap(loaded);
                    Bitmap bitmap = ContentCardUtils.captureViewBitmap(view);
                    Drawable rightDrawable = new BitmapDrawable(tvTitle.getResources(), bitmap);
                    rightDrawable.setBounds(0, 0, DimenUtil.dipToPxWithApp(13),
                            DimenUtil.dipToPxWithApp(13));
                    tvTitle.setCompoundDrawables(null, null, rightDrawable, null);
                });
            } else {
                // Clearing the drawable stops a recycled cell from keeping the badge of the author
                // it showed before.
                tvTitle.setCompoundDrawables(null, null, null, null);
            }

            // The tick is read from the bean on every bind, so a recycled cell always shows the
            // right state for its new author.
            ivFollow.setSelected(bean.useSelected);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the tick and the bean flag together, then lets callback update the
                    // count and the one-key button.
                    boolean tag = !ivFollow.isSelected();
                    ivFollow.setSelected(tag);
                    bean.useSelected = tag;
                    if (callback != null) {
                        callback.itemUserSelected();
                    }
                }
            });
            llNameDes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the name area opens the author's personal page rather than toggling
                    // the selection.
                    ProcessUtils.jumpToPersonalCenterActivity(bean.getBanControl(),
                            String.valueOf(bean.getCnMainControl())
                            , bean.getUserId(),
                            bean.getUserType(), bean.getCreatorId());
                }
            });
        }
    }

    private BaseClickListener compListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(final View view) {
            int id = view.getId();
            if (id == R.id.tvRight || id == R.id.ivRicon) {
                if (homeFollowViewModel != null) {
                    // Asks for another batch of authors; the result comes back through
                    // onGetDateSuccess, which swaps the list.
                    homeFollowViewModel.sendRecommendMaterRequest();
                }
            } else if (id == R.id.flOneKeyFollow) {
                if (PDUtils.isLogin()) {
                    if (homeFollowViewModel != null) {
                        if (selectedUserInfor.size() > 0) {
                            // INVISIBLE rather than GONE keeps the label's space, so the button
                            // keeps its size while the animation plays.
                            tvOneKeyFollow.setVisibility(View.INVISIBLE);
                            lanFollow.setVisibility(View.VISIBLE);
                            lanFollow.playAnimation();
                            homeFollowViewModel.batchAttention(selectedUserInfor);
                        } else {
                            // Reached when the user is logged in but has ticked nobody.
                            ToastUtils2.showToast(R.string.res_comp_toast_please_selected_master);
                        }
                    }
                } else {
                    // Users who are not logged in are sent to the login screen and no follow
                    // request is made.
                    ProcessUtils.toOneKeyLoginActivity();
                }

            }
        }
    };

}
