/*
 * Binds ContentBean items into rows with a cover image and a title, applying a font-size setting
 * to the title. A tap passes the bean and its current adapter position to an optional Back
 * callback.
 */
package com.ralrobex.component.comp.layoutmanager.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.image2.ImageLoader;

public class CompSingleRowGoldenAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
    private Back back;
    /**
     * Stored at construction; convert does not read it.
     */
    private int size;

    public CompSingleRowGoldenAdapter(int size) {
        super(R.layout.comp_single_row_golden_item_content);
        this.size = size;
    }

    public void setBack(Back back) {
        this.back = back;
    }

    @Override
    protected void convert(BaseViewHolder holder, ContentBean item) {
        ImageView iv = holder.itemView.findViewById(R.id.imageView);
        TextView tv = holder.itemView.findViewById(R.id.tvTitle);
        // Sets the title size before the text so every bound row, including recycled ones, gets
        // the current font setting.
        FontSettingUtil.setRowGoldenTextFontSize(tv);
        ImageLoader.getInstance().loadImageCrossFade(iv, item.getCoverUrl(), R.drawable.rmrb_placeholder_compe_all);
        tv.setText(item.getNewsTitle());
        holder.itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // With no callback set, taps are ignored; BaseClickListener routes them through
                // onNoDoubleClick.
                if (null != back) {
                    // Uses the binding-adapter position at click time, so the index matches this
                    // adapter's data even after insertions or removals.
                    back.clickBack(item, holder.getBindingAdapterPosition());
                }
            }
        });
    }

    public interface Back {
        void clickBack(ContentBean bean, int position);
    }
}
