package com.ralrobex.entity.works;

import com.ralrobex.daily.lib_library.entity.BaseBean;

/**
 * 作品按样式提供的视频
 */
public class AppStyleVideoBean extends BaseBean {
}
