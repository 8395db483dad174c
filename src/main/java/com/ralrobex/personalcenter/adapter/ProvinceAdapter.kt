/*
 * Shows a list of Province items in a RecyclerView, one inflated row per entry, with each row's
 * text and colors following the item's isSelect flag. onCreateViewHolder inflates the row through
 * createProvinceViewHolder, and onBindViewHolder delegates to bindProvinceViewHolder, which fills
 * the row and installs a click handler. Clicks reach whatever listener setOnItemClickListener
 * stored last, if any. The list is read by index at bind time, so its size must match what
 * getItemCount reported.
 */
package com.ralrobex.personalcenter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.ralrobex.personalcenter.R
import com.ralrobex.personalcenter.bean.Province
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@NBSInstrumented
class ProvinceAdapter(private val provinces: List<Province>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setOnItemClickListener is called; clicks before then are still tracked but not
     * forwarded.
     */
    private var listener: OnItemClickListener2? = null


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        // The cast holds because onCreateViewHolder only ever creates ProvinceViewHolder; there is
        // a single view type.
        bindProvinceViewHolder(holder as ProvinceViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createProvinceViewHolder(parent, viewType)
    }


    fun createProvinceViewHolder(parent: ViewGroup, viewType: Int): ProvinceViewHolder {
        // The parent is passed so the XML layout params apply, while attachToRoot false leaves
        // adding the view to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_province_item, parent, false)
        return ProvinceViewHolder(view)
    }

    fun bindProvinceViewHolder(holder: ProvinceViewHolder, position: Int) {
        holder.bind(provinces[position])
        // Each rebind replaces the row's previous click listener, so the position reported is the
        // one from the latest bind.
        holder.itemView.setOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it);
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks.
            listener?.onItemClick(it, position)
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(it);
        }
    }

    override fun getItemCount(): Int {
        return provinces.size
    }

    fun setOnItemClickListener(listener: OnItemClickListener2) {
        this.listener = listener
    }

    class ProvinceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes construction throw if layout_province_item has no tv_province view.
         */
        private val titleView: TextView = itemView.findViewById(R.id.tv_province)!!

        /**
         * Selected rows get C11 text on a C8 background; unselected rows get C1 text on C7.
         */
        fun bind(province: Province) {
            titleView.text = province.title
            titleView.setTextColor(
                if (province.isSelect)
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.res_color_common_C11
                    ) else ContextCompat.getColor(
                    itemView.context,
                    R.color.res_color_common_C1
                )
            )

            titleView.setBackgroundColor(
                if (province.isSelect)
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.res_color_common_C8
                    ) else ContextCompat.getColor(
                    itemView.context,
                    R.color.res_color_common_C7
                )
            )


        }
    }

    interface OnItemClickListener2 {
        fun onItemClick(view: View, position: Int)
    }
}
