/*
 * Bottom-anchored comment input dialog with a live character counter, an optional image picker
 * thumbnail, and buttons whose clicks all go to one listener supplied by the caller. initView
 * wires the listener stored by setOnClickListener to the views during onCreate, so the listener
 * has to be set before the dialog is first shown. Closing through dismiss, including the edit
 * text's back handler, also runs clear. clear empties the text and, when the image button is
 * enabled, resets the thumbnail and the image count.
 */
package com.gartefen.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.gartefen.activity.R;
import com.gartefen.activity.utills.ImageShowUtils;
import com.gartefen.activity.view.BackEditText;

/**
 * 留言对话框
 */
public class CommitCommentDialog extends Dialog {
    private WindowManager.LayoutParams lp;

    private BackEditText editText;

    private boolean isImageAddBtnShow = false;
    private TextView tvCount;
    /**
     * Read once when initView runs; setting a new listener after the first show does not reach the
     * buttons.
     */
    private View.OnClickListener onClickListener;

    private RelativeLayout rlImageContainer;
    private ImageView choose_image_view;//(第一张)图片
    private TextView tvImageSize;//图片后面的个数

    private TextWatcher mEditInputListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the current length over a fixed 1000, so typing "hello" displays 5/1000; the
            // limit is only displayed here.
            int count = editText.getText().toString().length();
            tvCount.setText(count + "/1000");
        }
    };

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }



    /**
     * isAddImageBtnShow is read once in initView to show or hide the image container, and again in
     * clear to decide whether the picked image is reset.
     */
    public CommitCommentDialog(Activity context,boolean isAddImageBtnShow) {
        super(context, R.style.NoAnimBottom);
        isImageAddBtnShow = isAddImageBtnShow;
    }
    public CommitCommentDialog(Activity context) {
        this(context,false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_comment_layout);
        initView();
        initDialog(getContext());
    }

    private void initDialog(Context context) {
        // 设置可以被取消
        setCanceledOnTouchOutside(true);

        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Full display width, pinned to the bottom, with a transparent window background so only
        // the layout's own drawing shows.
        lp.width = display.getWidth();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }


    private void initView() {
        findViewById(R.id.dialog_btn_comment).setOnClickListener(onClickListener);
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(onClickListener);
        editText = ((BackEditText) findViewById(R.id.dialog_comment_layout_ed));
        // A back press from the edit text closes the dialog, and dismiss then clears the input.
        editText.setBackListener(new BackEditText.BackListener() {
            @Override
            public void back(TextView textView) {
                dismiss();
            }
        });
        tvCount = (TextView) findViewById(R.id.dialog_comment_layout_count);
        editText.addTextChangedListener(mEditInputListener);

        //图片相关
        rlImageContainer = (RelativeLayout) findViewById(R.id.rl_dialog_image_container);
        tvImageSize = (TextView) findViewById(R.id.tv_dialog_images_size);
        findViewById(R.id.dialog_comment_layout_voice).setOnClickListener(onClickListener);

        //加入(图片)选图片的功能
        choose_image_view = (ImageView) findViewById(R.id.choose_image_view);
        choose_image_view.setOnClickListener(onClickListener);


        rlImageContainer.setVisibility(isImageAddBtnShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on the first call, so editText exists by the time focus is
        // requested.
        editText.requestFocus();
    }

    /**
     * Shows the dialog, then toggles only choose_image_view; the surrounding container keeps the
     * visibility set at creation.
     */
    public void show(boolean isImageAddBtnShowVisibility){
        this.show();

        if (isImageAddBtnShowVisibility) {
            if (choose_image_view != null) {
                    choose_image_view.setVisibility(View.VISIBLE);
            }
        } else {
            if (choose_image_view != null) {
                    choose_image_view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Loads the first selected image into choose_image_view with code_default options and writes
     * the caller's count hint beside it.
     */
    public void showImagesThumbnail(String firstImage, String imageSizeHint) {
        ImageLoader.getInstance().displayImage(firstImage, choose_image_view, ImageShowUtils.options(R.drawable.code_default));
        tvImageSize.setText(imageSizeHint);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void appandString(String string) {
        editText.append(string);
        // Moves the cursor to the end after appending: text "ab" plus "c" puts the selection at 3.
        setEditTextSelection();
    }

    public void setEditTextSelection() {
        String content = editText.getText().toString();
        editText.setSelection(content.length());
    }


    public void setHint(String hitStr) {
        editText.setHint(hitStr);
    }

    @Override
    public void dismiss() {
        // Clearing after super.dismiss means every close, whether by outside touch, back or
        // cancel, leaves the dialog empty for the next show.
        super.dismiss();
        clear();
    }

    public void clear() {
        // When the image feature is off, the image reset is skipped and choose_image_view and
        // tvImageSize are left as they are.
        if (isImageAddBtnShow&& choose_image_view != null) {
            choose_image_view.setImageResource(R.drawable.pinglun_choose_image);
            tvImageSize.setText("");
        }
        if (editText != null) {

            editText.setText("");
        }
    }

}
