/*
 * Container section for Button01Bean. Its item hook returns early when mCompBean is null and does
 * nothing otherwise, so the bean passes through unchanged. The log tag reported is
 * "TitleLabelSection".
 */
package com.ralrobex.component.comp.layoutdata.channel;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.label.Button01Bean;

public class ButtonSection extends BaseContainerSection<Button01Bean> {
    private static final String TAG = "TitleLabelSection";

    public ButtonSection(AbsGroup absGroup, CompBean compBean) {
        super(absGroup, compBean);
    }

    @Override
    public Class getDataClazz() {
        return ButtonSection.class;
    }

    @Override
    protected void initItemBean(Button01Bean button01Bean) {
        if (mCompBean == null) {
            return;
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
