/*
 * Fills one account row from the first entry of the item's sub list: avatar with honorary frame
 * and a default head, auth badge, name, fan count, description and a follow button. prepareItem
 * caches the child views in fields and must run before bindItem, which reads them. A tap on the
 * follow area sends a follow or unfollow request. On success it flips the stored followStatus,
 * restyles the button through refreshCareState and posts a follow_creator_event on LiveDataBus. A
 * tap elsewhere on the row opens the account's personal center.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.incentive.task.TaskManager;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.BaseObserver;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.ralrobex.toolset.string.NumberFormatter;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class CompAllResultPeoplesAccount extends ItemLayoutManager<NavigationBeanNews> {

    /**
     * View references cached by prepareItem; each bindItem writes into whichever row view was
     * prepared last.
     */
    private ImageView riv_author, ivvip,ivtagsplitpoint, ivadd;
    private TextView tvTitle, tv_desc, tv_fans;
    private StrokeWidthTextView btn_focus;
    private RelativeLayout rlcare;
    private ImageView imgavatarframe;
    private View vauthorheadframe;

    private View vline;

    @Override
    public void prepareItem(final View itemView, final int position) {
        imgavatarframe = itemView.findViewById(R.id.imgavatarframe);
        vauthorheadframe = itemView.findViewById(R.id.vauthorheadframe);
        riv_author = itemView.findViewById(R.id.riv_author);
        ivvip = itemView.findViewById(R.id.ivvip);
        tvTitle = itemView.findViewById(R.id.tv_author);
        tv_fans = itemView.findViewById(R.id.tv_fans);
        ivtagsplitpoint = itemView.findViewById(R.id.ivtagsplitpoint);
        tv_desc = itemView.findViewById(R.id.tv_desc);
        rlcare = itemView.findViewById(R.id.rlcare);
        ivadd = itemView.findViewById(R.id.ivadd);
        btn_focus = itemView.findViewById(R.id.btn_focus);

        vline = itemView.findViewById(R.id.vline);

        checkOpenGrayModel(itemView,position);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public int bindItem(final View itemView, final int index, final NavigationBeanNews navigationBeanNews) {
        // A null item or an empty sub list returns the index and leaves the row as it was; unlike
        // the search card, the height is not collapsed.
        if (navigationBeanNews == null) {
            return index;
        }

        List<ContentBean> list = navigationBeanNews.getSubList();
        if (CollectionUtils.isEmpty(list)) {
            return index;
        }

        // Only the first entry is shown, and it is kept in the shared contentBean field. The click
        // listeners read that field at tap time, so they act on whatever entry was bound last.
        // Nothing is rendered when the entry or its rmhInfo is null.
        contentBean = list.get(0);
        if (contentBean != null) {
            if (contentBean.getRmhInfo() != null) {
                // -1 is passed as the placeholder for the frame and the badge, while the avatar
                // falls back to the mater or the normal default head depending on isMaterUser.
                ImageLoader.getInstance().loadImageWithResPlaceholder(imgavatarframe, contentBean.getRmhInfo().getHonoraryIcon(), -1);
                ImageLoader.getInstance().loadImageWithResPlaceholder(riv_author,
                        contentBean.getRmhInfo().getRmhHeadUrl(),
                        (contentBean.getRmhInfo().isMaterUser() ? R.mipmap.icon_default_head_mater : R.mipmap.icon_default_head));
                if (!TextUtils.isEmpty(contentBean.getRmhInfo().getAuthIcon())) {
                    ImageLoader.getInstance().loadImageWithResPlaceholder(ivvip, contentBean.getRmhInfo().getAuthIcon(), -1);
                    ivvip.setVisibility(View.VISIBLE);
                } else {
                    ivvip.setVisibility(View.GONE);
                }

                // The search keyword goes to setTittleValue only when localFieldCommon is "rmh";
                // otherwise an empty keyword is passed. A null or empty name is passed as an empty
                // string.
                String keyword = StringUtils2.isEqual(
                        "rmh", this.contentBean.localFieldCommon
                ) ? contentBean.getKeyWord() : "";

                setTittleValue(
                        TextUtils.isEmpty(contentBean.getRmhInfo().getRmhName())
                                ? ""
                                : contentBean.getRmhInfo().getRmhName(),
                        tvTitle, keyword);

                // tipFlag counts how many of the two info texts are filled, and the dot between
                // them shows only when both are. A null, empty or "0" fansNum leaves the fan text
                // blank. Example: fansNum "12000" plus a non-empty description give tipFlag 2 and
                // a visible dot; fansNum "0" gives 1 and hides it.
                int tipFlag = 0;
                if (TextUtils.isEmpty(contentBean.getRmhInfo().fansNum) || "0".equals(contentBean.getRmhInfo().fansNum)) {
                    tv_fans.setText("");
                } else {
                    // The fan text is the 粉丝 prefix followed by fansNum as formatted by
                    // NumberFormatter.formatCount.
                    tv_fans.setText("粉丝" + NumberFormatter.Companion.getInstance().formatCount(contentBean.getRmhInfo().fansNum));
                    tipFlag++;
                }

                if (TextUtils.isEmpty(contentBean.getRmhInfo().getRmhDesc())) {
                    tv_desc.setText("");
                } else {
                    tipFlag++;
                    tv_desc.setText(contentBean.getRmhInfo().getRmhDesc());
                }

                if (tipFlag == 2) {
                    ivtagsplitpoint.setVisibility(View.VISIBLE);
                } else {
                    ivtagsplitpoint.setVisibility(View.GONE);
                }
                // The follow area is hidden on the user's own account. The click handler repeats
                // the same check and returns early.
                if (PDUtils.judgeIsSelf(contentBean.getRmhInfo().getUserId())) {
                    rlcare.setVisibility(View.GONE);
                } else {
                    rlcare.setVisibility(View.VISIBLE);
                    refreshCareState(contentBean.getRmhInfo().followStatus);
                }

                rlcare.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // A logged-out user is sent to the one-key login screen and no request is
                        // made.
                        if (!PDUtils.isLogin()) {
                            ProcessUtils.toOneKeyLoginActivity();
                            return;
                        }
                        if (PDUtils.judgeIsSelf(contentBean.getRmhInfo().getUserId())) {
                            return;
                        }
                        // An empty followStatus counts as 0. The request sends 0 when the old
                        // status is 1 and 1 otherwise, which matches the status handleFollowResult
                        // later stores. Any other value, such as 2, is therefore handled as not
                        // followed.
                        int oldFollowStatus = TextUtils.isEmpty(contentBean.getRmhInfo().followStatus)
                                ? 0
                                : Integer.parseInt(contentBean.getRmhInfo().followStatus);

                        CommonNetUtils.getInstance().operation(
                                contentBean.getRmhInfo().getUserId(),
                                contentBean.getRmhInfo().getUserType(),
                                contentBean.getRmhInfo().getRmhId(),
                                oldFollowStatus == 1 ? 0 : 1,
                                new BaseObserver<String>() {
                                    @Override
                                    protected void onSuccess(String result) {
                                         handleFollowResult(result);
                                    }

                                    protected void handleFollowResult(String result) {
                                        // The local status is flipped only in onSuccess.
                                        // dealSpecialCode has an empty body, so nothing is changed
                                        // there.
                                        if (oldFollowStatus == 1) {
                                            contentBean.getRmhInfo().followStatus = "0";
                                        } else {
                                            contentBean.getRmhInfo().followStatus = "1";
                                        }
                                        refreshCareState(contentBean.getRmhInfo().followStatus);
                                        // The level task with code "6" runs only when the old
                                        // status was exactly 0, which includes an empty status. An
                                        // old status of 2 still becomes "1", but no task runs.
                                        if (oldFollowStatus == 0) {
                                            TaskManager.getInstance().executePointLevelOperate("6");
                                        }
                                        // Listeners on follow_creator_event receive userId,
                                        // creatorId and is_follow; is_follow holds whether the
                                        // account was followed before this request.
                                        EventMessage mEventMessage = new EventMessage("follow_creator_event");
                                        mEventMessage.putExtra("userId", contentBean.getRmhInfo().getUserId());
                                        mEventMessage.putExtra("creatorId", contentBean.getRmhInfo().getRmhId());
                                        mEventMessage.putExtra("is_follow", oldFollowStatus == 1);
                                        LiveDataBus.getInstance().getLiveData("follow_creator_event").postValue(mEventMessage);
                                    }

                                    @Override
                                    protected void dealSpecialCode(int code, String msg) {

                                    }
                                });
                    }
                });


                // The row itself opens the personal center with the account's ban and main-control
                // flags, user id, user type and rmh id.
                itemView.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        ProcessUtils.jumpToPersonalCenterActivity(
                                contentBean.getRmhInfo().getBanControl(),
                                contentBean.getRmhInfo().getCnMainControl(),
                                contentBean.getRmhInfo().getUserId(),
                                contentBean.getRmhInfo().getUserType(),
                                contentBean.getRmhInfo().getRmhId()
                        );
                    }
                });
            }
        }
        return index;
    }


    /**
     * Restyles the follow area from a status string. "1" removes the padding and the plus icon and
     * shows bg_follow_yes with the C5 followed label. Any other value, including null, gets a dp2
     * right padding, a shape background built from dp1 and dp3, a visible plus icon and the C11
     * follow label.
     */
    private void refreshCareState(String followed) {
        int dp1 = (int) rlcare.getContext().getResources().getDimension(R.dimen.rmrb_dp1);
        if ("1".equals(followed)) {//已关注
            rlcare.setPadding(0, 0, 0, 0);
            rlcare.setBackground(ContextCompat.getDrawable(rlcare.getContext(), R.drawable.bg_follow_yes));
            ivadd.setVisibility(View.GONE);
            btn_focus.setTextColor(btn_focus.getContext().getResources().getColor(R.color.res_color_common_C5));
            btn_focus.setText(btn_focus.getContext().getResources().getString(R.string.res_followed));
        } else {//未关注
            rlcare.setPadding(0, 0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp2), 0);
            rlcare.setBackground(ShapeUtils.createShapeDrawable(0,0x1AED2800,
                    dp1,
                    rlcare.getContext().getResources().getDimension(R.dimen.rmrb_dp3)));
            ivadd.setVisibility(View.VISIBLE);
            btn_focus.setTextColor(btn_focus.getContext().getResources().getColor(R.color.res_color_common_C11));
            btn_focus.setText(btn_focus.getContext().getResources().getString(R.string.res_follow));
        }
    }

    @Override
    public int getItemViewType() {
        // The layout id doubles as the view type for this card.
        return R.layout.comp_single_row_allresultpeoplesaccount;
    }
}
