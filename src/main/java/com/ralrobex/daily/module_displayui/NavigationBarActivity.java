package com.ralrobex.daily.module_displayui;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.entity.response.PageTopNavBean;
import com.ralrobex.network.cachedata.CacheData;
import com.ralrobex.room.entity.ChannelBean;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.params.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道导航页：参数 channel_id 所指底部导航的频道（底部导航存下的频道列表），加上首页交来的更多频道
 * （ProcessUtils.tempAddList）。
 */
@Route(path = "/display/main/NavigationBarActivity")
public class NavigationBarActivity extends BaseActivity {
    private RecyclerView channelList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_display_list;
    }

    @Override
    protected String getTag() {
        return "NavigationBarActivity";
    }

    @Override
    protected void initView() {
        setShowTitleBar(false);
        ((TextView) findViewById(R.id.tv_page_title)).setText(R.string.displayui_channel_navigation);
        channelList = findViewById(R.id.rv_page_list);
        channelList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        JSONObject params = JsonUtils2.fromJson(((ActionBean) getExtrasSerializableObject()).paramBean.params, JSONObject.class);
        List<ChannelBean> channels = new ArrayList<>();
        CacheData cache = CacheData.getLocalCacheDataNoClear("channel_data_cache_id_" + params.getString("channel_id"));
        if (cache != null) {
            channels.addAll(GsonUtils.fromJson(cache.getNetWorkData(), PageTopNavBean.class).getTopNavChannelList());
        }
        if (ProcessUtils.tempAddList != null) {
            channels.addAll(ProcessUtils.tempAddList);
        }
        channelList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView name = new TextView(parent.getContext());
                name.setPadding(36, 24, 36, 24);
                return new RecyclerView.ViewHolder(name) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(channels.get(position).getName());
            }

            @Override
            public int getItemCount() {
                return channels.size();
            }
        });
    }
}
