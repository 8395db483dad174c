/*
 * Draft type labels, each read once from string resources through ResUtils.getString5 when the
 * class is first loaded, so the values are fixed at that moment and do not follow later resource
 * or language changes.
 */
package com.ralrobex.common.constant;

import com.ralrobex.daily.common.R;
import com.calnolor.wheat.ability.util.ResUtils;

public class DraftsConstant {
    /**
     * The dynamic, video and picture variants are separate labels, each from its own resource.
     */
    public static final String TYPE_DYNAMIC = ResUtils.getString5(R.string.res_publish_type_dynamic);
    public static final String TYPE_DYNAMIC_VIDEO = ResUtils.getString5(R.string.res_publish_type_dynamic_video);
    public static final String TYPE_DYNAMIC_PIC = ResUtils.getString5(R.string.res_publish_type_dynamic_pic);
    public static final String TYPE_VIDEO = ResUtils.getString5(R.string.res_publish_type_video);
    public static final String TYPE_ARTICLE = ResUtils.getString5(R.string.res_publish_type_article);
    public static final String TYPE_ATLAS = ResUtils.getString5(R.string.res_publish_type_atlas);
}
