/*
 * Shows a list of image URLs in a ViewPager2, one image per page, with a title above, starting on
 * a chosen image. initView finds the title and pager views, so it must run before initData or
 * showImages, which write into them. initData parses the imageSlideData route parameter as an
 * ImageSlideBean, collects each image's pic in order and opens on imgIndex. Subclasses reuse
 * params() to read the route parameters and showImages to fill the pager from their own data.
 */
package com.ralrobex.daily.module_displayui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.calnolor.wheat.ability.util.JsonUtils2;
import com.ralrobex.common.base.BaseActivity;
import com.ralrobex.entity.ImageSlideBean;
import com.ralrobex.router.data.ActionBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 组图页：参数 imageSlideData（ImageSlideBean 的 JSON）里的图片左右滑动，从 imgIndex 那张开始，上方是稿件名。
 */
@Route(path = "/display/detail/ImageSlideActivity")
public class ImageSlideActivity extends BaseActivity {
    /**
     * Protected so that subclasses can set their own title once initView has found the view.
     */
    protected TextView titleView;
    private ViewPager2 imagePager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_slide;
    }

    @Override
    protected String getTag() {
        return "ImageSlideActivity";
    }

    @Override
    protected void initView() {
        setShowTitleBar(false);
        titleView = findViewById(R.id.tv_page_title);
        imagePager = findViewById(R.id.vp_images);
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        // Gson parses the route's imageSlideData string into the bean; the order of imgArr becomes
        // the page order.
        ImageSlideBean slide = GsonUtils.fromJson(params().getString("imageSlideData"), ImageSlideBean.class);
        List<String> urls = new ArrayList<>();
        for (ImageSlideBean.ImgArrBean img : slide.getImgArr()) {
            urls.add(img.getPic());
        }
        titleView.setText(slide.contentName);
        // imgIndex is a zero-based position in urls. For example, imgIndex 2 with three images
        // opens on the third.
        showImages(urls, slide.getImgIndex());
    }

    /** The route's parameters (ActionBean.paramBean.params). */
    protected JSONObject params() {
        // The extras object is cast to ActionBean, so every route into these pages must carry an
        // ActionBean; its params text is parsed into a fastjson JSONObject.
        return JsonUtils2.fromJson(((ActionBean) getExtrasSerializableObject()).paramBean.params, JSONObject.class);
    }

    /**
     * Each call replaces the pager's adapter with one page per URL. The anonymous adapter captures
     * urls, so it reads that same list on every bind.
     */
    protected void showImages(List<String> urls, int index) {
        imagePager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each page is a plain ImageView that fills the pager, because ViewPager2 requires
                // its pages to match the parent in both dimensions.
                ImageView image = new ImageView(parent.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The image loads at bind time, so only pages the pager binds fetch their picture.
                ImageLoader.getInstance().loadImage((ImageView) holder.itemView, urls.get(position));
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        // Passing false skips the smooth scroll, so the page opens already showing the chosen
        // image.
        imagePager.setCurrentItem(index, false);
    }
}
