/*
 * Shows a news item's publish time and its introduction below a title held by a separate
 * TitleTileHolder, and picks one of three introduction views from how many lines the title wraps
 * to. The caller wires setHolder, setListener, setTileStyle and optionally setIntroProvider before
 * bindData, because bindData can read the holder's title, the style and the container manager.
 * bindData measures the title and shows or hides the time, then bindTexts places the introduction,
 * and all three expandable views get one shared click listener. A click opens a details dialog
 * built from the same fields and hides the manager's feature tiles until the dialog is dismissed.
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
import com.ralrobex.common.widget.expand.ExpandTextView;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutDescriptionTileBinding;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;

public class DescriptionTile extends BaseTile<NewsDetailBean, LayoutDescriptionTileBinding> {
    
    /**
     * Optional; when set, showDetailsDialog takes the author line from it instead of the '@' name
     * built in bindTexts.
     */
    private AuthorTile introProvider;
    private int tileStyle;
    private NewsDetailBean newsDetail;
    private String authorName = "";
    /**
     * title and introduction are overwritten by bindTexts and again by showDetailsDialog, and both
     * paths strip newlines from the title.
     */
    String title = "";
    String introduction = "";
    /**
     * Holds the raw time from the bean until bindData replaces it with the formatted text, which
     * the dialog then shows.
     */
    private String publishTime;
    
    private TileContainerManager listener;
    private TitleTileHolder holder;
    
    @Override
    public void initView() {
        binding = LayoutDescriptionTileBinding.inflate(LayoutInflater.from(context), container, true);
    }
    
    public void bindData(NewsDetailBean newsDetail) {
        this.newsDetail = newsDetail;
        
        if (newsDetail != null) {
            publishTime = newsDetail.getPublishTime();
        }
        
        // 标题行数计算
        int lineCount = 0;
        // The line count stays 0 when no holder is set or the title is empty, and then no
        // introduction view is chosen later.
        if (!TextUtils.isEmpty(getTitle())) {
            TextPaint title_paint = holder.binding.titleText.getTvContent().getPaint();
            // Measured with the title view's own paint over the screen width minus 88dp, with no
            // extra line spacing, so the count follows that paint's wrapping at that width.
            StaticLayout layout = new StaticLayout(getTitle(), title_paint,
                    ScreenUtil.getRealWidth() - DimenUtil.dipToPxWithApp(88.0F), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            lineCount = layout.getLineCount();
        }
        
        if (TextUtils.isEmpty(publishTime)) {
            binding.timeText.setVisibility(View.GONE);
        } else {
            binding.timeText.setVisibility(View.VISIBLE);
            // Formatted in place, so the field keeps the display text that the dialog later
            // receives.
            publishTime = TimeUtils.formatTime(publishTime);
            binding.timeText.setText(publishTime);
            // With style 11 the time sits flush against the view above it.
            if (tileStyle == 11) {
                ((ViewGroup.MarginLayoutParams) binding.timeText.getLayoutParams()).topMargin = 0;
            }
        }
        
        bindTexts(newsDetail, lineCount);
        
        // All three views share one listener, so a tap on whichever one is visible opens the same
        // dialog.
        binding.description1.setmListener(expandListener);
        binding.description2.setmListener(expandListener);
        binding.description3.setmListener(expandListener);
    }
    
    public void setTileStyle(int tileStyle) {
        this.tileStyle = tileStyle;
    }
    
    private void showDetailsDialog() {
        if (introProvider != null) {
            // Rebuilt at click time, so the dialog uses the provider's author text rather than the
            // '@' name from bindTexts.
            authorName = introProvider.buildAuthorText(newsDetail);
        }
        title = getTitle();
        if (!TextUtils.isEmpty(title)) {
            title = title.replace("\n", "");
        }
        // Unlike in bindTexts, the introduction here keeps its newlines and is null for style 11,
        // so in that style the dialog shows no introduction.
        introduction = getIntroduction();
        
        ViewDetailsDialog viewDetailsDialog = new ViewDetailsDialog(context, authorName, title, introduction, publishTime);
        // Dismissal restores the feature tiles that are hidden right after show; the manager must
        // be set before the first tap.
        viewDetailsDialog.setOnDismissListener(this::onDialogDismissed);
        viewDetailsDialog.show();
        listener.hideFeatureTiles();
    }
    
    private void onDialogDismissed(DialogInterface dialogInterface) {
        listener.showFeatureTiles();
    }
    private String getTitle() {
        // The title comes from the holder's view, not from the bean, so it matches whatever that
        // tile displays.
        if(holder == null){
            return null;
        }
        return holder.binding.titleText.getContent();
    }
    
    private String getIntroduction() {
        if (newsDetail == null) {
            return null;
        }
        if (tileStyle == 11) {
            return null;
        }
        Logger.t("DescriptionTile").d("newIntroduction:" + newsDetail.getNewIntroduction());
        return newsDetail.getNewIntroduction();
    }
    
    private void bindTexts(NewsDetailBean newsDetail, int lineCount){
        
        if (newsDetail != null) {
            PeopleMasterBean peopleAccountInfo = newsDetail.getPeopleAccountInfo();
            if (peopleAccountInfo != null) {
                authorName = "@" + peopleAccountInfo.getRmhName();
            }
            title = newsDetail.getNewsTitle();
            if (!TextUtils.isEmpty(title)) {
                title = title.replace("\n", "");
            }
            introduction = newsDetail.getNewIntroduction();
            if (!TextUtils.isEmpty(introduction)) {
                introduction = introduction.replace("\n", "");
                
                // A title of 4 or more lines shows no introduction, and the whole tile is hidden
                // unless a time keeps it, in which case the time loses its top margin. For 3, 2 or
                // 1 lines the introduction goes into description1, 2 or 3; for example, a title
                // that wraps to 2 lines shows it in description2. A count of 0 shows none.
                if (lineCount >= 4) {
                    if (TextUtils.isEmpty(publishTime)) {
                        container.setVisibility(View.GONE);
                    } else {
                        ((ViewGroup.MarginLayoutParams) binding.timeText.getLayoutParams()).topMargin = 0;
                    }
                } else if (lineCount == 3) {
                    binding.description1.setVisibility(View.VISIBLE);
                    binding.description1.setContent(introduction);
                } else if (lineCount == 2) {
                    binding.description2.setVisibility(View.VISIBLE);
                    binding.description2.setContent(introduction);
                } else if (lineCount == 1) {
                    binding.description3.setVisibility(View.VISIBLE);
                    binding.description3.setContent(introduction);
                }
                
                // Any non-empty introduction sets the title tile's bottom margin to 2dp, even when
                // no description view became visible.
                if (holder != null && holder.getRootView() != null) {
                    ((ViewGroup.MarginLayoutParams) holder.getRootView().getLayoutParams()).bottomMargin = DimenUtil.dipToPxWithApp(2);
                }
            } else {
                // With neither an introduction nor a time, the manager's whole description
                // container is hidden, which needs setListener to have been called.
                if (TextUtils.isEmpty(publishTime)) {
                    listener.viewHolder.binding.descriptionContainer.setVisibility(View.GONE);
                }
            }
        }
        
        Logger.t("DescriptionTile").d("authorName:" + authorName + ",newsTitle:" + title + ",newIntroduction:" + introduction);
    }
    
    public void setHolder(TitleTileHolder holder) {
        this.holder = holder;
    }
    
    public void setIntroProvider(AuthorTile introProvider) {
        this.introProvider = introProvider;
    }

    @Override
    public void onDestroy() {
        // Releases the tile's reference to the context.
        if (context != null) {
            context = null;
        }
    }

    /**
     * A tile that shows only the time still reports true.
     */
    public boolean hasVisibleContent() {
        return binding.description1.getVisibility() == View.VISIBLE ||
                binding.description2.getVisibility() == View.VISIBLE ||
                binding.description3.getVisibility() == View.VISIBLE ||
                binding.timeText.getVisibility() == View.VISIBLE;
    }
    
    /**
     * Created with the instance, so bindData can attach it without a null check.
     */
    ExpandTextView.OnClickListener expandListener = new ExpandTextView.OnClickListener() {
        @Override
        public void onClick() {
            showDetailsDialog();
        }
    };
    public void setListener(TileContainerManager listener) {
        this.listener = listener;
    }
}
