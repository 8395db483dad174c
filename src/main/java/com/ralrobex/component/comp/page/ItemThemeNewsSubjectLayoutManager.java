/*
 * Builds and binds the header of a topic page: a cover area sized to the screen, a collapsing app
 * bar whose scroll fades in the title bar background, and a title bar with close and share
 * actions. prepareItem looks up and sizes the views once. bindItem then hosts a ColumnFragment in
 * rv_content with the prefetched PageBean and pushes that page's topic info through the shared
 * SelectListener. The listener stores topicInfoBean and picks either the header layout with cover
 * colours or the headerless layout with pattern colours. The topicInfoBean field is read by the
 * colour, summary, share and click code, so it must be set through onTopicSelected before they can
 * act.
 */
package com.ralrobex.component.comp.page;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.ExpandableTextView;
import com.ralrobex.common.widget.MaxHeightScrollView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.SelectListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.component.ui.widget.LinearGradientImageView;
import com.ralrobex.component.ui.widget.NewsTitleView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicFrontLinkBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.PaletteUtils;
import com.ralrobex.umeng.utils.ColorConverter;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * bindItem dereferences views that only prepareItem looks up, so prepareItem must run first on the
 * same root view.
 */
public class ItemThemeNewsSubjectLayoutManager extends ItemContainerManager<MenuBean> {

