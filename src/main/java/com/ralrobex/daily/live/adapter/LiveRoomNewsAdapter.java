/*
 * Binds the rows of a live-room message list, choosing one of seven layouts by item type and
 * filling sender info, text, role labels, pinned state, image grids, an audio toggle, video
 * thumbnails or a quoted wall post. Each bind goes from convert into bindItem, which calls the
 * shared helpers bindUserInfo and showRoleLabel plus per-type helpers. Audio playback state lives
 * in two adapter fields, audioStopped and currentAudioId, which audio rows read when bound and
 * which clicks and stopAudioPlayback update before rebinding. Video thumbnails without a server
 * image are extracted on one background thread and applied on the UI thread only if the view still
 * holds the same URL. Callers set an ImageClickListener for image taps and call release when done,
 * after which no thumbnail work may be submitted.
 */
package com.ralrobex.daily.live.adapter;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.base.BaseSplitMultiItemAdapterAdapter;
import com.ralrobex.common.perloader.DeviceHelper;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.daily.live.R;
import com.ralrobex.daily.live.common.LiveRoomNewsItem;
import com.ralrobex.daily.live.common.ShowImageInfoBean;
import com.ralrobex.common.widget.image.ShapedImageView;
import com.ralrobex.daily.live.living.view.VideoPlayerDetailedActivity;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.DensityUtils;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Multi-type list adapter; every element in the data list must be a LiveRoomNewsItem, because
 * convert casts without checking.
 */
public class LiveRoomNewsAdapter extends BaseSplitMultiItemAdapterAdapter {

    /**
     * Receiver of image taps; may be null, in which case grid taps do nothing, and release sets it
     * back to null.
     */
    private ImageClickListener listener;
    /**
     * True once playback is stopped from a row or through stopAudioPlayback; while true no audio
     * row shows the playing animation, whatever currentAudioId holds. Starting playback from a row
     * sets it false again.
     */
    private boolean audioStopped;
    /**
     * A single worker thread runs tasks one at a time in submission order; loadVideoThumbnail
     * relies on this so its UI post runs only after the frame extraction it queued first has
     * finished.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * onImageClick gets one URL and is used by the wall quote thumbnail with position 0;
     * onImageListClick gets the whole image list with the tapped index 0, 1 or 2.
     */
    public interface ImageClickListener {
        public void onImageClick(String url, int position);

        public void onImageListClick(List<ShowImageInfoBean> url, int position);
    }

    /**
     * Registers the layout for each item type; getItemType on each item picks one of these, and a
     * type not registered here has no layout to inflate.
     */
    public LiveRoomNewsAdapter(List data) {
        super(data);
        addItemType(100, R.layout.item_live_room_news_normal);
        addItemType(LiveRoomNewsItem.TYPE_LIVE_IMAGE_TEXT, R.layout.live_room_message_list_item_img_text);
        addItemType(LiveRoomNewsItem.TYPE_LIVE_IMAGE, R.layout.live_room_message_list_item_img);
        addItemType(LiveRoomNewsItem.TYPE_LIVE_MESSAGE, R.layout.live_room_message_list_item_text);
        addItemType(LiveRoomNewsItem.TYPE_LIVE_AUDIO, R.layout.item_live_room_news_audio);
        addItemType(LiveRoomNewsItem.TYPE_LIVE_VIDEO, R.layout.item_live_room_news_video);
        addItemType(LiveRoomNewsItem.TYPE_LIVE_WALL, R.layout.item_live_room_news_wall_text);
    }

    public void setListener(ImageClickListener listener) {
        this.listener = listener;
    }

