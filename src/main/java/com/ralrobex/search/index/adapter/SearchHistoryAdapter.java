/*
 * Renders search history entries as item views for a flow layout adapter and forwards taps to a
 * registered listener. createItemView only inflates the row layout. bindItemView then looks up its
 * children, fills the name text and wires both click handlers. A tap on the row reports the
 * entry's name, and a tap on the delete icon reports the bound position. Both taps are dropped
 * while no listener is set.
 */
package com.ralrobex.search.index.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.room.entity.SearchHistoryModel;
import com.ralrobex.search.R;
import com.ralrobex.search.index.view.search_flow.FlowAdapter;
import com.ralrobex.toolset.string.StringTools;

public class SearchHistoryAdapter extends FlowAdapter<SearchHistoryModel> {

    private SearchHistoryAdapter.OnHistoryActionListener listener;


    @Override
    public View createItemView(ViewGroup parent, final SearchHistoryModel model, final int position) {

        // The layout is inflated with a null parent, so the row root's layout params are not
        // resolved against the flow container.
        final View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history, null);
        return convertView;
    }

    @Override
    public void bindItemView(View view, SearchHistoryModel model, int position) {
        LinearLayout llItem = view.findViewById(R.id.ll_item);
        View vSplit = view.findViewById(R.id.vSplit);
        AppCompatTextView tvName = view.findViewById(R.id.tv_value);
        AppCompatImageView ivName = view.findViewById(R.id.iv_delete);
        // Even positions hide the divider and odd ones show it, so items 0 and 2 have none while
        // items 1 and 3 do.
        if(position % 2 == 0){
            vSplit.setVisibility(View.GONE);
        }else{
            vSplit.setVisibility(View.VISIBLE);
        }
        tvName.setText(StringTools.orSpaceIfEmpty(model.getName()));
        llItem.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if(listener != null) listener.onItemClick(model.getName());
            }
        });

        ivName.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The position captured at bind time is reported instead of the model, so the
                // receiver must map it back to its own list.
                if(listener != null) listener.onDelete(position);
            }
        });
    }

    public void setListener(SearchHistoryAdapter.OnHistoryActionListener listener) {
        this.listener = listener;
    }

    public interface OnHistoryActionListener {

        void onItemClick(String keyword);

        void onDelete(int position);
    }

}
