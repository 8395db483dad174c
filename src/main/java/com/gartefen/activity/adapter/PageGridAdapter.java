/*
 * Fills a grid of pdf pages or history entries from a list of string maps. keys[0] names the shown
 * text, keys[1] the download state and keys[2] the date. With flag 0 each row uses the pdf layout
 * with text only; any other flag uses the history layout with download icons. A click on an icon
 * in state "-100" hands the row index and the reformatted date to the DownloadAction, then marks
 * the row "0". Keys, items and flag must be set before rows are built, because the layout is
 * chosen only when a row is first inflated.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.base.App;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.utils.AnimUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each row's map is read through the keys array, and setIconChange writes into these maps in
     * place.
     */
    private List<HashMap<String, String>> items;
    private String[] keys;
    /**
     * The row at this position shows its text as selected, but only while the network is
     * connected.
     */
    private int selectedPageId;
    //0-pdf
    private int flag;
    private DownloadAction action;

    public PageGridAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setItems(List<HashMap<String, String>> items) {
        this.items = items;
    }

    public List<HashMap<String, String>> getItems() {
        return items;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return flag;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setSelectedPageId(int selectedPageId) {
        this.selectedPageId = selectedPageId;
    }

    public void setAction(DownloadAction action) {
        this.action = action;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int index = position;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            if (flag == 0) {
                convertView = View.inflate(context, R.layout.dialog_select_pdf_item, null);
                holder.text = (TextView) convertView.findViewById(R.id.select_pdf_popup_text);
            } else {
                convertView = View.inflate(context, R.layout.dialog_select_history_item, null);
                holder.text = (TextView) convertView.findViewById(R.id.select_his_popup_text);
                holder.downLoad = (ImageView) convertView.findViewById(R.id.select_his_popup_icon);
                holder.down_loading = (ImageView) convertView.findViewById(R.id.down_loading);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text colour comes from a colour-state XML chosen by flag and night mode. Any failure
        // while loading it is swallowed, so the text keeps its previous colour.
        try {
            if (flag == 0) {
                if (StyleManager.getInstance().isNightMode()) {

                    holder.text.setTextColor(ColorStateList.createFromXml(
                            App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.paper_select_text_color_night)));
                } else {

                    holder.text.setTextColor(ColorStateList.createFromXml(
                            App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.paper_select_text_color)));
                }
            } else {
                if (StyleManager.getInstance().isNightMode()) {
                    holder.text.setTextColor(ColorStateList.createFromXml(
                            App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.history_select_text_color_night)));
                } else {
                    holder.text.setTextColor(ColorStateList.createFromXml(
                            App.getInstance().getResources(), App.getInstance().getResources().getXml(R.color.history_select_text_color)));
                }
            }
        } catch (Exception e) {

        }
        // The background is set on every bind, so a recycled row follows the current night mode.
        if (StyleManager.getInstance().isNightMode()) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.night_item_bg_color));
        } else {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        if (position == selectedPageId && CommonUtils.isNetworkConnected(App.getInstance())) {
            holder.text.setSelected(true);
        } else {
            holder.text.setSelected(false);
        }
        final HashMap<String, String> item = items.get(position);
        // Walks the keys in order: index 0 sets the text, and index 1 drives the download icon
        // from the state and binds its click; keys[2] is read only for the date.
        for (int i = 0, size = keys.length; i < size; i++) {
            final String key = keys[i];
            final String textString = item.get(key);
            switch (i) {
                case 0:
                    holder.text.setText(textString);
                    break;
                case 1:
                    // State "100" runs the animation with 1, "-100" with -1, and any other value,
                    // including null, with 0.
                    if ("100".equals(textString)) {
                        AnimUtils.downLoadPaperAnim(holder.downLoad, holder.down_loading, 1);
                    } else if ("-100".equals(textString)) {
                        AnimUtils.downLoadPaperAnim(holder.downLoad, holder.down_loading, -1);
                    } else {
                        try {
                            AnimUtils.downLoadPaperAnim(holder.downLoad, holder.down_loading, 0);
                        } catch (Exception ignored) {
                        }
                    }
                    // The date stored as yyyyMMdd is changed to yyyy-MM-dd before it is handed to
                    // the download action.
                    final String date = CommonUtils.getFormatDate(item.get(keys[2]), "yyyyMMdd", "yyyy-MM-dd");
                    holder.downLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            try {
                                // Only the "-100" state starts a download. With the network up,
                                // the action is started and both the shared history entry and this
                                // row are set to "0", so the next bind runs the animation with 0.
                                // Offline, a long toast is shown instead, and any exception in
                                // these steps is swallowed.
                                if (!"100".equals(textString) && "-100".equals(textString)) {
                                    if (CommonUtils.isNetworkConnected(App.getInstance())) {
                                        action.startDownLoad(index, date);
                                        SystemManager.getInstance().getHistoryList().get(index).setDownLoad("0");
                                        setIconChange(index, "0");
                                    } else {
                                        Toast.makeText(context, R.string.error_web_notify_text, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                        }
                    });
                    break;
            }
        }
        return convertView;
    }

    public void setIconChange(int index, String iconState) {
        // Takes effect only with flag 1. The new state is written under keys[1] and the grid
        // redrawn, so the next bind of that row picks the matching animation.
        if (flag == 1) {
            items.get(index).put(keys[1], iconState);
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        TextView text;
        ImageView downLoad;
        ImageView down_loading;
    }

    /**
     * Called with the row index and the yyyy-MM-dd date when a download is started from an icon
     * click.
     */
    public interface DownloadAction {
        void startDownLoad(int index, String date);
    }
}
