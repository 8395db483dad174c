/*
 * Shows an "@name" author line with an optional badge under a video, and opens the author's
 * personal page when the line is tapped. bindAuthor builds the text with buildAuthorText, which
 * picks the name by the bean's rmhPlatform, and hides the line when no name is found. A tap does
 * nothing for platform 0. For other platforms the tap needs rmhInfo, the InteractionTile callback
 * and its clayTile, and the user id, user type and rmh id come from that clayTile. If any of these
 * is missing, a toast is shown.
 */
package com.ralrobex.module_player.adapter.tile;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.custom.content.PeopleMasterBean;
import com.ralrobex.entity.custom.content.PeopleUserInforBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.databinding.LayoutAuthorTileBinding;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.StringUtils2;

/**
 * 播放页面作者
 */
public class AuthorTile extends BaseTile<NewsDetailBean, LayoutAuthorTileBinding> {

    /**
     * Supplies the clayTile whose userId, userType and rmhId drive the personal-center jump; it
     * must be set through setCallback before a tap.
     */
    private InteractionTile callback;

    @Override
    public void initView() {
        binding = LayoutAuthorTileBinding.inflate(LayoutInflater.from(context),container,true);
    }

    public void bindAuthor(NewsDetailBean newsDetail) {
        // Visibility is reset first so a line hidden by an earlier bind reappears; a null bean
        // then hides it again.
        binding.authorText.setVisibility(View.VISIBLE);
        if (newsDetail == null) {
            binding.authorText.setVisibility(View.GONE);
            return;
        }
        // 组装作者的字符串
        String authorText = buildAuthorText(newsDetail);
        // When the line is hidden, its text keeps whatever an earlier bind set.
        if (TextUtils.isEmpty(authorText)) {
            // 如果作者是空，就隐藏作者那条
            binding.authorText.setVisibility(View.GONE);
        } else {
            // 显示 作者
            binding.authorText.setText(authorText);
        }

        PeopleMasterBean rmhInfo = newsDetail.getRmhInfo();

        // The badge changes only when rmhInfo is non-null, so a bean without rmhInfo keeps the
        // badge state from the previous bind.
        if (null!=rmhInfo){
            if (StringUtils2.isNullOrEmpty(rmhInfo.getAuthIcon())){
                /*设置VIP*/
                binding.masterVipImage.setVisibility(View.GONE);
            }else {
                binding.masterVipImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImageWithPlaceholder(binding.masterVipImage, rmhInfo.getAuthIcon());
            }
        }

        binding.authorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //埋点
                NBSActionInstrumentation.onClickEventEnter(v);
                // The exit and track calls run before the early return, so they stay paired with
                // the enter call on every path.
                if (newsDetail.rmhPlatform==0){
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The jump needs rmhInfo, callback and callback.clayTile all non-null, and each
                // missing link shows the same cannot-open toast.
                if (rmhInfo != null) {
                    String cnMainControl = rmhInfo.getCnMainControl();
                    int banControl = rmhInfo.getBanControl();

                    if (callback != null){
                        if (callback.clayTile != null){
                            ProcessUtils.jumpToPersonalCenterActivity(banControl,cnMainControl,callback.clayTile.userId,callback.clayTile.userType,callback.clayTile.rmhId);
                        }else{
                            ToastUtils2.show(context.getString(R.string.res_user_creator_can_not_open));
                        }

                    }
                    else{
                        ToastUtils2.show(context.getString(R.string.res_user_creator_can_not_open));
                    }
                } else {
                    ToastUtils2.show(context.getString(R.string.res_user_creator_can_not_open));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * 获取 作者信息
     *
     * @param newsDetail NewsDetailBean
     *
     * @return "@" 加作者名，没有作者时为 null
     */
    public String buildAuthorText(NewsDetailBean newsDetail) {
        // A null bean yields null, so bindAuthor hides the line.
        if (newsDetail == null) {
            return null;
        }
        String author = null;
        if (TextUtils.isEmpty(author)) {
            author = newsDetail.getNewsSourceName();
        }
        // The news source name is the default. Platform 1 takes the rmh name and platform 2 the
        // user name, each only when its info object exists. For example, platform 1 with null
        // rmhInfo keeps the source name, and platform 2 with userName "abc" returns "@abc".
        int platform = newsDetail.rmhPlatform;
        if (platform == 0) {
            author = newsDetail.getNewsSourceName();
        } else if (1 == platform) {//人民号
            PeopleMasterBean rmhInfo = newsDetail.getRmhInfo();
            if (rmhInfo != null) {
                author = rmhInfo.getRmhName();
            }
        } else if (2 == platform) {//用户
            PeopleUserInforBean userInfo = newsDetail.getUserInfo();
            if (userInfo != null) {
                author = userInfo.userName;
            }
        } else {
            author = newsDetail.getNewsSourceName();
        }
        // An empty name returns null rather than a bare "@".
        if (TextUtils.isEmpty(author)) {
            return null;
        }
        return "@" + author;
    }

    public void setCallback(InteractionTile callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroy() {
        // Only the context reference is cleared; the click listener still holds the bean.
        if (context != null) {
            context = null;
        }
    }

    /**
     * 是否可见
     * @return boolean
     */
    public boolean isVisible() {
        // Reflects the last bindAuthor call.
        return binding.authorText.getVisibility() == View.VISIBLE;
    }
}
