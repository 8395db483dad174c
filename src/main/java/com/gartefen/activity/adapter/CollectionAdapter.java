/*
 * Binds a list of saved items to a RecyclerView, with a selectable delete mode owned by
 * CollectionActivity. The selection is kept as a set of news ids in deleteItems. Toggling a row's
 * checkbox, selectAll and unselectAll change that set and then update the activity's select-all
 * checkbox, delete control and count label. inEditMode and inNormalMode clear the selection,
 * switch whether the checkboxes are visible, and redraw all rows.
 */
package com.gartefen.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zenmero.baserecyclerview.view.BaseRecycleAdapter;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.CollectionActivity;
import com.gartefen.entry.CollectionItem;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.TimeUtils;

import java.util.ArrayList;
import java.util.HashSet;

public class CollectionAdapter  extends BaseRecycleAdapter<CollectionAdapter.CollectionItemHoder>{
    private ArrayList<CollectionItem> list;

    public boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Read in onBindViewHolder to decide whether each row's delete checkbox is visible.
     */
    private boolean isEditMode = false;
    /**
     * Read once at construction, so every row this adapter creates uses the same layout even if
     * the mode changes later.
     */
    private boolean isNightMode = false;
   LayoutInflater mInflater;
    /**
     * Ids of the rows marked for deletion; because it is a set, equal ids collapse into one entry.
     */
    private HashSet<String> deleteItems=new HashSet<String>();

    private CollectionActivity context;

    private RecyclerView recyclerView;


    public CollectionAdapter(CollectionActivity context,RecyclerView recyclerView) {
        this.context = context;

        mInflater = LayoutInflater.from(context);
        isNightMode = StyleManager.getInstance().isNightMode();
        this.recyclerView = recyclerView;
    }

    public HashSet<String> getDeleteItems() {
        return deleteItems;
    }

    public void inEditMode(){
        deleteItems.clear();
        isEditMode = true;
        // Redraws through the adapter attached to the RecyclerView, so every row picks up the new
        // checkbox visibility.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void inNormalMode(){
        deleteItems.clear();
        isEditMode = false;
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Adds every item's id, then shows the count as "(n)". With repeated ids, n can be smaller
     * than the list size. The list must be set beforehand.
     */
    public void selectAll(){
        for(CollectionItem item :list){
            deleteItems.add(item.getNews_id());
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        context.getTv_delete_number().setText("("+deleteItems.size()+")");
    }

    public void unselectAll(){
        deleteItems.clear();
        recyclerView.getAdapter().notifyDataSetChanged();

        context.getTv_delete_number().setText("("+deleteItems.size()+")");

    }

    private void addDeteleItem(String id){
        deleteItems.add(id);
    }

    private void removeDeleteItem(String id){
        deleteItems.remove(id);
    }


    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }

    public ArrayList<CollectionItem> getList() {
        return list;
    }

    /**
     * Replaces the list by reference without redrawing; setRefreshData does the same and also
     * redraws.
     */
    public void setList(ArrayList<CollectionItem> list) {
        this.list = list;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return (CheckUtils.isEmptyList(list)||list==null)?0:list.size();
    }

    @Override
    public CollectionItemHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        if(isNightMode) {
            v = mInflater.inflate(R.layout.collect_list_item_night,null);
        } else {
            v = mInflater.inflate(R.layout.collect_list_item,null);
        }
        return new CollectionItemHoder(v);

    }

    @Override
    public void onBindViewHolder(CollectionItemHoder holder, int position) {
        super.onBindViewHolder(holder, position);
        if(isEditMode){
            holder.cb_delete.setVisibility(View.VISIBLE);
        }else {
            holder.cb_delete.setVisibility(View.GONE);
        }

        // Binds item data only for positions inside the list.
        if(position<list.size()){
            CollectionItem item = list.get(position);
            // Each "<br>" in the title becomes a line break; a missing title shows as empty text.
            holder.tvTitle.setText(CheckUtils.isEmptyStr(item.getNews_title())?"":item.getNews_title().replaceAll("<br>", "\n"));
            try {
                // Times are parsed as numbers. Values with fewer than 13 digits are treated as
                // seconds and multiplied by 1000, so 1234567890 (10 digits) becomes 1234567890000,
                // while a 13-digit value is used as is.
                long  collectTime= Long.parseLong(item.getTime());
                // 少于13位的时间戳按秒处理
                if (Long.toString(collectTime).length() < 13) {
                    holder.tvTime.setText(TimeUtils.formatCommentTime(collectTime * 1000L));
                } else {
                    holder.tvTime.setText(TimeUtils.formatCommentTime(collectTime));
                }
            } catch (Exception e) {

            }

            // The old listener is removed before setChecked. This keeps the restored tick state
            // from firing the listener of the item previously bound to this recycled holder and
            // changing the selection.
            holder.cb_delete.setOnCheckedChangeListener(null);
            if(deleteItems.contains(item.getNews_id()))
            {
                holder.cb_delete.setChecked(true);
            }else{
                holder.cb_delete.setChecked(false);
            }
            holder.cb_delete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking adds the id and ticks select-all once the set size reaches the list
                    // size. Unchecking removes the id and always unticks select-all.
                    if(isChecked){
                        addDeteleItem(item.getNews_id());

                        if(deleteItems.size() == list.size()){
                            context.getCb_selectall().setChecked(true);
                        }

                    }else{
                        removeDeleteItem(item.getNews_id());
                        context.getCb_selectall().setChecked(false);

                    }

                    // The delete control is enabled only while at least one id is selected, and
                    // the count label follows every change.
                    if(deleteItems.size()==0){
                        context.getRl_delete().setEnabled(false);
                    }else{
                        context.getRl_delete().setEnabled(true);
                    }
                    context.getTv_delete_number().setText("("+deleteItems.size()+")");
                }
            });

        }
    }



    public void setEnableFisrtDivider(boolean isEnableFisrtDivider) {

    }

    public void setRefreshData(ArrayList<CollectionItem> list){
        this.list = list;
        recyclerView.getAdapter().notifyDataSetChanged();
    }


    /**
     * Holds the title, time and delete checkbox views, looked up once for each created row view.
     */
    static class CollectionItemHoder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvTime;
        CheckBox cb_delete;

        public CollectionItemHoder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.collect_list_title);
            tvTime = (TextView)itemView.findViewById(R.id.collect_list_time);
            cb_delete=(CheckBox)itemView.findViewById(R.id.cb_delete);

        }
    }
}
