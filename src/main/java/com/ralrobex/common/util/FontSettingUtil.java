/*
 * Maps the user's stored font-size setting onto concrete text sizes and line spacing for
 * particular kinds of TextView. Each setter reads the setting fresh from AppConfigStore and
 * compares it with the four string codes "1" to "4". It then applies a dimension resource through
 * TextViewUtils.setTextSizeByPx and, in some setters, extra line spacing. Any other value, null
 * included, falls to the else branch, which uses the standard size. There is no shared state, so
 * calls can come in any order, but a view changes only when a setter is called again after the
 * setting changes.
 */
package com.ralrobex.common.util;

import android.widget.TextView;

import com.ralrobex.common.TextViewUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.toolset.AppConfigStore;

/**
 * 获取设置字体大小工具类
 */
public class FontSettingUtil {

    /**
     * 字体大小设置 小=1
     */
    public final static String FONT_SIZE_SMALL = "1";

    /**
     * 字体大小设置 大=3
     */
    public final static String FONT_SIZE_BIG = "3";

    /**
     * 字体大小设置 标准=2
     */
    public final static String FONT_SIZE_NORMAL = "2";

    /**
     * 字体大小设置 特大
     */
    public final static String FONT_SIZE_V_BIG = "4";


    /**
     * 获取设置的字体大小 小 标准 大 特大 中文
     */
    public static String getSettingFontSize() {
        // The setting is read on every call, not cached, so a changed setting shows up on the next
        // call.
        String fontSize = AppConfigStore.getFontSizeSetting();
        // equals is called on the constant, so a null setting gives false instead of a
        // NullPointerException and falls through to the final branch.
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            return "小";
        } else if (FONT_SIZE_NORMAL.equals(fontSize)) {
            return "标准";
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            return "大";
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            return "特大";
        } else {
            // Null or any code outside "1" to "4" is labelled 标准, matching the else branch that
            // every setter treats as normal size.
            return "标准";
        }
    }


    /**
     * 设置正文字体大小
     *
     * @param tv 需要 DP 转 px
     */
    public static void setTextFontSize(TextView tv) {
        // Body text uses 16/18/20/24 dp for small/standard/big/extra big, with 6/7/8/7 extra
        // spacing.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp16);
            // In setLineSpacing(add, mult), add is extra pixels per line and multiplier 1.0 leaves
            // the font's own spacing unchanged, so small text gets exactly 6 px more per line;
            // pixels do not scale with screen density.
            tv.setLineSpacing(6, 1.0f);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp20);
            tv.setLineSpacing(8, 1.0f);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp24);
            tv.setLineSpacing(7, 1.0f);
        } else {
            // This branch covers "2" as well as null or unknown codes, so standard text is 18 dp
            // with 7 px extra spacing.
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp18);
            tv.setLineSpacing(7, 1.0f);
        }
    }

    /**
     * 设置时间轴的text
     *
     * @param tv 需要 DP 转 px
     */
    public static void setTimeLineTextFontSize(TextView tv, boolean setLineSpacing) {
        // Timeline text is 4 dp smaller than body text at each level: 12/14/16/20 dp.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp12);
            // When setLineSpacing is false only the size changes, and the view keeps whatever
            // spacing it already had.
            if (setLineSpacing) {
                tv.setLineSpacing(6, 1.0f);
            }
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp16);
            if (setLineSpacing) {
                tv.setLineSpacing(8, 1.0f);
            }
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp20);
            if (setLineSpacing) {
                tv.setLineSpacing(7, 1.0f);
            }
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp14);
            if (setLineSpacing) {
                tv.setLineSpacing(7, 1.0f);
            }
        }
    }

    /**
     * 设置侧滑 类型的字体大小
     *
     * @param tv 需要 DP 转 px
     */
    public static void setSidewaysTextFontSize(TextView tv) {
        // Sideways-scrolling items use 13/15/18/20 dp, and spacing grows by 1 px per level, from 5
        // to 8.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp13);
            tv.setLineSpacing(5, 1.0f);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp18);
            tv.setLineSpacing(7, 1.0f);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp20);
            tv.setLineSpacing(8, 1.0f);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp15);
            tv.setLineSpacing(6, 1.0f);
        }
    }


    /**
     * 设置 单行横滑 副标题大小
     *
     * @param tv 需要 DP 转 px
     */
    public static void setCompSingleRowFontSize(TextView tv) {
        // Single-row subtitle uses 14/16/18/22 dp, and small and standard share 6 px spacing.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp14);
            tv.setLineSpacing(6, 1.0f);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp18);
            tv.setLineSpacing(7, 1.0f);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp22);
            tv.setLineSpacing(9, 1.0f);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp16);
            tv.setLineSpacing(6, 1.0f);
        }
    }


    /**
     * 设置 单行横滑主题 副标题大小
     *
     * @param tv 需要 DP 转 px
     */
    public static void setCompSingleRowThemeFontSize(TextView tv) {
        // Same ladder as setCompSingleRowFontSize shifted up 1 dp: 15/17/19/23 dp, with identical
        // spacing.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp15);
            tv.setLineSpacing(6, 1.0f);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp19);
            tv.setLineSpacing(7, 1.0f);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp23);
            tv.setLineSpacing(9, 1.0f);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp17);
            tv.setLineSpacing(6, 1.0f);
        }
    }


    /**
     * 设置 今日要闻标题
     *
     * @param tv 需要 DP 转 px
     */
    public static void setDailyNewsTitleFontSize(TextView tv) {
        // Headline sizes run 22/24/26/30 dp, with spacing 8/9/10/11 px rising one step per level.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp22);
            tv.setLineSpacing(8, 1.0f);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp26);
            tv.setLineSpacing(10, 1.0f);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp30);
            tv.setLineSpacing(11, 1.0f);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp24);
            tv.setLineSpacing(9, 1.0f);
        }
    }

    /**
     * 设置评论详情 主父评论内容 字体大小
     *
     * @param tv 需要 DP 转 px
     */
    public static void setCommentParentFontSize(TextView tv) {
        // Only size is set (14/16/18/22 dp), so line spacing stays as the layout defined it.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp14);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp18);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp22);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp16);
        }
    }


    /**
     * 设置评论详情 子评论内容 字体大小
     *
     * @param tv 需要 DP 转 px
     */
    public static void setCommentChildFontSize(TextView tv) {
        // Standard and small both resolve to 14 dp here, so only big (18) and extra big (22)
        // change the child comment size.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp14);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp18);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp22);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp14);
        }
    }


    /**
     * 设置免责声明字体大小
     */
    public static void setStatementFontSize(TextView tv) {
        // Statement text stays at 12 dp for small and standard, then 14 and 18 dp.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp12);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp14);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp18);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp12);
        }
    }


    /**
     * 音视频主题文字排版
     */
    public static void setAudioTopicTextFontSize(TextView tv) {
        // Same 14/16/18/22 dp ladder as parent comments, with no spacing change.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp14);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp18);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp22);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp16);
        }
    }


    /**
     * 单行金句
     */
    public static void setRowGoldenTextFontSize(TextView tv) {
        // Standard and big both give 13 dp; small is 11 dp and extra big jumps to 19 dp.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp11);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp13);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp19);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp13);
        }
    }


    /**
     * 设置留言正文
     */
    public static void setPoliticsLeaveWordFontSize(TextView tv) {
        // Message body: 13/15/17/19 dp with 5/6/6/7 px extra spacing.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp13);
            tv.setLineSpacing(5, 1.0f);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp17);
            tv.setLineSpacing(6, 1.0f);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp19);
            tv.setLineSpacing(7, 1.0f);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp15);
            tv.setLineSpacing(6, 1.0f);
        }
    }

    /**
     * 设置留言文字（无行间距）
     */
    public static void setPoliticsLeaveWordFontSize1(TextView tv) {
        // Only the size is set (12/14/16/21 dp); any spacing set earlier on the view is left in
        // place.
        String fontSize = AppConfigStore.getFontSizeSetting();
        if (FONT_SIZE_SMALL.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp12);
        } else if (FONT_SIZE_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp16);
        } else if (FONT_SIZE_V_BIG.equals(fontSize)) {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp21);
        } else {
            TextViewUtils.setTextSizeByPx(tv, R.dimen.rmrb_dp14);
        }
    }


}
