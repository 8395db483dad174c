/*
 * Shows a tappable details area for one news item and, on a tap, opens a ViewDetailsDialog with
 * the author, title, introduction and publish time. bindNews collects these strings from the
 * author resolver, the title tile and the item, sets the container's bottom margin and posts a
 * visibility update. The feature tiles are hidden while the dialog shows and shown again when it
 * is dismissed. attach (which inflates the binding) and setTileActions must run before bindNews,
 * and setTitleTile and setAuthorResolver too if title and author text are wanted.
 */
package com.ralrobex.module_player.adapter.tile;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.dialog.ViewDetailsDialog;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.entity.response.ActivityInfo;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutViewDetailsTileBinding;
import com.ralrobex.toolset.DimenUtil;

/**
 * 	查看详情Tile
 */
public class ViewDetailsTile extends BaseTile<NewsDetailBean, LayoutViewDetailsTileBinding> {

    /**
     * These start empty, but the title and introduction can later be set to null.
     */
    private String authorName = "";
    private String newsTitle = "";
    private String newIntroduction = "";
    private AuthorTile authorResolver;
    private TitleTileHolder titleTile;
    private TileContainerManager tileActions;
    private NewsDetailBean newsDetail;
    private int pageType;

    /**
     * Page index used by applyTopMargin; it stays 1 until onPageSelected stores another value.
     */
    private int pageIndex = 1;

    /**
     * Visibility decision read by updateVisibility and onPageSelected; while it returns false,
     * both set the container to GONE.
     */
    public boolean isDetailVisible() {
        return false;
    }

    @Override
    public void initView() {
        // Inflates straight into the container that attach cleared.
        binding = LayoutViewDetailsTileBinding.inflate(LayoutInflater.from(context), container, true);
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void bindNews(NewsDetailBean detail) {
        if (detail == null) return;
        this.newsDetail = detail;

        applyTopMargin(detail);

        ViewDetailsTile self = this;
        // Runs the visibility update later on the view's message queue rather than during binding.
        binding.rootView.post(() -> {
            self.updateVisibility();
        });

        if (authorResolver != null) {
            authorName = authorResolver.buildAuthorText(detail);
        }

        // Gives null when no title tile is set; line breaks are removed only from a non-empty
        // title.
        newsTitle = getTitleText();
        if (!TextUtils.isEmpty(newsTitle)) {
            newsTitle = newsTitle.replace("\n", "");
        }

        newIntroduction = getIntroduction();
        Logger.t("ViewDetailsTile").d("authorName:" + authorName + ",newsTitle:" + newsTitle + ",newIntroduction:" + newIntroduction);

        // detail cannot be null here because of the early return, so this always reads its publish
        // time.
        String publishTime = detail != null ? detail.getPublishTime() : "";
        binding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strings are read when the tap happens, while publishTime was captured at
                // bind time.
                ViewDetailsDialog dialog = new ViewDetailsDialog(context, authorName, newsTitle, newIntroduction, publishTime);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        onDismissed(dialogInterface);
                    }
                });
                dialog.show();
                // The feature tiles hide after the dialog shows and reappear only through the
                // dismiss listener.
                tileActions.hideFeatureTiles();
            }

            private void onDismissed(DialogInterface dialogInterface) {
                tileActions.showFeatureTiles();
            }
        });
    }

    private void updateVisibility() {
        if (isDetailVisible()) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void setAuthorResolver(AuthorTile resolver) {
        this.authorResolver = resolver;
    }

    /**
     * Four bottom margins: with activity info, 18dp for type 5 on page index 1 and 15dp otherwise;
     * without it, 8dp and 5dp. Example: a type 5 item with no activity info on page index 3 gets
     * 5dp.
     */
    private void applyTopMargin(NewsDetailBean detail) {
        ActivityInfo info = ArrayUtil.safeGet(0, detail.getActivityInfos());
        if (info != null) {
            if (5 == tileActions.intentBean.getType() && pageIndex == 1) {
                DimenUtil.setBottomMargin(tileActions.viewHolder.binding.viewDetailsContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp18));
            } else {
                DimenUtil.setBottomMargin(tileActions.viewHolder.binding.viewDetailsContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp15));
            }
        } else {
            if (5 == tileActions.intentBean.getType() && pageIndex == 1) {
                DimenUtil.setBottomMargin(tileActions.viewHolder.binding.viewDetailsContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp8));
            } else {
                DimenUtil.setBottomMargin(tileActions.viewHolder.binding.viewDetailsContainer, context.getResources().getDimensionPixelSize(R.dimen.rmrb_dp5));
            }
        }
    }

    private String getTitleText() {
        if (titleTile == null) return null;
        return titleTile.binding.titleText.getContent();
    }

    private String getIntroduction() {
        if (newsDetail == null) return null;
        // Page type 11 gives no introduction.
        if (pageType == 11) return null;

        Logger.t("ViewDetailsTile").d("newIntroduction:" + newsDetail.getNewIntroduction());

        return newsDetail.getNewIntroduction();
    }

    public void setTileActions(TileContainerManager manager) {
        this.tileActions = manager;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Stored for the next applyTopMargin call; the margin already set is not changed here.
        this.pageIndex = position;
        if (isDetailVisible()) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    public void setTitleTile(TitleTileHolder titleTile) {
        this.titleTile = titleTile;
    }

    @Override
    public void onDestroy() {
        // Clears the context taken in attach.
        if (context != null) {
            context = null;
        }
    }

}
