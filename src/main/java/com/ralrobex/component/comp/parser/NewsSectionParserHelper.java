/*
 * Holds the static tables that parsers copy. SECTION_TYPE_MAP maps a component key to the section
 * class that parseSection builds, and LAYOUT_MANGER_MAP maps a key to the layout manager class
 * that parseLayoutManager builds. A key is type and style joined by "$", such as "appStyle$3".
 * Both maps are filled once in static blocks and carry the same sixty keys, so any key that yields
 * a section also yields a layout manager.
 */
package com.ralrobex.component.comp.parser;

import com.ralrobex.component.comp.layoutdata.channel.AdvSection;
import com.ralrobex.component.comp.layoutdata.channel.CompFollowSection;
import com.ralrobex.component.comp.layoutdata.channel.CompSigleRow10Section;
import com.ralrobex.component.comp.layoutdata.channel.ImageSection;
import com.ralrobex.component.comp.layoutdata.channel.LineSection;
import com.ralrobex.component.comp.layoutdata.channel.OneKeyPlaySection;
import com.ralrobex.component.comp.layoutdata.channel.TitleLabelSection;
import com.ralrobex.component.comp.layoutmanager.channel.CompActivity01;
import com.ralrobex.component.comp.layoutmanager.channel.CompAdvGuanMI;
import com.ralrobex.component.comp.layoutmanager.channel.CompAdvLongImageLan;
import com.ralrobex.component.comp.layoutmanager.channel.CompAdvVideoEx;
import com.ralrobex.component.comp.layoutmanager.channel.CompAllResultPeoplesAccount;
import com.ralrobex.component.comp.layoutmanager.channel.CompAllSearchPeoplesAccount;
import com.ralrobex.component.comp.layoutmanager.channel.CompBanner01;
import com.ralrobex.component.comp.layoutmanager.channel.CompBanner02;
import com.ralrobex.component.comp.layoutmanager.channel.CompBeSimilarMore;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage02;
import com.ralrobex.component.comp.layoutmanager.channel.CompBigImage03;
import com.ralrobex.component.comp.layoutmanager.channel.CompBurstEvent;
import com.ralrobex.component.comp.layoutmanager.channel.CompGridLayout01;
import com.ralrobex.component.comp.layoutmanager.channel.CompHitTheMainText;
import com.ralrobex.component.comp.layoutmanager.channel.CompLabel01;
import com.ralrobex.component.comp.layoutmanager.channel.CompLabel02;
import com.ralrobex.component.comp.layoutmanager.channel.CompLine01;
import com.ralrobex.component.comp.layoutmanager.channel.CompLine02;
import com.ralrobex.component.comp.layoutmanager.channel.CompMoreImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompMoreImage02;
import com.ralrobex.component.comp.layoutmanager.channel.CompNewsImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompNewsOnePlayer01;
import com.ralrobex.component.comp.layoutmanager.channel.CompPeoplesHotList;
import com.ralrobex.component.comp.layoutmanager.channel.CompRecommendChannelWz;
import com.ralrobex.component.comp.layoutmanager.channel.CompSearchRecommendationsTop;
import com.ralrobex.component.comp.layoutmanager.channel.CompShopSettled;
import com.ralrobex.component.comp.layoutmanager.channel.CompShoulderSubTitle;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleMessageBoard;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow02;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow04;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow05;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow06;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow07;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow08;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow09;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow10;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRow11;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRowFollow;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRowGolden;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRowRecommendFollow;
import com.ralrobex.component.comp.layoutmanager.channel.CompSingleRowTheme;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallImage01;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallImage02;
import com.ralrobex.component.comp.layoutmanager.channel.CompSmallImage03;
import com.ralrobex.component.comp.layoutmanager.channel.CompTimeline;
import com.ralrobex.component.comp.layoutmanager.channel.CompTxt01;
import com.ralrobex.component.comp.layoutmanager.channel.HighQualityCommentsPageCard;
import com.ralrobex.component.comp.layoutmanager.channel.PoliticsLeaveWord;

import java.util.HashMap;
import java.util.Map;

/**
 * Static blocks run once under class initialization, so both tables are complete before any parser
 * reads them. Later writes to these public maps reach only parsers built afterwards, because
 * parsers copy the entries with putAll.
 */
public class NewsSectionParserHelper {

    /**
     * Every class here needs a public (AbsGroup, CompBean) constructor, or parseSection logs and
     * returns null. Most keys share ImageSection; the exceptions are noted below.
     */
    public static final Map<String, Class<?>> SECTION_TYPE_MAP = new HashMap<>();

