/*
 * Builds a title label from the owning component. The title is the component's objectTitle, or its
 * name when objectTitle is empty. The subtitle is objectSummary, and the "more" flag depends on
 * objectType.
 */
package com.ralrobex.component.comp.layoutdata.channel;

import android.text.TextUtils;

import com.ralrobex.component.comp.layoutdata.AbsGroup;
import com.ralrobex.component.comp.layoutdata.BaseContainerSection;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.label.Label01Bean;

public class TitleLabelSection extends BaseContainerSection<Label01Bean> {
    private static final String TAG = "TitleLabelSection";

    public TitleLabelSection(AbsGroup group, CompBean compBean) {
        super(group, compBean);
    }

    @Override
    public Class getDataClazz() {
        return Label01Bean.class;
    }

    @Override
    protected void initItemBean(Label01Bean label01Bean) {
        if (mCompBean == null) {
            return;
        }
        // A null or empty objectTitle falls back to the component name, for example objectTitle ""
        // and name "News" gives the title "News".
        if (TextUtils.isEmpty(mCompBean.getObjectTitle())) {
            label01Bean.setTitle(mCompBean.getName());
        } else {
            label01Bean.setTitle(mCompBean.getObjectTitle());
        }
        label01Bean.setSubTitle(mCompBean.getObjectSummary());
        mCompBean.getCompStyle();
        mCompBean.getCompType();
        String objectType = mCompBean.getObjectType();
        // The "more" flag is true only for a non-empty objectType other than "0": null or "" gives
        // false, "0" gives false, and "2" gives true.
        if (TextUtils.isEmpty(objectType)) {
            label01Bean.setShowMore(false);
        } else {
            if (String.valueOf(0).equals(objectType)) {
                label01Bean.setShowMore(false);
            } else {
                label01Bean.setShowMore(true);
            }
        }
    }

    @Override
    public String getLogTag() {
        return TAG;
    }
}
