/*
 * Binds the first entry of a NavigationBeanNews sub-list into an album row with a cover image, a
 * tagged title, an episode count and an edit-mode checkbox. When the list is empty, it collapses
 * the row. The title's line limit depends on the component style: style "3" lets it grow, while
 * any other style caps it at three lines and measures the laid-out line count once before drawing.
 * That count, stored on the content bean, decides whether the count label sits under the title or
 * beside it at the bottom. Row taps toggle the checkbox in edit mode and open the album otherwise.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.toolset.image2.ImageLoader;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.ResUtils;

public class CompAlbumCollect extends ItemLayoutManager<NavigationBeanNews> {
    private TagTextView tvTitle;
    private TextView tvCount;
    private ImageView albumCover;
    private CheckBox cbSelect;

    @Override
    public int getItemViewType() {
        return R.layout.item_album_collect;
    }

    @Override
    public void prepareItem(View view, final int position) {
        setFirstItemBg(view, position);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvCount = view.findViewById(R.id.tvCount);
        albumCover = view.findViewById(R.id.imageView);

        // The click handler below treats a null result from initEdit as having no checkbox.
        cbSelect = initEdit(view);

        //字体的大小
        setTextFontSize(tvTitle);

        checkOpenGrayModel(view, position);
    }

    @Override
    public int bindItem(View view, final int position, final NavigationBeanNews navBean) {
        if (null != navBean && null != navBean.getSubList() && navBean.getSubList().size() > 0) {
            setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.contentBean = navBean.getSubList().get(0);

            // The style comes from the section's component when a section is set, otherwise from
            // the entry's own appStyle.
            if (null != section) {
                compStyle = section.getCompBean().getCompStyle();
            } else {
                compStyle = contentBean.getAppStyle();
            }

            //字体的大小
            setTextFontSize(tvTitle);

            // Comparing String.valueOf(3) against compStyle, rather than the reverse, means a null
            // style simply takes the three-line branch.
            if (String.valueOf(3).equals(compStyle)) {
                tvTitle.setMaxLines(Integer.MAX_VALUE);
            } else {
                tvTitle.setMaxLines(3);
                // The listener fires at the next pre-draw, when tvTitle has its real width, and
                // removes itself so it runs once. Returning false cancels that frame, so the
                // repositioned count label appears in the following one.
                tvTitle.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        //计算出行数
                        contentBean.newTitleLineNum = ContentCardUtils.calcLineCount(tvTitle, tvTitle.getWidth());
                        //重新计算位置
                        dyCalTextViewPosition();

                        tvTitle.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            }

            setReadState(tvTitle, contentBean, -1);
            String productNum = contentBean.getProductNum();
            tvCount.setText("共" + productNum + "集");
            //图片加载
            String coverUrl = contentBean.getCoverUrl();
            ImageLoader.getInstance().loadImageWithPlaceholder(albumCover,coverUrl);

            // Title text, keyword highlighting and tags are set after the listener is registered;
            // this still works because the listener measures only at draw time.
            setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());
            ContentCardUtils.bindTags(tvTitle, contentBean, false);

            view.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // In edit mode a tap only flips the checkbox, so no page opens and no click is
                    // tracked.
                    if (cbSelect != null && Constants.isEdit) {
                        boolean isChecked = cbSelect.isChecked();
                        cbSelect.setChecked(!isChecked);
                    } else {
                        ProcessUtils.processPage(contentBean);
                        updateReadState(tvTitle, contentBean);
                        trackItemContent(true, contentBean, position, navBean.getLocalFiledType());
                    }
                }
            });

            setEditState(cbSelect, contentBean);

            view.post(() -> trackItemContent(false, contentBean, position, navBean.getLocalFiledType()));
        } else {
            setLayoutManagerItemViewHeight(view, 0);
        }

        return position;
    }

    /**
     * With more than one title line, tvCount goes below tvTitle across the parent width with a 6dp
     * gap. With one line, it is pinned to the parent's bottom and ends at the title's right edge.
     * Each branch sets both topToBottom and bottomToBottom so constraints from an earlier bind do
     * not linger.
     */
    private void dyCalTextViewPosition() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvCount.getLayoutParams();
        layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        if (contentBean.newTitleLineNum > 1) {
            layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToBottom = tvTitle.getId();
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
        } else {
            layoutParams.rightToRight = tvTitle.getId();
            layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topMargin = 0;
        }

        // Reassigning the params makes the view request a new layout, so the changed constraints
        // take effect.
        tvCount.setLayoutParams(layoutParams);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

}
