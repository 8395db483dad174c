/*
 * Renders a message-board card from the askInfo of the first sub-list item, hiding the card when
 * askInfo is absent. prepareItem looks up the views once and computes the text width; bindItem
 * fills the title, forum name, time, status badge and body, sets the click handler and styles the
 * divider. The body text and which text view shows it depend on askInfo.stateInfo and
 * askInfo.position. In edit mode a click toggles the selection checkbox. Otherwise it opens the
 * item, except while stateInfo is 1, which shows a toast, or stateInfo is 5 with localMyWord set.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.constant.Constants;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.ExpandableTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.convenience.AskItemBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.ScreenUtil;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

public class PoliticsLeaveWord extends ItemLayoutManager<NavigationBeanNews> {
    private ImageView bottomLine;
    /**
     * Available text width: screen width minus the rmrb_dp32 dimension. It is passed to etContent
     * so the view can measure expandable text.
     */
    private int tvMsgWith;
    private TextView tvtitle;
    private TextView tvlabel;
    private TextView tvcontent;
    private TextView tvname;
    private RelativeLayout rlContent;
    private TextView tvData;
    private LinearLayout llstate;
    private ImageView ivlabel;
    private ExpandableTextView etContent;
    private CheckBox cbSelect;


    @Override
    public int getItemViewType() {
        return R.layout.comp_politics_lieveword;
    }

    @Override
    public void prepareItem(@NonNull View cardView, int index) {

        // The click handler null-checks the returned checkbox before using it.
        cbSelect = initEdit(cardView);
        tvtitle = cardView.findViewById(R.id.tvtitle);
        llstate = cardView.findViewById(R.id.llstate);
        ivlabel = cardView.findViewById(R.id.ivlabel);
        tvData = cardView.findViewById(R.id.tvData);
        tvname = cardView.findViewById(R.id.tvname);
        tvlabel = cardView.findViewById(R.id.tvlabel);
        tvcontent = cardView.findViewById(R.id.tvcontent);
        etContent = cardView.findViewById(R.id.etContent);
        bottomLine = cardView.findViewById(R.id.bottomLine);
        rlContent = cardView.findViewById(R.id.rlContent);

        // For example, on a 1080px-wide screen where rmrb_dp32 resolves to 96px, the width is 984.
        tvMsgWith = ScreenUtil.getScreenWidth() - (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        FontSettingUtil.setPoliticsLeaveWordFontSize(tvcontent);
        FontSettingUtil.setPoliticsLeaveWordFontSize(etContent);
        FontSettingUtil.setPoliticsLeaveWordFontSize1(tvname);
        View rlParentItem = cardView.findViewById(R.id.rlParentItem);
        // Background and top padding take the index so the helpers can style the card by its
        // position.
        setFirstItemBg(rlParentItem, index);
        setCompItemTopPadding(rlParentItem, index);
        bottomLine(bottomLine);
        handlerCompLine(cardView);
        //开启灰度模式
        checkOpenGrayModel(cardView, index);

    }

    @Override
    public int bindItem(@NonNull View cardView, int index, NavigationBeanNews section) {
        // A null section or an empty sub-list leaves the view untouched, keeping its previous
        // height and content. A null askInfo, by contrast, collapses the card to 0.
        if (section != null && section.getSubList() != null && section.getSubList().size() > 0) {
            contentBean = section.getSubList().get(0);
            AskItemBean askInfo = contentBean.askInfo;
            if (askInfo == null) {
                setLayoutManagerItemViewHeight(cardView, 0);
            } else {
                setLayoutManagerItemViewHeight(cardView, ViewGroup.LayoutParams.WRAP_CONTENT);
                // compStyle comes from the manager's own section field when it is set, which
                // assumes that section has a comp bean; otherwise it falls back to the bean's app
                // style.
                if (this.section != null) {
                    compStyle = this.section.getCompBean().getCompStyle();
                } else {
                    compStyle = contentBean.getAppStyle();
                }
                tvname.setText(askInfo.forumName);
                tvname.requestLayout();
                ContentCardUtils.bindPublishTime(tvData, contentBean);

                // A non-empty news title overwrites askInfo.title on the data object itself, so
                // later binds see the replaced title.
                String newsTitle = contentBean.getNewsTitle();
                if (!TextUtils.isEmpty(newsTitle)) {
                    askInfo.title = newsTitle;
                }

                // Both params objects are edited in place: rlContent wraps its content, and tvData
                // moves below flTitle with its bottom alignment cleared by passing 0.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvData.getLayoutParams();
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams.addRule(RelativeLayout.BELOW, R.id.flTitle);

                setReadState(tvtitle, tvcontent, contentBean, -1);
                setTittleValue(askInfo.title, tvtitle, contentBean.getKeyWord());
                ContentCardUtils.bindAskStatus(askInfo, llstate, ivlabel, tvlabel);

                // In state 4 the body tries content, then askAnswerContent, then answerContent.
                // For example, empty content with askAnswerContent "x" shows "x". Other states use
                // content only. An empty string is set otherwise so a recycled view drops old
                // text.
                if (askInfo.stateInfo == 4) {
                    if (!TextUtils.isEmpty(askInfo.content)) {
                        tvcontent.setText(askInfo.content);
                    } else if (!TextUtils.isEmpty(askInfo.askAnswerContent)) {
                        tvcontent.setText(askInfo.askAnswerContent);
                    } else if (!TextUtils.isEmpty(askInfo.answerContent)) {
                        tvcontent.setText(askInfo.answerContent);
                    } else {
                        tvcontent.setText("");
                    }
                } else {
                    if (!TextUtils.isEmpty(askInfo.content)) {
                        tvcontent.setText(askInfo.content);
                    } else {
                        tvcontent.setText("");
                    }
                }

                // Both views are reset on every bind, because only the state-5 branch below
                // changes them.
                tvcontent.setVisibility(View.VISIBLE);
                etContent.setVisibility(View.GONE);

                // In state 5, position 0 swaps in the expandable view with a fixed message
                // measured at tvMsgWith, and position 1 replaces the body with a different fixed
                // message. Any other position keeps the text chosen above.
                if (askInfo.stateInfo == 5) {
                    if (askInfo.position == 0) {
                        tvcontent.setVisibility(View.GONE);
                        etContent.setVisibility(View.VISIBLE);
                        etContent.updateForRecyclerView(ResUtils.getString5(R.string.comp_leave_word_difang_message), tvMsgWith, 0);

                        etContent.setExpandListener(new ExpandableTextView.OnExpandListener() {
                            @Override
                            public void onExpand(ExpandableTextView view) {

                            }

                            @Override
                            public void onShrink(ExpandableTextView view) {

                            }
                        });

                        etContent.setOnMeasureListener(new ExpandableTextView.OnMeasureListener() {
                            @Override
                            public void onMeasureComplete(boolean isNeedCloseStatus) {
                                //测量完成
                            }
                        });
                    } else if (askInfo.position == 1) {
                        tvcontent.setText(R.string.comp_leave_word_buwei_message);
                    }
                }
                // Set again on every bind. The handler uses the askInfo, index and section of this
                // bind, but reads contentBean from the field at click time.
                cardView.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // Constants.isEdit is a global flag; while it is set, a click only toggles
                        // selection.
                        if (cbSelect != null && Constants.isEdit) {
                            boolean isChecked = cbSelect.isChecked();
                            cbSelect.setChecked(!isChecked);
                        } else {
                            if (contentBean == null) {
                                return;
                            }
                            if (contentBean.askInfo != null && contentBean.askInfo.stateInfo == 1) {
                                ToastUtils2.showToast("处理中，请耐心等待");
                                return;
                            }
                            if (askInfo.stateInfo == 5 && askInfo.localMyWord) {
                                return;
                            }
                            // Opens the item, then marks the title as read and sends click
                            // tracking, marked by true.
                            ProcessUtils.processPage(contentBean);
                            updateReadState(tvtitle, contentBean);
                            trackItemContent(true, contentBean, index, section.getLocalFiledType());
                        }
                    }
                });

                // Syncs the checkbox with the bean's edit state on every bind.
                setEditState(cbSelect, contentBean);
                // Exposure tracking is posted to run after the bind, with false marking it as a
                // view.
                cardView.post(() -> trackItemContent(false, contentBean, index, section.getLocalFiledType()));

                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
                // compLineType 1 gives a 6dp C7 divider with no margins. Any other value gives a
                // 0.5dp C6 line inset by 16dp on each side.
                if (contentBean.compLineType == 1) {
                    bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.res_color_common_C7));
                    layoutParams1.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
                    layoutParams1.setMargins(0, 0, 0, 0);
                    bottomLine.setLayoutParams(layoutParams1);
                } else {
                    bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.res_color_common_C6));
                    layoutParams1.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp0_5);
                    layoutParams1.setMargins((int) bottomLine.getContext().getResources().getDimension(R.dimen.rmrb_dp16), 0, (int) bottomLine.getContext().getResources().getDimension(R.dimen.rmrb_dp16), 0);
                    bottomLine.setLayoutParams(layoutParams1);
                }
            }
        }
        return index;
    }

    @Override
    public int getItemSpan() {
        // The card takes a single span.
        return 1;
    }
}
