/*
 * Builds one ViewPager card per membership level, comparing each card's level with the user's
 * level and growth value given at construction. Cards below the user's level show as obtained with
 * a full bar. The card at the user's level shows progress toward the next threshold. Higher levels
 * show as locked, with the growth still needed. Colours and backgrounds then follow from whether
 * the card counts as obtained. instantiateItem creates and adds each view, destroyItem removes it,
 * and the view itself serves as the page key.
 */
package com.ralrobex.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.ralrobex.common.incentive.task.TaskUtils;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.entity.incentive.LevelInfoBean;
import com.ralrobex.personalcenter.R;
import com.calnolor.wheat.ability.util.ResUtils;

import java.math.BigDecimal;
import java.util.List;

public class LevelPagerAdapter extends PagerAdapter {

    private Context context;
    private List<LevelInfoBean> levelList;
    /**
     * These hold the user's level and total growth. instantiateItem shadows both names with the
     * card's own values, so the this. prefix marks the user's.
     */
    private int currentLevel;
    private int growthValue;

    public LevelPagerAdapter(Context context, List<LevelInfoBean> list, int level, int growthValue) {
        this.context = context;
        this.levelList = list;
        this.currentLevel = level;
        this.growthValue = growthValue;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no level data, a bare View that is never attached is returned as the page object.
        if (ArrayUtil.isEmpty(levelList)) return new View(context);

        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, container, false);
        ImageView imgBg = (ImageView) view.findViewById(R.id.img_bg);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        TextView tvLevel = (TextView) view.findViewById(R.id.tv_level);
        TextView tvLevelDesc = (TextView) view.findViewById(R.id.tv_level_desc);
        TextView tvCurrentLevel = (TextView) view.findViewById(R.id.tv_level_left);
        TextView tvLevelShort = (TextView) view.findViewById(R.id.tv_level_short);
        TextView tvNextLevel = (TextView) view.findViewById(R.id.tv_level_right);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        LevelInfoBean levelInfoBean = levelList.get(position);
        try {
            int currentLevel = levelInfoBean.getLevel();
            // Each entry's levelNum is parsed as that level's growth threshold. Non-numeric text
            // throws and lands in the catch below, leaving the card partly filled.
            int growthValue = Integer.parseInt(levelInfoBean.getLevelNum());
            progressBar.setMax(100);
            tvLevel.setText("等级" + currentLevel);

            boolean isLight;
            // Three cases, by card level against user level: below means obtained, equal means the
            // current card, and above means locked.
            if (currentLevel < this.currentLevel) {
                isLight = true;
                tvTag.setText("已获得");
                tvLevelDesc.setText("已解锁等级" + currentLevel);
                progressBar.setProgress(100);
                tvCurrentLevel.setText("等级" + currentLevel);
                tvLevelShort.setText("当前成长值为" + this.growthValue);
                tvNextLevel.setVisibility(View.GONE);
            } else if (currentLevel == this.currentLevel) {// 当前等级
                isLight = true;
                tvTag.setText("已获得");
                tvCurrentLevel.setText("等级" + currentLevel);
                if (this.currentLevel == 1) {
                    // The next level is taken as position + 2 and its threshold from the following
                    // entry, which lines up when entry i holds level i + 1. If there is no
                    // following entry, the get throws and the catch below takes it.
                    int nextLevel = position + 2;
                    int nextGrowthValue = Integer.parseInt(levelList.get(position+1).getLevelNum());
                    tvLevelDesc.setText("成长值达到" + nextGrowthValue + "解锁等级" + nextLevel);
                    // Progress is the growth earned within the current band over the band's width.
                    // With thresholds 100 and 300 and user growth 150, calculateProgress(50, 200)
                    // gives 25.
                    int progress = calculateProgress(this.growthValue - growthValue, nextGrowthValue - growthValue);
                    progressBar.setProgress(progress);
                    tvLevelShort.setText("还需" + (nextGrowthValue - this.growthValue) + "成长值可升级");
                    tvNextLevel.setText("等级" + nextLevel);
                    tvNextLevel.setVisibility(View.VISIBLE);
                } else if (currentLevel == levelList.size()) {
                    tvLevelDesc.setText("已解锁等级" + currentLevel);
                    progressBar.setProgress(100);
                    tvLevelShort.setText("当前成长值为" + this.growthValue);
                    tvNextLevel.setVisibility(View.GONE);

                } else {
                    int nextLevel = position + 2;
                    int nextGrowthValue = Integer.parseInt(levelList.get(position+1).getLevelNum());
                    tvLevelDesc.setText("成长值达到" + nextGrowthValue + "解锁等级" + nextLevel);
                    int progress = calculateProgress(this.growthValue - growthValue, nextGrowthValue - growthValue);
                    progressBar.setProgress(progress);
                    tvLevelShort.setText("还需" + (nextGrowthValue - this.growthValue) + "成长值可升级");
                    tvNextLevel.setText("等级" + nextLevel);
                    tvNextLevel.setVisibility(View.VISIBLE);
                }

            } else {
                // For a locked card, the left label shows the user's level and the right label
                // shows this card's level. The remaining growth is this card's threshold minus the
                // user's, so 500 minus 150 gives 350.
                isLight = false;
                tvTag.setText("未获得");
                tvLevelDesc.setText("成长值达到" + growthValue + "解锁等级" + currentLevel);
                progressBar.setProgress(0);
                tvCurrentLevel.setText("等级" + this.currentLevel);
                tvLevelShort.setText("还需" + (growthValue - this.growthValue) + "成长值可升级");
                tvNextLevel.setText("等级" + currentLevel);
                tvNextLevel.setVisibility(View.VISIBLE);

            }
            // The background image depends on both the card's level and whether it is obtained.
            int levelCardResIcon = TaskUtils.getLvCardResIcon(currentLevel, isLight);
            imgBg.setImageResource(levelCardResIcon);

            if (isLight) {
                tvTag.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                tvTag.setBackground(ResUtils.getDrawable2(R.mipmap.bg_level_get_txt));
                tvLevel.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1));
                tvCurrentLevel.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                tvCurrentLevel.setBackground(ResUtils.getDrawable2(R.drawable.shape_bag_ed2800_10_radious2));
                tvLevelShort.setTextColor(ResUtils.getColor2(R.color.res_color_common_C2));
                tvNextLevel.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
                tvNextLevel.setBackground(ResUtils.getDrawable2(R.drawable.shape_bag_ed2800_10_radious2));
            } else {
                tvTag.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                tvTag.setBackground(ResUtils.getDrawable2(R.mipmap.bg_level_get_txt_not_obtain));
                tvLevel.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                tvCurrentLevel.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                tvCurrentLevel.setBackground(ResUtils.getDrawable2(R.drawable.shape_bag_00000_5_radious2));
                tvLevelShort.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                tvNextLevel.setTextColor(ResUtils.getColor2(R.color.res_color_common_C3));
                tvNextLevel.setBackground(ResUtils.getDrawable2(R.drawable.shape_bag_00000_5_radious2));
            }

        } catch (Exception e) {
            // Any failure while filling the card is printed and swallowed, so the partly filled
            // view is still added and returned.
            e.printStackTrace();
        }


        // PagerAdapter leaves attaching to instantiateItem, so the view is added here; destroyItem
        // removes the same object.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return ArrayUtil.isEmpty(levelList) ? 0 : levelList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches the page object to the view because instantiateItem returns the view itself.
        return view == object;
    }

    // Percentage of increment over total, rounded half up to two decimals
    public static int calculateProgress(int increment, int total) {
        // The float quotient is rounded half up to two places and scaled to a whole percentage, so
        // 50/200 gives 0.25 and then 25. A zero total gives an infinite or NaN quotient, which the
        // BigDecimal constructor rejects with NumberFormatException.
        BigDecimal b1 = new BigDecimal((float) increment / total);
        double value = b1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return (int) (value * 100);
    }
}
