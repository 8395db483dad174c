/*
 * Fills a collapsible title view with the news text and opens a details dialog when it is clicked.
 * Callers set the display mode and parent holder before bindNews runs, and set the content
 * provider and container callback before the dialog can open. bindNews picks the text according to
 * the mode, strips line breaks and measures its line count with the parent holder's paint. On
 * click, showDetailDialog gathers the author text, the parent's shown content, the introduction
 * and the publish time. It hides the feature tiles while the dialog is up and shows them again
 * when the dialog is dismissed.
 */
package com.ralrobex.module_player.adapter.tile;

import android.content.DialogInterface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.dialog.ViewDetailsDialog;
import com.ralrobex.common.widget.expand.BoldExpandTextView;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutTitleTileBinding;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 标题区 Tile Holder，处理标题展示和折叠展开功能
 */
public class TitleTileHolder extends BaseTile<NewsDetailBean, LayoutTitleTileBinding> {

    // 内容展示管理
    private TileContainerManager callback;

    // 数据管理
    private NewsDetailBean newsDetail;
    /**
     * Compared with 11 in bindNews and getIntroduction: mode 11 picks content-first text and drops
     * the introduction. Must be set before bindNews.
     */
    private int displayMode;
    private AuthorTile contentProvider;

    /**
     * Supplies the paint used for measuring and the content shown in the dialog; must be set
     * before bindNews, which reaches it through measureLineCount.
     */
    private TitleTileHolder parentHolder;

    // 文本内容缓存
    private String shareText = "";
    private String contentText = "";
    private String introduction = "";


