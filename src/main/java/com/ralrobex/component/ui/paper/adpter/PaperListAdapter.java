/*
 * Outer list of newspaper pages, where each row shows a page heading and a nested list of that
 * page's articles. setPages copies the given pages into an owned list and refreshes. Binding
 * builds the heading from the page number and name, fills the row's nested ItemRecyclerView
 * through a PaperChildListAdapter, and hides the divider on the last row.
 */
package com.ralrobex.component.ui.paper.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.adapter.paper.IDataBinding;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.entity.paper.PaperPageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子报版
 * 1.建立一个列表->展示每个版面标签 以及对应版面下的文章列表
 * 2.每个分组展示的数据怎么关联起来: 版面标签+文章列表
 */
@NBSInstrumented
public class PaperListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PaperPageBean> pages;//电子报版面集合
    private Context context;


    public PaperListAdapter(Context context) {
        this.pages = new ArrayList<>();
        this.context = context;
    }

    /**
     * pages must be non-null. Its elements are copied into the owned list, so later changes to the
     * caller's list are not reflected.
     */
    public void setPages(List<PaperPageBean> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_paper_list, parent, false);
        return new PaperViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Exceptions while binding are printed and swallowed, so a bad page does not crash the
        // outer list.
        try {
            ((PaperViewHolder) holder).bindData(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class PaperViewHolder extends RecyclerView.ViewHolder implements IDataBinding {

        TextView title;
        ItemRecyclerView recyclerView;
        View divider;

        /**
         * The nested list's layout manager is set once per holder. Its adapter is created lazily
         * in bindChildList and stays with the holder when it is recycled.
         */
        public PaperViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_item_paper_title);
            recyclerView = (ItemRecyclerView) v.findViewById(R.id.rv_item_paper_list);
            divider = v.findViewById(R.id.divider_item);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }

        @Override
        public void bindData(int position) {
            PaperPageBean page = pages.get(position);
            bindTitle(page);
            bindChildList(page);
            setDividerVisible(!ArrayUtil.isLastIndex(position, pages));
        }

        //绑定版面标题
        private void bindTitle(PaperPageBean page) {
            // The heading is the page number, a fixed escaped separator string, then the page
            // name.
            String content = page.getPageNum() + "\u7248\uff1a " + page.getPageName();
            title.setText(content);
        }

        public void setDividerVisible(boolean visible) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        //绑定版面数据
        private void bindChildList(PaperPageBean page) {
            // A recycled holder keeps its child adapter, so only the page is swapped. A new
            // adapter is made on a holder's first bind.
            PaperChildListAdapter childListAdapter = (PaperChildListAdapter) this.recyclerView.getAdapter();
            if (childListAdapter == null) {
                childListAdapter = new PaperChildListAdapter(context);
                this.recyclerView.setAdapter(childListAdapter);
            }
            childListAdapter.setPage(page);
            childListAdapter.notifyDataSetChanged();
        }
    }


}
