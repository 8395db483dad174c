/*
 * Placeholder view that shows either an image loaded from a URL or a built-in default view when no
 * URL is given. The choice is made once, while the view is built, so it can't be changed later.
 * Only the constructor taking a URL and a type stores them before setup; the others leave the URL
 * null and always end up on the default view.
 */
package com.ralrobex.player.tipsview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.player.R;
import com.ralrobex.toolset.image2.ImageLoader;

/**
 * 占位图显示界面<br>
 */
public class LiveShimView extends RelativeLayout {

    private ImageView shimImageView;
    private DefaultView defaultView;

    private String imageUrl;
    /**
     * Read only once, while the view is built, to choose between the two image-loading calls.
     */
    private int shimType;

    public LiveShimView(Context context) {
        super(context);
        initView();
    }

    public LiveShimView(Context context, String imageUrl,int shimType) {
        super(context);
        // These assignments must come before initView, which reads both fields; moving initView
        // earlier would always show the default view.
        this.imageUrl = imageUrl;
        this.shimType = shimType;
        initView();
    }

    public LiveShimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LiveShimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.live_shim_show, null);
        shimImageView=view.findViewById(R.id.iv_shim);
        defaultView=view.findViewById(R.id.defaultshim);
        // Sets the default view's top and bottom weights to 55 and 54.
        defaultView.setTopBtmWeight(55, 54);
        Logger.e("加载图片链接"+imageUrl);
        // TextUtils.isEmpty treats both null and "" as empty, so either input shows the default
        // view with argument 16 and removes the image from layout with GONE.
        if (TextUtils.isEmpty(imageUrl)){
            defaultView.show(16);
            shimImageView.setVisibility(GONE);
        }else {
            defaultView.hide();
            if (shimType == 2) {
                ImageLoader.getInstance().loadImageWithResPlaceholder(shimImageView,
                        imageUrl, -1);
            }else {
                ImageLoader.getInstance().loadImageWithResPlaceholder(shimImageView,
                        imageUrl, -1);
            }
            shimImageView.setVisibility(VISIBLE);
            Logger.e("加载图片 成功" +imageUrl);
        }
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        addView(view, params);
    }


}
