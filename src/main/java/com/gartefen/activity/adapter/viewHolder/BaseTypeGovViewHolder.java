/*
 * Binds one news group to a list row with a title, source, tags, an optional image and a
 * subscriber count, styled for day or night. getInstance inflates the row and wraps it, and the
 * constructor finds the child views once. onBindViewHolder restyles the row and fills it from the
 * first GroupData of the group. The whole row opens the item itself, while the source text opens a
 * reduced copy that carries only source fields and a rewritten link.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.List;

public class BaseTypeGovViewHolder extends RecyclerView.ViewHolder {
  private RelativeLayout mImg_layout;
  private ImageView mImg;
  private RelativeLayout mTitle_layout;
  private TextView mTitle;
  private LinearLayout mButtom_group_layout;
  private TextView mTag;
  private TextView mComment_count;
  private TextView mGovsub;
  private TextView mSource;
  private View mLine;

  private ImageView mImg_layout_p;

  public BaseTypeGovViewHolder(View itemView) {
    super(itemView);

    this.mImg_layout = (RelativeLayout) itemView.findViewById(R.id.img_layout);
    this.mImg = (ImageView) itemView.findViewById(R.id.img);
    this.mTitle_layout = (RelativeLayout) itemView.findViewById(R.id.title_layout);
    this.mTitle = (TextView) itemView.findViewById(R.id.title);
    this.mButtom_group_layout = (LinearLayout) itemView.findViewById(R.id.buttom_group_layout);
    this.mTag = (TextView) itemView.findViewById(R.id.tag);
    this.mComment_count = (TextView) itemView.findViewById(R.id.comment_count);
    this.mGovsub = (TextView) itemView.findViewById(R.id.govsub);
    this.mSource = (TextView) itemView.findViewById(R.id.source);
    this.mLine = itemView.findViewById(R.id.line);
  }

  public static BaseTypeGovViewHolder getInstance(Context context) {
    // Inflating with a null parent means the layout_* attributes on the layout's root are not
    // applied at inflation time.
    View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_gov, null);
    BaseTypeGovViewHolder holder = new BaseTypeGovViewHolder(view);
    return holder;
  }

  public void onBindViewHolder(NewsGroup newsGroup, boolean isOnlyWifi, Context context) {

    // Style is applied before the null and empty checks, so a row with no data still gets the
    // current day or night colours.
    initStyle(itemView);

    if (null != newsGroup) {// 数据分组
      final List<GroupData> mGroup_list = newsGroup.getGroup_data();
      if (CheckUtils.isNoEmptyList(mGroup_list)) {
        // Only the first entry of the group is shown, and any further entries are ignored.
        GroupData groupData = mGroup_list.get(0);
        AdapterUtils.showTitleView(mTitle, groupData.getShort_title(), groupData.getView_type());
        // 来源
        mSource.setText(groupData.getCopyfrom());
        // 标签
        AdapterUtils.showTagView(groupData.getTags(), mTag, groupData.getType());

        // The source click gets this new GroupData, which holds only the source id, source link,
        // source name and the rewritten link, so it acts apart from the row click below.
        GroupData temp = new GroupData();
        temp.setSource_id(groupData.getSource_id());
        temp.setSource_link(groupData.getSource_link());
        temp.setCopyfrom(groupData.getCopyfrom());

        // 点击来源时使用类型为4的链接
        String news_link = groupData.getNews_link();
        if (CheckUtils.isNoEmptyStr(news_link)) {
          // Keeps everything from the first | onward and replaces the leading part with 4, so for
          // example 1|abc becomes 4|abc.
          temp.setNews_link("4" + news_link.substring(news_link.indexOf("|")));
        } else {
          // With an empty link, a fixed link that also starts with 4| is used instead.
          temp.setNews_link("4|11111");
        }

        mSource.setOnClickListener(new NewsListItemClickListener(context, temp));

        String imgUrl = "";
        if (CheckUtils.isNoEmptyList(groupData.getImage())) {
          imgUrl = groupData.getImage().get(0);
        }

        // With no first image URL the whole image block is GONE, so the text takes its space.
        if (CheckUtils.isEmptyStr(imgUrl)) {
          mImg_layout.setVisibility(View.GONE);
        } else {
          mImg_layout.setVisibility(View.VISIBLE);
          ImageUtils.loadBitmapOnlyWifi(imgUrl, mImg, isOnlyWifi, R.drawable.pic_default_list_common);
        }

        // Any subscriber count other than the exact string 0 is shown with the suffix 订阅, and 0
        // hides the view.
        if (!"0".equals(groupData.getSubscribe_count())) {
          mGovsub.setVisibility(View.VISIBLE);
          mGovsub.setText(groupData.getSubscribe_count() + "订阅");
        } else {
          mGovsub.setVisibility(View.GONE);
        }

        // 点击
        itemView.setOnClickListener(
            new NewsListItemClickListener(context, groupData));
      }

    }
  }

  /**
   * 日夜间模式设置
   */
  private void initStyle(View convertView) {
    if (StyleManager.getInstance().isNightMode()) {
      //此处 直接用日间字体
    }

    // 分割线
    StyleManager.getInstance().setItemDividLine(mLine);
    // 新闻条目布局背景
    StyleManager.getInstance().setItemBackground(convertView);
    // 新闻列表标题颜色
    StyleManager.getInstance().setItemTitleTextColor(mTitle);
    // 来源文字颜色
    StyleManager.getInstance().setTextRed(mSource);
    // 新闻列表日期文字颜色
    StyleManager.getInstance().setItemDateTextColor(mGovsub);
  }
}
