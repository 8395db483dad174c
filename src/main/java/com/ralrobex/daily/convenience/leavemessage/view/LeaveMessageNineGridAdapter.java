/*
 * Binds each attachment of a message into one cell of a grid of up to nine thumbnails, and gives
 * rounded corners only to chosen cells. The library calls convert for each cell it shows, and
 * convert hands off to bindItem. For an image (type 1) bindItem loads the small picture, and for a
 * video (type 2) it loads the cover picture; it then shows or hides the play badge.
 * applyNineGridRadius then picks corners from two things: the total count in getData() and the
 * item's index in that same list. A cell's corners therefore depend on the whole list and not just
 * on the item itself.
 */
package com.ralrobex.daily.convenience.leavemessage.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.widget.RoundRectImageView;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.convenience.AttachmentList;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * Each cell uses one layout that holds a rounded cover view (iv_cover) and a play badge (ivplay).
 * The adapter keeps no state of its own beyond the library's data list.
 */
public class LeaveMessageNineGridAdapter extends BaseQuickAdapter<AttachmentList, BaseViewHolder> {
    public LeaveMessageNineGridAdapter() {
        super(R.layout.item_leavemessage_nine_grid);
    }

    /**
     * Delegates straight to bindItem, which is protected, so a subclass can override the binding
     * without touching this library callback.
     */
    @Override
    protected void convert(BaseViewHolder helper, AttachmentList item) {
        bindItem(helper, item);
    }

