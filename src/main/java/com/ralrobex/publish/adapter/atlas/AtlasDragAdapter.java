/*
 * Lists the pictures of an atlas, each with an editable description, and lets the user reorder,
 * preview or delete them. Reordering arrives through onItemMove, the ItemMoveListener method that
 * ItemDragCallback calls during a drag, and it swaps entries in the shared list. Each bind
 * attaches a fresh text watcher that writes the typed text, capped at 500 characters, straight
 * into that row's AtlasPictureBean. A tap on a picture opens a slide viewer at that index. A tap
 * on the delete button removes the entry after a confirmation dialog and then notifies the
 * ListChangeListener.
 */
package com.ralrobex.publish.adapter.atlas;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.dialog.AlertDialog;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.ImageSlideBean;
import com.ralrobex.publish.R;
import com.ralrobex.room.entity.publish.AtlasPictureBean;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.params.GsonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@NBSInstrumented
public class AtlasDragAdapter extends RecyclerView.Adapter implements ItemMoveListener {

    /**
     * Holds the list given to the constructor or setPictures, not a copy, so swaps, removals and
     * description edits show up in the caller's list.
     */
    private List<AtlasPictureBean> pictures = new ArrayList<>();
    private Context context;
    /**
     * Optional; it is only told about deletions, not about moves or text changes.
     */
    private ListChangeListener listener;

    public void setListChangeListener(ListChangeListener listener) {
        this.listener = listener;
    }

    public interface ListChangeListener {
        void onListChanged();
    }

    public AtlasDragAdapter(Context context, List<AtlasPictureBean> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every row, and viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_atlas_input, parent, false);
        return new AtlasViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        NBSActionInstrumentation.setRowTagForList(holder, position);
        if (holder instanceof AtlasViewHolder) {
            // Any exception during binding is printed, and the row keeps whatever was bound up to
            // that point.
            try {
                final AtlasViewHolder atlasHolder = (AtlasViewHolder) holder;
                // The watcher below writes into this bean, so a drag move does not redirect it to
                // the picture that now sits at this index.
                AtlasPictureBean bean = pictures.get(position);
                if (bean == null) {
                    return;
                }

                ImageLoader.getInstance().loadImageWithPlaceholder(atlasHolder.ivImage, bean.getPicPath());

                // 复用时先移除上次绑定的监听，避免把文字写进旧位置的图片
                if (atlasHolder.descWatcher != null) {
                    atlasHolder.etDesc.removeTextChangedListener(atlasHolder.descWatcher);
                }

                // The text is set while no watcher is attached, so filling the field does not
                // write anything back into a bean.
                atlasHolder.etDesc.setText(bean.getPicDesc());

                //输入框输入内容更改
                atlasHolder.descWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // If a paste makes the text longer than 500 characters, say 520, only the
                        // first 500 are kept, the cursor moves to the end and a toast is shown;
                        // the inner setText calls the watcher again with exactly 500 characters,
                        // which passes this check, so it does not loop.
                        if (!TextUtils.isEmpty(s)) {
                            int length = s.length();
                            if (length > 500) {
                                atlasHolder.etDesc.setText(s.toString().substring(0, 500));
                                atlasHolder.etDesc.setSelection(500);
                                ToastUtils2.showToast("超出最大字数");
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty field is saved too, so clearing the text clears the description
                        // on the bean.
                        if (atlasHolder.etDesc != null && s.toString() != null) {
                            // The field is read instead of s, so after a cut to 500 the stored
                            // description is the truncated text.
                            AtlasPictureBean pictureBean = bean;
                            pictureBean.setPicDesc(atlasHolder.etDesc.getText().toString());
                        }
                    }
                };
                atlasHolder.etDesc.addTextChangedListener(atlasHolder.descWatcher);

                //输入框焦点变化
                atlasHolder.etDesc.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // This listener is set again on each bind and replaces the previous one:
                        // the hint is cleared while the field has focus and restored from
                        // resources when focus leaves.
                        if (hasFocus) {
                            atlasHolder.etDesc.setHint("");
                        } else {
                            atlasHolder.etDesc.setHint(ResUtils.getString5(R.string.res_hint_add_photo_desc_500));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从所点位置开始预览全部图片
     */
    private void previewImages(int position) {
        // getAbsoluteAdapterPosition returns -1 (NO_POSITION) when the row has no position, and
        // such taps are ignored, as are taps on an empty list.
        if (position >= 0 && !CollectionUtils.isEmpty(pictures)) {
            ImageSlideBean imageSlideBean = new ImageSlideBean();
            imageSlideBean.setImgIndex(position);
            List<ImageSlideBean.ImgArrBean> imgArrBeans = new ArrayList<>();
            // Every picture goes into the slide list in adapter order, so imgIndex lines up: with
            // three pictures, tapping the second sends imgIndex 1 with three entries.
            for (int i = 0; i < pictures.size(); i++) {
                AtlasPictureBean pictureBean = pictures.get(i);

                ImageSlideBean.ImgArrBean imgArr = new ImageSlideBean.ImgArrBean();
                imgArr.setPic(pictureBean.getPicPath());
                imgArrBeans.add(imgArr);
            }
            imageSlideBean.setImgArr(imgArrBeans);
            // The slide page receives the bean as a JSON string.
            ProcessUtils.goToImageSlidePage(GsonUtils.toJson(imageSlideBean));
        }
    }

    /**
     * Handles taps on the picture and on the delete button; the description field gets its
     * listeners in onBindViewHolder instead.
     */
    @NBSInstrumented
    public class AtlasViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView ivImage;
        private ImageView ivDelete;
        private EditText etDesc;
        /**
         * Keeps the watcher attached by the last bind, so that the next bind can detach it.
         */
        private TextWatcher descWatcher;

        public AtlasViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.img);
            ivDelete = itemView.findViewById(R.id.del_btn);
            etDesc = itemView.findViewById(R.id.et_desc);
            ivImage.setOnClickListener(this);
            ivDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (CollectionUtils.isEmpty(pictures)) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Taps that ClickThrottle judges too fast are dropped, and each early return still
            // closes the instrumentation bracket.
            if (ClickThrottle.isFastClick()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (v.getId() == R.id.del_btn) {
                // The position is read at tap time, so it reflects any drag since the row was
                // bound.
                confirmDelete(getAbsoluteAdapterPosition());
            } else if (v.getId() == R.id.img) {
                previewImages(getAbsoluteAdapterPosition());
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }


    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // For [A, B, C], a move from 0 to 1 gives [B, A, C]; notifyItemMoved animates the change
        // without rebinding either row.
        Collections.swap(pictures, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Stores the new list reference and rebinds every row.
     */
    public void setPictures(List<AtlasPictureBean> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    private void confirmDelete(int pos) {
        // The confirm-labelled button deletes the position captured when the dialog opened, and
        // the cancel-labelled button only records the click.
        new AlertDialog(context).builder()
                .setTitle(ResUtils.getString5(R.string.res_dialog_delete_tips))
                .setCancelable(false)
                .setNegativeButton(ResUtils.getString5(R.string.res_btn_confirm), v -> deleteItem(pos, v))
                .setPositiveButton(ResUtils.getString5(R.string.res_btn_cancel), AtlasDragAdapter::onCancelClick)
                .show();

    }

    private void deleteItem(int pos, View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Removing by index shifts later pictures down by one; the full refresh rebinds every row
        // so watchers match the new order, and only then is the listener told.
        pictures.remove(pos);
        notifyDataSetChanged();
        if (listener != null) {
            listener.onListChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only closes the instrumentation bracket; nothing is removed.
     */
    private static void onCancelClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
