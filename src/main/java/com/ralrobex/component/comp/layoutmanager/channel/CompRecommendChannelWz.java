/*
 * Renders the first item of a section's sub-list as an article card with publish date, title, the
 * ask info's forum name, text and status, plus a "more" link to the message board. In edit mode a
 * tap on the card toggles its checkbox; otherwise the tap opens the item and sends click tracking.
 * A second trackItemContent call with false is posted after binding, and the checkbox state is
 * bound from the item.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.convenience.AskItemBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;

import java.util.List;

public class CompRecommendChannelWz extends ItemLayoutManager<NavigationBeanNews> {


    private CheckBox cbSelect;

    private ImageView ivlabel;

    private TextView tvlabel;

    private LinearLayout llstate;


    private String localFiledType;


    private TextView tvDate;


    @Override
    public int getItemViewType() {
        return R.layout.comp_recommend_channel_wz;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        // Background and padding go on inner containers, not on itemView itself.
        View llContentParent = itemView.findViewById(R.id.llContentParent);
        setFirstItemBg(llContentParent, position);
        View llContent = itemView.findViewById(R.id.llContent);
        setCompItemPaddingWz(llContent, position);
        ivlabel = (ImageView) itemView.findViewById(R.id.ivlabel);
        tvlabel = (TextView) itemView.findViewById(R.id.tvlabel);
        llstate = (LinearLayout) itemView.findViewById(R.id.llstate);
        tvDate = (TextView) itemView.findViewById(R.id.tvDate);

        // The card's click handler accepts a null checkbox and then always opens the item.
        cbSelect = initEdit(itemView);

        checkOpenGrayModel(itemView, position);

        //上下间距
        ImageView vLineTop = itemView.findViewById(R.id.topLine);
        ImageView vLineBottom = itemView.findViewById(R.id.bottomLine);
        //上下间距
        compTopBottomLine(vLineTop, vLineBottom, position);
    }

    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews section) {
        // Null or empty sub-lists collapse the item to zero height; otherwise height goes back to
        // wrap content.
        List<ContentBean> subList = section.getSubList();
        if (subList == null) {
            //不显示
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        int countSize = subList.size();
        if (countSize == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);

        localFiledType = section.getLocalFiledType();
        //文章布局
        contentBean = section.getSubList().get(0);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tvtitle);
        FontSettingUtil.setTextFontSize(tvTitle);

        //更多
        View wzMore = itemView.findViewById(R.id.llMoreWz);
        wzMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ProcessUtils.goMessageBoardPage(null, false);
            }
        });
        //跳转
        itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Constants.isEdit is read at each tap, so the same listener switches between
                // selecting and opening.
                if (cbSelect != null && Constants.isEdit) {
                    boolean isSelect = cbSelect.isChecked();
                    cbSelect.setChecked(!isSelect);
                } else {
                    ProcessUtils.processPage(contentBean);
                    trackItemContent(true, contentBean, position, section.getLocalFiledType());
                }
            }
        });

        // A null or empty time shows an empty date; times containing ':' go through formatTime and
        // the rest through formatFriendlyTime.
        String dtPublishTime = TextUtils.isEmpty(contentBean.getPublishTime()) ? "" : contentBean.getPublishTime();
        if (!TextUtils.isEmpty(contentBean.getPublishTime())) {
            dtPublishTime = !contentBean.getPublishTime().contains(":") ? TimeUtils.formatFriendlyTime(contentBean.getPublishTime()) : TimeUtils.formatTime(contentBean.getPublishTime());
        }
        tvDate.setText(dtPublishTime);
        setTittleValue(contentBean.getNewsTitle(), tvTitle, contentBean.getKeyWord());
        //评论
        AskItemBean askInfo = contentBean.askInfo;
        TextView tvname = itemView.findViewById(R.id.tvname);
        TextView tvcontent = itemView.findViewById(R.id.tvcontent);
        FontSettingUtil.setSidewaysTextFontSize(tvcontent);
        if (askInfo != null) {
            tvname.setText(askInfo.forumName);
            // stateInfo 4 shows answerContent, and every other state shows content.
            if (askInfo.stateInfo == 4) {
                tvcontent.setText(askInfo.answerContent);
            } else {
                tvcontent.setText(askInfo.content);
            }

        } else {
            // Without ask info only the name is cleared, and tvcontent keeps its earlier text.
            tvname.setText("");
        }
        // Posting to the view's queue runs this call after bind returns, with the same item and
        // position.
        itemView.post(() -> trackItemContent(false, contentBean, position, section.getLocalFiledType()));
        //设置状态
        ContentCardUtils.bindAskStatus(askInfo, llstate, ivlabel, tvlabel);
        //绑定编辑状态
        setEditState(cbSelect, contentBean);

        return position;
    }


    @Override
    public int getItemSpan() {
        return 1;
    }

}
