/*
 * Binds a NewsGroup to a card layout. The first entry of group_data supplies a card_articles list.
 * The first article drives the image, the tag and either the title or the no-title divider, and
 * the second and third articles drive the left and right text links. Each bind first calls
 * initStyle to apply day or night colours, then fills in the data. The holder is built through
 * getInstance, which inflates the card layout.
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.widget.MyImageView;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

public class BaseTypeCardViewHolder extends RecyclerView.ViewHolder {
    private MyImageView img;
    private TextView title;
    private TextView left;
    private TextView right;
    private TextView hotTag;
    private View titleContainer;
    private LinearLayout content_view;
    private View headerContainer;
    private ImageView cardDivier;
    private View leftRightDivider;
    private View mLine;

    public BaseTypeCardViewHolder(View itemView) {
        super(itemView);
        headerContainer = itemView.findViewById(R.id.header_container);
        img = (MyImageView) itemView.findViewById(R.id.img);
        titleContainer = itemView.findViewById(R.id.title_container);
        hotTag = (TextView) itemView.findViewById(R.id.hot_tag);
        title = (TextView) itemView.findViewById(R.id.title);
        cardDivier=  (ImageView)itemView. findViewById(R.id.card_decoration_divider);
        left = (TextView) itemView.findViewById(R.id.left_text);
        right = (TextView) itemView.findViewById(R.id.right_text);
        leftRightDivider = itemView.findViewById(R.id.left_right_divider);
        mLine = itemView.findViewById(R.id.line);
        content_view = (LinearLayout) itemView.findViewById(R.id.content_view);
        // Runs once per inflated view in the constructor, so the header gets its size once and not
        // again on each bind.
        ImageUtils.setViewSize(headerContainer, 1, 0.40625f);
    }

    public static BaseTypeCardViewHolder getInstance(Context context) {
        // With a null root the inflater ignores the layout's own root layout_* attributes, so the
        // RecyclerView supplies the item's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.template_base_type_card, null);
        return new BaseTypeCardViewHolder(view);
    }


    /**
     * Style is applied before the data check so a recycled holder still follows a theme change.
     * When group_data is empty, nothing else is touched, and text, image and listeners from the
     * previous bind stay in place.
     */
    public void onBindViewHolder(final NewsGroup newsGroup, final Context context) {
        initStyle();
        if (!CheckUtils.isEmptyList(newsGroup.getGroup_data())) {
            // Only the first GroupData is read; its card_articles list carries every article the
            // card shows.
            GroupData cardGroupData = newsGroup.getGroup_data().get(0);

            if (cardGroupData.getCard_articles() != null && cardGroupData.getCard_articles().size() > 0) {
                final GroupData groupData = cardGroupData.getCard_articles().get(0);
                // Stays an empty string when the article has no image list, and is still passed to
                // the loader together with the default drawable.
                String imgUrl = "";
                if (!CheckUtils.isEmptyList(groupData.getImage())) {
                    imgUrl = groupData.getImage().get(0);
                }

                // Loading goes through the App.isOnlyWifiForDetail flag, with pic_default_new as
                // the drawable argument.
                ImageUtils.loadBitmapOnlyWifi(imgUrl, img, App.isOnlyWifiForDetail, R.drawable.pic_default_new);
                img.setOnClickListener(new NewsListItemClickListener(context, groupData));

                AdapterUtils.showTagView(groupData.getTags(), hotTag, groupData.getType());
                // The title row is hidden when show_title is "0" or the short title is empty. The
                // divider stays visible but uses the no-title image, or the night divider in night
                // mode. In the titled branch the divider image is the same in both modes.
                if ("0".equals(groupData.getShow_title()) || CheckUtils.isEmptyStr(groupData.getShort_title())) {
                    titleContainer.setVisibility(View.GONE);
                    cardDivier.setVisibility(View.VISIBLE);
                    if(StyleManager.getInstance().isNightMode()){
                        cardDivier.setImageResource(R.drawable.ic_news_card_decoration_divider_night);
                    }else{
                        cardDivier.setImageResource(R.drawable.card_no_title_bg);
                    }
                } else {
                    title.setText(groupData.getShort_title());
                    titleContainer.setVisibility(View.VISIBLE);
                    cardDivier.setVisibility(View.VISIBLE);
                    cardDivier.setImageResource(R.drawable.ic_news_card_decoration_divider);
                }
            }


            // The left and right links need at least three card articles; with one or two, the
            // left and right views are cleared of text and listeners.
            if (!CheckUtils.isEmptyList(cardGroupData.getCard_articles()) && cardGroupData.getCard_articles().size() >= 3) {
                // Index 0 already went to the image, so with four or more articles, indices 1 and
                // 2 fill left and right and the rest are ignored.
                left.setText(cardGroupData.getCard_articles().get(1).getShort_title());
                right.setText(cardGroupData.getCard_articles().get(2).getShort_title());
                left.setOnClickListener(new NewsListItemClickListener(context, cardGroupData.getCard_articles().get(1)));
                right.setOnClickListener(new NewsListItemClickListener(context, cardGroupData.getCard_articles().get(2)));
            } else {
                left.setText("");
                right.setText("");
                left.setOnClickListener(null);
                right.setOnClickListener(null);
            }
        }
    }

    /**
     * Reads StyleManager on every bind rather than caching it, so each bind picks up the current
     * mode.
     */
    private void initStyle() {
        StyleManager.getInstance().setItemDividLine(leftRightDivider);
        StyleManager.getInstance().setItemDividLine(mLine);
        StyleManager.getInstance().setItemTitleTextColor(left, 1);
        StyleManager.getInstance().setItemTitleTextColor(right, 1);
        StyleManager.getInstance().setItemTagTextColor(hotTag);

        if (StyleManager.getInstance().isNightMode()) {
            // The colour is resolved through the App instance's resources, not the bind context.
            content_view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.night_bg_color));
        } else {
            content_view.setBackgroundColor(App.getInstance().getResources().getColor(R.color.white));
        }
    }
}
