/*
 * Fills the live-end overlay from a LiveEndData and wires up its clicks. show attaches the view,
 * looks up three alternative header layouts and picks one of them. No host bean gives the CMS
 * header, a host whose getCnAttention is "1" gives the followed header, and any other host gives
 * the unfollowed one. bindMasterView writes the duration text into all three headers, then fills
 * avatar, name and intro only for the chosen host header; the followed header also asks the server
 * for the follow state. Listeners are set through View.post, and follow taps send a request and
 * flip the button at once.
 */
package com.ralrobex.daily.live.common;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.interact.follow.model.FollowDataFetcher;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.enums.LiveEndStatusEnum;
import com.ralrobex.common.widget.image.ShapedImageView;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.response.MasterFollowsStatusBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

public class LiveEndHolder extends BaseLiveHolder {
    private ShapedImageView avatarView;
    private TextView nameText, introText, durationText, viewersText;
    private TextView followText;
    private RelativeLayout headLayout;
    private RelativeLayout subContentLayout;
    private LiveEndData data;

    private RelativeLayout noFollowHeadLayout;
    private RelativeLayout noFollowSubLayout;
    private TextView noFollowNameText, noFollowIntroText, noFollowDurationText, noFollowViewersText;
    private ShapedImageView noFollowAvatar;


    private RelativeLayout cmsHeadLayout;
    private TextView cmsDurationText, cmsViewersText;
    private ImageView closeButton;

