/*
 * Top navigation title that shows either a text label or a channel icon, plus a red dot and a PAG
 * animation used as the selection indicator. The constructor inflates the layout and loads the
 * indicator animation, then registers a listener with CommonPagerTitleView that restyles the title
 * on each select and deselect. setChannelBean supplies the colors, icon URLs and line flag from a
 * ChannelBean and picks the text or icon layout. The apply...Style methods read that bean again,
 * so they need it set first. Enter and leave scroll events are ignored.
 */
package com.ralrobex.component.ui.widget.commonnavigator.titles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.ralrobex.component.R;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.ResUtils;

import org.libpag.PAGFile;
import org.libpag.PAGView;

/**
 * 带动画效果的Topnav titleView
 */
public class TopNavEffectTitleView extends CommonPagerTitleView {


    private TextView titleView;
    private ChannelBean channelBean;
    /**
     * These starting colors are in #AARRGGBB form and stay in use until setChannelBean or an
     * apply...Style method replaces them.
     */
    private String normalColor = "#B3FFFFFF";
    private String selectedColor = "#FFFFFFFF";
    private String iconUrl = null;
    private String selectedIconUrl = null;
    private PAGView indicator;
    private ImageView redPoint;
    private ImageView channelIcon;
    /**
     * This is still true when initView runs, because the constructor calls it before any
     * setChannelBean, so the indicator animation is always loaded; the bean's value later only
     * drives visibility and play.
     */
    private boolean showLine = true;
    private String defaultEffectFile = "top_nav_effect_2.pag";
    /**
     * A null or empty path in the constructor leaves this null, which makes initView load the
     * bundled asset synchronously instead of loading the path asynchronously.
     */
    private String effectPath = null;

    public TopNavEffectTitleView(Context context,String effectPath) {
        super(context);
        if (!TextUtils.isEmpty(effectPath)){
            this.effectPath = effectPath;
        }
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_view_top_nav_effect, null);
        titleView = view.findViewById(R.id.navigate_content);
        indicator = view.findViewById(R.id.ivIndicator);
        redPoint = view.findViewById(R.id.ivRedPoint);
        redPoint.setVisibility(GONE);
        channelIcon = view.findViewById(R.id.ivChannel);
        setContentView(view);
        if (showLine && indicator != null) {
            if (!TextUtils.isEmpty(effectPath)){
                // Until onLoad runs, no composition is set on the indicator.
                PAGFile.LoadAsync(effectPath, new PAGFile.LoadListener() {
                    @Override
                    public void onLoad(PAGFile pagFile) {
                        // 加载失败时使用assets中的默认动画
                        if (pagFile == null){
                            pagFile = PAGFile.Load(indicator.getContext().getAssets(), defaultEffectFile);
                        }
                        indicator.setComposition(pagFile);
                        // A repeat count of 1 plays the animation once for each play call made
                        // from onSelected.
                        indicator.setRepeatCount(1);
                    }
                });
            }else {
                PAGFile indicatorFile = PAGFile.Load(indicator.getContext().getAssets(), defaultEffectFile);
                indicator.setComposition(indicatorFile);
                indicator.setRepeatCount(1);
            }
        }

        channelIcon.setVisibility(GONE);

