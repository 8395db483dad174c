/*
 * Binds PhotoBean items into item_nine_grid cells. Each cell loads its picture with a cross-fade
 * over a placeholder. A cell shows a long-picture tag when one side is more than twice the other.
 * It also rounds only certain corners of the cell, using the rmrb_dp4 dimension. Which corners get
 * rounded depends on the total item count and this item's index in the data list. All styling
 * happens inside convert, so each rebind of a recycled cell sets it again.
 */
package com.ralrobex.common.widget.ninegrid;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.widget.RoundRectImageView;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.response.PhotoBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;

/**
 * Cells come from item_nine_grid, which must contain the iv_cover and ll_long_img_tag views that
 * convert looks up.
 */
public class NineGridAdapter extends BaseQuickAdapter<PhotoBean, BaseViewHolder> {
    public NineGridAdapter() {
        super(R.layout.item_nine_grid);
    }

    @Override
    protected void convert(BaseViewHolder holder, PhotoBean data) {
        // A null item returns before any view is touched, so the cell keeps the image, corners and
        // tag of whatever it last showed.
        if(data == null) return;

        RoundRectImageView imageView = holder.getView(R.id.iv_cover);
        // The placeholder drawable shows until the picture at getPicPath loads.
        ImageLoader.getInstance().loadImageCrossFade(imageView, data.getPicPath(), R.drawable.rmrb_placeholder_compe_all);
        setRadius(imageView, data);

        LinearLayout llImgTag = holder.getView(R.id.ll_long_img_tag);
        setLongPicTagUi(llImgTag, data);
    }

    /**
     * Parses width and height from the item's strings and sets the tag's visibility. If either
     * string fails to parse, the stack trace is printed and the tag stays hidden.
     */
    private void setLongPicTagUi(View longImgTagView, PhotoBean data) {
        // The default is false, so null data or a parse failure hides the tag.
        boolean isLongPic = false;
        if (null != data) {
            try {
                // Integer.parseInt throws NumberFormatException for null, empty or non-numeric
                // text, and the catch below handles it.
                int picWidth = Integer.parseInt(data.getWidth());
                int picHeight = Integer.parseInt(data.getHeight());
                // a picture counts as long when one side is more than twice the other
                if (picHeight >= picWidth) {
                    // For example, 100x250 is long because 100 < 125. 100x200 is not, because 100
                    // < 100 is false, so an exact 2:1 ratio shows no tag. 0x0 falls in this branch
                    // and is not long.
                    if (picWidth < (picHeight * 0.5)) {
                        isLongPic = true;
                    }
                } else {
                    // For example, 300x100 is long because 300 > 200, while 200x100 is not. With a
                    // height of 0, any positive width counts as long.
                    if (picWidth > (picHeight * 2)) {
                        isLongPic = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both branches set visibility, so a recycled cell never keeps the tag of its previous
        // item.
        if (isLongPic) {
            longImgTagView.setVisibility(View.VISIBLE);
        } else {
            longImgTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses rounded corners from getData().size() and the item's index found by getItemPosition.
     * It does not use the holder's position. Counts of 0 or above 9 match no branch and leave all
     * corners square.
     */
    private void setRadius(RoundRectImageView imageView, PhotoBean data) {
        // Resets every corner to zero and reapplies the frame background first, because the view
        // may still carry corners from an earlier bind.
        imageView.setRadius(0);
        imageView.setBackgroundResource(R.drawable.shape_comp_image_frame);
        // The same rmrb_dp4 dimension, cast to int, is the radius for every rounded corner below.
        int dataSize = getData().size();
        // A lone picture gets all four corners rounded.
        if (dataSize == 1) {
            imageView.setRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
        } else if (dataSize == 2) {
            if (getItemPosition(data) == 0) {
                imageView.setLeftRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 1) {
                imageView.setRightRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
        } else if (dataSize == 3) {
            if (getItemPosition(data) == 0) {
                imageView.setLeftRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 2) {
                imageView.setRightRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
        } else if (dataSize == 4) {
            if (getItemPosition(data) == 0) {
                imageView.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                imageView.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 1) {
                imageView.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                imageView.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 2) {
                imageView.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                imageView.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));

            }
            if (getItemPosition(data) == 3) {
                imageView.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                imageView.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
        } else if (dataSize == 5) {
            if (getItemPosition(data) == 0) {
                imageView.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 2) {
                imageView.setRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 3) {
                imageView.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 4) {
                imageView.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
        } else if (dataSize == 6) {
            if (getItemPosition(data) == 0) {
                imageView.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 2) {
                imageView.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 3) {
                imageView.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 5) {
                imageView.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
        } else if (dataSize == 7) {
            if (getItemPosition(data) == 0) {
                imageView.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 2) {
                imageView.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 5) {
                imageView.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 6) {
                imageView.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                imageView.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
        } else if (dataSize == 8) {
            if (getItemPosition(data) == 0) {
                imageView.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 2) {
                imageView.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 5) {
                imageView.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 6) {
                imageView.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 7) {
                imageView.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
        } else if (dataSize == 9) {
            if (getItemPosition(data) == 0) {
                imageView.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 2) {
                imageView.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 6) {
                imageView.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
            if (getItemPosition(data) == 8) {
                imageView.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
            }
        }

    }


}
