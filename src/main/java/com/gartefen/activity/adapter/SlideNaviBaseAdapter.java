/*
 * Supplies tab views for a SlideNavigationView without extending an Android adapter class.
 * setDatas stores the channels and asks the attached view to lay itself out again through
 * layoutByData. getView picks a layout by category type: "olympic" channels get an image button
 * bound to a fixed drawable, and all others get a text tab with alias name, name and a styled
 * line. Views are cached per position in two maps and rebound on each call. changeTabView and
 * changeTabViewStyle restyle an existing tab for selection or for the current StyleManager theme.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.widget.SlideNavigationView;
import com.gartefen.entry.TopChannel;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlideNaviBaseAdapter{
	
    private List<TopChannel> datas=new ArrayList<TopChannel>();
    
    private SlideNavigationView navigationView;
    
    /**
     * Keyed by position; entries are only added, so after setDatas a position reuses its earlier
     * View and rebinds it.
     */
    private Map<Integer, View> convertViews = new HashMap<Integer, View>();
    
	/**
	 * Separate cache for the image layout, so a position that changes between the two layouts gets
	 * a distinct View from each map.
	 */
	private Map<Integer, View> convertImageViews = new HashMap<Integer, View>();
    
    private int mResource = R.layout.select_channel_item;
    private int mResource2 = R.layout.select_channel_item2;
    /**
     * Index-aligned with the from array in bindView: alias name, name, then the line view, which
     * bindView treats as an ImageView.
     */
    private int[] mTo = new int[] {R.id.select_channel_item,R.id.select_desc_item,R.id.select_channel_line};
    private int[] mTo2 = new int[] {R.id.select_channel_button};
    
    private LayoutInflater mInflater;
    
    public SlideNaviBaseAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Does nothing until a navigation view has been set.
     */
    private void notifyDataSetChanged(){
    	if(navigationView!=null){
    		navigationView.layoutByData();
    	}
    }
    
    public void setNavigationView(SlideNavigationView navigationView){
    	// Re-setting the same view is ignored; setting a view does not trigger a layout.
    	if(this.navigationView==navigationView){
    		return;
    	}
    	this.navigationView = navigationView;
    }
    
    public void setDatas(List<TopChannel> mData){
    	this.datas = mData;
    	notifyDataSetChanged();
    }
    public List<TopChannel> getDatas(){
    	return datas;
    }
    
    public int getCount() {
        return datas.size();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    
    public View getView(int position) {
    	View view;
    	// The literal is compared with equals, so a null category type falls to the text layout.
    	if("olympic".equals( datas.get(position).getCategory_type())){
    		view = createViewFromResource2(position, mResource2);
    	}else{
    		view = createViewFromResource(position, mResource);
    	}
        return view;
    }
	private View getCacheView(int position,int resource) {

		View v = convertViews.get(position);
		if (v == null) {
			v = mInflater.inflate(resource, null);
			convertViews.put(position, v);
		}
		return v;
	}
	
	private View getImageCacheView(int id,int resource) {

		View v = convertImageViews.get(id);
		if (v == null) {
			v = mInflater.inflate(resource, null);
			convertImageViews.put(id, v);
		}
		return v;
	}

    
    private View createViewFromResource(int position, int resource) {
        View v = getCacheView(position,resource);
        bindView(position, v);
        return v;
    }
    
    private View createViewFromResource2(int position, int resource) {
        View v = getImageCacheView(position,resource);
        // The drawable is fixed here, so every olympic channel shows the same image.
        bindView2(position, v,R.drawable.channel_olympic);
        return v;
    }


    private void bindView(int position, View view) {
    	TopChannel dataSet = datas.get(position);
        if (dataSet == null) {
            return;
        }
        // The tag is the category id as a string, e.g. 12 becomes "12".
        view.setTag(""+dataSet.getCategory_id());

        // Bind each value to the corresponding view
        final String[] from = {dataSet.getAlias_name(),dataSet.getName(),""};
        
        final int[] to = mTo;
        final int count = to.length;

        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {
                // Null names become "", so setViewText always receives a non-null string.
                String text =from[i] == null ? "" : from[i];
                if (text == null) {
                    text = "";
                }
                if (v instanceof TextView) {
                	setViewText((TextView) v, text);
                } else if (v instanceof ImageView){
                	setViewImage((ImageView) v);
                }else {
                    // Any view that is not a TextView or ImageView at these ids aborts binding.
                    throw new IllegalStateException(v.getClass().getName() +
                            " is not a " +
                            " view that can be bounds by this SimpleAdapter");
                }
            }
        }
    }
    
    

    private void bindView2(int position, View view,int drawable) {
    	TopChannel dataSet = datas.get(position);
        if (dataSet == null) {
            return;
        }
        view.setTag(""+dataSet.getCategory_id());

        final int[] to = mTo2;
        final int count = to.length;

        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {
                if (v instanceof ImageView){
                	setViewImage((ImageView) v, drawable);
                }else {
                    throw new IllegalStateException(v.getClass().getName() +
                            " is not a " +
                            " view that can be bounds by this SimpleAdapter");
                }
            }
        }
    }
    
    public void setViewImage(ImageView v) {
    	// The line's look comes entirely from StyleManager; the channel's data is not used.
    	StyleManager.getInstance().setHomeTitleLine(v);
	}

	/**
     * Sets the given drawable resource on the view.
     * 
     * @param v ImageView to receive an image
     * @param value the drawable resource id
     */
    public void setViewImage(ImageView v, int value) {
    	v.setImageResource(value);
    }

    /**
     * Treats the value as a resource id; if it cannot be parsed as an int,
     * it is used as an image URI.
     *
     * @param v ImageView to receive an image
     * @param value resource id or image URI
     */
    public void setViewImage(ImageView v, String value) {
    	// Numeric strings are used as a resource id; anything that fails to parse is treated as a
    	// URI.
    	try {
    		v.setImageResource(Integer.parseInt(value));
    	} catch (NumberFormatException nfe) {
    		v.setImageURI(Uri.parse(value));
    	}
    }

    /**
     * Sets the text for a TextView; two- and three-character texts are
     * laid out vertically with a smaller size.
     *
     * @param v TextView to receive text
     * @param text the text to be set for the TextView
     */
    public void setViewText(TextView v, String text) {
    	if(CheckUtils.isEmptyStr(text)){
    		v.setText("");
    	}
    	// Short names are stacked vertically: "ab" becomes "a\nb" at 9dip, "abc" becomes three
    	// lines at 7dip, and other lengths keep the layout's size.
    	int length = text.length();
    	if(length==2){
    		text=text.substring(0, 1)+'\n'+text.substring(1, 2);
    		v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
    	}else if(length==3){
    		text=text.substring(0, 1)+'\n'+text.substring(1, 2)+'\n'+text.substring(2, 3);
    		v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
    	}
    	StyleManager.getInstance().setHomeTitleTextColor(v);
    	v.setText(text);
    }
    
    public void changeTabView(boolean isCheck,View view){
    	// v2 is fetched only for the null check; the size set here replaces whatever setViewText
    	// chose.
    	TextView v1 = (TextView) view.findViewById(mTo[0]);
    	TextView v2 = (TextView) view.findViewById(mTo[1]);
    	if(v1==null||v2==null){
    		return;
    	}
    	if(isCheck){
    		// Selected tabs use 22dip and unselected tabs 18dip.
    		v1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
    	}else{
    		v1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
    	}
    }


	public SlideNavigationView getNavigationView() {
		return navigationView;
	}
    
	
    /**
     * Reapplies the current StyleManager colors to both texts and to the line without rebinding
     * the data.
     */
    public void changeTabViewStyle(View view){
    	TextView v1 = (TextView) view.findViewById(mTo[0]);
    	TextView v2 = (TextView) view.findViewById(mTo[1]);
    	ImageView iv = (ImageView) view.findViewById(mTo[2]);
    	StyleManager.getInstance().setHomeTitleTextColor(v1);
    	StyleManager.getInstance().setHomeTitleTextColor(v2);
    	StyleManager.getInstance().setHomeTitleLine(iv);
    }
}
