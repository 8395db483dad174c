/*
 * Shows the page header above a group of paper items, built from the page number and page name of
 * a PaperPackageItem. The constructor looks up the title, the two background views, the two lines
 * and one image once. getInstance inflates the group layout for it. Each bind restyles all of
 * those views through StyleManager, then sets the header text.
 */
package com.gartefen.activity.adapter.viewHolder.paper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.entry.PaperPackageItem;
import com.gartefen.manager.StyleManager;

public class PaperGroupViewHolder extends RecyclerView.ViewHolder {

    TextView pageName;

    View view_bg;

    View view_bg2;

    View bottom_line;

    View divid_line;

    ImageView iv_1;
    ImageView iv_2;



    /**
     * Each view is found once here and reused on every later bind of this holder.
     */
    public PaperGroupViewHolder(View itemView) {
        super(itemView);
        pageName = (TextView) itemView.findViewById(R.id.paper_group_title);
        view_bg = itemView.findViewById(R.id.paper_group_view2);
        view_bg2 = itemView.findViewById(R.id.paper_group_layout_2);
        bottom_line = itemView.findViewById(R.id.paper_group_view0);
        divid_line = itemView.findViewById(R.id.paper_group_line);
        iv_1 = (ImageView) itemView.findViewById(R.id.paper_group_p_line);
    }

    public static PaperGroupViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.paper_group_layout, null);
        return new PaperGroupViewHolder(view);
    }

    public void onBindViewHolder(PaperPackageItem paper, Context context) {
        initStyle(itemView);
        // The header joins the page number, the literal separator 版： and the page name. For
        // example, number 3 and name Local give "3版：Local". By Java string concatenation, a null
        // part appears as "null".
        pageName.setText(paper.getPage_num() + "版：" + paper.getPage_name());
    }

    private void initStyle(View convertView) {
        //独家报纸 标0.5px灰线文字
        StyleManager.getInstance().setItemGroupStyle2TemplateTitle(pageName);
        // 独家报纸 板块背景二
        StyleManager.getInstance().setItemDividBackground(view_bg);
        // 独家报纸 板块背景
        StyleManager.getInstance().setItemBackground(view_bg2);
        // 独家报纸 0.5px 分割线
        StyleManager.getInstance().setItemDividLine(divid_line);
        //独家报纸 3px灰线
        StyleManager.getInstance().setItemGroupBottomLine(bottom_line);
        // The image found by paper_group_p_line also takes a StyleManager line style, alongside
        // the two plain line views above.
        StyleManager.getInstance().setItemGroupStyle4TemplateLine(iv_1);
    }
}