    private static final String TAG = "ItemThemeNewsSubjectLayoutManager";
    private TextView tvTitle;
    private TextView tvLookDetail;
    private ExpandableTextView tvMsg;
    private TextView tvData;
    private AppBarLayout appBarLayout;
    private FrameLayout flParent;
    private FrameLayout mainBg;
    private LinearLayoutCompat llParentHeadView;
    private LinearGradientImageView ivImageBottomGradient;
    private LinearGradientImageView ivImageBottomGradientT;
    private LinearGradientImageView ivImageBottomGradientTT;
    private ConstraintLayout clTitle;
    private CoordinatorLayout clContent;
    private NewsTitleView customTitleBar;
    private ImageView ivHeadBg;
    private RelativeLayout scaleImgRL;
    private View viewTitleBg;
    /**
     * Top inset taken from the bound MenuBean; bindItem stores it before noHeadDataPageTemp reads
     * it to offset the content.
     */
    private int topMargin;
    private MaxHeightScrollView scrollTextView;
    private ColumnFragment mColumnFragment;
    /**
     * Guards the font size observer so each manager instance registers it at most once, however
     * many times bindItem runs.
     */
    private boolean fontSizeObserverAdded;
    /**
     * Last non-null theme passed to onThemeSelected; it is only stored and logged here.
     */
    private ThemeMessage pageMessage;
    /**
     * Current topic, written by onTopicSelected and possibly null; share, detail clicks and both
     * colour methods read it.
     */
    private TopicInfoBean topicInfoBean;

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type.
        return R.layout.page_item_layout_theme_news_subject;
    }

    @Override
    public void prepareItem(View rootView, int type) {

        Logger.t(TAG).d((Object) "prepareItem");

        clContent = ViewUtils.findView(rootView, R.id.clContent);
        tvLookDetail = ViewUtils.findView(rootView, R.id.tvLookDetail);
        clTitle = ViewUtils.findView(rootView, R.id.clTitle);
        scrollTextView = ViewUtils.findView(rootView, R.id.scrollTextView);
        Drawable reviewsDrawable = ContextCompat.getDrawable(tvLookDetail.getContext(), R.drawable.icon_subject_news_white_arrow);
        int wh = (int) tvLookDetail.getResources().getDimension(R.dimen.rmrb_dp12);
        // setCompoundDrawables draws nothing for a drawable with empty bounds, so bounds are set
        // here; the top of 2 shifts the arrow down by 2px relative to a wh-by-wh box.
        reviewsDrawable.setBounds(0, 2, wh, wh);
        tvLookDetail.setCompoundDrawables(null, null, reviewsDrawable, null);
        flParent = ViewUtils.findView(rootView, R.id.flParent);
        mainBg = ViewUtils.findView(rootView, R.id.main_bg);
        llParentHeadView = ViewUtils.findView(rootView, R.id.llParentHeadView);
        tvTitle = ViewUtils.findView(rootView, R.id.tvTitle);
        FontSettingUtil.setDailyNewsTitleFontSize(tvTitle);
        tvMsg = ViewUtils.findView(rootView, R.id.tvMsg);
        FontSettingUtil.setTimeLineTextFontSize(tvMsg, true);
        ivHeadBg = ViewUtils.findView(rootView, R.id.ivHeadBg);
        scaleImgRL = ViewUtils.findView(rootView, R.id.scaleImg_RL);
        ivImageBottomGradient = ViewUtils.findView(rootView, R.id.ivImageBottomGradient);
        ivImageBottomGradientT = ViewUtils.findView(rootView, R.id.ivImageBottomGradientT);
        ivImageBottomGradientTT = ViewUtils.findView(rootView, R.id.ivImageBottomGradientTT);
        customTitleBar = ViewUtils.findView(rootView, R.id.title_bar);
        tvData = ViewUtils.findView(rootView, R.id.tvData);
        appBarLayout = ViewUtils.findView(rootView, R.id.app_bar_layout);
        viewTitleBg = ViewUtils.findView(rootView, R.id.viewTitleBg);
        // The title bar background starts fully transparent; the offset listener below raises its
        // alpha as the app bar collapses.
        viewTitleBg.setAlpha(0);


        //根据屏幕宽度 设置布局参数
        int screenWidth = ScreenUtils2.getScreenWidth();
        // Cover area uses a 3:4 width-to-height ratio, e.g. a 1080px wide screen gives 1440px.
        int imageHeight = screenWidth * 4 / 3;

        FrameLayout.LayoutParams scaleImgLayoutParams = (FrameLayout.LayoutParams) scaleImgRL.getLayoutParams();
        scaleImgLayoutParams.width = screenWidth;
        scaleImgLayoutParams.height = imageHeight;
        FrameLayout.LayoutParams headViewlayoutParams = (FrameLayout.LayoutParams) llParentHeadView.getLayoutParams();
        headViewlayoutParams.width = screenWidth;
        headViewlayoutParams.height = imageHeight;

        // Posted so it runs after layout, when tvTitle.getHeight() is measured; e.g. at 3x density
        // 1440 - 462 (154dp) - 120 title = 858px maximum for the summary scroll view.
        tvTitle.post(new Runnable() {
            @Override
            public void run() {
                scrollTextView.setMaxHeight(imageHeight - DimenUtil.dipToPxWithApp(154.0F) - tvTitle.getHeight());
            }
        });

        // Alpha grows with collapse distance over 160dp; at 3x density 160dp is 480px, so an
        // offset of -240 gives 0.5.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) ->
                dyAlphaView((float) Math.abs(verticalOffset) / DimenUtil.dipToPxWithApp(160.0F))
        );

        ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
    }


    /**
     * Acts only when the app bar is hidden: shows it again and drops the content's top margin
     * because the app bar now occupies the top.
     */
    private void haveHeadDataPageTemp() {
        if (appBarLayout.getVisibility() == View.GONE) {
            appBarLayout.setVisibility(View.VISIBLE);
            ((FrameLayout.LayoutParams) clContent.getLayoutParams()).topMargin = 0;
        }
    }

    /**
     * Acts only when the app bar is visible, so repeated calls change nothing.
     */
    private void noHeadDataPageTemp() {

        if (appBarLayout.getVisibility() == View.VISIBLE) {
            ((FrameLayout.LayoutParams) clContent.getLayoutParams()).topMargin =
                    (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp44) + topMargin +
                            (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp5);
            // The content margin matches the title bar: 44dp bar height plus the inset plus the
            // same 5dp offset setCustomTitleBar uses, e.g. at 3x with topMargin 72px: 132 + 72 +
            // 15 = 219px.
            appBarLayout.setVisibility(View.GONE);
            // Without a collapsing header nothing else would raise the alpha, so the title bar
            // background is made opaque at once.
            dyAlphaView(1);
        }

    }

    /**
     * 设置标题栏背景透明度
     */
    private void dyAlphaView(float alpha) {
        viewTitleBg.setAlpha(alpha);
    }


    @Override
    public int bindItem(View view, int index, MenuBean item) {

        // A null item binds nothing and returns the index unchanged.
        if (item == null) {
            return index;
        }

        topMargin = item.getTopMargin();
        setCustomTitleBar(item.getTopMargin());

        // Every bind starts in the headerless layout; onTopicSelected below switches to the header
        // layout when the topic opens its head view.
        noHeadDataPageTemp();

        customTitleBar.setNewsTitleClickListener(new NewsTitleView.NewsTitleClickListener() {
            @Override
            public void onClose() {
                // Close finishes the whole hosting activity.
                getFragmentActivity().finish();
            }

            @Override
            public void onShare() {

                // Share does nothing until a topic has arrived; setPageTitleinfor also hides the
                // share button unless shareOpen is "1".
                if (topicInfoBean != null) {
                    ContentCardUtils.shareTopic(topicInfoBean, customTitleBar.getContext());
                }
            }
        });

        if (getFragmentActivity() != null) {
            //获取二级页面预刷新的数据
            PageBean pageInfor = item.getPageInfor();
            // The fragment gets the pre-fetched page data so it can show it without reloading.
            // Every bind replaces the fragment in rv_content.
            mColumnFragment = ColumnFragment.newInstanceWithRefreshBean(item.getNavId(), false, 5, pageInfor);
            // The fragment reports channel, theme and topic selections back through this listener.
            mColumnFragment.setChannelCallback(pageInforToLayoutManagerCallback);
            mColumnFragment.setContainer(flParent);
            getFragmentActivity().getSupportFragmentManager().beginTransaction().replace(R.id.rv_content, mColumnFragment).commit();
            if (pageInfor.getTopicInfo() != null) {
                // Copies the page background colour into the topic so haveHeadInforPageColor can
                // parse it as the cover colour when none is set.
                pageInfor.getTopicInfo().setBackgroundColor(pageInfor.getBackgroundColor());
            }

            // Feeds the prefetched topic through the same path the fragment uses, so the title,
            // date and header are applied during bind.
            pageInforToLayoutManagerCallback.onTopicSelected(pageInfor.getTopicInfo());
        }


        // When the font size setting changes, the title and summary text sizes are applied again.
        // This is tied to the activity's lifecycle and registered only once.
        if (!fontSizeObserverAdded) {
            fontSizeObserverAdded = true;
            LiveDataBus.getInstance().getLiveData("font_size_set_success", Boolean.class).observe(getFragmentActivity(), success -> {
                // Only a true event re-applies the sizes; false leaves the text unchanged.
                if (success) {
                    FontSettingUtil.setDailyNewsTitleFontSize(tvTitle);
                    FontSettingUtil.setTimeLineTextFontSize(tvMsg, true);
                }
            });
        }

        // The index is returned unchanged in every path.
        return index;
    }

    /**
     * The bar sits 5dp below the inset, and its background spans inset plus the 44dp bar, e.g.
     * topMargin 72px at 3x gives a 87px margin and a 204px tall background.
     */
    private void setCustomTitleBar(int topMargin) {
        //设置状态栏高度
        ((ConstraintLayout.LayoutParams) customTitleBar.getLayoutParams()).topMargin = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp5) + topMargin;
        ((ConstraintLayout.LayoutParams) viewTitleBg.getLayoutParams()).height = topMargin + (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp44);
    }

    private void setPageTitleinfor(TopicInfoBean topicInfoBean) {
        int topicPattern = topicInfoBean.getTopicPattern();
        String title = ResUtils.getString5(R.string.comp_subject_news_zao);
        // Patterns 1, 2 and 3 each pick a title string; any other value keeps the pattern-1
        // default set above.
        if (topicPattern == 1) {
            title = ResUtils.getString5(R.string.comp_subject_news_zao);
        } else if (topicPattern == 2) {
            title = ResUtils.getString5(R.string.comp_subject_news_wu);
        } else if (topicPattern == 3) {
            title = ResUtils.getString5(R.string.comp_subject_news_ye);
        }
        customTitleBar.setbTvTitle(title);
        String topicDate = topicInfoBean.getTopicDate();
        // An empty or null topic date falls back to the current time.
        if (TextUtils.isEmpty(topicDate)) {
            String s = TimeUtils.formatDateTime(System.currentTimeMillis());
            // Each space in the formatted text becomes a line break, splitting it over several
            // lines.
            tvData.setText(s.replace(" ", "\n"));
        } else {
            String s = TimeUtils.formatDateTime(TimeUtils.parseDateTimeMillis(topicDate));
            tvData.setText(s.replace(" ", "\n"));
        }

        // "1".equals handles a null shareOpen, which hides share like any other value.
        if ("1".equals(topicInfoBean.getShareOpen())) {
            customTitleBar.setShareShow(true);
        } else {
            customTitleBar.setShareShow(false);
        }

    }

    /**
     * A null topic changes nothing; colours are applied before the layout switch, and the
     * headerless switch also forces the title background opaque.
     */
    private void handlePageHeaderInfor(TopicInfoBean bean) {
        if (bean == null) {
            return;
        }
        //有头部信息
        if (bean.isOpenHeadView()) {
            haveHeadInforPageColor();
            haveHeadDataPageTemp();
        } else {
            //无头部信息
            noHeadInforPageColor();
            //切换布局
            noHeadDataPageTemp();
        }

    }

    /**
     * Patterns 1 to 3 pick one of three header colours, any other value keeps the first; reads the
     * topicInfoBean field, which onTopicSelected sets before calling here.
     */
    private void noHeadInforPageColor() {
        int topicPattern = topicInfoBean.getTopicPattern();
        int res_color_general_65BEBD = R.color.res_color_general_65BEBD;
        if (topicPattern == 1) {
            res_color_general_65BEBD = R.color.res_color_general_65BEBD;
        } else if (topicPattern == 2) {
            res_color_general_65BEBD = R.color.res_color_general_E78E16;
        } else if (topicPattern == 3) {
            res_color_general_65BEBD = R.color.res_color_general_302171;
        }
        //顶部背景颜色
        flParent.setBackgroundColor(ContextCompat.getColor(flParent.getContext(), res_color_general_65BEBD));
        // In follow-system night mode a darker colour for the same pattern goes on the main and
        // title backgrounds; otherwise only the title background changes, to the header colour.
        if (AppConfigStore.isFollowSystemNightMode()) {
            int res_color_general_1C3333 = R.color.res_color_general_1C3333;
            if (topicPattern == 1) {
                res_color_general_1C3333 = R.color.res_color_general_1C3333;
            } else if (topicPattern == 2) {
                res_color_general_1C3333 = R.color.res_color_general_331F05;
            } else if (topicPattern == 3) {
                res_color_general_1C3333 = R.color.res_color_general_160F33;
            }
            mainBg.setBackgroundColor(ContextCompat.getColor(flParent.getContext(), res_color_general_1C3333));
            viewTitleBg.setBackgroundColor(ContextCompat.getColor(flParent.getContext(), res_color_general_1C3333));
        } else {
            viewTitleBg.setBackgroundColor(ContextCompat.getColor(flParent.getContext(), res_color_general_65BEBD));
        }
    }

    private void haveHeadInforPageColor() {
        int topicPattern = topicInfoBean.getTopicPattern();
        int res_color_general_00304C = R.color.res_color_general_00304C;
        // The default colour is applied first so it stays when the topic has no front link or no
        // usable cover colour.
        flParent.setBackgroundColor(ContextCompat.getColor(flParent.getContext(), res_color_general_00304C));
        viewTitleBg.setBackgroundColor(ContextCompat.getColor(flParent.getContext(), res_color_general_00304C));
        TopicFrontLinkBean frontLinkObject = topicInfoBean.getFrontLinkObject();
        // Without a front link object only the default colours above are applied.
        if (frontLinkObject == null) {
            return;
        }
        setSummaryContent(frontLinkObject.getTitle(), frontLinkObject.getSummary(), frontLinkObject);
        String backgroundColor = topicInfoBean.getBackgroundColor();
        // A coverColor of 0 means not yet known; the parsed value is written back to the front
        // link object, so later binds of the same object skip parsing.
        if (StringUtils2.isNotEmpty(backgroundColor) && frontLinkObject.coverColor == 0) {
            try {
                // Color.parseColor accepts forms like "#RRGGBB" and throws on others; a failure
                // leaves coverColor 0, which makes the next call derive the colour from the image.
                frontLinkObject.coverColor = Color.parseColor(backgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        setTopOrNavBackgroud(frontLinkObject.getCoverUrl(), frontLinkObject.coverColor);
    }

    /**
     * Loads the cover image into the header; with coverColor 0 the colour comes later from an
     * image palette callback, otherwise it is applied at once. Both paths paint the same
     * background, title bar and gradient views.
     */
    public void setTopOrNavBackgroud(String imgUrl, int coverColor) {
        ImageLoader.getInstance().loadCachedBitmap(ivHeadBg, 0, imgUrl, R.drawable.rmrb_placeholder_compe_all);
        if (coverColor == 0) {
            ImageLoader.getInstance().loadWithPaletteCallback(ivHeadBg.getContext(), imgUrl, new PaletteUtils.BgColorCallback() {
                @Override
                public void onBgColorBack(int bgColor) {
                    // The palette colour is darkened before use so the light title and text stay
                    // readable over it.
                    int mainImageColor = getMainImageColor(bgColor);
                    flParent.setBackgroundColor(mainImageColor);
                    viewTitleBg.setBackgroundColor(mainImageColor);
                    ivImageBottomGradient.setTopBottomBgColor(mainImageColor);
                    ivImageBottomGradientT.setBgColor(mainImageColor);
                    if (AppConfigStore.isFollowSystemNightMode()) {
                        // Night mode tints the extra gradient with the colour at 30% opacity; in
                        // day mode that view is hidden instead.
                        ivImageBottomGradientTT.setBackgroundColor(getAlphaColor(mainImageColor, 0.3f));
                    } else {
                        ivImageBottomGradientTT.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            flParent.setBackgroundColor(coverColor);
            viewTitleBg.setBackgroundColor(coverColor);
            ivImageBottomGradient.setTopBottomBgColor(coverColor);
            ivImageBottomGradientT.setBgColor(coverColor);
            if (AppConfigStore.isFollowSystemNightMode()) {
                ivImageBottomGradientTT.setBackgroundColor(getAlphaColor(coverColor, 0.3f));
            } else {
                ivImageBottomGradientTT.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Keeps the hue from rgbToHsv and replaces saturation and value with 0.9 and 0.3, giving a
     * dark, strong colour; 0 passes through as 0.
     */
    private int getMainImageColor(int bgColor) {
        if (bgColor == 0) {
            return bgColor;
        }
        float[] floatRed = ColorConverter.rgbToHsv(Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor), new float[3]);
        return ColorConverter.hsvToRgb(floatRed[0], 0.9f, 0.3f);
    }

    private void setSummaryContent(String title, String summary, TopicFrontLinkBean topicFrontLinkBean) {
        tvTitle.setText(title);
        // Text width passed to the expandable text is the screen width less 32dp, e.g. 1080 - 96 =
        // 984px at 3x.
        int screenWidth = ScreenUtil.getScreenWidth() - (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
        // Reads the front link from the topicInfoBean field, not from the topicFrontLinkBean
        // parameter.
        TopicFrontLinkBean frontLinkObject = topicInfoBean.getFrontLinkObject();

        if (frontLinkObject != null) {

            // The detail link appears only for a front link with a positive news type.
            if (frontLinkObject.getNewsType() > 0) {
                tvLookDetail.setVisibility(View.VISIBLE);
            } else {
                tvLookDetail.setVisibility(View.GONE);
            }
        } else {

            tvLookDetail.setVisibility(View.GONE);

        }

        // The summary is laid out against the computed width; visibility is then set from whether
        // the summary is empty.
        tvMsg.updateForRecyclerView(summary, screenWidth, 0);
        tvMsg.setExpandListener(new ExpandableTextView.OnExpandListener() {
            @Override
            public void onExpand(ExpandableTextView view) {

            }

            @Override
            public void onShrink(ExpandableTextView view) {

            }
        });
        tvMsg.setOnMeasureListener(new ExpandableTextView.OnMeasureListener() {
            @Override
            public void onMeasureComplete(boolean isOverFlow) {

            }
        });
        if (TextUtils.isEmpty(summary)) {
            tvMsg.setVisibility(View.GONE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
        }

        //配置查看详情链接
        tvLookDetail.setOnClickListener(baseClickListener);
        tvTitle.setOnClickListener(baseClickListener);


    }

    /**
     * Receives callbacks from the ColumnFragment and from bindItem; only onThemeSelected and
     * onTopicSelected act, the other three ignore their input.
     */
    private SelectListener pageInforToLayoutManagerCallback = new SelectListener() {

        @Override
        public void onStateChanged(boolean isMinHeight, boolean firstLayout) {

        }

        @Override
        public void onSelectPosition(int position) {

        }

        @Override
        public void onChannelSelected(ChannelInfoBean channelInfor) {

        }

        @Override
        public void onThemeSelected(ThemeMessage themeMessage) {
            if (themeMessage == null) {
                return;
            }
            // Night mode forces the light status bar style whatever the theme says; otherwise
            // isLabelIsBlack picks the light style and false picks the dark one.
            if (AppConfigStore.isFollowSystemNightMode()) {
                ((BaseActivity) fragmentActivity).setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM);
            } else {
                ((BaseActivity) fragmentActivity).setStatusBarStyle(themeMessage.isLabelIsBlack() ? StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM : StatusBarStyleEnum.FULLSCREEN_DARK_ENUM);
            }
            pageMessage = themeMessage;
            Logger.t(TAG).d((Object) ("onChangeTheme, getBackgroundColor: " + themeMessage.getBackgroundColor()));
        }

        @Override
        public void onTopicSelected(TopicInfoBean topicInfoBean) {
            // Assigned even when null, so a null topic disables share and detail clicks while
            // leaving the shown header as it was.
            ItemThemeNewsSubjectLayoutManager.this.topicInfoBean = topicInfoBean;
            if (topicInfoBean != null) {
                setPageTitleinfor(topicInfoBean);
                handlePageHeaderInfor(topicInfoBean);
            }
        }
    };
    private BaseClickListener baseClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View view) {
            if (topicInfoBean != null) {
                // Hands the current topic's front link to the detail navigation; nothing happens
                // before a topic arrives.
                ProcessUtils.goToDetailFromJubjectHead(topicInfoBean.getFrontLinkObject());
            }
        }
    };

    /**
     * 获取透明色
     */
    public static int getAlphaColor(int color, float alpha) {
        // Takes only the RGB bits and discards the input's own alpha, e.g. 0xFF336699 with 0.3
        // gives alpha (int) 76.5 = 76 and returns 0x4C336699.
        int b = color & 0xff;
        int g = (color & 0xff00) >> 8;
        int r = (color & 0xff0000) >> 16;

        return Color.argb((int) (255 * alpha), r, g, b);
    }

}
