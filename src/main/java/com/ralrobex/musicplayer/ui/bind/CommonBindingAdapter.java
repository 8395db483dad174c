/*
 * Data-binding adapters for common views: load an image URL with Glide, toggle visibility, set
 * text and a colour resource, and attach a click listener through PaperPageHelper's debouncing.
 * Each static method runs when a layout binds its attribute.
 */
package com.ralrobex.musicplayer.ui.bind;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.ralrobex.basemusic.helper.PaperPageHelper;

/**
 * <pre>
 *     desc  : CommonBindingAdapter  -> 通用的 binding adapter
 * </pre>
 */
public class CommonBindingAdapter {

    //设置图片
    @BindingAdapter(value = {"image_url", "placeholder"}, requireAll = false)
    public static void imageUrl(ImageView imageView, String url,
                                Drawable placeholder) {
        // With requireAll false, a layout may set image_url or placeholder alone; the missing one
        // arrives as null.
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholder)
                .into(imageView);
    }

    //是否可见
    @BindingAdapter("view_visible")
    public static void visible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        view.setVisibility(visible ?
                View.VISIBLE : View.GONE);
    }

    //设置文字颜色
    @BindingAdapter("text_color")
    public static void setTextColor(TextView textView, @ColorRes int color) {
        // The argument is a colour resource id, resolved to an ARGB value against the view's own
        // context.
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), color));
    }

    //设置文字
    @BindingAdapter("text")
    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }

    @BindingAdapter("onClickWithDebouncing")
    public static void onClickWithDebouncing(View view, View.OnClickListener clickListener){
        PaperPageHelper.applyDebouncedClick(view,clickListener);
    }
}
