/*
 * The voice, emoji and GIF buttons each toggle their own panel, and every toggle first calls
 * resetStatus, so at most one panel shows at a time. The recent-GIF grid appears only alongside
 * the GIF panel. The emoji grid edits the EditText at the cursor, the GIF grids pass a URL to one
 * of two listeners, and text changes are forwarded to InputTextListener. The constructor needs the
 * three expression layouts to be GridViews and voiceLayout to hold comment_voice_tv.
 */
package com.ralrobex.comment.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.comment.R;
import com.ralrobex.comment.adapter.ExpressionGridViewAdapter;
import com.ralrobex.comment.adapter.ImageAdapter;
import com.ralrobex.comment.bean.EmojiEntity;
import com.ralrobex.toolset.input.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论输入框下方的面板：语音、表情、动图、最近用过的动图。同一时间只开一个面板，
 * 面板打开时收起键盘，再点同一按钮收起面板、弹出键盘。
 */
public class ExpressionManager {

    public interface InputTextListener {
        void onInputTextChanged();
    }

    public interface GifInputTextListener {
        void onGifSelected(String url);
    }

    private final Activity activity;
    private final View voiceLayout;
    private final View expressionLayout;
    private final View gifLayout;
    private final View gifRecentLayout;
    private final EditText inputEt;
    private final ImageView voiceIv;
    private final ImageView expressionIv;
    private final ImageView gifIv;
    private final TextView voiceTv;
    /**
     * True between a press on the voice text and its release, so voicePressUpLift restores the
     * label only once.
     */
    private boolean voicePressed;

    private InputTextListener inputTextListener;
    private GifInputTextListener gifInputTextListener;
    private GifInputTextListener recentGifInputTextListener;