    @Override
    public void initView() {
        binding = LayoutTitleTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    // ================= 公共方法 =================

    /**
     * 设置展示模式
     */
    public void setDisplayMode(int pageSelected) {
        this.displayMode = pageSelected;
    }

    /**
     * 绑定视频标题数据
     */
    public void bindNews(NewsDetailBean data) {
        if (data == null) return;

        this.newsDetail = data;
        // Reads the newsDetail assigned just above; in mode 11 this is always false because
        // getIntroduction returns null there.
        boolean hasIntroduction = !TextUtils.isEmpty(getIntroduction());

        // Mode 11 falls back in order from content to summary to title, taking the first non-empty
        // one; any other mode uses only the title.
        if (displayMode == 11) {
            String newsContent = data.getNewsContent();
            if (StringUtils2.isNotEmpty(newsContent)) {
                newsContent = newsContent.replace("\n", "");
                if (measureLineCount(newsContent) == 4 && hasIntroduction) {
                    binding.titleText.setContent(newsContent);
                } else {
                    binding.titleText.setContent(newsContent);
                }
            } else {
                String newsSummary = data.getNewsSummary();
                if (StringUtils2.isNotEmpty(newsSummary)) {
                    newsSummary = newsSummary.replace("\n", "");
                    if (measureLineCount(newsSummary) == 4 && hasIntroduction) {
                        binding.titleText.setContent(newsSummary);
                    } else {
                        binding.titleText.setContent(newsSummary);
                    }
                    binding.titleText.setContent(newsSummary);
                } else {
                    String newsTitle = data.getNewsTitle();
                    if (StringUtils2.isNotEmpty(newsTitle)) {
                        newsTitle = newsTitle.replace("\n", "");

                        if (measureLineCount(newsTitle) == 4 && hasIntroduction) {
                            binding.titleText.setContent(newsTitle);
                        } else {
                            binding.titleText.setContent(newsTitle);
                        }
                        binding.titleText.setContent(newsTitle);
                    }
                }
            }
        } else {
            String title = data.getNewsTitle();
            if (!TextUtils.isEmpty(title)) {
                title = title.replace("\n", "");
                if (measureLineCount(title) == 4 && hasIntroduction) {
                    binding.titleText.setContent(title);
                } else {
                    binding.titleText.setContent(title);
                }
            }
        }

        // Only the empty case touches visibility here: for example, mode 11 with content, summary
        // and title all empty leaves the view GONE.
        if (StringUtils2.isEmpty(binding.titleText.getContent())) {
            binding.titleText.setVisibility(View.GONE);
        }

        binding.titleText.setmListener(new BoldExpandTextView.OnClickListener() {
            @Override
            public void onClick() {
                showDetailDialog();
            }
        });
    }


    /**
     * 计算文本行数
     */
    private int measureLineCount(String text) {
        // 1. 获取父容器tvContent的文本画笔
        TextPaint paint = parentHolder.binding.titleText.getTvContent().getPaint();
        // 2. 文本可用宽度：屏幕宽度减去88dp
        StaticLayout staticLayout = new StaticLayout(
                text,
                paint,
                ScreenUtil.getRealWidth() - DimenUtil.dipToPxWithApp(88.0F), // 文本实际可用宽度
                Layout.Alignment.ALIGN_NORMAL,
                1.0f, // 文本行距倍数
                0.0f, // 文本额外行距（像素）
                false // 不包含字体边距
        );

        // Wraps at the real screen width minus 88dp, with a line-spacing multiplier of 1 and no
        // extra spacing. For example, on a 1080px screen at density 3 the text wraps at 1080 − 264
        // = 816px.
        return staticLayout.getLineCount();
    }


    /**
     * 设置内容提供者
     */
    public void setContentProvider(AuthorTile contentProvider) {
        this.contentProvider = contentProvider;
    }

    /**
     * 设置标签父容器
     */
    public void setParentHolder(TitleTileHolder parentHolder) {
        this.parentHolder = parentHolder;
    }

    // ================= 核心功能 =================

    /**
     * 显示详情弹窗
     */
    private void showDetailDialog() {
        // 准备分享和内容文本
        if (contentProvider != null) {
            // With no provider set, shareText keeps the value from the previous dialog, or stays
            // empty on first use.
            shareText = contentProvider.buildAuthorText(newsDetail);
        }

        // Taken from the parent holder's title view, not this holder's, and null when no parent is
        // set; the empty check below then skips the replace.
        contentText = getContentText();

        if (!TextUtils.isEmpty(contentText)) {
            contentText = contentText.replace("\n", "");
        }

        introduction = getIntroduction();
        String publishTime = newsDetail != null ? newsDetail.getPublishTime() : "";

        ViewDetailsDialog viewDetailsDialog = new ViewDetailsDialog(context, shareText, contentText, introduction, publishTime);
        viewDetailsDialog.setOnDismissListener(di -> {
            onDialogDismissed(di);
        });
        viewDetailsDialog.show();
        // Requires setCallback to have been called; the tiles stay hidden until the dismiss
        // listener calls showFeatureTiles.
        callback.hideFeatureTiles();
    }

    private void onDialogDismissed(DialogInterface dialog) {
        callback.showFeatureTiles();
    }

    /**
     * 获取内容文本
     */
    private String getContentText() {
        if (null == parentHolder) return null;
      return   parentHolder.binding.titleText.getContent();
    }

    /**
     * 获取介绍文本
     */
    private String getIntroduction() {
        if (newsDetail == null) return null;
        // Mode 11 shows the content text itself, so no introduction is passed to the dialog or
        // counted in bindNews.
        if (displayMode == 11) return null;
        Logger.t("TitleTile").d("newIntroduction:" + newsDetail.getNewIntroduction());
        return newsDetail.getNewIntroduction();
    }

    /**
     * Returns the container this holder's layout was inflated into.
     */
    public ViewGroup getRootView() {
        return container;
    }

    /**
     * 清理Holder资源
     */
    @Override
    public void onDestroy() {
        if (context != null) context = null;
    }

    /**
     * 设置回调接口
     */
    public void setCallback(TileContainerManager callback) {
        this.callback = callback;
    }

    /**
     * 检查标题可见性
     */
    public boolean isTitleVisible() {
        return binding.titleText.getVisibility() == View.VISIBLE;
    }
}
