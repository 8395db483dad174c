/*
 * Shows HotApp entries as an icon and a name. Tapping a row sends an ACTION_VIEW intent for the
 * entry's download URL. Rows are reused through a ViewHolder tag, and the list stays null, giving
 * zero rows, until setHotApps is called.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.entry.HotApp;
import com.gartefen.manager.StyleManager;
import com.gartefen.utils.ImageUtils;

import java.util.List;

public class HotAppAdapter extends BaseAdapter {
    private Context context;
    private List<HotApp> hotApps;

    public HotAppAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return hotApps != null ? hotApps.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list instead of indexing it.
        return hotApps != null && hotApps.size() > 0 ? hotApps.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hotappadapteritem, null);
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is read straight from hotApps, so this runs only when getCount has reported
        // rows.
        final HotApp hotApp = hotApps.get(position);
        ImageUtils.loadBitmapOnlyWifi(hotApp.getAvatar(), holder.img, false, 0);
        holder.name.setText(hotApp.getApp_name());
        if (StyleManager.getInstance().isNightMode()) {
            holder.name.setTextColor(App.getInstance().getResources().getColor(R.color.night_setting_text_color));
        } else {
            holder.name.setTextColor(App.getInstance().getResources().getColor(R.color.setting_text_color));
        }
        // A new listener is attached on every bind, so a recycled row opens the URL of the entry
        // it now shows. startActivity throws ActivityNotFoundException when no installed app
        // handles the URI.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                Uri uri = Uri.parse(hotApp.getDownload_url());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(it);
            }
        });
        return convertView;
    }

    public List<HotApp> getHotApps() {
        return hotApps;
    }

    /**
     * Stores the reference without calling notifyDataSetChanged, so callers redraw themselves.
     */
    public void setHotApps(List<HotApp> hotApps) {
        this.hotApps = hotApps;
    }

    class ViewHolder {
        private ImageView img;
        private TextView name;
    }
}
