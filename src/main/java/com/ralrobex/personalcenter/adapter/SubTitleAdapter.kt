/*
 * Binds Province items into square-styled text cells through a quick-adapter base class, which
 * inflates layout_sub_item and calls convert once per row. The row's position picks the square
 * type, and isSelect picks the text color and bold weight.
 */
package com.ralrobex.personalcenter.adapter

import android.graphics.Typeface

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrobex.component.ui.widget.SquareTextView
import com.ralrobex.personalcenter.R
import com.ralrobex.personalcenter.bean.Province

class SubTitleAdapter : BaseQuickAdapter<Province, BaseViewHolder>(R.layout.layout_sub_item) {

    override fun convert(helper: BaseViewHolder, item: Province) {
        val textView = helper.getView<SquareTextView>(R.id.tv_sub_title)
        // For three items, positions 0, 1 and 2 get types 0, 1 and 2; a single-item list hits the
        // first branch and gets 0.
        val position: Int = helper.layoutPosition
        // Square type: 0 for the first item, 2 for the last, 1 in between
        if (position == 0)
        {
            textView.setSquareType(0)
        }
        else if (position == data.size-1)
        {
            textView.setSquareType(2)
        }
        else
        {
            textView.setSquareType(1)
        }
        textView.text = item.title
        textView.setTextColor(
            if (item.isSelect)
                ContextCompat.getColor(
                    textView.context,
                    R.color.res_color_common_C1
                )
            else ContextCompat.getColor(
                textView.context,
                R.color.res_color_common_C2
            )
        )
        // Selected items show C1 bold text, unselected ones C2 regular text.
        textView.typeface = if (item.isSelect) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
