/*
 * Lays out and fills a news card that shows a title and up to three images in a grid: one large
 * cell on the left and two small cells stacked on its right. prepareItem runs first: it finds the
 * views, stores them in fields and sizes the three frames from the screen width. bindItem then
 * reads those fields to fill the card from the first entry of the item's sub-list. The card is
 * collapsed when there is no data. A click either toggles the selection checkbox in edit mode or
 * opens the content.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RoundRectImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ManuscriptImageBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

/**
 * The view fields are set only in prepareItem, so bindItem depends on prepareItem having run on
 * the same item view first.
 */
public class CompMoreImage02 extends ItemLayoutManager<NavigationBeanNews> {
    private TagTextView tvTitle;
    private RoundRectImageView imageView1;
    private RoundRectImageView imageView2;
    private RoundRectImageView imageView3;

    private CheckBox cbSelect;
    private TextView tvAuthor;
    /**
     * Placeholder drawable used for every empty image slot and passed as the fallback to each
     * cross-fade load.
     */
    private int defaultImage = R.drawable.rmrb_placeholder_compe_all;
    private View viewTag;

    @Override
    public int getItemViewType() {
        return R.layout.comp_more_image_02;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        setFirstItemBg(itemView, position);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        llFromm = itemView.findViewById(R.id.llFromm);
        topLayout = itemView.findViewById(R.id.people_top);
        bottomLayout = itemView.findViewById(R.id.people_bottom);
        imageView1 = itemView.findViewById(R.id.imageView1);
        imageView2 = itemView.findViewById(R.id.imageView2);
        imageView3 = itemView.findViewById(R.id.imageView3);
        rlItemParent = itemView.findViewById(R.id.rlItemParent);
        tvAuthor = itemView.findViewById(R.id.tvAuthor);
        FrameLayout fl1 = itemView.findViewById(R.id.fl1);
        FrameLayout fl2 = itemView.findViewById(R.id.fl2);
        FrameLayout fl3 = itemView.findViewById(R.id.fl3);
        // initEdit returns the selection checkbox that bindItem and the click handler use for edit
        // mode.
        cbSelect = initEdit(itemView);
        viewTag = itemView.findViewById(R.id.viewTag);

        // Divides the screen width less a 32dp margin into three equal columns; each row is two
        // thirds of a column tall. If the screen is 1080px and the margin is 96px, a column is
        // 328px and a row about 218.7px.
        float width = (ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32)) / 3;
        float height = width * 2 / 3;
        float board = GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp1);
        ConstraintLayout.LayoutParams fl1Params = (ConstraintLayout.LayoutParams) fl1.getLayoutParams();
        // The large cell spans two columns less one border and two full rows. With the numbers
        // above and a 3px border it becomes 653 by 437 px.
        fl1Params.width = (int) (2 * width - board);
        fl1Params.height = (int) (height * 2);
        fl1.setLayoutParams(fl1Params);
        ConstraintLayout.LayoutParams fl2Params = (ConstraintLayout.LayoutParams) fl2.getLayoutParams();
        // Each small cell is one column by one row with a border taken off both sides, so two of
        // them stack beside the large cell. With the numbers above each is 325 by 215 px.
        fl2Params.width = (int) (width - board);
        fl2Params.height = (int) (height - board);
        fl2.setLayoutParams(fl2Params);
        ConstraintLayout.LayoutParams fl3Params = (ConstraintLayout.LayoutParams) fl3.getLayoutParams();
        fl3Params.width = (int) (width - board);
        fl3Params.height = (int) (height - board);
        fl3.setLayoutParams(fl3Params);
        checkOpenGrayModel(itemView, position);
        ImageView imgBottomLine = itemView.findViewById(R.id.bottomLine);
        bottomLine(imgBottomLine);
    }

    @Override
    public int bindItem(final View itemView, final int position, final NavigationBeanNews item) {
        // A null item or an empty sub-list collapses the row to zero height rather than hiding it.
        // The card's height is restored to wrap content on the next bind that has data.
        if (item == null || item.getSubList() == null || item.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        setLayoutManagerItemViewHeight(itemView,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the first sub-item is shown. It is stored in the inherited contentBean field, which
        // the click handler reads later.
        contentBean = item.getSubList().get(0);
        // The style comes from the enclosing section's component when there is a section,
        // otherwise from the content itself. It is used by bindRmhCard and handleMoreButton below.
        if (section != null) {
            compStyle = section.getCompBean().getCompStyle();
        } else {
            compStyle = contentBean.getAppStyle();
        }
        itemViewRecordPublish(itemView);
        setReadState(tvTitle, contentBean, -1);
        setTextFontSize(tvTitle);
        setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());
        checkFollowState(contentBean, topLayout);
        checkPeopleStatus(contentBean, bottomLayout, position);
        List<ManuscriptImageBean> manuscriptImageBeanList = contentBean.getFullColumnImgUrls();
        // Fills slots in order: a list of two URLs loads images 1 and 2 and puts the placeholder
        // in image 3. A null or empty list puts the placeholder in all three slots.
        if (manuscriptImageBeanList != null) {
            final int size = manuscriptImageBeanList.size();
            if (size > 0) {
                if (size > 0) {
                    ImageLoader.getInstance().loadImageCrossFade(imageView1,
                            manuscriptImageBeanList.get(0).url, defaultImage);
                } else {
                    ImageLoader.getInstance().loadResource(imageView1, defaultImage);
                }
                if (1 < size) {
                    ImageLoader.getInstance().loadImageCrossFade(imageView2,
                            manuscriptImageBeanList.get(1).url, defaultImage);
                } else {
                    ImageLoader.getInstance().loadResource(imageView2, defaultImage);
                }
                if (2 < size) {
                    ImageLoader.getInstance().loadImageCrossFade(imageView3,
                            manuscriptImageBeanList.get(2).url, defaultImage);
                } else {
                    ImageLoader.getInstance().loadResource(imageView3, defaultImage);
                }
            } else {
                ImageLoader.getInstance().loadResource(imageView1, defaultImage);
                ImageLoader.getInstance().loadResource(imageView2, defaultImage);
                ImageLoader.getInstance().loadResource(imageView3, defaultImage);
            }
        } else {
            ImageLoader.getInstance().loadResource(imageView1, defaultImage);
            ImageLoader.getInstance().loadResource(imageView2, defaultImage);
            ImageLoader.getInstance().loadResource(imageView3, defaultImage);

        }
        // Rounds only the outer corners of the grid: the left side of the large image, the top
        // right of the upper small image and the bottom right of the lower one.
        imageView1.setLeftRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
        imageView2.setRightTopRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
        imageView3.setRightBottomRadius((int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
        ContentCardUtils.bindObjectTag(viewTag, contentBean);
        setEditState(cbSelect, contentBean);
        ContentCardUtils.bindTags(tvTitle, contentBean, false);
        ContentCardUtils.bindRmhCard(rlItemParent, llFromm, topLayout, bottomLayout, cbSelect,
                contentBean, compStyle, position, isInChannelFlag());
        // Checked after bindRmhCard, so the activity tag is bound only if that call left the
        // source row showing.
        if (llFromm.getVisibility() != View.GONE) {
            ContentCardUtils.bindActivityTag(llFromm, contentBean);
        }
        // A shown author forces the source row visible even if an earlier call hid it.
        if (setAuthorValue(contentBean.getSearchAuthor(), tvAuthor, contentBean.getKeyWord())) {
            llFromm.setVisibility(View.VISIBLE);
        }
        itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // In edit mode a tap toggles selection instead of opening the page. A missing
                // checkbox falls through to normal navigation.
                if (cbSelect != null && Constants.isEdit) {
                    boolean isCheck = cbSelect.isChecked();
                    cbSelect.setChecked(!isCheck);
                } else {
                    ProcessUtils.processPage(contentBean);
                    updateReadState(tvTitle, contentBean);
                    trackItemContent(true, contentBean, position, item.getLocalFiledType());
                }
            }
        });
        // Posted to the view's message queue, so this tracking call, with the flag false, runs
        // after the current bind finishes; the click path uses true.
        itemView.post(() -> trackItemContent(false, contentBean, position, item.getLocalFiledType()));
        handleMoreButton(contentBean, position, llFromm, topLayout, compStyle);
        return position;
    }


}
