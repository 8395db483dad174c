/*
 * Builds a vertical form from a list of form items and hands the filled-in items to a listener on
 * submit. setFormData copies the items and may append a picture item; show then rebuilds the child
 * views, one per item chosen by its style, plus a submit button. Text fields write their trimmed
 * text back into their item as the user types, so the item list always holds the current answers.
 * On submit, canSubmit checks the required items, the picked photos are stored on the first
 * picture item, and the whole list goes to the listener. Photo picking runs through
 * UploadPhotoHelper, so the host activity must forward onActivityResult here.
 */
package com.gartefen.activity.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.ui.BaseActivity;
import com.gartefen.base.App;
import com.gartefen.entry.FlexibleFormData;
import com.gartefen.entry.FlexibleFormItem;
import com.gartefen.entry.Photo;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.DeviceParameter;
import com.gartefen.pdframework.util.ToastUtils;
import com.gartefen.utils.UploadPhotoHelper;

import java.util.ArrayList;
import java.util.List;

public class FlexibleFormView extends LinearLayout {

    /**
     * Character limit for single-line inputs, enforced with a LengthFilter.
     */
    private static final int INPUT_MAX_LENGTH = 40;
    /**
     * Character limit for multi-line inputs, and also the denominator of the counter, as in
     * "12/1000".
     */
    private static final int MUILTIINPUT_MAX_LENGTH = 1000;
    private OnSubmitBtnClickListener onSubmitBtnClickListener = null;
    private UploadPhotoHelper uploadPhotoHelper = null;
    /**
     * Items in display order, filled by setFormData and read by show, canSubmit and the submit
     * handler.
     */
    private List<FlexibleFormItem> datas = new ArrayList<>();
    /**
     * Every EditText created by addItemView, kept so clearInputFocus can reach them; it is emptied
     * in setFormData.
     */
    private List<EditText> inputView = new ArrayList<>();

    /**
     * Called only after canSubmit passes, with the full item list; the picture item's value then
     * holds the photo list.
     */
    public interface OnSubmitBtnClickListener {
         void onSubmitBtnClick(List<FlexibleFormItem> datas);
    }

    public FlexibleFormView(Context context) {
        super(context);
        init();
    }

    public FlexibleFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlexibleFormView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnSubmitBtnClickListener(OnSubmitBtnClickListener onSubmitBtnClickListener) {
        this.onSubmitBtnClickListener = onSubmitBtnClickListener;
    }

    /**
     * Vertical orientation stacks the items top to bottom. The cast requires the context to be a
     * BaseActivity; any other context makes every constructor throw ClassCastException.
     */
    private void init() {
        this.setOrientation(LinearLayout.VERTICAL);
        uploadPhotoHelper = new UploadPhotoHelper((BaseActivity) getContext());
    }

