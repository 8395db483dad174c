/*
 * Shows one manuscript as an image tile with a title and a participant count, placed left or right
 * by its section's position. prepareItem is empty, so bindItem looks up and sizes every view on
 * each bind, then fills them from the first sub-list entry, kept in the inherited contentBean for
 * the click listener. bindItem reads itemBean and section without null checks, so both must be
 * set.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.mail.LiveInfo;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.calnolor.wheat.ability.util.ResUtils;

/**
 * 首页频道流横排小组件
 */
public class CompSmallImage02 extends ItemLayoutManager<NavigationBeanNews> {

    /**
     * 显示图片的宽高
     */
    private float imageWith, imageHeight;

    @Override
    public int getItemViewType() {
        return R.layout.comp_small_image_02;
    }

    @Override
    public void prepareItem(View view, int viewType) {

    }

    @Override
    public int bindItem(View view, int viewType, NavigationBeanNews itemBean) {
        // Returns before any view is touched, so a collapsed row keeps whatever sizes and text its
        // last bind gave it.
        if (itemBean.getSubList() == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return viewType;
        } else {
            if (itemBean.getSubList().size() == 0) {
                setLayoutManagerItemViewHeight(view, 0);
                return viewType;
            }
        }
        //计算图片宽高，2列
        imageWith = (ScreenUtils2.getScreenWidth()
                - ResUtils.getDimension2(R.dimen.rmrb_dp11) - ResUtils.getDimension2(R.dimen.rmrb_dp16) * 2) / 2;
        // The tile is half of the screen less rmrb_dp11 and two rmrb_dp16 margins, at 16:9. If
        // those resolve to 33 and 48 px on a 1080 px screen, width is (1080 - 33 - 96) / 2 = 475.5
        // and height 267.47, cast to 475 by 267.
        imageHeight = imageWith * 9.0F / 16.0F;
        // tvRenNum is the inherited field; it gets a shadow on each bind, with one dp of blur
        // offset one dp downward.
        tvRenNum = view.findViewById(R.id.tvRenNum);
        tvRenNum.setShadowLayer(
                ResUtils.getDimension2(R.dimen.rmrb_dp1),
                0,
                ResUtils.getDimension2(R.dimen.rmrb_dp1),
                Color.parseColor("#4D000000")); // 设置阴影位置和颜色
        //图片布局
        RoundCornerImageView ivPic = view.findViewById(R.id.imageView);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivPic.getLayoutParams();
        layoutParams.width = (int) imageWith;
        layoutParams.height = (int) imageHeight;
        ivPic.setLayoutParams(layoutParams);
        View flImage = view.findViewById(R.id.flImage);
        FrameLayout.LayoutParams flImageParams = (FrameLayout.LayoutParams) flImage.getLayoutParams();
        flImageParams.width = (int) imageWith;
        flImageParams.height = (int) imageHeight;
        flImage.setLayoutParams(flImageParams);

        //图片边界处理
        View viewImage = view.findViewById(R.id.viewImage);
        int position = section.getCompBean().getPosition();
        LinearLayoutCompat.LayoutParams imageParams = (LinearLayoutCompat.LayoutParams) viewImage.getLayoutParams();
        // Position parity picks the column: the outer side gets rmrb_dp16 and the inner side
        // rmrb_dp5_5, so position 3 gets rmrb_dp5_5 on the left and rmrb_dp16 on the right.
        if ((position % 2) == 0) {
            //偶数位置为左列
            imageParams.leftMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
            imageParams.rightMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp5_5);
        } else {
            imageParams.leftMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp5_5);
            imageParams.rightMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp16);
        }
        viewImage.setLayoutParams(imageParams);
        //获取稿件实体
        contentBean = itemBean.getSubList().get(0);
        //优先使用封面图，没有则使用稿件图片
        String imageUrl = contentBean.getCoverUrl();
        if(TextUtils.isEmpty(imageUrl) && contentBean.getManuscriptImageUrl() != null){
            imageUrl = contentBean.getManuscriptImageUrl().url;
        }
        ImageLoader.getInstance().loadImageCrossFade(ivPic, imageUrl, R.drawable.rmrb_placeholder_compe_all);
        //标题布局
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        FontSettingUtil.setSidewaysTextFontSize(tvTitle);
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
        titleParams.width = (int) imageWith;
        //设置标题
        tvTitle.setText(contentBean.getNewsTitle());
        //设置直播信息
        LiveInfo liveInfo = contentBean.getLiveInfo();
        if (liveInfo != null && liveInfo.infoBean != null) {
            // Every case without a count, including a pv of "0" or an empty pv, sets blank text,
            // so a recycled tile never shows a previous item's count.
            if (!"0".equals(liveInfo.infoBean.pv) && !TextUtils.isEmpty(liveInfo.infoBean.pv)) {
                String formattedNum = NumberFormatter.Companion.getInstance().formatCount(liveInfo.infoBean.pv) + "人参加";
                tvRenNum.setText(formattedNum);
            } else {
                tvRenNum.setText("");
            }
        } else {
            tvRenNum.setText("");
        }
        //Item的点击事件处理
        view.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                ProcessUtils.processPage(contentBean);
                // Unlike the other cards, tracking gets the section position in place of viewType,
                // and null for the field type.
                trackItemContent(true, contentBean, position, null);
            }
        });
        view.post(() -> trackItemContent(false, contentBean, position, null));
        return viewType;
    }

    @Override
    public int getItemSpan() {
        return 2;
    }
}
