/*
 * Shows the report categories as a vertical list, with a check icon on selected rows, and toggles
 * selection on tap. It changes the isSelect flag on the beans in the list it was given, hands that
 * whole list to the registered listener, then redraws every row. The caller therefore reads the
 * selection straight from the shared list.
 */
package com.ralrobex.common.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.live.ReportTypeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

@NBSInstrumented
public class ReportTypeListAdapter extends RecyclerView.Adapter<ReportTypeListAdapter.MyViewHolder> {

    List<ReportTypeBean> datas;
    Context context;
   public  OnItemClickListenerForRecycler listener;

    public ReportTypeListAdapter(Context context, List<ReportTypeBean> list_news) {
        this.context = context;
        this.datas = list_news;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //创建ViewHolder
        MyViewHolder viewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_type_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // A null or empty category name shows as empty text.
        holder.tvs.setText (TextUtils.isEmpty(datas.get(position).getClassifyName())?"":datas.get(position).getClassifyName());
        if ( datas.get(position).isSelect()) {
            holder.img.setVisibility(View.VISIBLE);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        // Each bind installs a fresh click listener for the row. It flips the flag at the bound
        // position, notifies the listener with the full list before redrawing, and still works
        // when no listener is set.
        holder.parentRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (datas.get(position).isSelect()) {
                    datas.get(position).setSelect(false);
                } else {
                    datas.get(position).setSelect(true);
                }
                if(listener!=null){
                    listener.getPositon(datas);
                }
                notifyDataSetChanged();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }


    public void setListener(OnItemClickListenerForRecycler listener) {
        this.listener = listener;
    }
    /**
     * Holds the name text, the check icon whose visibility marks selection, and the row container
     * that receives the tap.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvs;
        ImageView img;
        RelativeLayout parentRelative;
        public MyViewHolder(View view) {
            super(view);
            tvs = (TextView) view.findViewById(R.id.tv_report);
            img = (ImageView) view.findViewById(R.id.img_report);
            parentRelative = (RelativeLayout) view.findViewById(R.id.parentRelative);
        }
    }

    // 对外提供的点击回调接口
    public interface OnItemClickListenerForRecycler {
          /**
           * Receives the whole category list with every current isSelect flag after each toggle,
           * rather than the tapped index.
           */
          void getPositon(List<ReportTypeBean> datas);
    }
}
