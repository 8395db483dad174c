/*
 * Hosts a TemplateFragment for a list whose data source comes from the route. initData parses the
 * route parameters, asks menu() for a MenuBean, writes its title into the page header and adds the
 * fragment built from that bean. Subclasses change which list appears only by overriding menu().
 */
package com.ralrobex.daily.module_displayui;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.component.ui.fragment.TemplateFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.router.data.ActionBean;

/**
 * 二级列表页：参数 content_type 是列表的数据源（搜索结果、我的预约、直播卡片、金刚位二级页……），
 * page_title 是标题；搜索结果的关键词和类型、金刚位的 page_extra 交给模板页去取。
 */
@Route(path = "/display/main/LiveChannelTwoPage")
public class LiveChannelTwoPage extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_display_two_page;
    }

    @Override
    protected String getTag() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initView() {
        setShowTitleBar(false);
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        // This is the same parsing as ImageSlideActivity.params(): the extras must be an
        // ActionBean whose paramBean.params is JSON text.
        JSONObject params = JsonUtils2.fromJson(((ActionBean) getExtrasSerializableObject()).paramBean.params, JSONObject.class);
        MenuBean menu = menu(params);
        ((TextView) findViewById(R.id.tv_page_title)).setText(menu.getTitle());
        // add puts the fragment into fl_page_content, and commit schedules the transaction to run
        // asynchronously.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_page_content, TemplateFragment.newInstance(menu)).commit();
    }

    /** The template page's data source from the route's parameters. */
    protected MenuBean menu(JSONObject params) {
        MenuBean menu = new MenuBean();
        // fastjson's getString gives null for a missing key, so an absent parameter leaves its
        // field null.
        menu.dataSourceType = params.getString("content_type");
        menu.setTitle(params.getString("page_title"));
        // Only the search-result source reads keyword and searchType, carried in summary and
        // extra; every other content_type gets page_extra as extra. For example,
        // local_searchresultpage with keyword abc gives summary abc and extra equal to the
        // searchType parameter.
        if ("local_searchresultpage".equals(menu.dataSourceType)) {
            menu.setSummary(params.getString("keyword"));
            menu.setExtra(params.getString("searchType"));
        } else {
            menu.setExtra(params.getString("page_extra"));
        }
        return menu;
    }
}
