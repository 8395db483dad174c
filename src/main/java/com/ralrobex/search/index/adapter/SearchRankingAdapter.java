/*
 * Binds hot-search ranking entries into list rows: the entry text, a rank badge and an optional
 * mark icon. The rank comes from the item's place in the adapter's data rather than from the bean,
 * so it follows the list order. Ranks 1 to 3 use image badges. Later ranks fall back to a numeric
 * text view.
 */
package com.ralrobex.search.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.entity.response.SearchHotNewListDataBean;
import com.ralrobex.search.R;
import com.ralrobex.toolset.string.StringTools;

public class SearchRankingAdapter extends BaseQuickAdapter<SearchHotNewListDataBean, BaseViewHolder> {

    private final Context context;

    public SearchRankingAdapter(Context context) {
        super(R.layout.item_search_ranking);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHotNewListDataBean item) {
        bindRanking(helper, item);
    }

    protected void bindRanking(BaseViewHolder helper, SearchHotNewListDataBean item) {
        // A null item returns before any view is touched, so a recycled row keeps whatever its
        // previous binding showed.
        if (item == null) return;
        ImageView imgPosition = helper.getView(R.id.img_position);
        TextView tvPosition = helper.getView(R.id.tv_position);
        TextView tvContent = helper.getView(R.id.tv_content);
        ImageView imgMark = helper.getView(R.id.img_mark);
        tvContent.setText(StringTools.orSpaceIfEmpty(item.getHotEntry()));
        // getItemPosition looks the item up in the adapter's data and is 0-based, hence the +1.
        // For example, the fourth item yields 4 and shows the text "4". If the same bean appears
        // twice, both rows get the first match's rank.
        int position = getItemPosition(item) + 1;
        if (position == 1) {
            imgPosition.setVisibility(View.VISIBLE);
            tvPosition.setVisibility(View.GONE);
            imgPosition.setBackgroundResource(R.mipmap.icon_rank_first);
        } else if (position == 2) {
            imgPosition.setVisibility(View.VISIBLE);
            tvPosition.setVisibility(View.GONE);
            imgPosition.setBackgroundResource(R.mipmap.icon_rank_second);
        } else if (position == 3) {
            imgPosition.setVisibility(View.VISIBLE);
            tvPosition.setVisibility(View.GONE);
            imgPosition.setBackgroundResource(R.mipmap.icon_rank_third);
        } else {
            // From rank 4 on, the image is hidden so a recycled top-three badge does not linger
            // next to the number.
            imgPosition.setVisibility(View.GONE);
            tvPosition.setVisibility(View.VISIBLE);
            tvPosition.setText(String.valueOf(position));
        }
        // Mark 1 shows the hot icon and 2 the new icon. Any other value hides the view so a
        // recycled row does not keep a stale mark.
        int markType = item.getMark();
        if (markType == 1) {
            imgMark.setVisibility(View.VISIBLE);
            imgMark.setBackgroundResource(R.mipmap.icon_rank_hot);
        } else if (markType == 2) {
            imgMark.setVisibility(View.VISIBLE);
            imgMark.setBackgroundResource(R.mipmap.icon_rank_new);
        } else {
            imgMark.setVisibility(View.GONE);
        }
    }
}