    /**
     * Recycled holders arrive here carrying the previous cell's scale type, badge visibility and
     * corners, so each branch sets these again. Types other than 1 and 2 load nothing and leave
     * the badge as it was, but their corners are still recomputed below.
     */
    protected void bindItem(BaseViewHolder helper, AttachmentList item) {
        RoundRectImageView ivCover = helper.getView(R.id.iv_cover);
        ImageView ivPlay = helper.getView(R.id.ivplay);
        if (item.originalType == 1) {
            //图片
            ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
            // FIT_XY is set before the request, so whatever the view shows while loading fills the
            // cell. onResourceReady then switches to CENTER_CROP, so the loaded thumbnail is
            // cropped to the cell rather than stretched. Returning false from both callbacks lets
            // Glide handle the result as usual.
            ImageLoader.getInstance().loadImageWithListener(ivCover, item.smallPicUrl, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull Object resource, @NonNull Object model, Target target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return false;
                }
            });
            // Images must hide the badge explicitly, because a recycled holder may have shown a
            // video before.
            ivPlay.setVisibility(View.GONE);
        } else if (item.originalType == 2) {
            //视频
            ivCover.setScaleType(ImageView.ScaleType.FIT_XY);
            // Same loading sequence as for images, but the source is the video's cover picture
            // URL.
            ImageLoader.getInstance().loadImageWithListener(ivCover, item.videoPicUrl, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(@NonNull Object resource, @NonNull Object model, Target target, @NonNull DataSource dataSource, boolean isFirstResource) {
                    ivCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    return false;
                }
            });
            // Video cells follow the same scale-type sequence as image cells, so recycling does
            // not carry over an earlier cell's scale type.
            ivPlay.setVisibility(View.VISIBLE);
        }
        // 圆角配置
        applyNineGridRadius(ivCover, helper, item);
    }

    //设置圆角
    private void applyNineGridRadius(RoundRectImageView ivCover,  BaseViewHolder helper, AttachmentList item) {
        // Corners are reset and the frame background reapplied on every bind before any corner is
        // set, so corners from an earlier bind at another position or list size are cleared first.
        // Counts of 0 or above 9 match no branch below and keep only this reset.
        ivCover.setRadius(0);
        ivCover.setBackgroundResource(R.drawable.shape_comp_image_frame);
        // This is the size of the whole adapter list, so non-image attachments count toward it
        // too.
        int imgSize = getData().size();

        // 1. 单张图：四角圆角
        if (imgSize == 1) {
            // getDimension returns pixels as a float and the cast truncates, e.g. 10.5 px becomes
            // 10. The same resource supplies every corner set in this method.
            ivCover.setRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            return;
        }

        // 2. 两张图：左侧左圆角，右侧右圆角
        if (imgSize == 2) {
            // The index comes from looking the item up in the adapter's list, not from the holder.
            // With two items, index 0 gets the left corners and index 1 the right ones. There is
            // no else, so an item that matches neither index keeps no corners.
            if (getItemPosition(item) == 0) {
                //左
                ivCover.setLeftRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 1) {
                //右
                ivCover.setRightRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            return;
        }

        // 3. 三张图：首张左圆角，末张右圆角
        if (imgSize == 3) {
            // Example with three items: index 0 takes the left pair, index 1 stays square, and
            // index 2 takes the right pair.
            if (getItemPosition(item) == 0) {
                //左
                ivCover.setLeftRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));

            }
            if (getItemPosition(item) == 2) {
                //右
                ivCover.setRightRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));

            }
            return;
        }

        // 4. 四张图
        if (imgSize == 4) {
            // With four items, index 1 stays square and indexes 0, 2 and 3 each get their own set:
            // index 2 takes all four corners through setRadius, and index 3 takes both bottom
            // corners.
            if (getItemPosition(item) == 0) {
                //左上
                ivCover.setLeftTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 2) {
                //四角
                ivCover.setRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 3) {
                //左下、右下
                ivCover.setLeftBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                ivCover.setRightBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            return;
        }

        // 5. 五张图
        if (imgSize == 5) {
            // With five items, index 1 alone stays square: 0 takes top left, 2 all four corners, 3
            // bottom left and 4 bottom right.
            if (getItemPosition(item) == 0) {
                //左上
                ivCover.setLeftTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 2) {
                //四角
                ivCover.setRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 3) {
                //左下
                ivCover.setLeftBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 4) {
                //右下
                ivCover.setRightBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            return;
        }

        // 6. 六张图
        if (imgSize == 6) {
            // From six items on, only single corners are set per call. For six: 0 takes top left,
            // 2 top right, 3 bottom left and 5 bottom right, while 1 and 4 stay square.
            if (getItemPosition(item) == 0) {
                //左上
                ivCover.setLeftTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 2) {
                //右上
                ivCover.setRightTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 3) {
                //左下
                ivCover.setLeftBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 5) {
                //右下
                ivCover.setRightBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            return;
        }

        // With seven items: 0 takes top left, 2 top right, 5 bottom right, and 6 both bottom
        // corners; 1, 3 and 4 stay square.
        if (imgSize == 7) {
            if (getItemPosition(item) == 0) {
                //左上
                ivCover.setLeftTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 2) {
                //右上
                ivCover.setRightTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 5) {
                //右下
                ivCover.setRightBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 6) {
                //左下、右下
                ivCover.setLeftBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                ivCover.setRightBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            return;
        }
        // With eight items: 0 takes top left, 2 top right and 6 bottom left, while both 5 and 7
        // take bottom right.
        if (imgSize == 8) {
            if (getItemPosition(item) == 0) {
                //左上
                ivCover.setLeftTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 2) {
                //右上
                ivCover.setRightTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 5) {
                //右下
                ivCover.setRightBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 6) {
                //左下
                ivCover.setLeftBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 7) {
                //右下
                ivCover.setRightBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            return;
        }
        // With nine items, only indexes 0, 2, 6 and 8 get a corner, one each; the other five stay
        // square.
        if (imgSize == 9) {
            if (getItemPosition(item) == 0) {
                //左上
                ivCover.setLeftTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 2) {
                //右上
                ivCover.setRightTopRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 6) {
                //左下
                ivCover.setLeftBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(item) == 8) {
                //右下
                ivCover.setRightBottomRadius( (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            return;
        }
    }
}
