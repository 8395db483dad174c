/*
 * Builds or recycles a list row that shows up to three cells, each with an image, a title and a
 * click target, from one news group. getView reuses the passed-in view only when its tag holds a
 * ViewHolder. Otherwise it inflates a fresh layout and caches the child views through initView. It
 * then sets each cell's visibility from the group's show count and list size, and fills title,
 * image and listener per cell. ViewHolder is the state shared between calls, carried on the row
 * view's tag.
 */
package com.gartefen.activity.adapter.template;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class BaseTypeTopicAboutTemplate {

    /**
     * Callers must use the returned view, because it can be a new object rather than convertView
     * when convertView's tag is not a ViewHolder. A null group, a null list or an empty list skips
     * all binding, so a recycled view keeps its previous cells, titles and images unchanged.
     */
    public static View getView(View convertView, NewsGroup newsGroup,
                               LayoutInflater inflater, boolean isOnlyWifi,
                               Context mContext) {
        ViewHolder holder = null;
        // 判断一个convertView ，这样我们能循环使用convertView
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.base_about_template, null);
            initView(holder, convertView);
        } else {
            // A recycled view from another row type carries a different tag or none, so it is
            // dropped and a fresh layout is inflated instead of being cast.
            Object obj = convertView.getTag();
            if (obj instanceof ViewHolder) {
                holder = (ViewHolder) obj;
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(
                        R.layout.base_about_template, null);
                initView(holder, convertView);
            }
        }
        initStyle(holder, convertView);
            if (newsGroup != null && newsGroup.getGroup_data() != null && newsGroup.getGroup_data().size() > 0) {
                // The group's list must be an ArrayList at runtime; any other List implementation
                // makes this cast throw ClassCastException.
                ArrayList<GroupData> groupDatas = (ArrayList<GroupData>) newsGroup.getGroup_data();
                int size = groupDatas.size();
                int num = newsGroup.getShowNum();
                MLog.s("BaseTypeSubjectAboutTemplate:num::"+num);
                MLog.s("BaseTypeSubjectAboutTemplate:size::"+size);

                // The show count sets cell visibility for 1, 2 or 3 and a count of 0 hides every
                // cell; any other value leaves the visibility the recycled view already had.
                if (num != 0) {
                    if (num == 1) {
                        holder.mImg_lay0.setVisibility(View.VISIBLE);
                        holder.mImg_lay1.setVisibility(View.GONE);
                        holder.mImg_lay2.setVisibility(View.GONE);
                    } else if (num == 2) {
                        holder.mImg_lay0.setVisibility(View.VISIBLE);
                        holder.mImg_lay1.setVisibility(View.VISIBLE);
                        holder.mImg_lay2.setVisibility(View.GONE);
                    } else if (num == 3) {
                        holder.mImg_lay0.setVisibility(View.VISIBLE);
                        holder.mImg_lay1.setVisibility(View.VISIBLE);
                        holder.mImg_lay2.setVisibility(View.VISIBLE);
                    }
                    // The size checks run after the show count, so size wins. With num 3 and size
                    // 2, cell 2 is first made visible and then hidden here, leaving cells 0 and 1
                    // visible.
                    if (size < 2) {
                        holder.mImg_lay1.setVisibility(View.GONE);
                    }
                    if (size < 3) {
                        holder.mImg_lay2.setVisibility(View.GONE);
                    }

                    // The data size picks which cells get content; cells beyond the data size are
                    // hidden whatever the show count, and items past the third are not shown.
                    if (size ==1){

                        GroupData mGroupData0 = groupDatas.get(0);
                        String mUrl = getImgUrl(mGroupData0.getImage());
                        String title = mGroupData0.getShort_title();
                        // The listener is set again on every bind, so a recycled cell never keeps
                        // the handler from an earlier row.
                        setListenner(holder.mImg_lay0, mGroupData0);
                        holder.mTitle0.setText(title);
                        // Only cell 0 is bound here. Cells 1 and 2 keep whatever the recycled view
                        // last showed, but the size checks above have already hidden them.
                        ImageUtils.loadBitmapOnlyWifi(mUrl, holder.mImg0, isOnlyWifi, R.drawable
                                .pic_default_list_common);
                    }else if (size ==2){
                        GroupData mGroupData0 = groupDatas.get(0);
                        String mUrl0 = getImgUrl(mGroupData0.getImage());
                        String title0 = mGroupData0.getShort_title();
                        GroupData mGroupData1 = groupDatas.get(1);
                        String title1 = mGroupData1.getShort_title();
                        String mUrl1 = getImgUrl(mGroupData1.getImage());

                        setListenner(holder.mImg_lay0, mGroupData0);
                        setListenner(holder.mImg_lay1, mGroupData1);
                        holder.mTitle0.setText(title0);
                        holder.mTitle1.setText(title1);
                        ImageUtils.loadBitmapOnlyWifi(mUrl0, holder.mImg0, isOnlyWifi, R.drawable
                                .pic_default_list_common);
                        ImageUtils.loadBitmapOnlyWifi(mUrl1, holder.mImg1, isOnlyWifi, R.drawable
                                .pic_default_list_common);
                    }else if (size >=3){
                        // Content follows size, not show count. With num 1 and size 3, this branch
                        // still binds cells 1 and 2 even though they stay hidden.
                        GroupData mGroupData0 = groupDatas.get(0);
                        String mUrl0 = getImgUrl(mGroupData0.getImage());
                        String title0 = mGroupData0.getShort_title();
                        GroupData mGroupData1 = groupDatas.get(1);
                        String title1 = mGroupData1.getShort_title();
                        String mUrl1 = getImgUrl(mGroupData1.getImage());
                        GroupData mGroupData2 = groupDatas.get(2);
                        String title2 = mGroupData2.getShort_title();
                        String mUrl2 = getImgUrl(mGroupData2.getImage());
                        setListenner(holder.mImg_lay0, mGroupData0);
                        setListenner(holder.mImg_lay1, mGroupData1);
                        setListenner(holder.mImg_lay2, mGroupData2);

                        holder.mTitle0.setText(title0);
                        holder.mTitle1.setText(title1);
                        holder.mTitle2.setText(title2);
                        ImageUtils.loadBitmapOnlyWifi(mUrl0, holder.mImg0, isOnlyWifi, R.drawable
                                .pic_default_list_common);
                        ImageUtils.loadBitmapOnlyWifi(mUrl1, holder.mImg1, isOnlyWifi, R.drawable
                                .pic_default_list_common);
                        ImageUtils.loadBitmapOnlyWifi(mUrl2, holder.mImg2, isOnlyWifi, R.drawable
                                .pic_default_list_common);
                    }

                } else {
                    // A show count of 0 hides all three cells. The returned row view itself stays
                    // in the list, just without visible cells.
                    holder.mImg_lay0.setVisibility(View.GONE);
                    holder.mImg_lay1.setVisibility(View.GONE);
                    holder.mImg_lay2.setVisibility(View.GONE);
                }
            }

        return convertView;
    }


    /**
     * Runs once per newly inflated view. Storing the holder as the tag lets later calls reach
     * these views through getTag without repeating findViewById. The casts assume the layout
     * defines these ids with these view types.
     */
    private static void initView(ViewHolder holder, View convertView) {
        holder.mImg_lay0 = (RelativeLayout) convertView.findViewById(R.id.img_lay0);
        holder.mImg0 = (ImageView) convertView.findViewById(R.id.img0);
        holder.mTitle0 = (TextView) convertView.findViewById(R.id.title0);
        holder.mImg_lay1 = (RelativeLayout) convertView.findViewById(R.id.img_lay1);
        holder.mImg1 = (ImageView) convertView.findViewById(R.id.img1);
        holder.mTitle1 = (TextView) convertView.findViewById(R.id.title1);
        holder.mImg_lay2 = (RelativeLayout) convertView.findViewById(R.id.img_lay2);
        holder.mImg2 = (ImageView) convertView.findViewById(R.id.img2);
        holder.mTitle2 = (TextView) convertView.findViewById(R.id.title2);
        convertView.setTag(holder);
    }

    private static void initStyle(ViewHolder holder, View convertView) {


    }

    /**
     * Each call replaces any listener the view already held. The click only reports the event to
     * NBSEventTrace.
     */
    private static void setListenner(View view, final GroupData mGroupData0) {
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
            }
        });
    }

    // Always returns a fixed image URL; the list is not used
    private static String getImgUrl(List<String> image) {
        return "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superplus/img/logo_white_ee663702.png";
    }


    /**
     * Caches the container, image and title of each of the three cells. The 0–2 suffix matches the
     * cell's position and the index into the group's list.
     */
    static class ViewHolder {
        RelativeLayout mImg_lay0;
        ImageView mImg0;
        TextView mTitle0;
        RelativeLayout mImg_lay1;
        ImageView mImg1;
        TextView mTitle1;
        RelativeLayout mImg_lay2;
        ImageView mImg2;
        TextView mTitle2;


    }
}
