/*
 * Binds a section-title row for a grouped list from the first GroupData of a NewsGroup. Binding
 * restyles the row for day or night mode first, then either hides the title when there is no data
 * or fills it in. It also picks divider lines and background by the data's type, and sets or
 * clears a tap on the title bar that opens SubjectAreaActivity. Every call to onBindViewHolder
 * resets visibility and the click listener, so a recycled holder does not keep another group's
 * state.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.subject.SubjectAreaActivity;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;

public class BaseTypeTopicTitleViewHolder extends RecyclerView.ViewHolder
{

    public static final String COMMENT = "comment";

    private View mVline;

    private TextView mTitle;

    private View mLine;

    private View mLine2;

    private RelativeLayout rl_title;

    private TextView tv_more;

    public BaseTypeTopicTitleViewHolder( View itemView )
    {
        super(itemView);
        mVline = itemView.findViewById(R.id.vline);
        mTitle = (TextView) itemView.findViewById(R.id.title);
        mLine = itemView.findViewById(R.id.line);
        mLine2 = itemView.findViewById(R.id.line2);
        rl_title = (RelativeLayout) itemView.findViewById(R.id.rl_title);
        tv_more = (TextView) itemView.findViewById(R.id.tv_more);
    }

    /**
     * Inflating with a null parent means the layout's root layout parameters are not applied; the
     * RecyclerView assigns its own when the row is attached.
     */
    public static BaseTypeTopicTitleViewHolder getInstance( Context context ) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_title_topic_template, null);
        return new BaseTypeTopicTitleViewHolder(view);
    }

    /**
     * Styling runs before the empty check, so even a row whose title ends up hidden gets the
     * current day or night colours.
     */
    public void onBindViewHolder( final NewsGroup newsGroup, final Context context )
    {
        initStyle(this
                .itemView);

        // A null group, a null list and an empty list all hide the title and return before
        // anything else is bound.
        if (newsGroup == null || newsGroup.getGroup_data() == null
                || newsGroup.getGroup_data().size() <= 0)
        {
            mTitle.setVisibility(View.GONE);
            return;
        }

        // Only the first entry is read; any further GroupData entries in the list do not affect
        // this row.
        final GroupData data = newsGroup.getGroup_data().get(0);

        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(data.getShort_title());

        String type = data.getType();

        // Only the type "help" shows the two divider lines and uses background variant 2; any
        // other value, including a null type, hides the lines and uses the default item
        // background.
        if (!"help".equals(type))
        {
            mLine.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
            StyleManager.getInstance().setItemBackground(itemView);

        } else
        {
            StyleManager.getInstance().setItemBackground(itemView,
                    2);
            mLine.setVisibility(View.VISIBLE);
            mLine2.setVisibility(View.VISIBLE);
        }

        if (newsGroup.isHas_more_data())
        { // 显示更多按钮
            tv_more.setVisibility(View.VISIBLE);

            // The listener captures this bind's group and first entry, so the extras sent are the
            // topic id and area id of the group and the short title of that entry.
            rl_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View view ) {
                    NBSEventTrace.onClickEvent(view);
                    // 跳转到话题页面
                    Intent i = new

                            Intent();
                    i.putExtra("topicid",
                            newsGroup.getTopicid());
                    i.putExtra("areaid",
                            newsGroup.getAreaid());
                    i.putExtra("title",
                            data.getShort_title());
                    i.setClass(context,
                            SubjectAreaActivity.class);
                    context.startActivity(i);
                }
            });

        } else
        { // 隐藏更多按钮
            tv_more.setVisibility(View.GONE);
            // Clearing the listener stops a recycled row from still opening the subject page of
            // the group it showed before.
            rl_title.setOnClickListener(null);
        }

    }

    /**
     * The convertView argument is not read; the styling is applied to this holder's own fields,
     * and the vertical bar colour comes from the night or day colour resource.
     */
    private void initStyle( View convertView )
    {
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemDividLine(mLine2);
        // 文字红色
        StyleManager.getInstance().setTextRed(mTitle);

        if (StyleManager.getInstance().isNightMode())
        {
            mVline.setBackgroundColor(App.getInstance().getResources()
                    .getColor(R.color.night_red_p));
        } else
        {
            mVline.setBackgroundColor(App.getInstance().getResources()
                    .getColor(R.color.red_p));
        }
    }

}
