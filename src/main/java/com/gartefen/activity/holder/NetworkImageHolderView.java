/*
 * Renders one banner page of a ConvenientBanner carousel from a TabFragMainBeanItemBean.
 * createView inflates the item layout and keeps it in itemView. UpdateUI then rebinds that stored
 * view: it sets a click listener that forwards to the optional MyMutiOnitemClickListener, toggles
 * the read-count and weather sections, and loads turns_image into the icon. Because the view lives
 * in a field, each holder instance serves one page view.
 */
package com.gartefen.activity.holder;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.gartefen.activity.R;
import com.gartefen.activity.constants.ViewTypes;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.listener.MyMutiOnitemClickListener;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.utills.string.StringUtill;
import com.gartefen.activity.view.LableView;

public class NetworkImageHolderView implements Holder<TabFragMainBeanItemBean> {

    private View itemView;

    /**
     * May be null, in which case clicks are ignored.
     */
    MyMutiOnitemClickListener onitemClickListener;

    public NetworkImageHolderView(MyMutiOnitemClickListener onItemClickListener) {
        this.onitemClickListener = onItemClickListener;
    }

    @Override
    public View createView(Context context) {

        itemView = LayoutInflater.from(context).inflate(R.layout.home_list_banner_item, null, false);
        return itemView;
    }

    @Override
    public void UpdateUI(Context context, int position, TabFragMainBeanItemBean data) {
        // Binds into the view made by createView, so createView must run on this holder first;
        // position is not used.
        initOneItem(itemView, data);
    }

    private void initOneItem(View itemView, final TabFragMainBeanItemBean bean) {
        Log.i("initOneItem","initOneItem");
        // A new listener replaces the old one on every bind, so a click reports the bean most
        // recently bound to this page.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onitemClickListener != null) {
                    onitemClickListener.onItemClick(v, bean);
                }
            }
        });
        View readLayout = itemView.findViewById(R.id.home_list_banner_item_readLayout);
        View weatherLayout = itemView.findViewById(R.id.home_list_banner_item_weatherLayout);
        View weatherbottomLayout = itemView.findViewById(R.id.home_list_banner_item_weatherBottomLayout);

        ImageView icon = (ImageView) itemView.findViewById(R.id.home_list_banner_item_icon);
        TextView title = (TextView) itemView.findViewById(R.id.home_list_banner_item_title);

        TextView city = (TextView) itemView.findViewById(R.id.home_list_banner_item_city);
        TextView readCountTv = (TextView) itemView.findViewById(R.id.home_list_banner_item_readcount);

        TextView line1Tv = (TextView) itemView.findViewById(R.id.home_list_banner_item_line1);
        TextView minTv = (TextView) itemView.findViewById(R.id.home_list_banner_item_min);
        TextView maxTv = (TextView) itemView.findViewById(R.id.home_list_banner_item_max);
        TextView typeTv = (TextView) itemView.findViewById(R.id.home_list_banner_item_type);
        TextView line3Tv = (TextView) itemView.findViewById(R.id.home_list_banner_item_line3);

        LableView lableView = (LableView) itemView.findViewById(R.id.lable_view);

        // ViewTypes maps the raw view_type to a code. Codes 9 and 11 show the read-count row with
        // join_count, and any other code hides it, so a reused view never keeps a stale count.
        switch (ViewTypes.getItemViewType(bean.view_type)) {
            default:
                readLayout.setVisibility(View.GONE);
                break;
            case 9://带阅读量的
                readLayout.setVisibility(View.VISIBLE);
                readCountTv.setText(bean.join_count);
                break;
            case 11:
                readLayout.setVisibility(View.VISIBLE);
                readCountTv.setText(bean.join_count);
                break;
        }

        // The weather block shows only when the bean has weather with a non-empty first line, and
        // it then replaces the title. For example, min 3 and max 12 render as "3/" and "12℃".
        // Otherwise both weather sections are hidden and the title is shown.
        if (bean.weather != null && !StringUtill.isEmpty(bean.weather.getLine1())) {
            weatherLayout.setVisibility(View.VISIBLE);
            line1Tv.setText(bean.weather.getLine1());
            minTv.setText(bean.weather.getMin() + "/");
            maxTv.setText(bean.weather.getMax() + "℃");
            typeTv.setText(bean.weather.getType());

            city.setText(bean.weather.getCity());
            line3Tv.setText(bean.weather.getLine3());
            weatherbottomLayout.setVisibility(View.VISIBLE);

            title.setVisibility(View.GONE);
        } else {

            title.setVisibility(View.VISIBLE);
            weatherbottomLayout.setVisibility(View.GONE);
            weatherLayout.setVisibility(View.GONE);
        }

        String url = bean.turns_image;
        if (ViewTypes.isAdver(bean.view_type)) {

            icon.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        ImageShowUtils.imageShow(url, icon);
        // The label view gets the whole bean and fills itself from it.
        lableView.setItemBean(bean);
        // Title text is set even when hidden, so it is already correct if a later bind shows it.
        title.setText(bean.title);
    }


}
