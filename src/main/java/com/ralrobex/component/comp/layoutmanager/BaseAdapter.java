/*
 * Abstract RecyclerView adapter that drives each row through an ItemLayoutManager, which the
 * subclass supplies through layoutManagerAtPosition. getItemViewType returns the manager's view
 * type, and onCreateViewHolder inflates that value as a layout resource id, so managers must
 * report layout ids. On bind, the manager's one-time setup runs when the position is new or the
 * recycled view was last set up by a different manager. Then prepareItem, the long-click listener
 * and, if section data exists, bindItem run in that order.
 */
package com.ralrobex.component.comp.layoutmanager;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.item.ItemBean;

import java.util.HashSet;
import java.util.WeakHashMap;

@NBSInstrumented
public abstract class BaseAdapter extends RecyclerView.Adapter< RecyclerView.ViewHolder > {



    /**
     * 用于防止多次初始化create 的hash标识
     */
    private HashSet<Integer> initialSet = new HashSet<>();

    /**
     * 记录每个view最后一次执行create时对应的layoutManager
     */
    private final WeakHashMap<View, ItemLayoutManager> initialViews = new WeakHashMap<>();

    @Override
    public final int getItemViewType(int position) {

        // Any exception from the subclass lookup or the manager is printed and swallowed, so the
        // row falls back to the placeholder layout instead of failing the list.
        try {
            ItemLayoutManager layoutManagerOnIndex = layoutManagerAtPosition( position );
            if (layoutManagerOnIndex != null) {
                return layoutManagerOnIndex.getItemViewType();
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        }
        return R.layout.rmrb_item_layout_placeholder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from( parent.getContext() );
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = inflater.inflate(viewType, parent, false);
        return new BaseViewHolder( view );
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        ItemLayoutManager layoutManagerOnIndex = layoutManagerAtPosition( position );
        // With no manager, the row is left as created and nothing is bound.
        if (layoutManagerOnIndex == null) return;
        // First bind of a view with this position's manager runs the manager's setup; a failing
        // setup is logged, but the view stays marked and is not retried.
        if (!initialSet.contains( position ) || initialViews.get( holder.itemView ) != layoutManagerOnIndex) {
            initialSet.add( position );
            initialViews.put( holder.itemView, layoutManagerOnIndex );
            try {
                layoutManagerOnIndex.onCreateViewHolder( this, holder.itemView );
            } catch ( Exception e ) {
                Log.e( "onCreateViewHolder异常", String.valueOf( e.getMessage() ) );
                e.printStackTrace();
            }
        }
        // Runs on every bind and after setup, so prepareItem and the listener work on a view that
        // has already been set up.
        layoutManagerOnIndex.prepareItem( holder.itemView, position );
        layoutManagerOnIndex.setItemViewLongClickListener( holder.itemView,position );

        // bindItem is skipped when the section lookup yields no data.
        ItemBean itemBean = getItemData( layoutManagerOnIndex, position );
        if (itemBean != null) {
            layoutManagerOnIndex.bindItem( holder.itemView, position, itemBean );
        }
    }

    /**
     * @param layoutManager  当前位置的layoutManager
     * @param position 当前布局位置
     * @return 当前位置的数据对象
     */
    public ItemBean getItemData(ItemLayoutManager layoutManager, int position) {
        // Returns null when the manager, its index or its section is missing; getPositionInSection
        // ignores its argument and returns the stored item index.
        if (layoutManager == null || layoutManager.index == null || layoutManager.getSection()== null) {
            return null;
        }

        return layoutManager.getSection().getItemData(layoutManager.index.getPositionInSection(position));
    }

    /**
     * May return null; both getItemViewType and onBindViewHolder handle that case.
     */
    protected abstract ItemLayoutManager layoutManagerAtPosition( int position );

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder( View itemView ) {
            super( itemView );
        }

    }



}
