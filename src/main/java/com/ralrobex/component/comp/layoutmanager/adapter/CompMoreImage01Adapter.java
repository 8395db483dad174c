/*
 * Binds a list of ManuscriptImageBean images into equally sized tiles for one ContentBean card.
 * The tile size is computed once in the constructor from screen width and appStyle. convert
 * applies that size to the image and its frame, loads the picture, rounds the outer corners of the
 * tile grid through setRadius, decides which tile shows a corner tag, and forwards clicks by
 * position. setRadius and the tag logic both depend on the total count from getFullColumnImgUrls()
 * and on the holder's layout position, so tile order in the list must match the URL order in that
 * collection.
 */
package com.ralrobex.component.comp.layoutmanager.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RoundRectImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;

public class CompMoreImage01Adapter extends BaseQuickAdapter<ManuscriptImageBean, BaseViewHolder> {
    private ContentBean contentBean;
    private String appStyle;
    /**
     * Pixel size shared by every tile, fixed at construction; changing appStyle later does not
     * resize tiles.
     */
    private int itemImageW;
    private int itemImageH;
    /**
     * When positive, only the tile at index showMaxCount - 1 gets the content tag; zero (the
     * default) falls back to the per-style tag rules in convert.
     */
    private int showMaxCount;
    public CompMoreImage01Adapter(ContentBean contentBean, String appStyle) {
        super(R.layout.comp_more_image_02_item_image);
        this.contentBean = contentBean;
        this.appStyle = appStyle;
        int sW = ScreenUtils2.getScreenWidth();
        // Style 19 with one image is drawn as a single large tile: with sW = 1080, width = 1080 *
        // 229 / 375 = 659 (integer division) and height = 659 * 201 / 229 = 578. If
        // getFullColumnImgUrls() is null, both sizes stay 0.
        if (String.valueOf(19).equals(appStyle)) {
            if (contentBean.getFullColumnImgUrls() != null) {
                if (contentBean.getFullColumnImgUrls().size() == 1) {
                    this.itemImageW = (sW * 229) / 375;
                    this.itemImageH = (itemImageW * 201) / 229;
                } else {
                    // Style 19 with several images uses square tiles, three per row. The gaps are
                    // subtracted from the screen width and the result is split into thirds,
                    // truncated by the int cast.
                    this.itemImageW = (int) ((sW - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32)
                            - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp2) * 2) / 3);
                    itemImageH = itemImageW;
                }
            }
        } else if (String.valueOf(16).equals(appStyle)) {
            // Three tiles per row with a 3:2 aspect ratio. For example, if sW is 1080 and the two
            // subtracted dimensions total 105 px, width = (1080 - 105) / 3 = 325 and height = 325
            // * 2 / 3 = 216.
            this.itemImageW = (int) ((sW - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32)
                    - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp1_5) * 2) / 3);
            this.itemImageH = this.itemImageW * 2 / 3;
        } else {
            // Same formula as style 16, used for every other appStyle, including 4.
            this.itemImageW = (int) ((sW - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32)
                    - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp1_5) * 2) / 3);
            this.itemImageH = this.itemImageW * 2 / 3;
        }

    }

    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ManuscriptImageBean item) {
        RoundRectImageView image = holder.getView(R.id.ivImage);
        View tagView = holder.getView(R.id.viewTag);

        // Assumes the item layout places ivImage and flImage in a RelativeLayout; the casts fail
        // otherwise.
        RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
        imageLayoutParams.width = itemImageW;
        imageLayoutParams.height = itemImageH;
        image.setLayoutParams(imageLayoutParams);

        View flImage = holder.getView(R.id.flImage);
        RelativeLayout.LayoutParams flImageLayoutParams = (RelativeLayout.LayoutParams) flImage.getLayoutParams();
        flImageLayoutParams.width = itemImageW;
        flImageLayoutParams.height = itemImageH;
        flImage.setLayoutParams(flImageLayoutParams);

        ImageLoader.getInstance().loadImageCrossFade(image, item.url, R.drawable.rmrb_placeholder_compe_all);
        // Must run after the sizes are set, because it resets the radius and background that a
        // recycled holder may carry.
        setRadius(flImage, image, holder);
        // Tag choice: with a limit set, only the tile at the limit's last index shows the card
        // tag. Without a limit, style 19 shows each image's own photo tag, and other styles show
        // the card tag only on the tile matching the last URL. For example, with 3 URLs, only
        // position 2 shows it.
        if (showMaxCount > 0) {
            if (holder.getLayoutPosition() == showMaxCount - 1) {
                ContentCardUtils.bindObjectTag(tagView, contentBean);
            } else {
                tagView.setVisibility(View.INVISIBLE);
            }
        } else {
            if (String.valueOf(19).equals(appStyle)) {
                ContentCardUtils.bindPhotoTag(item.dataChangeToPhotoBean(), tagView);
            } else {
                // 只有最后一张图显示角标
                if (contentBean.getFullColumnImgUrls() != null
                        && holder.getLayoutPosition() == contentBean.getFullColumnImgUrls().size() - 1) {
                    ContentCardUtils.bindObjectTag(tagView, contentBean);
                } else {
                    tagView.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Runs last so that advert cards hide the tag whatever the earlier branches decided.
        if(contentBean.getCompAdvBean()!=null){
            tagView.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // The position is read when the click happens, not at bind time, so it matches the
                // tile's current place after list changes.
                if (listener != null) {
                    listener.onClickListener(view, holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Rounds only the tiles at the outer corners of the grid by 4dp and picks a matching frame
     * drawable. The first two lines reset every tile to square, so recycled views lose corners
     * from an earlier position. Styles other than 4, 16 and 19 keep that square reset.
     */
    private void setRadius(View flImage, RoundRectImageView image, BaseViewHolder holder) {
        image.setRadius(0);
        flImage.setBackgroundResource(R.drawable.shape_comp_image_frame);
        int total = 0;
        if (contentBean != null && contentBean.getFullColumnImgUrls() != null) {
            total = contentBean.getFullColumnImgUrls().size();
        }

        int layoutPosition = holder.getLayoutPosition();
        // Styles 4 and 16 form a single row. One tile is rounded on all sides; otherwise the first
        // tile gets left corners and the last visible tile (index 1 for two images, index 2 for
        // three or more) gets right corners.
        if (String.valueOf(4).equals(appStyle) || String.valueOf(16).equals(appStyle)) {
            if (total == 1) {
                image.setRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4);
            } else if (total == 2) {
                if (layoutPosition == 0) {
                    image.setLeftRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l);
                } else if (layoutPosition == 1) {
                    image.setRightRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r);
                }
            } else if (total >= 3) {
                if (layoutPosition == 0) {
                    image.setLeftRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l);
                } else if (layoutPosition == 2) {
                    image.setRightRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r);
                }
            }
        } else if (String.valueOf(19).equals(appStyle)) {
            if (total == 1) {
                image.setRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4);
            } else if (total == 2) {
                if (layoutPosition == 0) {
                    image.setLeftRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l);
                } else if (layoutPosition == 1) {
                    image.setRightRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r);
                }
            } else if (total == 3) {
                if (layoutPosition == 0) {
                    image.setLeftRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l);
                } else if (layoutPosition == 2) {
                    image.setRightRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r);
                }
            } else if (total == 4) {
                if (layoutPosition == 0) {
                    image.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l_t);
                } else if (layoutPosition == 1) {
                    image.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r_t);
                } else if (layoutPosition == 2) {
                    image.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l_b);
                } else if (layoutPosition == 3) {
                    image.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r_b);
                }
            } else if (total == 5 || total == 6) {
                if (layoutPosition == 0) {
                    image.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l_t);
                } else if (layoutPosition == 2) {
                    image.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r_t);
                } else if (layoutPosition == 3) {
                    image.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l_b);
                } else if (layoutPosition == 5) {
                    image.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r_b);
                }
            } else {
                if (layoutPosition == 0) {
                    image.setLeftTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l_t);
                } else if (layoutPosition == 2) {
                    image.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r_t);
                } else if (layoutPosition == 6) {
                    image.setLeftBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_l_b);
                } else if (layoutPosition == 8) {
                    image.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
                    flImage.setBackgroundResource(R.drawable.shape_comp_image_frame_4_r_b);
                }
            }
        }
    }

    public interface ItemClickListener {
        public void onClickListener(View view, int position);
    }

    /**
     * Takes effect on the next bind; tiles already on screen keep their tag state until rebound.
     */
    public void setShowMaxCount(int showMaxCount) {
        this.showMaxCount = showMaxCount;
    }

}
