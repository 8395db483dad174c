/*
 * Holds the single title row of the paper list. getInstance inflates the title template and wraps
 * it in a holder. Each bind first reapplies StyleManager's text color and background, then writes
 * the given title.
 */
package com.gartefen.activity.adapter.viewHolder.paper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.manager.StyleManager;

public class NewsTitleViewHolder extends RecyclerView.ViewHolder {

    TextView pageName;

    public NewsTitleViewHolder(View itemView) {
        super(itemView);
        pageName = (TextView) itemView.findViewById(R.id.style_title);
    }

    /**
     * The template is inflated with no parent, so it is not attached here; the RecyclerView
     * attaches it when the holder is shown.
     */
    public static NewsTitleViewHolder getInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.template_title, null);
        return new NewsTitleViewHolder(view);
    }

    /**
     * Styling runs on every bind, so a reused row takes whatever StyleManager currently reports
     * instead of the style it had when it was created. The context argument is not read.
     */
    public void onBindViewHolder(String title, Context context) {
        initStyle(itemView);
        pageName.setText(title);
    }

    private void initStyle(View convertView) {
        //分时版面标题-标题文字
        StyleManager.getInstance().setItemTitleTextColor(pageName);
        // 本地-独家报纸 板块背景
        StyleManager.getInstance().setItemBackground(convertView);
    }
}
