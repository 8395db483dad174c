/*
 * Fills a news card with a title, an optional summary, an optional 16:9 cover image and a share
 * button. prepareItem finds the views and sets the summary's font size and the share icon.
 * bindItem takes the first sub-item, sizes and loads the image, then sets the text, tags and click
 * handlers. An item with no data collapses the row to zero height.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;

public class CompNewsImage01 extends ItemLayoutManager<NavigationBeanNews> {
    private ImageView imageView;
    private TextView tvTitle;
    private RegularTextView tvMsg;
    private TextView tvAuthor;
    private ImageView shareBtn;
    private RelativeLayout imageLay;
    private View viewTag;

    @Override
    public int getItemViewType() {
        return R.layout.comp_news_image_01;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        imageView = itemView.findViewById(R.id.imageView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        llFromm = itemView.findViewById(R.id.llFromm);
        shareBtn = itemView.findViewById(R.id.share_btn);
        imageLay = itemView.findViewById(R.id.imageLay);
        tvMsg = itemView.findViewById(R.id.tvMsg);
        tvAuthor = itemView.findViewById(R.id.tvAuthor);
        FontSettingUtil.setTimeLineTextFontSize(tvMsg, false);
        viewTag = itemView.findViewById(R.id.viewTag);
        // The share icon is set once here; bindItem only attaches its click handler.
        shareBtn.setImageResource(R.mipmap.rmrb_share_btn_01);
    }


    @Override
    public int bindItem(final View itemView, final int position, final NavigationBeanNews item) {
        if (item == null || item.getSubList() == null || item.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        setLayoutManagerItemViewHeight(itemView,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentBean = item.getSubList().get(0);
        // Uses the cover URL first and falls back to the manuscript image URL only when the cover
        // is empty and that image object exists.
        String url = contentBean.getCoverUrl();
        if (TextUtils.isEmpty(url) && contentBean.getManuscriptImageUrl() != null) {
            url = contentBean.getManuscriptImageUrl().url;
        }
        if (TextUtils.isEmpty(url)) {
            // With no usable URL the whole image block is removed from the layout, not just left
            // blank.
            imageLay.setVisibility(View.GONE);
        } else {
            imageLay.setVisibility(View.VISIBLE);
            // The image is the screen width less 56dp, with a 16:9 height. A 1000px width gives a
            // height of 562.5, cast down to 562.
            float w = ScreenUtils2.getScreenWidth() - com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(56f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) w;
            layoutParams.height = (int) (w * 9 / 16);
            imageView.setLayoutParams(layoutParams);
            ImageLoader.getInstance().loadImageCrossFade(imageView, url, R.drawable.rmrb_placeholder_compe_all);
        }

        setReadState(tvTitle, contentBean, -1);
        setTextFontSize(tvTitle);
        setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());

        // The summary takes space only when it has text; otherwise it is removed from the layout.
        if (!TextUtils.isEmpty(contentBean.getNewsSummary())) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(contentBean.getNewsSummary());
        } else {
            tvMsg.setVisibility(View.GONE);
        }

        // No edit-mode branch here: every tap opens the content, marks the title read and tracks
        // with the flag true.
        itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ProcessUtils.processPage(contentBean);
                updateReadState(tvTitle, contentBean);
                trackItemContent(true, contentBean, position, item.getLocalFiledType());
            }
        });
        ContentCardUtils.bindObjectTag(viewTag, contentBean);

        // Called whatever the source row's visibility. The author check below can then force that
        // row visible.
        ContentCardUtils.bindActivityTag(llFromm, contentBean);

        if (setAuthorValue(contentBean.getSearchAuthor(), tvAuthor, contentBean.getKeyWord())) {
            llFromm.setVisibility(View.VISIBLE);
        }

        // Enlarges the share button's touch area by 50 because the icon itself is small.
        CommonUtils2.expandTouchArea(shareBtn, 50);
        shareBtn.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Without a section, null is passed in place of the component bean.
                ContentCardUtils.shareContent(contentBean, shareBtn.getContext(), section == null ? null : section.getCompBean(), false);
            }
        });
        // Runs after the current bind through the view's queue, tracking with the flag false.
        itemView.post(() -> trackItemContent(false, contentBean, position, item.getLocalFiledType()));
        return position;
    }

}
