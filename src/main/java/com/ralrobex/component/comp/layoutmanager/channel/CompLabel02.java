/*
 * Renders a title row from a Label01Bean with an optional "more" link. prepareItem looks up and
 * caches the title, "more" text and "more" image views, and bindItem then fills those cached
 * fields, so prepareItem has to run on a view before bindItem binds it. When the bean asks for
 * "more", a click on it navigates from the section's component bean, not from the label bean, and
 * records a click track for this position. The layout resource id doubles as the view type, and
 * the row takes a single span.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.label.Label01Bean;

/**
 * @ClassName: CompLabel02
 * @PackageName: com.ralrobex.component.comp.layoutmanager.channel
 * @Description: 标签 02
 */
public class CompLabel02 extends ItemLayoutManager<Label01Bean> {
    private TextView tvMore;
    private TextView tvTitle;
    private ImageView tvMoreImg;

    @Override
    public int getItemViewType() {
        return R.layout.comp_label_more;
    }

    @Override
    public void prepareItem(View view, int position) {
        setFirstItemBg(view, position);
        tvMore = (TextView) view.findViewById(R.id.tvMore);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvMoreImg = (ImageView) view.findViewById(R.id.tvMoreImg);

        checkOpenGrayModel(view, position);
    }

    @Override
    public int bindItem(View rootView, int position, Label01Bean bean) {
        tvTitle.setText(bean.getTitle());
        // The left marker view is made visible on every bind, whatever the bean holds.
        rootView.findViewById(R.id.ivleftreadline).setVisibility(View.VISIBLE);
        if (bean.isShowMore()) {
            tvMoreImg.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            // A fresh listener is attached on each bind, so it captures this bind's position and
            // bean and replaces any earlier one.
            tvMore.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ContentBean contentBean = ProcessUtils.compJumpPage(section.getCompBean());
                    trackItemContent(true, contentBean, position,bean.getLocalFiledType());
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the space of both views reserved, so the title
            // keeps its place whether or not "more" is shown.
            tvMore.setVisibility(View.INVISIBLE);
            tvMoreImg.setVisibility(View.INVISIBLE);
        }
        return position;
    }


    @Override
    public int getItemSpan() {
        return 1;
    }
}
