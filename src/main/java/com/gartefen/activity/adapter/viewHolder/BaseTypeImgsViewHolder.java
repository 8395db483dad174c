/*
 * Binds an image-gallery row: a title strip, picture count, comment count and a grid of pictures
 * from the first GroupData of a NewsGroup. Six factory methods inflate six layouts that share the
 * same view ids, so one constructor and one bind path serve them all. onBindViewHolder styles the
 * row, fills the header, then setData walks the picture container's children and gives each image
 * slot the next URL in order. Each picture opens the gallery through PictureItemClickListener with
 * an index, and the title strip opens it with "0".
 */
package com.gartefen.activity.adapter.viewHolder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.activity.listener.PictureItemClickListener;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.ImageIndex;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.List;

/**
 * 新闻图集模版
 * (图集)
 */
public class BaseTypeImgsViewHolder extends RecyclerView.ViewHolder {
    private TextView title;
    private TextView description;
    private TextView imgCounts;
    private TextView commentCount;
    private LinearLayout imgsLayout;
    private View line_1;
    private View line_2;
    private View view_bg;
    private View count_bg;
    private ImageView iv_count;
    private View line;
    private View line2;
    private RelativeLayout title_rl;

    public BaseTypeImgsViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.pics_type_title);
        imgCounts = (TextView) itemView.findViewById(R.id.pics_type_imgs_count);
        commentCount = (TextView) itemView.findViewById(R.id.pics_type_comment_count);
        imgsLayout = (LinearLayout) itemView.findViewById(R.id.pics_type_imgs_layout);
        line_1 = itemView.findViewById(R.id.line_1);
        line_2 = itemView.findViewById(R.id.line_2);
        view_bg = itemView.findViewById(R.id.view_bg);
        count_bg = itemView.findViewById(R.id.count_bg);
        iv_count = (ImageView) itemView.findViewById(R.id.iv_pic_image_number);
        line = itemView.findViewById(R.id.line);
        line2 = itemView.findViewById(R.id.line2);
        title_rl = (RelativeLayout) itemView.findViewById(R.id.title_rl);
    }

    public static BaseTypeImgsViewHolder getPicOneInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pics_one, null);
        return new BaseTypeImgsViewHolder(view);
    }

    public static BaseTypeImgsViewHolder getPicTwoInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pics_two, null);
        return new BaseTypeImgsViewHolder(view);
    }

    public static BaseTypeImgsViewHolder getPicThreeInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pics_three, null);
        return new BaseTypeImgsViewHolder(view);
    }

    public static BaseTypeImgsViewHolder getPicFourInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pics_four, null);
        return new BaseTypeImgsViewHolder(view);
    }

    public static BaseTypeImgsViewHolder getPicFiveInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pics_five, null);
        return new BaseTypeImgsViewHolder(view);
    }

    public static BaseTypeImgsViewHolder getPicSixInstance(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pics_six, null);
        return new BaseTypeImgsViewHolder(view);
    }

    public void onBindViewHolder(final NewsGroup newsGroup, final Context context) {
        initStyle(itemView);
        // The first group entry is read directly, so newsGroup must be non-null and hold at least
        // one GroupData.
        final GroupData item_data = newsGroup.getGroup_data().get(0);
        title.setText(item_data.getShort_title());
        // Tapping the title strip always opens the gallery at "0", whichever pictures the row
        // shows.
        title_rl.setOnClickListener(new PictureItemClickListener(context, item_data, "0"));
        imgCounts.setText(item_data.getImg_count());
        AdapterUtils.showCommentCountView(item_data.getComment_count(), commentCount);
        setData(context, imgsLayout, item_data);
    }

    /**
     * Each child of imageLayout holds either a layout_pis_single or a layout_pis_double; a single
     * uses one URL index and a double two, in child order. Example: children single, double,
     * double use indices 0 to 4; with three URLs, indices 3 and 4 find no URL, so those two slots
     * get the placeholder and click index "0".
     */
    private static void setData(Context context, LinearLayout imageLayout, GroupData itemData) {
        int index = 0;//imageUrls list 的index
        List<String> imageUrls = itemData.getImage();
        MLog.i("GGG  imageUrls size=" + (imageUrls == null ? 0 : imageUrls.size()));
        MLog.i("GGG  imageLayout child size=" + imageLayout.getChildCount());
        for (int i = 0; i < imageLayout.getChildCount(); i++) {
            ViewGroup singleOrDoubleView = (ViewGroup) imageLayout.getChildAt(i);
            View singleView = singleOrDoubleView.findViewById(R.id.layout_pis_single);
            if (singleView != null) {//设置单图
                ImageView view = (ImageView) singleView.findViewById(R.id.pics_one_img);
                setLayoutParamsSingle(context, view);
                ImageIndex imageIndex = getImageIndex(imageUrls, index);
                loadData(context, view, imageIndex, itemData);
                index++;
            } else {//设置双图
                View doubleView = singleOrDoubleView.findViewById(R.id.layout_pis_double);
                ImageView view1 = (ImageView) doubleView.findViewById(R.id.pics_double_img1);
                setLayoutParamsDouble(view1);
                loadData(context, view1, getImageIndex(imageUrls, index), itemData);
                index++;
                ImageView view2 = (ImageView) doubleView.findViewById(R.id.pics_double_img2);
                setLayoutParamsDouble(view2);
                loadData(context, view2, getImageIndex(imageUrls, index), itemData);
                index++;
            }
        }
    }

    /**
     * Single pictures are sized from getTopImageWidth and getTopImageHeight for this context,
     * whereas doubles use the context-free getBothImageWidth and getBothImageHeight.
     */
    private static void setLayoutParamsSingle(Context context, ImageView view) {
        int imageWidth = ImageUtils.getTopImageWidth(context);
        int imageHeight = ImageUtils.getTopImageHeight(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
        view.setLayoutParams(params);
    }

    private static void setLayoutParamsDouble(ImageView view) {
        int width = ImageUtils.getBothImageWidth();
        int height = ImageUtils.getBothImageHeight();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        view.setLayoutParams(params);
    }

    /**
     * Returns null when the list is null or index is past its end; otherwise the URL goes through
     * ImageUtils.formatImage, whose result supplies both the URL to load and the index used for
     * the click.
     */
    private static ImageIndex getImageIndex(List<String> imageUrls, int index) {
        ImageIndex imageIndex = null;
        if (imageUrls != null && index < imageUrls.size()) {
            String url = imageUrls.get(index);
            imageIndex = ImageUtils.formatImage(url);
        }
        return imageIndex;
    }

    /**
     * Every slot is loaded and given a click listener, including slots without a URL. The
     * Wi-Fi-only flag comes from the static App.isOnlyWifiForList, since the bind path takes no
     * flag from the caller.
     */
    private static void loadData(Context context, ImageView imageView, ImageIndex imageIndex, GroupData itemData) {
        if (imageIndex != null) {
            ImageUtils.loadBitmapOnlyWifi(imageIndex.getUrl(), imageView, App.isOnlyWifiForList, R.drawable.pic_default_new);
            // The click index comes from the ImageIndex that formatImage returned, not from the
            // slot position counted in setData.
            imageView.setOnClickListener(new PictureItemClickListener(context, itemData, imageIndex.getIndex() + ""));
        } else {
            // Slots with no URL still go through the loader, with an empty URL and the same
            // placeholder resource, and their click opens at "0".
            ImageUtils.loadBitmapOnlyWifi("", imageView, App.isOnlyWifiForList, R.drawable.pic_default_new);
            imageView.setOnClickListener(new PictureItemClickListener(context, itemData, "0"));
        }
    }


    /**
     * Runs before the bind writes data and applies day or night colours to the title, comment
     * count, background, the lines above the title and the two dividers. For the count badge, day
     * mode sets its background, icon and white text, while night mode only changes the text
     * colour.
     */
    private void initStyle(View convertView) {
        //标题颜色
        StyleManager.getInstance().setItemTitleTextColor(title);

        //文字说明颜色
        StyleManager.getInstance().setItemDescriptionTextColor(description);

        //评论数颜色
        StyleManager.getInstance().setItemCommentnumTextColor(commentCount);

        //item背景样式
        StyleManager.getInstance().setItemBackground(convertView, 6);

        //标题上的line
        StyleManager.getInstance().setHomeTopLine(line_1);
        StyleManager.getInstance().setHomeTopLine(line_2);

        StyleManager.getInstance().setItemDividBackground(view_bg);//说明和图片之见的line

        //上下两个分割线
        StyleManager.getInstance().setItemDividLine(line);
        StyleManager.getInstance().setItemDividLine(line2);
        // 图片数量背景
        if (StyleManager.getInstance().isNightMode()) {
            imgCounts.setTextColor(App.getInstance().getResources().getColor(R.color.night_banner_color));
        } else {
            count_bg.setBackgroundResource(R.drawable.pic_icon_bg);
            iv_count.setImageResource(R.drawable.icon_pic_number);
            imgCounts.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        }
    }
}
