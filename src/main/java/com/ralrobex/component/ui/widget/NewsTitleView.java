/*
 * Title bar that inflates a layout holding a title text, a close icon and a share container, and
 * forwards taps on the close icon and the share container to a NewsTitleClickListener. One
 * BaseClickListener serves both views and chooses between onClose and onShare by view id.
 */
package com.ralrobex.component.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.textView.SourceHanSerifSCHeavyTextView;
import com.ralrobex.component.R;

/**
 * 标题工具条包含三部分
 * 返回键、标题、分享键
 *
 */
public class NewsTitleView extends FrameLayout {

    private SourceHanSerifSCHeavyTextView titleView;
    private ImageView closeView;
    private FrameLayout shareView;

    private NewsTitleClickListener clickListener;

    public NewsTitleView(Context context) {
        this(context, null, 0);
    }

    public NewsTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, which looks up the child views by id.
        LayoutInflater.from(getContext()).inflate(R.layout.page_title_news_subject, this);
        initViews();
    }

    public void setNewsTitleClickListener(NewsTitleClickListener listener) {
        clickListener = listener;
    }

    protected void initViews() {
        this.titleView = findViewById(R.id.bTvTitle);
        this.closeView = findViewById(R.id.ivClose);
        this.shareView = findViewById(R.id.ivShare);
        // clickHandler is already assigned here, because field initialisers run after super() and
        // before the rest of the constructor body.
        closeView.setOnClickListener(clickHandler);
        shareView.setOnClickListener(clickHandler);
    }

    public void setbTvTitle(String content) {
        if (null != this.titleView)
            this.titleView.setText(content);
    }

    public void setShareShow(boolean b) {
        // Hiding uses GONE, so the share area stops taking layout space.
        if (null != this.shareView)
            this.shareView.setVisibility(b ? VISIBLE : GONE);
    }

    private BaseClickListener clickHandler = new BaseClickListener() {

        @Override
        protected void onNoDoubleClick(View v) {
            // With no listener set, taps are ignored. The listener can be set or replaced at any
            // time after construction.
            if (clickListener == null)
                return;
            if (v.getId() == R.id.ivClose) {
                clickListener.onClose();
            } else if (v.getId() == R.id.ivShare) {
                clickListener.onShare();
            }
        }
    };

    public interface NewsTitleClickListener {

        void onClose();

        void onShare();
    }
}
