/*
 * Lists the articles of one newspaper page as text rows; PaperListAdapter nests one of these in
 * each page row. setPage copies the page's items into a list this adapter owns and keeps the page,
 * so a tap can stamp the page name and number onto the item before opening its detail screen.
 * Every row uses one layout and a TextViewHolder. Binding lives in the abstract BaseViewHolder2,
 * which hides empty text fields and shows a divider under every row but the last.
 */
package com.ralrobex.component.ui.paper.adpter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.adapter.paper.IDataBinding;
import com.ralrobex.entity.paper.PaperPageBean;
import com.ralrobex.entity.paper.PaperPageItemBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个版面适配器
 */
@NBSInstrumented
public class PaperChildListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned list, cleared and refilled by setPage. Later structural changes to the page's own list
     * are not seen here until setPage is called again.
     */
    private List<PaperPageItemBean> items;
    private PaperPageBean pageBean;
    private Context context;

    public PaperChildListAdapter(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    /**
     * pageBean and its item list must be non-null, because getItems is passed straight to addAll.
     * The page is kept for onItemClick.
     */
    public void setPage(PaperPageBean pageBean) {
        this.pageBean = pageBean;
        items.clear();
        items.addAll(pageBean.getItems());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_paper_list_child_txt, parent, false);
        return new TextViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        // Any exception while binding is printed and swallowed, so one bad item does not crash the
        // list, though its row may be left partly bound.
        try {
            ((BaseViewHolder2) holder).bindData(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NBSInstrumented
    abstract class BaseViewHolder2 extends RecyclerView.ViewHolder implements IDataBinding {

        TextView title;
        TextView content;
        TextView topTitle;
        TextView bottomTitle;
        View divider;

        public BaseViewHolder2(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.tv_title);
            content = (TextView) v.findViewById(R.id.tv_content);
            divider = v.findViewById(R.id.divider_item);
            topTitle = (TextView) v.findViewById(R.id.tvTopTitle);
            bottomTitle = (TextView) v.findViewById(R.id.tvBottomTitle);
        }

        @Override
        public void bindData(int position) {
            PaperPageItemBean item = items.get(position);

            // The listener is replaced on every bind so it refers to the item now at this
            // position.
            itemView.setOnClickListener(v -> onItemClick(item, v));

            if (!TextUtils.isEmpty(item.getTitle())) {
                title.setText(Html.fromHtml(item.getTitle()));
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }

            String shortTitle = item.getShortTitle();
            if (!TextUtils.isEmpty(shortTitle)) {
                topTitle.setText(Html.fromHtml(shortTitle));
                topTitle.setVisibility(View.VISIBLE);
            } else {
                topTitle.setVisibility(View.GONE);
            }

            String subTitle = item.getDownTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                bottomTitle.setText(Html.fromHtml(subTitle));
                bottomTitle.setVisibility(View.VISIBLE);
            } else {
                bottomTitle.setVisibility(View.GONE);
            }

            String article = item.getNewsTxt();
            if (!TextUtils.isEmpty(article)) {
                content.setText(article);
                content.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.GONE);
            }

            //设置行间距
            content.setLineSpacing(DensityUtils.dp2px(7), 1f);

            bindExtra(item);
            setDividerVisible(!ArrayUtil.isLastIndex(position, items));
        }

        //处理item点击事件
        private void onItemClick(PaperPageItemBean item, View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            // 跳转
            item.readMode = "2";
            item.pageName = pageBean.getPageName();
            item.pageNum = pageBean.getPageNum();
            ProcessUtils.goToDetailFromElPage(item);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Per-subclass binding that runs after the common fields and before the divider is set;
         * TextViewHolder leaves it empty.
         */
        abstract void bindExtra(PaperPageItemBean item);

        public void setDividerVisible(boolean visible) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    class TextViewHolder extends BaseViewHolder2 {


        public TextViewHolder(View v) {
            super(v);
        }

        @Override
        void bindExtra(PaperPageItemBean item) {

        }
    }


}
