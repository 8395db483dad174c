/*
 * Backs the page-number popup grid, styling each cell as selected, available or missing. setData
 * must be called before layout, because getItemCount reads the list directly. The selected cell is
 * the one whose page number equals selectedPageNum as a string, not a position. Taps on entries
 * whose isExist is false are ignored; other taps report the adapter position to the registered
 * listener.
 */
package com.ralrobex.component.ui.paper.adpter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.entity.paper.PaperNumInforBean;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

@NBSInstrumented
public class PageChooseNumAdapter extends RecyclerView.Adapter {
    /**
     * 点击事件的接口
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

    /**
     * 点击事件的接口引用
     */
    private PageChooseNumAdapter.OnItemClickListener2 itemClickListener;

    private List<PaperNumInforBean> pageNumInfos;
    /**
     * Stays "01" until setSelectedPageNum is called. A null value would throw in bindItem, because
     * equals is called on this field.
     */
    private String selectedPageNum = "01";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return pageNumInfos.size();
    }

    public void setData(List<PaperNumInforBean> pageNums) {
        pageNumInfos = pageNums;
    }

    public void setSelectedPageNum(String selectedPageNum) {
        this.selectedPageNum = selectedPageNum;
    }

    public PageChooseNumAdapter.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_dialog_item, parent, false);
        PageChooseNumAdapter.ViewHolder holder = new PageChooseNumAdapter.ViewHolder(view);
        return holder;
    }

    /**
     * Selection wins over existence: a selected entry gets the highlight style even if isExist is
     * false. Missing entries get a different text colour but the same unselected background as
     * available ones.
     */
    public void bindItem(PageChooseNumAdapter.ViewHolder holder, int position) {
        PaperNumInforBean info = pageNumInfos.get(position);

        if (selectedPageNum.equals(info.getPageNum())) {
            holder.textView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C8));
            holder.textView.setBackgroundResource(R.drawable.news_paper_text_select_shape);
        } else {
            if (info.isExist()) {
                holder.textView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1));
                holder.textView.setBackgroundResource(R.drawable.news_paper_text_unselect_shape);
            } else {
                holder.textView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C5));
                holder.textView.setBackgroundResource(R.drawable.news_paper_text_unselect_shape);
            }
        }

        holder.textView.setText(info.getPageNum());
        // A new listener is built on each bind and captures this bind's info and position. Only
        // entries that exist notify the listener.
        holder.textView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                if (info.isExist()) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }


    /**
     * 设置点击事件监听器
     */
    public void setOnItemClickListener(PageChooseNumAdapter.OnItemClickListener2 listener) {
        itemClickListener = listener;
    }


    /**
     * The id equals the position, so ids follow positions rather than entries.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;


        public ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_name);
        }

    }


}
