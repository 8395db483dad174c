/*
 * Binds live-room message items into list rows, picking a row layout per item type and filling in
 * avatars, colored rich text and grids of one to three images. The constructor maps each type to
 * its layout, and convert hands every row to bindItemContent. That method switches on the type and
 * combines shared helpers: bindMineText or bindReplyText for styled text, bindUserInfo for avatar
 * and name, and bindImages, which shows the one image container matching the list size. Image taps
 * record the tapped view's on-screen rect on its bean, then pass the whole list and the tapped
 * index to the listener from setImageClickListener. removeItems trims rows from the head of the
 * data, and isSameItem looks for an item with the same messageId.
 */
package com.ralrobex.daily.live.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.base.BaseSplitMultiItemAdapterAdapter;
import com.ralrobex.common.util.ArrayUtil;
import com.ralrobex.common.widget.textView.VerticalImageSpan;
import com.ralrobex.util.ViewUtils.DensityUtils;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.LiveRoomHotItem;
import com.ralrobex.daily.live.common.ShowImageInfoBean;
import com.ralrobex.common.widget.image.ShapedImageView;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Row layouts are chosen by item type through the addItemType registrations in the constructor, so
 * any type bound in bindItemContent needs a registration here as well.
 */
public class LiveRoomHotAdapter extends BaseSplitMultiItemAdapterAdapter<LiveRoomHotItem, BaseViewHolder> {

    /**
     * Receives the full image list of the row and the index of the tapped image; the tapped bean's
     * bounds are set just before this is called.
     */
    public interface OnImageClickListener {
        void onImageClick(List<ShowImageInfoBean> beans, int position);
    }

    /**
     * Stays null until setImageClickListener is called; each click handler checks for null, so
     * taps do nothing while it is unset.
     */
    private OnImageClickListener imageClickListener;

    /**
     * Registers one layout per item type; type 100 uses the other-text layout and is bound with
     * plain text only.
     */
    public LiveRoomHotAdapter(List<LiveRoomHotItem> data) {
        super(data);
        addItemType(LiveRoomHotItem.TYPE_LIVE_HOT_IMAGE_TEXT, R.layout.item_live_room_hots_mine_image_4_3);
        addItemType(LiveRoomHotItem.TYPE_LIVE_HOT_HOST_REPLY_IMAGE_TEXT, R.layout.item_live_room_hots_compere_reference_image_4_3);
        addItemType(LiveRoomHotItem.TYPE_LIVE_HOT_HOST_REPLY_MESSAGE, R.layout.item_live_room_hots_compere_reference_text);
        addItemType(LiveRoomHotItem.TYPE_LIVE_HOT_MESSAGE, R.layout.item_live_room_hots_mine_text);
        addItemType(100, R.layout.item_live_room_hots_other_text);
        addItemType(LiveRoomHotItem.TYPE_LIVE_HOT_IMAGE, R.layout.live_hots_message_list_item_img);
    }

    public void setImageClickListener(OnImageClickListener listener) {
        this.imageClickListener = listener;
    }

    /**
     * Delegates directly; bindItemContent is protected, so a subclass can override the binding
     * without touching convert.
     */
    @Override
    protected void convert(BaseViewHolder holder, LiveRoomHotItem data) {
        bindItemContent(holder, data);
    }