    /**
     * Only afterTextChanged is used. It forwards each change with no details, and it does nothing
     * until a listener is set.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (inputTextListener != null) {
                inputTextListener.onInputTextChanged();
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    public ExpressionManager(Activity activity, View voiceLayout, View expressionLayout, View expressionLayoutGif,
                             View expressionLayoutGifRecent, EditText inputEt, ImageView voiceIv, ImageView expressionIv,
                             ImageView expressionIvGif, List gifList, List<String> gifRecentList) {
        this.activity = activity;
        this.voiceLayout = voiceLayout;
        this.expressionLayout = expressionLayout;
        this.gifLayout = expressionLayoutGif;
        this.gifRecentLayout = expressionLayoutGifRecent;
        this.inputEt = inputEt;
        this.voiceIv = voiceIv;
        this.expressionIv = expressionIv;
        this.gifIv = expressionIvGif;
        this.voiceTv = voiceLayout.findViewById(R.id.comment_voice_tv);

        voiceIv.setOnClickListener(v -> toggle(voiceLayout, voiceIv));
        expressionIv.setOnClickListener(v -> toggle(expressionLayout, expressionIv));
        gifIv.setOnClickListener(v -> toggle(gifLayout, gifIv));
        // Touching the input closes every panel. Returning false lets the EditText still take the
        // touch for focus, cursor and keyboard.
        inputEt.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                resetStatus();
            }
            return false;
        });
        inputEt.addTextChangedListener(textWatcher);
        // Returning true claims the whole gesture, which is what lets UP and CANCEL reach this
        // listener after DOWN. Both lead to the same release path.
        voiceTv.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                voicePressed = true;
                voiceTv.setText(R.string.comment_voice_release);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                voicePressUpLift();
            }
            return true;
        });
        initEmoji();
        initGif((GridView) gifLayout, gifList, false);
        initGif((GridView) gifRecentLayout, gifRecentList, true);
    }

    private void initEmoji() {
        // Each integer is one Unicode code point. Character.toChars turns it into one or two
        // chars, so emoji outside the basic plane become surrogate pairs.
        int[] codes = activity.getResources().getIntArray(R.array.live_danmaku_emoji_code);
        List<EmojiEntity> emojis = new ArrayList<>();
        for (int code : codes) {
            emojis.add(new EmojiEntity(new String(Character.toChars(code))));
        }
        // 最后一格是删除键
        emojis.add(new EmojiEntity(""));
        ExpressionGridViewAdapter adapter = new ExpressionGridViewAdapter(activity, emojis);
        GridView grid = (GridView) expressionLayout;
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Editable editable = inputEt.getText();
            int start = inputEt.getSelectionStart();
            int end = inputEt.getSelectionEnd();
            // The last cell deletes. With a selection it removes the selection; otherwise it
            // removes one whole code point before the cursor. For example, a two-char emoji ending
            // at 5 deletes chars 3 to 5. At position 0 nothing happens.
            if (position == adapter.getCount() - 1) {
                if (start != end) {
                    editable.delete(start, end);
                } else if (start > 0) {
                    editable.delete(Character.offsetByCodePoints(editable, start, -1), start);
                }
            } else {
                // Any other cell replaces the selection with the emoji, or inserts the emoji at
                // the cursor when start equals end.
                editable.replace(start, end, adapter.getItem(position).code);
            }
        });
    }

    private void initGif(GridView grid, List gifs, boolean recent) {
        // A null list becomes an empty grid. The list is captured, so a click reads the URL at
        // that position of the same list.
        final List<String> urls = gifs == null ? new ArrayList<>() : gifs;
        grid.setAdapter(new ImageAdapter(activity, urls));
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The listener is picked at click time, so setters called after construction still
            // take effect.
            GifInputTextListener listener = recent ? recentGifInputTextListener : gifInputTextListener;
            if (listener != null) {
                listener.onGifSelected(urls.get(position));
            }
        });
    }

    /**
     * 打开按钮对应的面板（并收起键盘），已打开时收起面板、弹出键盘
     */
    private void toggle(View panel, ImageView button) {
        // Whether to open is read before resetStatus hides every panel. Read afterwards, it would
        // always be true and a panel could never close.
        boolean open = panel.getVisibility() != View.VISIBLE;
        resetStatus();
        if (open) {
            KeyboardUtils.hideKeyboard(activity);
            inputEt.clearFocus();
            panel.setVisibility(View.VISIBLE);
            // The recent grid is shown only when it has at least one entry.
            if (panel == gifLayout && ((GridView) gifRecentLayout).getAdapter().getCount() > 0) {
                gifRecentLayout.setVisibility(View.VISIBLE);
            }
            button.setSelected(true);
        } else {
            // Closing an open panel hands input back to the keyboard.
            inputEt.requestFocus();
            KeyboardUtils.showKeyboard(inputEt);
        }
    }

    public void setMaxCountLength(int maxCountLength) {
        // Replaces every filter on the input with a single length limit counted in chars.
        inputEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCountLength)});
    }

    public void setInputTextListener(InputTextListener listener) {
        this.inputTextListener = listener;
    }

    public void setGifInputTextListener(GifInputTextListener listener) {
        this.gifInputTextListener = listener;
    }

    public void setRecentGifInputTextListener(GifInputTextListener listener) {
        this.recentGifInputTextListener = listener;
    }

    /**
     * 结束按住说话
     */
    public void voicePressUpLift() {
        if (voicePressed) {
            voicePressed = false;
            voiceTv.setText(R.string.comment_voice_hold);
        }
    }

    /**
     * 收起所有面板，按钮恢复未选中
     */
    public void resetStatus() {
        // Ends any held voice press first, so the label is restored before the voice panel hides.
        voicePressUpLift();
        voiceLayout.setVisibility(View.GONE);
        expressionLayout.setVisibility(View.GONE);
        gifLayout.setVisibility(View.GONE);
        gifRecentLayout.setVisibility(View.GONE);
        voiceIv.setSelected(false);
        expressionIv.setSelected(false);
        gifIv.setSelected(false);
    }

    /**
     * 回收：结束按住说话、收起面板（输入框在下次打开时还会用到，监听保留）
     */
    public void recycler() {
        resetStatus();
    }
}
