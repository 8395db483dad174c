/*
 * Binds a list of SwitchSettingBean items to single-line rows and hands every row click to one
 * listener set from outside. Each bound row stores its bean as a view tag under R.id.status_view,
 * so the click listener can read back which item was chosen from the clicked view. The list given
 * to the constructor or to setDatas is kept by reference, so addOne and removeOne change the
 * caller's list too. Every change redraws the whole list.
 */
package com.ralrobex.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.pop.SwitchSettingBean;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CommonRadioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SwitchSettingBean> datas = new ArrayList<>();
    private View.OnClickListener clickListener;

    public CommonRadioAdapter(Context context, List<SwitchSettingBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setDatas(List<SwitchSettingBean> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Must be called before any holders are created. Each ChannelViewHolder copies the listener
     * once in its constructor, so a later call only reaches rows inflated afterwards.
     */
    public void setOncickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<SwitchSettingBean> getDatas() {
        return datas;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_common_radio, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Instrumentation hook that tags the row with its position before the normal bind.
        NBSActionInstrumentation.setRowTagForList(holder, position);
        ((ChannelViewHolder) holder).update(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void addOne(SwitchSettingBean bean) {
        datas.add(bean);
        notifyDataSetChanged();
    }

    public void removeOne(SwitchSettingBean bean) {
        // List.remove(Object) drops only the first element equal to bean. If none matches, the
        // list is unchanged but still redrawn.
        datas.remove(bean);
        notifyDataSetChanged();
    }


    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        private TextView tvtitle;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
            tvtitle = itemView.findViewById(R.id.tvtitle);
        }


        public void update(int position) {
            SwitchSettingBean bean = datas.get(position);
            // The click listener reads this tag to learn which bean the row shows. It is set again
            // on every bind because holders are reused for other positions.
            itemView.setTag(R.id.status_view, bean);
            tvtitle.setText(bean.name);
        }

    }

    public boolean isDataEmpty() {
        return ArrayUtil.isEmpty(datas);
    }
}
