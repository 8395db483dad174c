/*
 * Footer view for load-more that inflates view_load_more into itself and switches its loading
 * layout between shown and hidden. showLoading shows that layout and sets the isLoading flag;
 * showNormal hides it and clears the flag; isLoading reports the flag. Callers read the flag to
 * avoid starting a second load. setStyle picks day or night text and background colors from
 * resources. getView hands back the frame itself, so this whole wrapper becomes the footer row.
 */
package com.zenmero.baserecyclerview.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenmero.baserecyclerview.R;

public class DefaultLoadMoreView extends FrameLayout implements IFamiliarLoadMore{

    private View loadding_layout;
    private TextView loadText;
    private ProgressBar progress;
    /**
     * Starts false; only showLoading, showNormal and setLoading change it.
     */
    private boolean isLoading=false;


    public DefaultLoadMoreView(Context context) {
        this(context, null);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Inflating with a null root drops the layout's own root params, so addView then gives the
        // child default FrameLayout params.
        View view = inflate(getContext(), R.layout.view_load_more,null);
        loadText = (TextView) view.findViewById(R.id.loading_text);
        progress = (ProgressBar) view.findViewById(R.id.progress);
        loadding_layout = view.findViewById(R.id.loading_layout);
        addView(view,0);
    }

    @Override
    public View getView() {
        // Returns this wrapper rather than the inflated child, so background colors set in
        // setStyle cover the whole footer row.
        return this;
    }


    @Override
    public void setStyle(boolean isNightMode) {
        if(isNightMode){
            loadText.setTextColor(getContext().getResources().getColor(R.color.loadding_text_color_night));
            this.setBackgroundColor(getContext().getResources().getColor(R.color.loadding_bg_night));
        }else{
            loadText.setTextColor(getContext().getResources().getColor(R.color.loadding_text_color));
            this.setBackgroundColor(getContext().getResources().getColor(R.color.loadding_bg));
        }
    }

    @Override
    public void showNormal(boolean isLoadMoreEnabled) {
        Log.i("People","onBindViewHolder::showNormal enable:"+isLoadMoreEnabled);
        // INVISIBLE rather than GONE keeps the footer's height, so the row does not collapse
        // between loads; the isLoadMoreEnabled argument is only logged here.
        loadding_layout.setVisibility(View.INVISIBLE);
        isLoading = false;
    }

    @Override
    public void showLoading() {
        loadding_layout.setVisibility(View.VISIBLE);
        isLoading = true;
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    public TextView getLoadText() {
        return loadText;
    }

    /**
     * Only swaps the field; the text view already on screen stays in place, and later setStyle
     * calls color the new one instead.
     */
    public void setLoadText(TextView loadText) {
        this.loadText = loadText;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public void setProgress(ProgressBar progress) {
        this.progress = progress;
    }

    public View getLoadding_layout() {
        return loadding_layout;
    }

    /**
     * Only swaps the reference; showNormal and showLoading then toggle the visibility of the new
     * view, not the inflated one.
     */
    public void setLoadding_layout(View loadding_layout) {
        this.loadding_layout = loadding_layout;
    }

    /**
     * Changes the flag without touching visibility, so the shown state and isLoading can differ
     * after this call.
     */
    public void setLoading(boolean loading) {
        isLoading = loading;
    }
}
