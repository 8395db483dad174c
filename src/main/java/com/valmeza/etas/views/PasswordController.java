/*
 * Drives an in-app numeric KeyboardView inside an Activity and types its keys into whichever
 * EditText has focus. The constructor loads the keyboard layout and attaches keyListener, which
 * reads the window's current focus on every key and edits that field's text. Each bound EditText
 * has the system soft keyboard suppressed and, on gaining focus, gets the keyboard redrawn either
 * in normal order or with its digit keys shuffled. Shuffling changes the shared Keyboard's keys in
 * place, so the order lasts until the next unshuffled refresh rebuilds it.
 */
package com.valmeza.etas.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valmeza.etas.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 数字软键盘，只能输入数字
 */

public class PasswordController {

    /**
     * Must be an Activity: setupKeyboard and onKey both cast it to find views and the focused
     * window.
     */
    private Context context;
    private CustomKeyboardView keyboardView;
    private Keyboard keyboard;

    private int keyboardXmlId;
    private int keyboardViewId;
    /**
     * Handed to the keyboard view as is; the one-argument constructor passes null.
     */
    private Drawable delDrawable;

    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Edits only when the window's focused view is an EditText, so keys pressed with no
            // field focused do nothing.
            View focusCurrent = ((Activity) context).getWindow().getCurrentFocus();
            if (focusCurrent == null || !(focusCurrent instanceof EditText)) {
                return;
            }
            EditText edittext = (EditText) focusCurrent;
            Editable editable = edittext.getText();
            int start = edittext.getSelectionStart();
            switch (primaryCode) {
                // Delete removes the one character before the cursor, and does nothing at position
                // 0; e.g. "123" with the cursor at 3 becomes "12".
                case Keyboard.KEYCODE_DELETE:
                    if ((editable != null) && (start > 0)) {
                        editable.delete(start - 1, start);
                    }
                    break;
                case -10:
                    // 功能键 -10 不输入字符
                    break;
                default:
                    // Any other code is inserted as its character at the cursor without replacing
                    // a selection; code 48 inserts "0", matching the codes shuffleKeys assigns.
                    editable.insert(start, Character.toString((char) primaryCode));
                    break;
            }
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };

    public PasswordController(Context context) {
        // Uses the bundled numeric layout, the view with id keyboardView and no drawable.
        this(context, R.xml.keyboard_num, R.id.keyboardView, null);
    }

    public PasswordController(Context context, int xmlLayoutResId, int keyboardViewId, Drawable delDrawable) {
        this.context = context;
        this.keyboardXmlId = xmlLayoutResId;
        this.keyboardViewId = keyboardViewId;
        this.delDrawable = delDrawable;
        // With a non-Activity context the keyboard is never set up; only an error is logged.
        if (context instanceof Activity) {
            setupKeyboard();
        } else {
            Log.e("customKeyboard", "context must be activity");
        }
    }

    private void setupKeyboard() {
        keyboard = new Keyboard(context, keyboardXmlId);
        keyboardView = ((Activity) context).findViewById(keyboardViewId);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setEnabled(true);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setDelDrawable(delDrawable);
        keyboardView.setOnKeyboardActionListener(keyListener);
        // Returning true for ACTION_MOVE swallows drags on the keyboard, while down and up events
        // still reach the view so taps register.
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });
    }

    public void bindEditText(EditText edittext) {
        // Binds with the keys in normal order.
        bindEditTextWithFocusSwitch(edittext, false);
    }

    public void bindEditTextWithFocusSwitch(EditText edittext, final boolean shuffle) {
        // Suppresses the system IME first so focusing the field shows only this keyboard.
        suppressSoftInput(edittext);
        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Refreshes only on gaining focus, so each focus change re-shuffles or resets the
                // layout for that field.
                if (hasFocus) {
                    refreshKeyboard(shuffle);
                }
            }
        });
        edittext.setLongClickable(false);
        // Passes the touch to the EditText's own handler so the cursor still moves, then returns
        // true so the event is not handled a second time.
        edittext.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ((EditText) v).onTouchEvent(event);
                return true;
            }
        });
    }

    private void suppressSoftInput(EditText edittext) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (imm.isActive()) {
            //系统软键盘处于活动状态时将其隐藏
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }
        /*
         * 设置不响应系统软键盘，不同版本方法不同
         * SDK 16 及以上 setShowSoftInputOnFocus
         * SDK 14 - 15 setSoftInputShownOnFocus
         * 更低版本直接将输入类型设为 0
         * 反射处理
         * */
        String whichSdk = null;
        if (Build.VERSION.SDK_INT >= 16) {
            whichSdk = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= 14) {
            whichSdk = "setSoftInputShownOnFocus";
        }
        if (whichSdk == null) {
            //没有可反射的方法时将输入类型设为 0
            edittext.setInputType(InputType.TYPE_NULL);
        } else {
            // If the method is missing, TYPE_NULL is the fallback; other reflection failures are
            // only printed and leave the field as it was.
            try {
                Method method = EditText.class.getMethod(whichSdk, Boolean.TYPE);
                method.setAccessible(true);
                method.invoke(edittext, false);
            } catch (NoSuchMethodException e) {
                edittext.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshKeyboard(boolean shuffle) {
        // Shuffle rearranges the current Keyboard in place; the other path replaces it with a
        // fresh one from R.xml.keyboard_num, discarding any earlier shuffle.
        if (shuffle) {
            shuffleKeys();
            keyboardView.requestLayout();
        } else {
            //恢复为按顺序排列的数字键盘
            keyboard = new Keyboard(context, R.xml.keyboard_num);
            keyboardView.setKeyboard(keyboard);
            keyboardView.requestLayout();
        }
    }

    /**
     * Substring test against "0123456789": true for "7" or "456", false for "x" or "10".
     */
    private boolean isDigitsOnly(String code) {
        return "0123456789".contains(code);
    }

    private void shuffleKeys() {
        // Collects the keys whose label is non-empty and passes isDigitsOnly, in keyboard order.
        List<Keyboard.Key> keydata = keyboard.getKeys();

        List<Keyboard.Key> keys = new ArrayList<>();
        for (int i = 0; i < keydata.size(); i++) {
            if (!TextUtils.isEmpty(keydata.get(i).label) && isDigitsOnly(keydata.get(i).label.toString())) {
                keys.add(keydata.get(i));
            }
        }

        // size is the digit-key count, and the pool below holds codes from 48 upward with labels
        // from "0" upward, so ten keys give codes 48 to 57 and labels "0" to "9".
        int size = keys.size();

        List<KeyCodeLabel> keysShuffled = new ArrayList<>();
        List<KeyCodeLabel> keysFull = new LinkedList<>();
        for (int i = 0; i < size; i++) {
            int code = i + 48;
            String label = i + "";
            keysFull.add(new KeyCodeLabel(code, label));
        }
        // Draws without replacement: each step picks one of the size - i entries left and removes
        // it, so every order is equally likely; with 10 keys the first draw is from 10 entries,
        // the last from 1.
        Random random = new SecureRandom();
        for (int i = 0; i < size; i++) {
            int n = random.nextInt(size - i);
            KeyCodeLabel key = new KeyCodeLabel(keysFull.get(n).getCode(), keysFull.get(n).getLabel());
            keysShuffled.add(key);
            keysFull.remove(n);
        }
        // Writes the drawn labels and first key codes onto the collected keys in place, so onKey
        // inserts the character of the new code.
        for (int i = 0; i < keys.size(); i++) {
            keys.get(i).label = keysShuffled.get(i).getLabel();
            keys.get(i).codes[0] = keysShuffled.get(i).getCode();
        }
        // Sets the keyboard again so the view redraws the keys with their new labels.
        keyboardView.setKeyboard(keyboard);
    }

    /**
     * Pair of a key code and its label with no setters, used as the draw pool in shuffleKeys.
     */
    class KeyCodeLabel {
        private Integer code;
        private String label;

        public KeyCodeLabel(Integer keycode, String keylabel) {
            code = keycode;
            label = keylabel;
        }

        public Integer getCode() {
            return this.code;
        }

        public String getLabel() {
            return this.label;
        }
    }
}
