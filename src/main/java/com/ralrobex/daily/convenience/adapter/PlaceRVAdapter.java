/*
 * Inflates one item_select_place row per string in places. A null or empty list yields zero rows,
 * and binding only tags the holder with its position for instrumentation.
 */
package com.ralrobex.daily.convenience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.module_convenience.R;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.util.Collection;
import java.util.List;

@NBSInstrumented
public class PlaceRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<String> places;
    /**
     * Keeps the caller's list reference, so later changes to it alter the count the next time it
     * is read.
     */
    public PlaceRVAdapter(Context context, List<String> places) {
        this.context = context;
        this.places = places;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_place, parent, false);
        return new MViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Treats a null or empty list as zero rows instead of reading its size.
        return CollectionUtils.isEmpty((Collection) places) ? 0 : places.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
    }
    /**
     * Wraps the inflated row and keeps no references to its child views.
     */
    public class MViewHolder extends RecyclerView.ViewHolder{
        public MViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
