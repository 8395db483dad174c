/*
 * Shows a list of SwitchSettingBean rows in a RecyclerView, each with a toggle button, a title, an
 * optional tip and a divider line. The adapter keeps the caller's list by reference, and setDatas,
 * addOne and removeOne each change that list and then redraw every row. On each bind the row's
 * position is stored in the button's tag, and the click listener set up once per holder reads that
 * tag back to find the bean. The listener then flips the bean's isOpenSwitch in place, so getDatas
 * always returns the current switch states.
 */
package com.ralrobex.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.pop.SwitchSettingBean;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SwitchSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list, which is then shared rather
     * than copied.
     */
    private List<SwitchSettingBean> datas = new ArrayList<>();

    private Context context;

    /**
     * The list must not be null, since getItemCount calls size on it.
     */
    public SwitchSettingAdapter(Context context, List<SwitchSettingBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<SwitchSettingBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, including any isOpenSwitch changes the user has made by tapping.
     */
    public List<SwitchSettingBean> getDatas() {
        return datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_switch_setting, parent, false);

        return new ChannelViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        ((ChannelViewHolder) holder).update(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * The whole list is redrawn rather than one inserted row, so each row's divider and tagged
     * position are refreshed.
     */
    public void addOne(SwitchSettingBean bean) {
        datas.add(bean);

        notifyDataSetChanged();
    }

    public void removeOne(SwitchSettingBean bean) {

        // Removes by equals and only the first match; if the bean is absent, the list is unchanged
        // but is still redrawn.
        datas.remove(bean);

        notifyDataSetChanged();

    }

    public boolean isDataEmpty() {
        return ArrayUtil.isEmpty(datas);
    }


    public class ChannelViewHolder extends RecyclerView.ViewHolder {
        private ImageButton switchBtn;
        private TextView tvtitle;
        private View vline;
        private TextView tvtip;


        public ChannelViewHolder(View view) {
            super(view);

            switchBtn = (ImageButton) view.findViewById(R.id.ibswitch);
            tvtitle = (TextView) view.findViewById(R.id.tvtitle);
            tvtip = (TextView) view.findViewById(R.id.tvtip);
            vline = view.findViewById(R.id.vline);


            // The listener is made once per holder, but holders are reused for other rows, so it
            // must look up the row at click time instead of capturing a bean here.
            switchBtn.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {

                    // The position comes from the tag written by update; the cast unboxes the
                    // stored Integer.
                    int position = (int) view.getTag(R.id.status_view);
                    SwitchSettingBean bean = datas.get(position);

                    // Flips the stored flag and the button's selected look together, so the button
                    // matches the bean without a rebind.
                    if (bean.isOpenSwitch) {
                        bean.isOpenSwitch = false;
                        switchBtn.setSelected(false);
                    } else {
                        bean.isOpenSwitch = true;
                        switchBtn.setSelected(true);
                    }
                }

            });

        }

        public void update(int position) {

            SwitchSettingBean bean = datas.get(position);
            switchBtn.setSelected(bean.isOpenSwitch);
            // The tag lets the constructor's listener find the row this holder currently shows.
            switchBtn.setTag(R.id.status_view, position);
            tvtitle.setText(bean.name);
            // A null or empty tip is shown as empty text.
            tvtip.setText(TextUtils.isEmpty(bean.tip) ? "" : bean.tip);
            // Hides the divider only on the last row; for example, with 3 items, position 2 hides
            // it and positions 0 and 1 show it.
            vline.setVisibility(position == datas.size() - 1 ? View.GONE : View.VISIBLE);
        }

    }

}