    /**
     * The three color spans are created fresh for each bind and passed into the text helpers.
     * Every case except the image-only one reads getSender() directly, so those items need a
     * non-null sender.
     */
    protected void bindItemContent(BaseViewHolder holder, LiveRoomHotItem item) {
        ForegroundColorSpan para2 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.res_color_common_C2));
        ForegroundColorSpan para1 = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.res_color_common_C1));
        ForegroundColorSpan blud = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.res_color_common_C16));
        switch (item.getItemType()) {
            case LiveRoomHotItem.TYPE_LIVE_HOT_MESSAGE: {
                ShapedImageView senderIv = holder.getView(R.id.img_item_live_room_hots_mine_comment_icon);
                ImageLoader.getInstance().loadImageWithResPlaceholder(senderIv, item.getSender().getAvatarUrl(), R.mipmap.live_user_default);

                bindMineText(item, para2, para1, holder.getView(R.id.tv_item_live_room_hots_mine_comment_content));

                break;
            }

            // Same text and avatar as a plain message, plus the image grid, which needs the layout
            // to contain all three image containers.
            case LiveRoomHotItem.TYPE_LIVE_HOT_IMAGE_TEXT: {

                bindMineText(item, para2, para1, holder.getView(R.id.tv_item_live_room_hots_mine_comment_content));
                ShapedImageView senderIv = holder.getView(R.id.img_item_live_room_hots_mine_comment_icon);
                ImageLoader.getInstance().loadImageWithResPlaceholder(senderIv, item.getSender().getAvatarUrl(), R.mipmap.live_user_default);

                bindImages(item, holder, item.showImages);
                break;
            }

            // No avatar and no spans; the item text is set as is.
            case 100: {
                TextView textView = holder.getView(R.id.tv_item_live_room_hots_other_comment_content);
                textView.setText(item.getText());
                break;
            }

            case LiveRoomHotItem.TYPE_LIVE_HOT_HOST_REPLY_MESSAGE: {

                ShapedImageView senderIv = holder.getView(R.id.img_item_live_room_hots_compere_comment_icon);
                ImageLoader.getInstance().loadImageWithResPlaceholder(senderIv, item.getSender().getAvatarUrl(), R.mipmap.live_user_default);

                TextView textView = holder.getView(R.id.tv_item_live_room_hots_compere_comment_content);
                bindReplyText(getContext(), item, para2, para1, blud, textView);

                break;
            }

            case LiveRoomHotItem.TYPE_LIVE_HOT_HOST_REPLY_IMAGE_TEXT: {

                ShapedImageView senderIv = holder.getView(R.id.img_item_live_room_hots_compere_comment_icon);
                ImageLoader.getInstance().loadImageWithResPlaceholder(senderIv, item.getSender().getAvatarUrl(), R.mipmap.live_user_default);

                TextView textView = holder.getView(R.id.tv_item_live_room_hots_compere_comment_content);
                bindReplyText(getContext(), item, para2, para1, blud, textView);

                bindImages(item,holder, item.showImages);
                break;
            }

            // Uses bindUserInfo, which tolerates a null sender, and the image layout's own avatar
            // and name ids.
            case LiveRoomHotItem.TYPE_LIVE_HOT_IMAGE: {
                bindUserInfo(holder,item.getSender(),R.id.message_avatar, R.id.message_host);
                bindImages(item, holder, item.showImages);
                break;
            }

        }

    }

    /**
     * Builds the sender name in the C16 color, an optional role label image, the reply word, the
     * receiver name and the message. For example, a user name "Ann" has length 3, so the name span
     * covers 0..3; in the host branch " 主持" puts a space at index 3 and the label at 4..5, and the
     * image span covers 4..6.
     */
    private void bindReplyText(Context context, LiveRoomHotItem item, ForegroundColorSpan para2, ForegroundColorSpan para1, ForegroundColorSpan blud, TextView textView) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(item.getSender().getUserName());
        int userIndex = item.getSender().getUserName().length();
        text.setSpan(blud, 0, userIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        if ("host".equals(item.role)) {

            // the role label image covers the two label characters after the space
            VerticalImageSpan imageSpan = new VerticalImageSpan(context, R.mipmap.live_label_host);
            text.append(" 主持");
            // Skips the space so the image span starts on the first label character and not on the
            // space.
            userIndex = userIndex+1 ;
            text.setSpan(imageSpan, userIndex, userIndex+2,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // The reply word, the receiver with ": ", and the message are appended in this order
            // in each of the three branches; only the label before them differs.
            text.append(" 回复了 ", para1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(item.getReceiver().getDisplayName() + ": ", para2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(item.getText(), para1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if ("guest".equals(item.role)) {
            // Same layout as the host branch, with the guest label image over the two guest
            // characters.
            VerticalImageSpan imageSpan = new VerticalImageSpan(context, R.mipmap.live_label_guest);
            text.append(" 嘉宾");
            userIndex = userIndex+1 ;
            text.setSpan(imageSpan, userIndex, userIndex+2,  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            text.append(" 回复了 ", para1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(item.getReceiver().getDisplayName() + ": ", para2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(item.getText(), para1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {
            // Any other role value, including null, gets no label and goes straight to the reply
            // text.
            text.append(" 回复了 ", para1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(item.getReceiver().getDisplayName() + ": ", para2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.append(item.getText(), para1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        textView.setText(text);
    }

    /**
     * Builds "name:  text" with two spaces after the colon. For a name "Ann" and text "hi" the
     * string is "Ann:  hi" of length 8; the C2 span covers 0..5 (name, colon, first space) and the
     * C1 span covers 5..8.
     */
    private static void bindMineText(LiveRoomHotItem item, ForegroundColorSpan para2, ForegroundColorSpan para1, TextView textView) {
        String string = item.getSender().getUserName() + ":  " + item.getText();

        SpannableStringBuilder text = new SpannableStringBuilder(string);

        // Adding 2 covers the colon and the first of the two spaces, so the second space falls
        // inside the message color.
        int userIndex = item.getSender().getUserName().length() + 2;
        text.setSpan(para2, 0, userIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(para1, userIndex, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(text);
    }

    /**
     * Fills the avatar and name views for the given ids; with a null sender it returns early and
     * leaves both views as they were.
     */
    private void bindUserInfo(BaseViewHolder holder, LiveRoomHotItem.Sender sender, int avatarResID, int nameResID) {

        if (sender == null) {
            return;
        }

        ShapedImageView messageAvatar = holder.getView(avatarResID);
        TextView messageHost = holder.getView(nameResID);
        // This path uses the default-head placeholder, not the user-default one used in
        // bindItemContent.
        ImageLoader.getInstance().loadImageWithResPlaceholder(messageAvatar, sender.getAvatarUrl(), R.mipmap.icon_default_head);
        messageHost.setText(sender.getUserName());
    }

    /**
     * Shows the container matching the list size and binds only that one. The list must be
     * non-null, since its size is read first. Sizes 0 or above 3 match no branch, so visibility
     * and content are left unchanged.
     */
    private void bindImages(LiveRoomHotItem item, BaseViewHolder holder, List<ShowImageInfoBean> list) {
        View oneView = holder.getView(R.id.image_one);
        View twoView = holder.getView(R.id.image_two);
        View threeView = holder.getView(R.id.image_three);
        if (list.size() == 1) {
            setImageVisibility(oneView, twoView, threeView, 1);
            // An item whose customizeExpression is "1" gets the fixed 72 dp square with no click
            // handling; any other value sizes the single image from its bitmap.
            if("1".equalsIgnoreCase(item.getCustomizeExpression()))
            {
                layoutSingleImage(oneView, list);
            }else {
                bindSingleImage(oneView, list);
            }
        } else if (list.size() == 2) {
            setImageVisibility(oneView, twoView, threeView, 2);
            bindTwoImages(twoView, list);
        } else if (list.size() == 3) {
            setImageVisibility(oneView, twoView, threeView, 3);
            bindThreeImages(threeView, list);
        }
    }

    /**
     * Forces the single-image container to 72x72 dp and removes any click listener the reused view
     * may still hold, so a tap on this image does nothing. The image loads only when safeGet
     * returns a bean.
     */
    private void layoutSingleImage(View view, List<ShowImageInfoBean> list)
    {
        DimenUtil.setLayoutSize(view, DensityUtils.dpToPx(getContext(),72.0F), DensityUtils.dpToPx(getContext(),72.0F));
        ShowImageInfoBean imageInfoBean = ArrayUtil.safeGet(0,list);
        ImageView image = view.findViewById(R.id.live_image);
        image.setOnClickListener(null);
        if(imageInfoBean != null)
        {
            ImageLoader.getInstance().loadImageWithResPlaceholder(image, imageInfoBean.getUrl(), R.drawable.rmrb_placeholder_compe_all);
        }
    }
    /**
     * Makes exactly one of the three containers VISIBLE and sets the other two to GONE for counts
     * 1 to 3; other counts change nothing. Each view is checked first, so setVisibility is called
     * only when the state actually changes.
     */
    private void setImageVisibility(View view1, View view2, View view3, int visibilityCount) {
        if (visibilityCount == 1) {
            if (view1.getVisibility() != View.VISIBLE) {
                view1.setVisibility(View.VISIBLE);
            }

            if (view2.getVisibility() != View.GONE) {
                view2.setVisibility(View.GONE);
            }

            if (view3.getVisibility() != View.GONE) {
                view3.setVisibility(View.GONE);
            }
        } else if (visibilityCount == 2) {
            if (view1.getVisibility() != View.GONE) {
                view1.setVisibility(View.GONE);
            }

            if (view2.getVisibility() != View.VISIBLE) {
                view2.setVisibility(View.VISIBLE);
            }

            if (view3.getVisibility() != View.GONE) {
                view3.setVisibility(View.GONE);
            }
        } else if (visibilityCount == 3) {
            if (view1.getVisibility() != View.GONE) {
                view1.setVisibility(View.GONE);
            }
            if (view2.getVisibility() != View.GONE) {
                view2.setVisibility(View.GONE);
            }
            if (view3.getVisibility() != View.VISIBLE) {
                view3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Decodes the image as a bitmap through Glide only to read its pixel size, then hands width
     * and height to ImageLoader.adjustImageLayout together with the image view and its container.
     */
    private void loadImageSize(ImageView imageView, ShowImageInfoBean bean, View allView) {
        Glide.with(imageView.getContext())
                .asBitmap()
                .load(bean.getUrl())
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        setViewSize(resource, transition);
                    }

                    // The target keeps no reference to the bitmap, so there is nothing to release
                    // when the load is cleared.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    public void setViewSize(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        int h = resource.getHeight();
                        int w = resource.getWidth();
                        // The layout is adjusted only when both sides are positive, so a
                        // zero-sized decode leaves the current size in place.
                        if (h > 0 && w > 0) {

                            ImageLoader.adjustImageLayout(w, h, imageView, allView, bean.getUrl());

                        }
                    }
                });
    }

    /**
     * Returns early on a null or empty list; otherwise it sizes the container from the first
     * bean's bitmap and reports index 0 on tap.
     */
    private void bindSingleImage(View view, List<ShowImageInfoBean> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }
        ShowImageInfoBean bean = list.get(0);
        ImageView imageView = view.findViewById(R.id.live_image);
        View allView = view.findViewById(R.id.lllargeimg);
        loadImageSize(imageView, bean, allView);
        // The container's tag is set to the first bean; the two- and three-image binders do the
        // same with their first bean.
        view.setTag(bean);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The enter and exit instrumentation calls wrap the handler body, and the
                // auto-track call records the click afterwards; every click handler here follows
                // this shape.
                NBSActionInstrumentation.onClickEventEnter(view);
                if (imageClickListener != null) {
                    // getGlobalVisibleRect fills the visible part of the image in window
                    // coordinates, and the bean holds it before the callback runs, so the listener
                    // can read current bounds from the list.
                    Rect rect = new Rect();
                    imageView.getGlobalVisibleRect(rect);
                    bean.setBounds(rect);
                    imageClickListener.onImageClick(list, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Reads indices 0 and 1, so it needs at least two beans; the empty check does not cover a
     * one-element list. The images load through the plain placeholder loader with no bitmap-based
     * sizing.
     */
    private void bindTwoImages(View view, List<ShowImageInfoBean> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }

        ShowImageInfoBean bean1 = list.get(0);
        ImageView imageView1 = view.findViewById(R.id.live_image);
        ImageLoader.getInstance().loadImageWithPlaceholder(imageView1, bean1.url);

        ShowImageInfoBean bean2 = list.get(1);
        ImageView imageView2 = view.findViewById(R.id.live_image_two);
        ImageLoader.getInstance().loadImageWithPlaceholder(imageView2, bean2.url);

        view.setTag(bean1);
        // Each image reports its own index, so the listener always gets the whole list plus the
        // position that was tapped.
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (imageClickListener != null) {
                    Rect rect = new Rect();
                    imageView1.getGlobalVisibleRect(rect);
                    bean1.setBounds(rect);
                    imageClickListener.onImageClick(list, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (imageClickListener != null) {
                    Rect rect = new Rect();
                    imageView2.getGlobalVisibleRect(rect);
                    bean2.setBounds(rect);
                    imageClickListener.onImageClick(list, 1);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Same as the two-image binder but reads indices 0 to 2, so it needs at least three beans.
     */
    private void bindThreeImages(View view, List<ShowImageInfoBean> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {
            return;
        }

        ShowImageInfoBean bean1 = list.get(0);
        ImageView imageView1 = view.findViewById(R.id.live_image);
        ImageLoader.getInstance().loadImageWithPlaceholder(imageView1, bean1.url);

        ShowImageInfoBean bean2 = list.get(1);
        ImageView imageView2 = view.findViewById(R.id.live_image_two);
        ImageLoader.getInstance().loadImageWithPlaceholder(imageView2, bean2.url);

        ShowImageInfoBean bean3 = list.get(2);
        ImageView imageView3 = view.findViewById(R.id.live_image_three);
        ImageLoader.getInstance().loadImageWithPlaceholder(imageView3, bean3.url);

        view.setTag(bean1);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (imageClickListener != null) {
                    Rect rect = new Rect();
                    imageView1.getGlobalVisibleRect(rect);
                    bean1.setBounds(rect);
                    imageClickListener.onImageClick(list, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (imageClickListener != null) {
                    Rect rect = new Rect();
                    imageView2.getGlobalVisibleRect(rect);
                    bean2.setBounds(rect);
                    imageClickListener.onImageClick(list, 1);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The third image reports index 2 after storing its bounds on the third bean.
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (imageClickListener != null) {
                    Rect rect = new Rect();
                    imageView3.getGlobalVisibleRect(rect);
                    bean3.setBounds(rect);
                    imageClickListener.onImageClick(list, 2);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Drops the first size items from the data. When size is at least the item count it returns
     * without removing anything, so the list is never fully emptied here. With 10 items and size
     * 3, items 0 to 2 are removed and positions 0..2 are notified; with size 10 nothing happens.
     */
    public void removeItems(int size) {
        if (size >= getData().size()) {
            return;
        }
        // Clearing the subList view removes those elements from the adapter's own data list before
        // the change is notified.
        getData().subList(0, size).clear();

        // If the range notification throws, a full data-set refresh is used so the view still
        // matches the trimmed data.
        try {
            notifyItemRangeRemoved(0, size);
        } catch (Exception e) {
            notifyDataSetChanged();
        }

    }

    /**
     * Scans all items in order and stops at the first messageId match. TextUtils.equals treats two
     * nulls as equal, so an item with a null id matches any stored item whose id is also null.
     */
    public boolean isSameItem(LiveRoomHotItem other) {
        for (LiveRoomHotItem liveRoomHotItem :
                getData()) {
            if (TextUtils.equals(other.messageId, liveRoomHotItem.messageId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only calls the parent implementation and returns its module unchanged.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return super.addLoadMoreModule(baseQuickAdapter);
    }
}