    static {
        // getCompKey gives the same "type$style" text that AbsSectionParser builds:
        // ZH_CAROUSEL_LAYOUT and Zh_Carousel_Layout-01 become
        // "ZH_CAROUSEL_LAYOUT$Zh_Carousel_Layout-01", whose layout entry is CompBanner02.
        SECTION_TYPE_MAP.put(getCompKey("ZH_CAROUSEL_LAYOUT", "Zh_Carousel_Layout-01"), ImageSection.class);

        // All six ZH_SINGLE_ROW styles build an ImageSection; only the layout table tells them
        // apart.
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_ROW", "Zh_Single_Row-01"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_ROW", "Zh_Single_Row-02"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_ROW", "Zh_Single_Row-03"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_ROW", "Zh_Single_Row-04"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_ROW", "Zh_Single_Row-05"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_ROW", "Zh_Single_Row-06"), ImageSection.class);

        // No style ending in -01 is registered for ZH_GRID_LAYOUT or ZH_SINGLE_COLUMN. No key here
        // is a bare type, so parseSection has nothing to fall back on and returns null for such a
        // CompBean.
        SECTION_TYPE_MAP.put(getCompKey("ZH_GRID_LAYOUT", "Zh_Grid_Layout-02"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_GRID_LAYOUT", "Zh_Grid_Layout-03"), ImageSection.class);

        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-02"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-03"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-04"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-05"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-06"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-07"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-08"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-09"), ImageSection.class);
        // Style -10 is the only ZH_SINGLE_COLUMN key with its own section class; the layout table
        // pairs it with CompSingleRow10.
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-10"), CompSigleRow10Section.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-11"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("ZH_SINGLE_COLUMN", "Zh_Single_Column-12"), ImageSection.class);

        // Comp_Ad_01 builds ImageSection, while Comp_Ad_02 and Comp_Ad_03 build AdvSection.
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "Comp_Ad_01"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "Comp_Ad_02"), AdvSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "Comp_Ad_03"), AdvSection.class);

        // Both keys build CompFollowSection, but their layout managers differ: CompGridLayout01
        // and CompSingleRowFollow.
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "Rmh_Master_Recommend"), CompFollowSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "Rmh_Follow"), CompFollowSection.class);

        // Labels build TitleLabelSection and lines build LineSection; each style still has its own
        // layout class.
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompLabel01"), TitleLabelSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompLabel02"), TitleLabelSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompLine01"), LineSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompLine02"), LineSection.class);

        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompNewsImageTxt01"), ImageSection.class);
        // The only key mapped to OneKeyPlaySection; its layout is CompNewsOnePlayer01.
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompNewsPlayerView01"), OneKeyPlaySection.class);

        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompBigImage01"), ImageSection.class);

        SECTION_TYPE_MAP.put(getCompKey("customStyle", "HighQualityCommentsPageCard"), ImageSection.class);

        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompAllResultPeoplesAccount"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompAllSearchPeoplesAccount"), ImageSection.class);

        // The style must match the CompBean style letter for letter. The layout key uses the same
        // spelling, so the two maps stay in step.
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "SearchRrecommendationsTop"), ImageSection.class);

        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompActivity01"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompHitTheMainText"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompBeSimilarMore"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("customStyle", "CompShoulderSubTitle"), ImageSection.class);

        // appStyle styles are numeric strings and all build ImageSection. Styles 1, 7, 8, 18 and
        // 22 have no entry in either map, so both parse methods return null for them.
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "2"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "3"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "4"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "5"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "6"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "9"), ImageSection.class);

        SECTION_TYPE_MAP.put(getCompKey("appStyle", "10"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "11"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "12"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "13"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "14"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "15"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "16"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "17"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "19"), ImageSection.class);

        SECTION_TYPE_MAP.put(getCompKey("appStyle", "20"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "21"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "23"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "24"), ImageSection.class);
        SECTION_TYPE_MAP.put(getCompKey("appStyle", "25"), ImageSection.class);

    }

    /**
     * Uses the same "$" separator that AbsSectionParser builds inline and that the literal keys
     * below spell out. Change all three together, or lookups miss.
     */
    private static String getCompKey(String type, String style) {
        return type + "$" + style;
    }

    /**
     * Declared after the first static block. Static initializers run in text order, so this field
     * is assigned before the next block fills it. Keys are literals rather than getCompKey calls.
     * parseLayoutManager creates a fresh instance on every call, so several keys can safely share
     * one class.
     */
    public static final Map<String, Class<?>> LAYOUT_MANGER_MAP = new HashMap<>();

    static {
        LAYOUT_MANGER_MAP.put("ZH_CAROUSEL_LAYOUT$Zh_Carousel_Layout-01", CompBanner02.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_ROW$Zh_Single_Row-01", CompSingleRow01.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_ROW$Zh_Single_Row-02", CompSingleRow02.class);
        // Class numbers do not follow style numbers: Zh_Single_Row-03 gives CompSingleRow06 and
        // -06 gives CompSingleRow08, so read the table rather than inferring a class from a name.
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_ROW$Zh_Single_Row-03", CompSingleRow06.class);

        LAYOUT_MANGER_MAP.put("ZH_GRID_LAYOUT$Zh_Grid_Layout-02", CompSmallImage02.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-02", CompBanner01.class);
        // CompBigImage01 also serves appStyle 2, 15 and 20; CompBanner01 serves
        // Zh_Single_Column-02 and appStyle 5.
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-03", CompBigImage01.class);

        // Entries are not in key order, so search before adding one. HashMap.put with an existing
        // key silently replaces the earlier class.
        LAYOUT_MANGER_MAP.put("ZH_GRID_LAYOUT$Zh_Grid_Layout-03", CompSingleRowGolden.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-08", CompSingleMessageBoard.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-06", CompSingleRow09.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-07", CompSingleRow04.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_ROW$Zh_Single_Row-04", CompSingleRow07.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_ROW$Zh_Single_Row-05", CompSingleRowRecommendFollow.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_ROW$Zh_Single_Row-06", CompSingleRow08.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-04", CompSingleRowTheme.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-05", CompShopSettled.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-09", CompSingleRow05.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-10", CompSingleRow10.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-11", CompSingleRow11.class);
        LAYOUT_MANGER_MAP.put("ZH_SINGLE_COLUMN$Zh_Single_Column-12", CompPeoplesHotList.class);
        // These twenty customStyle keys match the customStyle keys of SECTION_TYPE_MAP one for
        // one.
        LAYOUT_MANGER_MAP.put("customStyle$Comp_Ad_01", CompAdvLongImageLan.class);
        LAYOUT_MANGER_MAP.put("customStyle$Comp_Ad_02", CompAdvGuanMI.class);
        LAYOUT_MANGER_MAP.put("customStyle$Comp_Ad_03", CompAdvVideoEx.class);
        LAYOUT_MANGER_MAP.put("customStyle$Rmh_Master_Recommend", CompGridLayout01.class);
        LAYOUT_MANGER_MAP.put("customStyle$Rmh_Follow", CompSingleRowFollow.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompLabel01", CompLabel01.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompLabel02", CompLabel02.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompLine01", CompLine01.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompLine02", CompLine02.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompNewsImageTxt01", CompNewsImage01.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompNewsPlayerView01", CompNewsOnePlayer01.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompBigImage01", CompBigImage02.class);
        LAYOUT_MANGER_MAP.put("customStyle$HighQualityCommentsPageCard", HighQualityCommentsPageCard.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompAllResultPeoplesAccount", CompAllResultPeoplesAccount.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompAllSearchPeoplesAccount", CompAllSearchPeoplesAccount.class);
        LAYOUT_MANGER_MAP.put("customStyle$SearchRrecommendationsTop", CompSearchRecommendationsTop.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompActivity01", CompActivity01.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompHitTheMainText", CompHitTheMainText.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompBeSimilarMore", CompBeSimilarMore.class);
        LAYOUT_MANGER_MAP.put("customStyle$CompShoulderSubTitle", CompShoulderSubTitle.class);
        // CompTxt01 serves 3, 11 and 12; CompMoreImage01 serves 4, 16 and 19; CompSmallImage01
        // serves 13 and 14; CompSmallImage03 serves 6 and 21.
        LAYOUT_MANGER_MAP.put("appStyle$2", CompBigImage01.class);
        LAYOUT_MANGER_MAP.put("appStyle$3", CompTxt01.class);
        LAYOUT_MANGER_MAP.put("appStyle$4", CompMoreImage01.class);
        LAYOUT_MANGER_MAP.put("appStyle$5", CompBanner01.class);
        LAYOUT_MANGER_MAP.put("appStyle$6", CompSmallImage03.class);
        LAYOUT_MANGER_MAP.put("appStyle$9", CompTimeline.class);
        LAYOUT_MANGER_MAP.put("appStyle$10", CompBigImage03.class);
        LAYOUT_MANGER_MAP.put("appStyle$11", CompTxt01.class);
        LAYOUT_MANGER_MAP.put("appStyle$12", CompTxt01.class);

        LAYOUT_MANGER_MAP.put("appStyle$13", CompSmallImage01.class);
        LAYOUT_MANGER_MAP.put("appStyle$14", CompSmallImage01.class);
        LAYOUT_MANGER_MAP.put("appStyle$15", CompBigImage01.class);
        LAYOUT_MANGER_MAP.put("appStyle$16", CompMoreImage01.class);
        LAYOUT_MANGER_MAP.put("appStyle$17", CompMoreImage02.class);
        LAYOUT_MANGER_MAP.put("appStyle$19", CompMoreImage01.class);
        LAYOUT_MANGER_MAP.put("appStyle$20", CompBigImage01.class);

        LAYOUT_MANGER_MAP.put("appStyle$21", CompSmallImage03.class);

        // Each of these last three keys has a layout class used nowhere else in the table.
        LAYOUT_MANGER_MAP.put("appStyle$23", PoliticsLeaveWord.class);
        LAYOUT_MANGER_MAP.put("appStyle$24",CompRecommendChannelWz.class );
        LAYOUT_MANGER_MAP.put("appStyle$25",CompBurstEvent.class );
    }

    /**
     * Private, so the helper is used only through its static members.
     */
    private NewsSectionParserHelper() {
    }

    /**
     * 全局cache大小
     */
    public static int getColumnCacheSize() {
        // Takes the layout table size, subtracts 9 and caps the result at 20. With the sixty
        // entries above, 60 - 9 = 51, which becomes 20. There is no lower bound, so fewer than
        // nine entries would give a negative value.
        int cache = LAYOUT_MANGER_MAP.size() - 9;
        if (cache > 20) {
            cache = 20;
        }
        return cache;
    }
}