        setOnPagerTitleChangeListener(new OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
                // Icon mode swaps the label for the selected icon image and leaves the text colors
                // alone.
                if (isIconMode()){
                    if (titleView.getVisibility() == VISIBLE){
                        titleView.setVisibility(GONE);
                    }
                    if (showLine && titleView.getVisibility() == INVISIBLE && indicator != null) {
                        indicator.setVisibility(INVISIBLE);
                    }
                    if (channelIcon.getVisibility() == GONE){
                        channelIcon.setVisibility(VISIBLE);
                    }
                    // The selected state loads selectedIconUrl into the same ImageView that
                    // deselection fills from iconUrl.
                    ImageLoader.getInstance().loadImageOrGif(channelIcon,selectedIconUrl);
                }else {
                    // The red dot is cleared only on selection in text mode; icon mode leaves it
                    // as it was.
                    redPoint.setVisibility(GONE);
                    if (titleView.getVisibility() == GONE){
                        titleView.setVisibility(VISIBLE);
                    }
                    if (channelIcon.getVisibility() == VISIBLE){
                        channelIcon.setVisibility(GONE);
                    }

                    int color;
                    try {
                        // A color string that Color.parseColor rejects, including null or empty,
                        // falls back to the res_color_common_C1 resource.
                        color = Color.parseColor(selectedColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                        color = ContextCompat.getColor(titleView.getContext(), R.color.res_color_common_C1);
                    }
                    titleView.setTextColor(color);
                    titleView.getPaint().setFakeBoldText(false);
                    titleView.setTypeface(Typeface.DEFAULT_BOLD);
                    try {
                        titleView.setAlpha(1f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Selection makes the indicator fully opaque and starts its animation;
                    // deselection later hides it by alpha rather than by visibility.
                    if (indicator != null && showLine) {
                        indicator.setAlpha(1f);
                        indicator.setVisibility(VISIBLE);
                        indicator.play();
                    }
                }
            }

            @Override
            public void onDeselected(int index, int totalCount) {
                boolean isShow = showLine;
                if (isIconMode()) {
                    if (titleView.getVisibility() == VISIBLE) {
                        titleView.setVisibility(GONE);
                    }
                    if (channelIcon.getVisibility() == GONE) {
                        channelIcon.setVisibility(VISIBLE);
                    }
                    ImageLoader.getInstance().loadImageOrGif(channelIcon, iconUrl);
                } else {
                    if (titleView.getVisibility() == GONE) {
                        titleView.setVisibility(VISIBLE);
                    }
                    if (channelIcon.getVisibility() == VISIBLE) {
                        channelIcon.setVisibility(GONE);
                    }
                    int color;
                    try {
                        color = Color.parseColor(normalColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                        color = ContextCompat.getColor(titleView.getContext(), R.color.res_color_common_C1);
                    }
                    titleView.setTextColor(color);
                    titleView.getPaint().setFakeBoldText(false);
                    titleView.setTypeface(Typeface.DEFAULT);
                    try {
                        titleView.setAlpha(1f);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (indicator != null && showLine) {
                        // Alpha 0 with VISIBLE keeps the indicator laid out and ready for the next
                        // onSelected, which restores alpha 1 before play.
                        indicator.setAlpha(0f);
                        indicator.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            }
        });
    }

    public void applySelectedStyle() {
        // This needs setChannelBean first, since channelBean is dereferenced here. The selected
        // color field is overwritten even if parsing then fails, which leaves the old text color
        // on screen and makes the next onSelected use the fallback resource.
        selectedColor = channelBean.getFontCColor();
        try {
            titleView.setTextColor(Color.parseColor(selectedColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView.getPaint().setFakeBoldText(false);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public void applyNormalStyle() {
        // This takes the bean's middle font color, not the plain font color that setChannelBean
        // and applyDefaultStyle use, and stores it as the color that later deselections apply.
        normalColor = channelBean.getFontMiddleColor();
        try {
            titleView.setTextColor(Color.parseColor(normalColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        titleView.getPaint().setFakeBoldText(false);
        titleView.setTypeface(Typeface.DEFAULT);
    }

    public void applyDefaultStyle() {
        normalColor = channelBean.getFontColor();
        // An empty font color skips the color change but still replaces normalColor, so the next
        // deselection falls back to res_color_common_C1 and isIconMode turns false.
        if (!TextUtils.isEmpty(normalColor)) {
            try {
                titleView.setTextColor(Color.parseColor(normalColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        titleView.getPaint().setFakeBoldText( false);
        titleView.setTypeface( Typeface.DEFAULT);
    }

    public void setName(String name) {
        titleView.setText(name);
    }

    public void showRedPoint() {
        if (redPoint != null) {
            redPoint.setVisibility(VISIBLE);
        }
    }

    public void hideRedPoint() {
        if (redPoint != null) {
            redPoint.setVisibility(GONE);
        }
    }

    public void setChannelBean(ChannelBean channelBean) {
        this.channelBean = channelBean;
        // The bean's colors, icon URLs and line flag replace the defaults here, and isIconMode
        // below depends on the new values.
        normalColor = channelBean.getFontColor();
        selectedColor = channelBean.getFontCColor();
        iconUrl = channelBean.getIconUrl();
        selectedIconUrl = channelBean.getIconCUrl();
        showLine = channelBean.isShowLine();
        titleView.setText(channelBean.getName());
        if (isIconMode()){
            // The icon width comes from the bean for the rmrb_dp36 height dimension, and a result
            // of 0 keeps the width from the layout file. The cast requires the icon's parent in
            // the layout to be a ConstraintLayout.
            int w = channelBean.getCalWithByH(ResUtils.getDimension2(R.dimen.rmrb_dp36));
            if (w != 0 ){
                ConstraintLayout.LayoutParams layoutParams =(ConstraintLayout.LayoutParams) channelIcon.getLayoutParams();
                layoutParams.width = w;
                channelIcon.setLayoutParams(layoutParams);
            }
            if (titleView.getVisibility() == VISIBLE){
                titleView.setVisibility(GONE);
            }
            if (showLine && titleView.getVisibility() == INVISIBLE && indicator != null){
                indicator.setVisibility(INVISIBLE);
            }
            if (channelIcon.getVisibility()==GONE){
                channelIcon.setVisibility(VISIBLE);
            }
        }else {
            if (titleView.getVisibility() == GONE){
                titleView.setVisibility(VISIBLE);
            }
            if (channelIcon.getVisibility()==VISIBLE){
                channelIcon.setVisibility(GONE);
            }
        }

        // Line visibility is set after the layout branch, so with showLine true the indicator ends
        // up VISIBLE even when the icon-mode branch made it INVISIBLE.
        if (indicator != null){
            if (showLine){
                indicator.setVisibility(VISIBLE);
            }else {
                indicator.setVisibility(GONE);
            }
        }
    }
    private boolean isIconMode(){
        // Icon mode needs a non-empty selected icon URL and a non-empty normalColor. It is
        // evaluated again on every call, so later style methods that change normalColor can change
        // the mode.
        return !TextUtils.isEmpty(selectedIconUrl) && !TextUtils.isEmpty(normalColor);
    }
}
