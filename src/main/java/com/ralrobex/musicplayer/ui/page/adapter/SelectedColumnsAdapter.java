/*
 * Binds each CompBean in the channel page's featured columns to one row, using only the first
 * entry of its operDataList. Text fields come straight from that ContentBean. The count is
 * formatted by NumberFormatter, and the cover is loaded by ImageLoader from the first full-column
 * image.
 */
package com.ralrobex.musicplayer.ui.page.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.musicplayer.R;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;

/**
 * 音频频道页的精选栏目：每个组件取第一条内容，显示封面、标题、简介、更新时间和全网播放量
 * （播放量由频道页写在 localFieldCommon 里）
 */
public class SelectedColumnsAdapter extends BaseQuickAdapter<CompBean, BaseViewHolder> {

    private String pageId;

    private String pageName;

    public SelectedColumnsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, CompBean compBean) {
        // A component without content binds nothing.
        if (compBean.getOperDataList() == null || compBean.getOperDataList().isEmpty()) {
            return;
        }
        ContentBean contentBean = compBean.getOperDataList().get(0);
        holder.setText(R.id.tv_item_title, contentBean.getNewsTitle());
        holder.setText(R.id.tvintroduction, contentBean.getNewsSummary());
        holder.setText(R.id.tv_item_audio_times, contentBean.getPublishTime());
        // An empty count shows blank text instead of being passed to the formatter.
        holder.setText(R.id.item_read_count, TextUtils.isEmpty(contentBean.localFieldCommon) ? ""
                : NumberFormatter.Companion.getInstance().formatCount(contentBean.localFieldCommon));
        ImageView cover = holder.getView(R.id.iv_item_content);
        // The cover is loaded only when the first image entry exists; otherwise the ImageView is
        // left untouched.
        if (contentBean.getFullColumnImgUrls() != null && !contentBean.getFullColumnImgUrls().isEmpty()
                && contentBean.getFullColumnImgUrls().get(0) != null) {
            ImageLoader.getInstance().loadImageWithPlaceholder(cover, contentBean.getFullColumnImgUrls().get(0).url);
        }
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}