    /**
     * Entry point for every row bind; the cast lets bindItem work with a typed item.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (LiveRoomNewsItem) item);
    }

    /**
     * Branches set pinned-state and role-label visibility in both directions because recycled
     * views keep whatever the previous row set. Types without a case fall to default and bind
     * nothing.
     */
    protected void bindItem(BaseViewHolder helper, final LiveRoomNewsItem item) {
        switch (item.getItemType()) {
            case 100:
                // Type 100: sender row, trimmed text, a pinned marker shown only when getIsTop()
                // is exactly 1 (any other value hides it), and the role label.
                bindUserInfo(item.getFormattedTime(), helper, item.getSender(), R.id.message_avatar, R.id.message_host, R.id.message_time);
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_content)).setText(item.getTrimmedText());
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_state)).setVisibility(item.getIsTop() == 1 ? View.VISIBLE : View.GONE);
                showRoleLabel(item.role, helper.getView(R.id.tvlabel));
                break;
            case LiveRoomNewsItem.TYPE_LIVE_IMAGE_TEXT:
                bindUserInfo(item.getFormattedTime(), helper, item.getSender(), R.id.message_avatar, R.id.message_host, R.id.message_time);
                // The layout must contain the image_one, image_two and image_three containers that
                // bindImages looks up.
                bindImages(helper, item.images);
                ((TextView) helper.getView(R.id.message_text)).setText(item.getTrimmedText());
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_state)).setVisibility(item.getIsTop() == 1 ? View.VISIBLE : View.GONE);
                showRoleLabel(item.role, helper.getView(R.id.tvlabel));
                break;
            case LiveRoomNewsItem.TYPE_LIVE_IMAGE:
                bindUserInfo(item.getFormattedTime(), helper, item.getSender(), R.id.message_avatar, R.id.message_host, R.id.message_time);
                bindImages(helper, item.images);
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_state)).setVisibility(item.getIsTop() == 1 ? View.VISIBLE : View.GONE);
                showRoleLabel(item.role, helper.getView(R.id.tvlabel));
                break;
            case LiveRoomNewsItem.TYPE_LIVE_MESSAGE:
                bindUserInfo(item.getFormattedTime(), helper, item.getSender(), R.id.message_avatar, R.id.message_host, R.id.message_time);
                ((TextView) helper.getView(R.id.message_text)).setText(item.getTrimmedText());
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_state)).setVisibility(item.getIsTop() == 1 ? View.VISIBLE : View.GONE);
                showRoleLabel(item.role, helper.getView(R.id.tvlabel));
                break;

            case LiveRoomNewsItem.TYPE_LIVE_AUDIO:
                bindUserInfo(item.getFormattedTime(), helper, item.getSender(), R.id.message_avatar, R.id.message_host, R.id.message_time);
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_content)).setText(item.getTrimmedText());
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_state)).setVisibility(item.getIsTop() == 1 ? View.VISIBLE : View.GONE);
                // The static icon and the Lottie animation are mutually exclusive; each bind shows
                // exactly one, and the click handler below reads which one is visible to choose
                // between play and stop.
                RelativeLayout llAudio = helper.getView(R.id.ll_item_live_room_news_comment_audio_container);
                final ImageView ivVoice = helper.getView(R.id.ivvoice);
                final LottieAnimationView ivAnimationVoice = helper.getView(R.id.img_item_live_room_news_comment_audio_icon);
                // The animation is shown only when playback is not stopped and this row's
                // messageId equals currentAudioId; getCurrentAudioId gives an empty string before
                // the first tap, so no row matches then unless its messageId is empty.
                if (audioStopped) {
                    ivVoice.setVisibility(View.VISIBLE);
                    ivAnimationVoice.cancelAnimation();
                    ivAnimationVoice.setVisibility(View.GONE);
                } else if (!getCurrentAudioId().equals(item.messageId)) {
                    ivVoice.setVisibility(View.VISIBLE);
                    ivAnimationVoice.cancelAnimation();
                    ivAnimationVoice.setVisibility(View.GONE);
                } else {
                    // INVISIBLE hides the static icon while keeping its space in the layout.
                    ivVoice.setVisibility(View.INVISIBLE);
                    ivAnimationVoice.setAnimation("json_animation_livevoice.json");
                    ivAnimationVoice.setRepeatCount(ValueAnimator.INFINITE);
                    ivAnimationVoice.playAnimation();
                    ivAnimationVoice.setVisibility(View.VISIBLE);
                }
                llAudio.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // A visible idle icon means this row is not playing: the audio URL is
                        // posted on the live_playaudio bus channel, this row becomes current, and
                        // notifyDataSetChanged rebinds all rows so a row that was playing before
                        // drops back to its idle icon.
                        if (ivVoice.getVisibility() == View.VISIBLE) {
                            LiveDataBus.getInstance().getLiveData("live_playaudio", String.class).postValue(item.getAudioUrl());
                            ivVoice.setVisibility(View.INVISIBLE);
                            ivAnimationVoice.setAnimation("json_animation_livevoice.json");
                            ivAnimationVoice.setRepeatCount(ValueAnimator.INFINITE);
                            ivAnimationVoice.playAnimation();
                            ivAnimationVoice.setVisibility(View.VISIBLE);
                            audioStopped = false;
                            currentAudioId = item.messageId;
                            notifyDataSetChanged();
                        } else {
                            // Stop posts an empty string on the same channel and resets only this
                            // row's views; no full rebind happens, and audioStopped makes later
                            // binds show every audio row idle.
                            LiveDataBus.getInstance().getLiveData("live_playaudio", String.class).postValue("");
                            audioStopped = true;
                            ivVoice.setVisibility(View.VISIBLE);
                            ivAnimationVoice.cancelAnimation();
                            ivAnimationVoice.setVisibility(View.GONE);
                        }
                    }
                });

                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_audio_length)).setText(item.getDurationText());
                showRoleLabel(item.role, helper.getView(R.id.tvlabel));
                break;
            case LiveRoomNewsItem.TYPE_LIVE_VIDEO:
                bindUserInfo(item.getFormattedTime(), helper, item.getSender(), R.id.message_avatar, R.id.message_host, R.id.message_time);
                TextView tvContent = helper.getView(R.id.tv_item_live_room_news_comment_content);
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_state)).setVisibility(item.getIsTop() == 1 ? View.VISIBLE : View.GONE);
                tvContent.setText(item.getTrimmedText());
                ShapedImageView thumbnailView = helper.getView(R.id.img_item_live_room_news_comment_video_thumbnail);
                thumbnailView.setColorFilter(ResUtils.getColor2(R.color.res_color_general_000000_30));
                // Resolution is expected as width*height, for example 1080*1920; the height is the
                // screen width minus 65dp scaled by h/w. With 900 px left after the margin,
                // 900*1920/1080 = 1600 px; multiplying before dividing keeps integer precision. An
                // empty value leaves the layout height as it was.
                String pictureResolution = item.getPictureResolution();
                if (!TextUtils.isEmpty(pictureResolution)) {
                    String[] split = pictureResolution.split("\\*");
                    int w = Integer.parseInt(split[0]);
                    int h = Integer.parseInt(split[1]);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) thumbnailView.getLayoutParams();
                    params.height = (DeviceHelper.getRealWidth(getContext()) - DensityUtils.dp2px(65)) * h / w;
                    thumbnailView.setLayoutParams(params);
                }
                // With no transcoded image URL a frame is pulled from the video itself in size
                // mode 1, so its longest side is at most 512 px.
                if (TextUtils.isEmpty(item.getTranscodeImageUrl())) {
                    loadVideoThumbnail(item.getVideoUrl(), 1, thumbnailView);
                } else {
                    // Clearing the tag makes a pending extraction for this recycled view fail its
                    // URL check, so a late frame cannot replace the server image.
                    thumbnailView.setTag(R.id.img_item_live_room_news_comment_video_thumbnail, null);
                    ImageLoader.getInstance().loadImageWithPlaceholder(thumbnailView, item.getTranscodeImageUrl());
                }
                thumbnailView.setOnClickListener(new BaseClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        // The adapter's context must be an AppCompatActivity for this cast to
                        // hold.
                        VideoPlayerDetailedActivity.launch((AppCompatActivity) getContext(), item.getVideoUrl(), true);
                    }
                });
                showRoleLabel(item.role, helper.getView(R.id.tvlabel));
                break;
            case LiveRoomNewsItem.TYPE_LIVE_WALL:
                bindUserInfo(item.getFormattedTime(), helper, item.getSender(), R.id.message_avatar, R.id.message_host, R.id.message_time);
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_wall_content)).setText(item.getTrimmedText());
                // Wall rows show the sender's own text plus a quoted post from getWallInfo: its
                // author's avatar, name, text and optional picture.
                ShapedImageView imgRefenceIcon = helper.getView(R.id.img_item_live_room_news_comment_wall_reference_icon);
                ImageLoader.getInstance().loadImageWithResPlaceholder(imgRefenceIcon, item.getWallInfo().getAvatarUrl(), R.mipmap.icon_default_head);
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_wall_reference_name)).setText(item.getWallInfo().getUserName());
                ((TextView) helper.getView(R.id.tv_item_live_room_news_comment_wall_reference_content)).setText(item.getWallInfo().getText());
                ImageView imgThumbnail = helper.getView(R.id.ll_item_live_room_news_comment_image_one_thumbnail);
                // An empty picture hides the thumbnail; the click listener is attached only when a
                // picture exists, and it reports that URL with position 0.
                if (TextUtils.isEmpty(item.getWallInfo().picture)) {
                    imgThumbnail.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().loadImageWithResPlaceholder(imgThumbnail,
                            item.getWallInfo().picture, R.drawable.rmrb_placeholder_compe_all);
                    imgThumbnail.setVisibility(View.VISIBLE);
                    imgThumbnail.setOnClickListener(new BaseClickListener() {
                        @Override
                        protected void onNoDoubleClick(View view) {
                            listener.onImageClick(item.getWallInfo().picture, 0);
                        }
                    });
                }
                showRoleLabel(item.role, helper.getView(R.id.tvlabel));
                break;
            default:
                break;
        }
    }

    /**
     * Only the exact strings host and guest show a label, both on the same rounded background with
     * a fixed text each; any other role, including null, hides the view so a recycled label does
     * not carry over. A null view returns at once.
     */
    public void showRoleLabel(String role, TextView textView) {
        if (textView == null) {
            return;
        }
        if ("host".equals(role)) {
            ShapeUtils.applyRadiusBackground(textView, -921621, ResUtils.getDimension2(R.dimen.rmrb_dp2));
            textView.setText("主持人");
            textView.setVisibility(View.VISIBLE);
        } else if ("guest".equals(role)) {
            ShapeUtils.applyRadiusBackground(textView, -921621, ResUtils.getDimension2(R.dimen.rmrb_dp2));
            textView.setText("嘉宾");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills avatar with the default head placeholder, name and time from the sender; a null sender
     * returns before any view is touched.
     */
    private void bindUserInfo(String formattedTime, BaseViewHolder helper, LiveRoomNewsItem.Sender sender,
                              int messageAvatar, int messageHost, int messageTime) {
        if (sender == null)
            return;
        ShapedImageView imageview_message_avatar = helper.getView(messageAvatar);
        TextView textview_message_host = helper.getView(messageHost);
        TextView textview_message_time = helper.getView(messageTime);

        ImageLoader.getInstance().loadImageWithResPlaceholder(imageview_message_avatar, sender.getAvatarUrl(), R.mipmap.icon_default_head);
        textview_message_host.setText(sender.getUserName());
        // One fixed marker string is shown as it is, the string 0 clears the field, and anything
        // else is passed through TimeUtils.formatTime; a null value leaves the previous text in
        // place.
        if (formattedTime != null) {
            if ("刚刚".equals(formattedTime)) {
                textview_message_time.setText(formattedTime);
            } else if ("0".equals(formattedTime)) {
                textview_message_time.setText("");
            } else {
                String s = TimeUtils.formatTime(formattedTime);
                textview_message_time.setText(s);
            }

        }
    }

    /**
     * Picks the container by count: one image goes to image_one, two to image_two, three to
     * image_three. For a count of 0 or more than 3 no visibility changes and nothing is bound.
     */
    private void bindImages(BaseViewHolder helper, List<ShowImageInfoBean> images) {
        ConstraintLayout ll_image_one = helper.getView(R.id.image_one);
        LinearLayout ll_image_three = helper.getView(R.id.image_two);
        LinearLayout ll_image_four = helper.getView(R.id.image_three);

        if (images.size() == 1) {
            setImageLayoutVisibility(ll_image_one, ll_image_three, ll_image_four, 1);
            bindSingleImage(ll_image_one, images);
        } else if (images.size() == 2) {
            setImageLayoutVisibility(ll_image_one, ll_image_three, ll_image_four, 2);
            bindTwoImages(ll_image_three, images);
        } else if (images.size() == 3) {
            setImageLayoutVisibility(ll_image_one, ll_image_three, ll_image_four, 3);
            bindThreeImages(ll_image_four, images);
        }
    }

    /**
     * Shows the container matching index 1, 2 or 3 and hides the other two, changing visibility
     * only where it differs; any other index leaves all three as they are.
     */
    private void setImageLayoutVisibility(View ll_image_one, LinearLayout ll_image_two, LinearLayout ll_image_three, int index) {
        if (index == 1) {
            if (ll_image_one.getVisibility() != View.VISIBLE) {
                ll_image_one.setVisibility(View.VISIBLE);
            }
            if (ll_image_two.getVisibility() != View.GONE) {
                ll_image_two.setVisibility(View.GONE);
            }
            if (ll_image_three.getVisibility() != View.GONE) {
                ll_image_three.setVisibility(View.GONE);
            }
        } else if (index == 2) {
            if (ll_image_one.getVisibility() != View.GONE) {
                ll_image_one.setVisibility(View.GONE);
            }
            if (ll_image_two.getVisibility() != View.VISIBLE) {
                ll_image_two.setVisibility(View.VISIBLE);
            }
            if (ll_image_three.getVisibility() != View.GONE) {
                ll_image_three.setVisibility(View.GONE);
            }
        } else if (index == 3) {
            if (ll_image_one.getVisibility() != View.GONE) {
                ll_image_one.setVisibility(View.GONE);
            }
            if (ll_image_two.getVisibility() != View.GONE) {
                ll_image_two.setVisibility(View.GONE);
            }
            if (ll_image_three.getVisibility() != View.VISIBLE) {
                ll_image_three.setVisibility(View.VISIBLE);
            }
        }
    }


    // TODO: 优化代码  item 的实现可以封装
    private void bindSingleImage(View ll_image_one, final List<ShowImageInfoBean> images) {
        if (images == null) return;
        if (images.size() == 0) return;

        // The single image is loaded through loadImageAndSize so its real pixel size can reshape
        // the container; the bean itself is stored as the container's tag.
        ImageView imageView = ll_image_one.findViewById(R.id.live_image);
        loadImageAndSize(imageView, images.get(0), ll_image_one.findViewById(R.id.lllargeimg));
        ll_image_one.setTag(images.get(0));
        // A tap reports the whole list with index 0 so the listener can open it at the first
        // image; the NBS enter and exit calls and the Sensors call wrap the click for those two
        // analytics libraries.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.onImageListClick(images, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Reads two entries, tags the container with the first, and makes each tap report the full
     * list with its own index, 0 or 1.
     */
    private void bindTwoImages(LinearLayout ll_image_two, final List<ShowImageInfoBean> images) {
        if (images == null) return;
        if (images.size() == 0) return;
        ShowImageInfoBean showImageInfoBean = images.get(0);
        ImageView live_image_one = ll_image_two.findViewById(R.id.live_image);
        ImageLoader.getInstance().loadImageWithPlaceholder(live_image_one, showImageInfoBean.url);
        ShowImageInfoBean showImageInfoBean2 = images.get(1);
        ImageView live_image_two = ll_image_two.findViewById(R.id.live_image_two);
        ImageLoader.getInstance().loadImageWithPlaceholder(live_image_two, showImageInfoBean2.url);
        ll_image_two.setTag(showImageInfoBean);

        live_image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.onImageListClick(images, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        live_image_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.onImageListClick(images, 1);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Same pattern for three entries, with tap indices 0, 1 and 2; the container is tagged with
     * the first bean.
     */
    private void bindThreeImages(LinearLayout ll_image_three, final List<ShowImageInfoBean> images) {
        if (images == null) return;
        if (images.size() == 0) return;
        ShowImageInfoBean showImageInfoBean = images.get(0);
        ImageView live_image_one = ll_image_three.findViewById(R.id.live_image);
        ImageLoader.getInstance().loadImageWithPlaceholder(live_image_one, showImageInfoBean.url);
        ShowImageInfoBean showImageInfoBean2 = images.get(1);
        ImageView live_image_two = ll_image_three.findViewById(R.id.live_image_two);
        ImageLoader.getInstance().loadImageWithPlaceholder(live_image_two, showImageInfoBean2.url);
        ShowImageInfoBean showImageInfoBean3 = images.get(2);
        ImageView live_image_three = ll_image_three.findViewById(R.id.live_image_three);
        ImageLoader.getInstance().loadImageWithPlaceholder(live_image_three, showImageInfoBean3.url);
        ll_image_three.setTag(showImageInfoBean);

        live_image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.onImageListClick(images, 0);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        live_image_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.onImageListClick(images, 1);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        live_image_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (listener != null) {
                    listener.onImageListClick(images, 2);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Loads the full bitmap with Glide only to learn its size; a positive width and height are
     * written back into the bean and passed to ImageLoader.adjustImageLayout to size the image and
     * its container. A zero dimension skips the resize.
     */
    private void loadImageAndSize(ImageView imageView, final ShowImageInfoBean bean, final View lllargeimg) {
        String url = bean.getUrl();
        Glide.with(imageView.getContext()).asBitmap().load(url)
                .into(new CustomTarget<Bitmap>() {


                    // Left empty: the target neither displays nor stores the bitmap, so there is
                    // nothing to clear.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int h = resource.getHeight();
                        int w = resource.getWidth();
                        if (h > 0 && w > 0) {
                            bean.setHeight(h);
                            bean.setWidth(w);
                            ImageLoader.adjustImageLayout(w, h, imageView, lllargeimg, bean.getUrl());
                        }
                    }
                });

    }

    /**
     * Marks playback stopped and rebinds every row so an animated audio row returns to its idle
     * icon. currentAudioId is kept, but audioStopped hides it until a row is tapped again.
     */
    public void stopAudioPlayback() {
        audioStopped = true;
        notifyDataSetChanged();
    }

    /**
     * Drops the listener and shuts down the executor; loadVideoThumbnail must not be called
     * afterwards, since a shut-down ExecutorService rejects new tasks with
     * RejectedExecutionException.
     */
    public void release() {
        if (listener != null) {
            listener = null;
        }
        if (executor != null) {
            executor.shutdown();
        }
    }

    /**
     * Tags the view with the URL, then queues two tasks on the single worker: the extraction, and
     * a task that posts to the view's UI thread. The worker runs them in order, so the post comes
     * after extraction ends and future.get on the UI thread does not wait. The tag check drops the
     * frame if the view has since been rebound to another URL or to a server image.
     */
    public void loadVideoThumbnail(String url, int type, ShapedImageView view) {
        view.setTag(R.id.img_item_live_room_news_comment_video_thumbnail, url);
        Callable<Bitmap> bc = () -> extractVideoFrame(url, type);
        Future<Bitmap> bf = executor.submit(bc);
        executor.execute(() -> {
            view.post(() -> {
                if (TextUtils.equals(url, (CharSequence) view.getTag(R.id.img_item_live_room_news_comment_video_thumbnail))) {
                    applyFutureBitmap(bf, view);
                }
            });
        });
    }

    /**
     * Reads the frame nearest time 0 at the closest sync point, passing an empty header map for
     * http, https and widevine sources and a plain path otherwise. Extraction errors are printed
     * and give null, and release runs in every case. Size mode 1 caps the longest side at 512,
     * mode 3 makes a 96 by 96 thumbnail, and any other value returns the frame unscaled.
     */
    private static Bitmap extractVideoFrame(String path, int size) throws Exception {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            if (path.startsWith("http://") || path.startsWith("https://")
                    || path.startsWith("widevine://")) {
                retriever.setDataSource(path, new Hashtable<String, String>());
            } else {
                retriever.setDataSource(path);
            }
            bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }

        if (bitmap == null) return null;

        if (size == 1) {
            // Scale down the bitmap if it is bigger than we need.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int min = Math.max(width, height);
            // Example: a 1920 by 1080 frame gives min 1920 and scale 512/1920 ≈ 0.267, so 512 by
            // 288; frames whose longest side is 512 or less are kept as they are.
            if (min > 512) {
                float scale = (float) 512 / min;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(width * scale),
                        Math.round(height * scale), true);
            }
        } else if (size == 3) {
            // extractThumbnail center-crops to 96 by 96, and OPTIONS_RECYCLE_INPUT recycles the
            // full-size frame.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 96, 96, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Runs on the UI thread; a null frame leaves the current image in place, and any failure from
     * get is printed and ignored.
     */
    private static void applyFutureBitmap(Future<Bitmap> future, ShapedImageView view) {
        try {
            Bitmap bitmap = null;
            bitmap = future.get();
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates unchanged to the base class.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter baseQuickAdapter) {
        return super.addLoadMoreModule(baseQuickAdapter);
    }


    /**
     * messageId of the row whose audio was last started; null until the first tap.
     */
    private String currentAudioId;

    /**
     * Returns an empty string instead of null so the equals call in bindItem cannot fail before
     * any audio has played.
     */
    private String getCurrentAudioId() {
        if (currentAudioId == null) {
            return "";
        } else {
            return currentAudioId;
        }
    }
}
