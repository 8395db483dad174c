/*
 * Container section for Line01Bean whose item hook returns early when mCompBean is null and
 * otherwise does nothing, so the line bean passes through unchanged. getDataClazz reports
 * Label01Bean.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.label.Label01Bean;
import com.ralrobex.entity.custom.label.Line01Bean;

public class LineSection extends BaseContainerSection<Line01Bean> {
    private static final String TAG = "LineSection";

    public LineSection(AbsGroup absGroup, CompBean compBean) {
        super(absGroup, compBean);
    }

    @Override
    public Class getDataClazz() {
        return Label01Bean.class;
    }

    @Override
    protected void initItemBean(Line01Bean line01Bean) {
        if (mCompBean == null) {
            return;
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
