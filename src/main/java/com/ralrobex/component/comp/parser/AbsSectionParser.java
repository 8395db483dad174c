/*
 * Builds section and layout manager objects by reflection from two per-instance maps whose keys
 * are a component type and style joined with "$". parseSection picks a section class for a
 * CompBean and calls its (AbsGroup, CompBean) constructor. parseLayoutManager takes a key, or
 * builds one from a section, and calls the class's no-argument constructor. Subclasses fill the
 * maps and supply the log tag. Failures are logged and give null instead of throwing.
 */
package com.ralrobex.component.comp.parser;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.AbsSection;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.comp.CompBean;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * 频道数据的构建类
 *
 *
 */
public abstract class AbsSectionParser {

    /**
     * Maps a "type$style" key, or a bare type, to a section class; parseSection reads it.
     */
    protected final Map<String, Class<?>> sections;
    protected final Map<String, Class<?>> layoutManagers;

    public AbsSectionParser() {
        sections = new HashMap<>();
        layoutManagers = new HashMap<>();
    }

    public <T extends ItemLayoutManager<?>> T parseLayoutManager(AbsSection<?, ?> section) {
        if (section == null) {
            Logger.t(getLogTag()).e("parseLayoutManager, section is null");
            return null;
        }
        return parseLayoutManager(section.getCompType() + "$" + section.getCompStyle());
    }

    /**
     * Each call makes a new instance through the no-argument constructor. A missing key is logged
     * and returns null. Any exception from construction is also logged and returns null, including
     * the cast to ItemLayoutManager, which is the erasure of T.
     */
    public <T extends ItemLayoutManager<?>> T parseLayoutManager(String compKey) {
        Class<?> layoutClazz = layoutManagers.get(compKey);
        if (layoutClazz == null) {
            Logger.t(getLogTag()).e("parseLayoutManager, layoutClazz is null");
            return null;
        }
        @SuppressWarnings("unchecked") T layoutManager = null;
        try {
            layoutManager = (T) layoutClazz.newInstance();
        } catch (Exception e) {
            Logger.t(getLogTag()).e("parseLayoutManager, failed Exception: " + e.getMessage());
        }
        return layoutManager;
    }

    public <T extends AbsSection<?, ?>> T parseSection(AbsGroup absGroup, CompBean compBean) {
        AbsSection<?, ?> absSection = null;
        if (compBean == null) {
            Logger.t(getLogTag()).e("parseLayoutManager, section is null");
            return null;
        }
        String style = compBean.getCompStyle();
        String type = compBean.getCompType();
        // TextUtils.isEmpty is true for null or "", so a blank type or style skips the lookup and
        // returns null without logging.
        if (!TextUtils.isEmpty(style) && !TextUtils.isEmpty(type)) {
            String styleKey = compBean.getCompType() + "$" + compBean.getCompStyle();
            Class<?> sectionClazz = sections.get(styleKey);
            // Falls back to the bare type, so one class can serve every style of that type.
            if (sectionClazz == null) {
                sectionClazz = sections.get(compBean.getCompType());
            }
            if (sectionClazz == null) {
                Logger.t(getLogTag()).e("parseSection, no matching sectionClazz " + compBean.getCompType() + "$" + compBean.getCompStyle());
                return null;
            }
            try {
                Class<?>[] paramsClazz = {AbsGroup.class, CompBean.class};
                // getConstructor finds only a public constructor with exactly these parameter
                // types. Without one it throws, and the method returns null.
                Constructor constructor = sectionClazz.getConstructor(paramsClazz);
                absSection = (AbsSection<?, ?>) constructor.newInstance(absGroup, compBean);
            } catch (Exception e) {
                Logger.t(getLogTag()).e("parseSection, Exception: " + e.getMessage());
            }
        }
        @SuppressWarnings("unchecked") T section = (T) absSection;
        return section;
    }

    protected abstract String getLogTag();

    /**
     * Fills the map only while it is empty, so after a subclass has registered entries this does
     * nothing.
     */
    public void setLayoutManager() {
        if (layoutManagers.size() == 0) {
            layoutManagers.putAll(NewsSectionParserHelper.LAYOUT_MANGER_MAP);
        }
    }
}