    /**
     * The host must forward its results here so that picked or captured photos reach the helper.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        uploadPhotoHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Rebuilds from scratch: removeAllViews drops the old item views and the old submit button, so
     * repeated calls don't duplicate them. Call it after setFormData.
     */
    public void show() {
        if (datas != null) {
            removeAllViews();

            for (FlexibleFormItem item : datas) {
                addItemView(item);
            }

            // Added after the loop, so the submit button always sits below every item.
            View submitBtnView = inflate(getContext(), R.layout.flexible_form_submit_btn_layout, null);
            submitBtnView.findViewById(R.id.submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    // canSubmit runs first, so its toasts still appear when no listener is set.
                    if (canSubmit() && onSubmitBtnClickListener != null) {
                        //图片参数
                        List<Photo> photos = uploadPhotoHelper.getPhotoForUpload();
                        // Only the first item whose style is "picture" gets the photos; when none
                        // are picked, that item's value is left as it was.
                        if (photos != null && photos.size() > 0) {
                            for (FlexibleFormItem item : datas) {
                                if (item.getStyle().equals("picture")) {
                                    item.setValue(photos);
                                    break;
                                }
                            }
                        }
                        onSubmitBtnClickListener.onSubmitBtnClick(datas);
                    }
                }
            });
            addView(submitBtnView);
        }
    }

    /**
     * Null data or a null form list leaves the current items untouched. Otherwise the items are
     * replaced and the input list is emptied, but the views change only when show is called.
     */
    public void setFormData(FlexibleFormData data) {
        if (data != null && data.getForm() != null) {
            datas.clear();
            inputView.clear();

            datas.addAll(data.getForm());

            // When upload is allowed, a picture item is appended last, with its required flag
            // taken from isUpload_required; addItemView and canSubmit recognise it by the style
            // "picture".
            if (data.isAllow_upload()) {
                FlexibleFormItem pictureItem = new FlexibleFormItem();
                pictureItem.setRequired(data.isUpload_required());
                pictureItem.setTitle("图片");
                pictureItem.setStyle("picture");
                datas.add(pictureItem);
            }
        }
    }

    /**
     * Removes focus from every text input created since the last setFormData.
     */
    public void clearInputFocus() {
        for (EditText input : inputView) {
            input.clearFocus();
        }
    }

    /**
     * Inflates one view chosen by style: "textinput", "textarea" or "picture"; any other style
     * adds nothing. The style must not be null, because equals is called on it.
     */
    private void addItemView(final FlexibleFormItem item) {

        if (item != null) {

            View child = null;

            String style = item.getStyle();
            if (style.equals("textinput")) { //单行输入框控件
                child = inflate(getContext(), R.layout.view_flexible_form_input_item, null);

                TextView title = (TextView) child.findViewById(R.id.title);
                title.setText(item.getTitle());

                // Required items get a flag drawable left of the title, 10dp from the text.
                // setBounds is needed because setCompoundDrawables draws nothing without bounds.
                if (item.isRequired()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_flexible_form_item_require_flag);
                    // This method is deprecated.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    title.setCompoundDrawables(drawable, null, null, null);
                    title.setCompoundDrawablePadding(DeviceParameter.dip2px(getContext(), 10));
                }

                EditText input = (EditText) child.findViewById(R.id.content);
                inputView.add(input);

                // The background follows night mode as it is when the form is built; a later mode
                // switch needs another show.
                if (StyleManager.getInstance().isNightMode()) {
                    input.setBackgroundResource(R.drawable.flexible_form_input_item_bg_night);
                } else {
                    input.setBackgroundResource(R.drawable.flexible_form_input_item_bg);
                }

                InputFilter[] filters = {new InputFilter.LengthFilter(INPUT_MAX_LENGTH)};
                input.setFilters(filters);

                input.setHint(item.getPlaceholder());
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // The stored value is trimmed, so input made only of spaces counts as
                        // empty in canSubmit, while the EditText keeps the spaces.
                        item.setValue(s.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
            } else if (style.equals("textarea")) { //多行输入框控件
                child = inflate(getContext(), R.layout.view_flexible_form_multiline_input_item, null);

                final TextView count = (TextView) child.findViewById(R.id.count);
                // The counter reads "0/1000" before any typing.
                count.setText("0/" + MUILTIINPUT_MAX_LENGTH);

                TextView title = (TextView) child.findViewById(R.id.title);
                title.setText(item.getTitle());

                if (item.isRequired()) {
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_flexible_form_item_require_flag);
                    // This method is deprecated.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    title.setCompoundDrawables(drawable, null, null, null);
                    title.setCompoundDrawablePadding(DeviceParameter.dip2px(getContext(), 10));
                }

                EditText input = (EditText) child.findViewById(R.id.content);
                inputView.add(input);

                if (StyleManager.getInstance().isNightMode()) {
                    input.setBackgroundResource(R.drawable.flexible_form_input_item_bg_night);
                } else {
                    input.setBackgroundResource(R.drawable.flexible_form_input_item_bg);
                }

                InputFilter[] filters = {new InputFilter.LengthFilter(MUILTIINPUT_MAX_LENGTH)};
                input.setFilters(filters);

                input.setHint(item.getPlaceholder());
                input.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int added) {
                        // The counter shows the untrimmed length while the stored value is
                        // trimmed; "  hi " shows 5/1000 but stores "hi".
                        count.setText(s.length() + "/" + MUILTIINPUT_MAX_LENGTH);
                        item.setValue(s.toString().trim());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // While the focused text area is touched, its parent is asked not to intercept, so
                // an enclosing scroll view does not take over scrolling inside the text; ACTION_UP
                // releases this. Returning false lets the EditText handle the event as usual.
                input.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        NBSEventTrace.onTouchEvent(v, event);
                        if (v.isFocused()) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                                case MotionEvent.ACTION_UP:
                                    v.getParent().requestDisallowInterceptTouchEvent(false);
                                    break;
                            }
                        }
                        return false;
                    }
                });

            } else if (style.equals("picture")) { //图片上传控件
                child = inflate(getContext(), R.layout.view_flexible_photo_upload_item, null);

                final TextView rightDescr = (TextView) child.findViewById(R.id.right_descr);
                final TextView bottomDescr = (TextView) child.findViewById(R.id.bottom_descr);

                // Width of one grid cell: screen width minus 20dp, split into four. At 1080px wide
                // and density 3 that is (1080 - 60) / 4 = 255px.
                final int itemSize = (getResources().getDisplayMetrics().widthPixels - DeviceParameter.dip2px(getContext(), 20)) / 4;
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightDescr.getLayoutParams();

                // Starting position: the right description sits one cell plus 2dp from the left,
                // next to the first slot.
                layoutParams.setMargins(itemSize + DeviceParameter.dip2px(getContext(), 2), 0, 0, 0);
                ExpandableHeightGridView gridView = (ExpandableHeightGridView) child.findViewById(R.id.gridView);

                uploadPhotoHelper.setGridView(gridView);
                // Caps the picked photos at six.
                uploadPhotoHelper.setMaxImgCount(6);
                uploadPhotoHelper.setOnPhotoChangedListener(new UploadPhotoHelper.OnPhotoChangedListener() {
                    @Override
                    public void onPhotoChanged() {
                        List<Photo> photos = uploadPhotoHelper.getPhotoForUpload();
                        // Counts the occupied cells plus one for the add slot. With 1 photo size
                        // is 2, so the description moves to 2 * 255 + 6 = 516px; from 2 photos on
                        // (size 3) it hides and the bottom description shows instead.
                        int size = photos.size() + 1;
                        if (size > 2) {
                            rightDescr.setVisibility(View.GONE);
                            bottomDescr.setVisibility(View.VISIBLE);
                        } else {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightDescr.getLayoutParams();
                            layoutParams.setMargins(size * itemSize + DeviceParameter.dip2px(getContext(), 2), 0, 0, 0);
                            rightDescr.setVisibility(View.VISIBLE);
                            bottomDescr.setVisibility(View.GONE);
                        }
                    }
                });
            }

            if (child != null) {
                this.addView(child);
            }
        }
    }

    /**
     * Walks the items in order and stops at the first failure, with one toast for it. A required
     * picture item needs at least one photo. Any other required item needs a non-null, non-empty
     * value, and the cast assumes that value is a String.
     */
    private boolean canSubmit() {
        for (FlexibleFormItem item : datas) {
            if ("picture".equals(item.getStyle())) {
                if (item.isRequired()) {
                    List<Photo> photos = uploadPhotoHelper.getPhotoForUpload();
                    if (photos.size() > 0) {

                    } else {
                        ToastUtils.show(App.getInstance(), "需要上传图片哦");
                        return false;
                    }
                }
            } else if (item.isRequired()) {
                if (item.getValue() == null || CheckUtils.isEmptyStr((String) item.getValue())) {
                    ToastUtils.show(App.getInstance(), "请填写" + item.getTitle());
                    return false;
                }
            }
        }
        return true;
    }
}