    public LiveEndHolder(Activity activity, FrameLayout container) {
        super(activity, container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.liveroom_liveend_item;
    }

    @Override
    public void show(Object data) {
        // super.show adds itemView only on the first call, but the lookups and bindings below run
        // on every call.
        super.show(data);
        // The argument must be a LiveEndData; any other type throws ClassCastException here.
        this.data = (LiveEndData) data;

        closeButton = ViewUtils.findView(itemView, R.id.mCloseLive);
        headLayout = ViewUtils.findView(itemView, R.id.ll_head);
        subContentLayout = ViewUtils.findView(itemView, R.id.rlsubconent);

        nameText = ViewUtils.findView(itemView, R.id.name);
        introText = ViewUtils.findView(itemView, R.id.tvintroduction);
        durationText = ViewUtils.findView(itemView, R.id.tvliveduration);
        viewersText = ViewUtils.findView(itemView, R.id.tvnumberofviewers);
        followText = ViewUtils.findView(itemView, R.id.followTV);
        avatarView = ViewUtils.findView(itemView, R.id.userAvatar);


        noFollowHeadLayout = ViewUtils.findView(itemView, R.id.ll_head_no_follow);
        noFollowSubLayout = ViewUtils.findView(itemView, R.id.rlsubconent_no_follow);
        noFollowNameText = ViewUtils.findView(itemView, R.id.name_no_follow);
        noFollowIntroText = ViewUtils.findView(itemView, R.id.tvintroduction_no_follow);
        noFollowDurationText = ViewUtils.findView(itemView, R.id.tvliveduration_no_follow);
        noFollowViewersText = ViewUtils.findView(itemView, R.id.tvnumberofviewers_no_follow);
        noFollowAvatar = ViewUtils.findView(itemView, R.id.userAvatar_no_follow);

        cmsHeadLayout = ViewUtils.findView(itemView, R.id.ll_head_cms);
        cmsDurationText = ViewUtils.findView(itemView, R.id.tvliveduration_cms);
        cmsViewersText = ViewUtils.findView(itemView, R.id.tvnumberofviewers_cms);

        PeopleMasterBean masterData = this.data.getMasterData();

        if (masterData != null) {

            // Calling on the literal keeps this null-safe, and case is ignored.
            if ("1".equalsIgnoreCase(masterData.getCnAttention())){
                bindMasterView(masterData, LiveEndStatusEnum.RMH_HAS_FOLLOW.getIndex());
            }else {
                bindMasterView(masterData, LiveEndStatusEnum.RMH_NO_FOLLOW.getIndex());
            }
        } else {
            // masterData is null here; bindMasterView reads it only in the two host branches.
            bindMasterView(masterData, LiveEndStatusEnum.CMS.getIndex());
        }

        // This is bound even for the CMS header; onFollowClick returns before sending any request
        // when masterData is null.
        followText.post(() -> {
            bindFollowClick(masterData);
        });

        closeButton.post(this::bindCloseClick);
    }

    private void bindFollowClick(PeopleMasterBean masterData) {
        followText.setOnClickListener(v -> onFollowClick(masterData, v));
    }

    private void onFollowClick(PeopleMasterBean masterData, View v) {
        // Guests are sent to the login screen and nothing else happens.
        if (!PDUtils.isLogin()) {
            ProcessUtils.toOneKeyLoginActivity();
            return;
        }

        int followStatus = 0;

        // The request direction comes from the current label: text equal to R.string.follow sends
        // 1, and anything else sends 0.
        if (followText.getText().equals(GlobalContext.getContext().getString(R.string.follow))) {
            followStatus = 1;
        }

        if (masterData == null) {
            return;
        }

        // The first argument is an empty string; the ids come from the host bean.
        CommonNetUtils.getInstance().operation("",
                masterData.getUserId(),
                masterData.getUserType(),
                masterData.getRmhId(),
                followStatus);

        // The button flips without waiting for the request: if it read R.string.followed it
        // switches to the follow look, otherwise it switches to the followed look.
        setFollowState(GlobalContext.getContext().getString(R.string.followed).equals(followText.getText().toString()) ? true : false);
    }


    private void bindCloseClick() {
        closeButton.setOnClickListener(this::onCloseClick);
    }

    /**
     * Does nothing when no listener was set on the data.
     */
    private void onCloseClick(View v) {
        if (data.getListener() != null) {
            data.getListener().show();
        }
    }

    /**
     * 绑定主持人信息
     *
     * @param masterData
     */
    private void bindMasterView(PeopleMasterBean masterData, int isShowStatus) {

        showLayout(isShowStatus);

        //直播时长
        data.showDuration(durationText);
        // Every header gets the same data whichever one is visible: showDuration writes its
        // duration view and getDuration its viewer view.
        viewersText.setText(data.getDuration());

        //直播时长
        data.showDuration(noFollowDurationText);
        noFollowViewersText.setText(data.getDuration());

        //直播时长
        data.showDuration(this.cmsDurationText);
        cmsViewersText.setText(data.getDuration());

        if (isShowStatus == LiveEndStatusEnum.RMH_HAS_FOLLOW.getIndex()) {

            // 0x1FFFFFFF：半透明白色背景
            ShapeUtils.applyRadiusBackground(subContentLayout, 536870911, ResUtils.getDimension2(R.dimen.rmrb_dp4));

            // masterData is non-null in this branch, since show picks host statuses only for a
            // non-null bean.
            ImageLoader.getInstance().loadImageWithSize(avatarView, masterData.getRmhHeadUrl(), R.mipmap.icon_default_head);

            // A null or empty name or intro becomes empty text.
            nameText.setText(TextUtils.isEmpty(masterData.getRmhName())?"":masterData.getRmhName());
            introText.setText(TextUtils.isEmpty(masterData.getRmhDesc()) ? "" : masterData.getRmhDesc());

            // requestFollowStatus runs only for the followed header.
            requestFollowStatus(masterData.getRmhId());

            avatarView.post(() -> {
                bindAvatarClick(masterData);
            });

            nameText.post(() -> {
                bindNameClick(masterData);
            });

        } else if (isShowStatus == LiveEndStatusEnum.RMH_NO_FOLLOW.getIndex()) {

            // Same translucent background and radius as the followed header.
            ShapeUtils.applyRadiusBackground(noFollowSubLayout, 536870911, ResUtils.getDimension2(R.dimen.rmrb_dp4));

            ImageLoader.getInstance().loadImageWithSize(noFollowAvatar, masterData.getRmhHeadUrl(), R.mipmap.icon_default_head);

            noFollowNameText.setText(TextUtils.isEmpty(masterData.getRmhName())?"":masterData.getRmhName());
            noFollowIntroText.setText(TextUtils.isEmpty(masterData.getRmhDesc()) ? "" : masterData.getRmhDesc());

            noFollowAvatar.post(() -> {
                bindNoFollowAvatarClick(masterData);
            });

            noFollowNameText.post(() -> {
                bindNoFollowNameClick(masterData);
            });

        }
    }

    private void bindAvatarClick(PeopleMasterBean masterData) {
        avatarView.setOnClickListener(v -> onAvatarClick(masterData, v));
    }

    private void onAvatarClick(PeopleMasterBean masterData, View v) {
        jumpToPersonalCenter(masterData);
    }

    private void bindNameClick(PeopleMasterBean masterData) {
        nameText.setOnClickListener(v -> onNameClick(masterData, v));
    }

    private void onNameClick(PeopleMasterBean masterData, View v) {
        jumpToPersonalCenter(masterData);
    }

    private void bindNoFollowAvatarClick(PeopleMasterBean masterData) {
        noFollowAvatar.setOnClickListener(v -> onNoFollowAvatarClick(masterData, v));
    }

    private void onNoFollowAvatarClick(PeopleMasterBean masterData, View v) {
        jumpToPersonalCenter(masterData);
    }

    private void bindNoFollowNameClick(PeopleMasterBean masterData) {
        noFollowNameText.setOnClickListener(v -> onNoFollowNameClick(masterData, v));
    }

    private void onNoFollowNameClick(PeopleMasterBean masterData, View v) {
        jumpToPersonalCenter(masterData);
    }

    /**
     * An index matching none of the three leaves every header as it was.
     */
    public void showLayout(int status) {

        if (status == LiveEndStatusEnum.RMH_HAS_FOLLOW.getIndex()) {
            headLayout.setVisibility(View.VISIBLE);

            noFollowHeadLayout.setVisibility(View.GONE);
            cmsHeadLayout.setVisibility(View.GONE);

        } else if (status == LiveEndStatusEnum.RMH_NO_FOLLOW.getIndex()) {

            headLayout.setVisibility(View.GONE);

            noFollowHeadLayout.setVisibility(View.VISIBLE);

            cmsHeadLayout.setVisibility(View.GONE);
        } else if (status == LiveEndStatusEnum.CMS.getIndex()) {

            headLayout.setVisibility(View.GONE);

            noFollowHeadLayout.setVisibility(View.GONE);

            cmsHeadLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null host does nothing; for the CMS header no avatar or name listener is bound at all.
     */
    public void jumpToPersonalCenter(PeopleMasterBean masterData) {
        if (masterData != null) {
            ProcessUtils.jumpToPersonalCenterActivity(masterData.getBanControl(), masterData.getCnMainControl(),
                    masterData.getUserId(), masterData.getUserType(), masterData.getRmhId());
        }
    }

    //设置关注、"已关注"状态显示
    public void setFollowState(boolean toFollow) {
        // true shows the red follow button with white text, and false shows the followed label on
        // a white background; the view is made visible in both cases.
        Logger.t("ContainsLiveEnd").d("setFollowTV isShow:" + toFollow);
        followText.setVisibility(View.VISIBLE);
        if (toFollow) {
            followText.setText("关注");
            followText.setBackgroundResource(R.drawable.shape_rounded_red03);
            followText.setTextColor(ResUtils.getColor2((R.color.white)));

        } else {
            followText.setText("已关注");
            followText.setBackgroundResource(R.drawable.res_shape_solid_ffffff_4);
            followText.setTextColor(ResUtils.getColor2((R.color.res_color_common_C5)));
        }
    }

    public void requestFollowStatus(String rmhId) {
        // Guests get the follow look with no request.
        if (!PDUtils.isLogin()) {
            setFollowState(true);
        } else {
            CommonNetUtils.getInstance().getMasterStatusRequest(rmhId, new FollowDataFetcher.GetFollowStatusListener() {
                @Override
                public void onSuccess(MasterFollowsStatusBean bean) {
                    // A null bean or empty status leaves the button as it was.
                    if (bean == null) {
                        return;
                    }

                    if (StringUtils2.isEmpty(bean.getStatus())) {
                        return;
                    }

                    int status = 0;

                    try {
                        // A status that isn't a number stays 0 and so shows the follow look.
                        status = Integer.parseInt(bean.getStatus());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    // Only status 1 counts as followed: "1" gives setFollowState(false), the 已关注
                    // label, while 0 or 2 give the follow button.
                    setFollowState(status == 1 ? false : true);
                }
            });
        }
    }
}
