/*
 * Custom search bar combining an input field, a rotating hint marquee, a clear button, an
 * AI-search icon and a back area. It reports user actions to its Context when that Context
 * implements SearchBarListener. Typing hides the marquee and shows the clear button, and emptying
 * the field brings the marquee back. The QueryWatcher installed in init drives these swaps and
 * forwards every change to the listener. Submitting uses the typed text, or else the hint at the
 * marquee's position, or else a default string. The result passes a clipboard-token check before
 * it is set and reported.
 */
package com.ralrobex.search.index.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.CommonNetUtils;
import com.ralrobex.common.widget.MarqueeView;
import com.calnolor.wheat.ability.util.CollectionUtils;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.search.R;
import com.ralrobex.search.index.contract.SearchBarListener;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.ClipboardHelper;
import com.ralrobex.toolset.input.KeyboardUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MySearchBarView extends FrameLayout implements View.OnClickListener {

    private MarqueeView marqueeView;
    private EditText searchEditText;
    private ImageView clearButton;
    private ImageView aiSearchIcon;
    private SearchBarListener listener;
    /**
     * Holds the very list passed to setMarqueeViewTextList, after it has been rotated in place.
     * submitQuery indexes it by the marquee's position.
     */
    private List<String> queryHints;

    private boolean aiIconEnabled = true;
    private Context context;

    /**
     * This flag is read only when the delayed focus request runs. To suppress the keyboard,
     * setShowKeyboard(false) must be called within that first second.
     */
    private boolean showKeyboard = true;

    /**
     * Number of hints moved from the front of the list to its end. It must lie between 0 and the
     * list size when setMarqueeViewTextList runs, or subList throws.
     */
    private int index = 0;
    private QueryWatcher textWatcher;

    public MySearchBarView(Context context) {
        super(context);
        init(context);
    }

    public MySearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.eagle_search_bar_view, this);
        this.context = context;
        marqueeView = findViewById(R.id.mMarqueeView);
        searchEditText = findViewById(R.id.tip_tv);
        clearButton = findViewById(R.id.clear_iv);
        aiSearchIcon = findViewById(R.id.search_by_ai_icon);

        // When the Context does not implement the interface, listener stays null and every
        // listener call below is skipped.
        if (context instanceof SearchBarListener) {
            listener = (SearchBarListener) context;
        } else {
            Logger.t(MySearchBarView.class.getSimpleName()).w(context.toString() + " must implement SearchViewListener");
        }

        setBackgroundColor(Color.TRANSPARENT);

        searchEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        textWatcher = new QueryWatcher();
        searchEditText.addTextChangedListener(textWatcher);
        // Focus and the keyboard are requested one second after construction, subject to the
        // showKeyboard value at that moment.
        searchEditText.postDelayed(() -> requestEditFocus(), 1000);
        searchEditText.setOnClickListener(v -> onSearchClick(v));

        clearButton.setOnClickListener(this);
        aiSearchIcon.setOnClickListener(this);
        this.findViewById(R.id.ll_back).setOnClickListener(this);
    }

    /**
     * 虚拟键盘右下角按钮触发
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitQuery();
        }
        // Returning true for every action means the field consumes all IME actions, not only
        // search.
        return true;
    }

    /**
     * 请求 editText 焦点
     */
    private void requestEditFocus() {
        if (!showKeyboard) return;
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        // A keyboard failure is only printed, so the field still keeps the focus gained above.
        try {
            KeyboardUtils.showKeyboard(searchEditText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onSearchClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Tapping the field re-sends non-empty text to the listener as query input. With empty
        // text, the tap only makes the cursor visible.
        if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
            if (null != listener) {
                listener.onQueryInput(searchEditText.getText().toString());
            }
        }
        searchEditText.setCursorVisible(true);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setText(String text) {

        if (text == null) {
            text = "";
        }

        // The text is set while the watcher is still attached, so the watcher's visibility changes
        // and listener callbacks fire for it. Only the selection move below runs with the watcher
        // detached.
        searchEditText.setText(text);
        searchEditText.removeTextChangedListener(textWatcher);
        // The cursor moves to the end; for example, "abc" puts the selection at 3.
        searchEditText.setSelection(text.length());
        searchEditText.addTextChangedListener(textWatcher);

        // These two lines repeat the visibility the watcher just applied, so the buttons stay
        // consistent with the new text.
        clearButton.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        aiSearchIcon.setVisibility(TextUtils.isEmpty(text) && aiIconEnabled ? VISIBLE : GONE);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMarqueeViewTextList(List<String> marqueeViewTextList) {
        // The caller's list is kept and then rotated in place, so it must be mutable and the
        // caller sees the change. With index 1, [a, b, c, d] becomes [b, c, d, a]. Index 0 leaves
        // the list as it is.
        this.queryHints = marqueeViewTextList;
        // The static hint is cleared so the marquee is the only prompt shown.
        searchEditText.setHint("");
        //copy一份跑马灯数据，用于从 { 0 至 index } 切换为 { index 至 0 }，实现切换一个词组
        ArrayList<String> newStrings = new ArrayList<>(marqueeViewTextList.subList(0, index));
        //移除已经处于最前面的词
        marqueeViewTextList.subList(0, index).clear();
        //添加至最后, 从 { index 至 0 } 那时起, 它就为最新的交换后的集合
        marqueeViewTextList.addAll(newStrings);
        marqueeView.startWithList(marqueeViewTextList);
    }


    public void clearInput() {
        // Setting empty text runs the watcher, which restores the marquee. The listener therefore
        // gets its input callbacks before onClear.
        searchEditText.setText("");
        aiSearchIcon.setVisibility(aiIconEnabled ? VISIBLE : GONE);
        clearButton.setVisibility(GONE);
        setCursorVisible(true);
        KeyboardUtils.showKeyboard(searchEditText);
        if (listener != null) {
            listener.onClear();
        }

    }

    public void stopMarquee() {
        marqueeView.stopAnimal();
    }

    private void submitQuery() {
        String input = searchEditText.getText().toString();
        if (!StringUtils2.isEmpty(input)) {
            search(input);
            return;
        }

        String defaultHints = getContext().getString(R.string.search_hint_default);
        // With no hints at all, a toast is shown and nothing is searched, even though a default
        // string exists.
        if (CollectionUtils.isEmpty(queryHints)) {
            ToastUtils2.show(ResUtils.getString5(R.string.search_empt_tips));
            return;
        }
        // The marquee's position selects the hint at the same index in the rotated list. An
        // out-of-range position, for example 5 with three hints, falls back to the default string,
        // as does a blank hint.
        int adaptivePosition = marqueeView.getPosition();
        if (adaptivePosition >= queryHints.size()) {
            search(defaultHints);
            return;
        }
        String boardText = queryHints.get(adaptivePosition);
        if (!StringUtils2.isEmpty(boardText)) {
            search(boardText);
            return;
        }
        search(defaultHints);
    }

    private void search(String query) {
        // Text that ClipboardHelper recognises as a token of class 1 goes to the code
        // identification call instead. In that case the field is not updated and the listener is
        // not notified.
        if (ClipboardHelper.isTokenFormatted(query) &&
                ClipboardHelper.classifyText(query) == 1) {
            CommonNetUtils.getInstance().actzhCodeIdentify(query);
            return;
        }
        applyQuery(query);
    }

    private void applyQuery(String query) {
        // setText runs first so the field and buttons already reflect the query when the listener
        // reacts.
        setText(query);
        if (null != listener) {
            listener.onSearch(query);
        }
    }

    public CharSequence getQueryHint() {
        return searchEditText.getHint();
    }

    public void setCursorVisible(boolean visible) {
        searchEditText.setCursorVisible(visible);
    }

    public void setSelection(int position) {
        searchEditText.setCursorVisible(true);
        if (searchEditText.getText() != null) {
            String searchTxt = searchEditText.getText().toString();
            // Positions at or past the text length are ignored, so with "abc" only positions 0 to
            // 2 move the cursor. Placing the cursor at the end is left to setText.
            if (position < (TextUtils.isEmpty(searchTxt) ? 0 : searchTxt.length())) {
                searchEditText.setSelection(position);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The instrumentation enter and exit calls bracket the whole dispatch, so any new branch
        // has to stay between them.
        NBSActionInstrumentation.onClickEventEnter(v);
        int i = v.getId();
        if (i == R.id.clear_iv) {
            clearInput();

        } else if (i == R.id.ll_back) {
            if (null != listener) {
                listener.onBack();
            }
        } else if (i == R.id.search_by_ai_icon) {
            // Only the AI icon is throttled against rapid repeat taps. Clear and back respond to
            // every tap.
            if (null != listener && !ClickThrottle.isFastClick()) {
                listener.onAiSearch();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public boolean isClearVisible() {
        return clearButton != null && clearButton.getVisibility() == View.VISIBLE;
    }

    public void setShowKeyboard(boolean keyboardShowingFlag) {
        showKeyboard = keyboardShowingFlag;
    }

    private class QueryWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change first hides the clear button and the marquee, and afterTextChanged then
            // sets the final state from the resulting text. The listener receives both input
            // callbacks for each edit, including the ones made by setText and clearInput.
            clearButton.setVisibility(GONE);
            marqueeView.setVisibility(GONE);
            marqueeView.stopAnimal();
            aiSearchIcon.setVisibility(aiIconEnabled ? VISIBLE : GONE);
            if (null != listener) {
                listener.onQueryInput(s.toString());
                listener.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field shows and restarts the marquee and shows the AI icon if enabled. Any
            // text hides both and shows the clear button instead.
            boolean empty = ("").equals(s.toString());
            if (!empty) {
                clearButton.setVisibility(VISIBLE);
                marqueeView.setVisibility(GONE);
                marqueeView.stopAnimal();
                aiSearchIcon.setVisibility(GONE);
            } else {
                clearButton.setVisibility(GONE);
                marqueeView.setVisibility(VISIBLE);
                marqueeView.startAnimal();
                aiSearchIcon.setVisibility(aiIconEnabled ? VISIBLE : GONE);
            }
        }
    }

}
