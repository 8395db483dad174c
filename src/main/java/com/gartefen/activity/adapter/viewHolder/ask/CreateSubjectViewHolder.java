/*
 * Shows one AskListQuestion as a picture row with an optional title, reusing the ask-list header
 * layout. getInstance inflates that layout, and the constructor finds the views once and hides the
 * header parts this row does not use. onBindViewHolder loads the image, sets the title visibility
 * and attaches a click handler that passes the question's link, view type and title to
 * DetailsDispatcher. The same holder can be bound again, since every bind sets the title
 * visibility and replaces the click listener.
 */
package com.gartefen.activity.adapter.viewHolder.ask;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.listener.DetailsDispatcher;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.AskListQuestion;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

public class CreateSubjectViewHolder extends RecyclerView.ViewHolder{
    View headerContainer;
    MyImageView headerImg;
    TextView headerTitle;
    TextView headerSupport;
    View btnContainer ;
    public CreateSubjectViewHolder(View itemView) {
        super(itemView);

        headerContainer = itemView.findViewById(R.id.header_container);
        ImageUtils.setViewSize(headerContainer, 1f, 0.40625f);
        headerImg = (MyImageView) itemView.findViewById(R.id.header_img);
        headerTitle = (TextView) itemView.findViewById(R.id.header_title);
        headerSupport = (TextView) itemView.findViewById(R.id.header_support);
        btnContainer = itemView.findViewById(R.id.button_container);
        headerSupport.setVisibility(View.GONE);//只复用头布局中需要的部分
        btnContainer.setVisibility(View.GONE);
        itemView.findViewById(R.id.divider3).setVisibility(View.GONE);
    }
    public static CreateSubjectViewHolder getInstance(Context context){
        // The view is inflated with no parent, so the XML root's layout_ attributes are not turned
        // into layout params at this point.
        View view = LayoutInflater.from(context).inflate(R.layout.ask_list_header_item,null);
        return new CreateSubjectViewHolder(view);
    }

    public void onBindViewHolder(final AskListQuestion subjectData,final Context context) {
        ImageUtils.loadBitmapOnlyWifi(subjectData.getImage(), headerImg, App.isOnlyWifiForDetail,  R.drawable.pic_default_new);
        // The title shows only when the question allows a title and the title is non-empty. Both
        // other paths must hide it, because a recycled holder may still show the title of the
        // previous question.
        if(subjectData.canShowTitle()){
            if (CheckUtils.isEmptyStr(subjectData.getTitle())) {
                headerTitle.setVisibility(View.GONE);
            } else {
                headerTitle.setText(subjectData.getTitle());
                headerTitle.setVisibility(View.VISIBLE);
            }
        }else {
            headerTitle.setVisibility(View.GONE);
        }

        headerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTrace.onClickEvent(view);
                DetailsDispatcher.doJump(context, "", subjectData.getNews_link(), subjectData.getView_type(), subjectData.getTitle(), null);
            }
        });
    }

}
