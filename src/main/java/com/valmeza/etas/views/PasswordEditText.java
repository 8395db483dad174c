/*
 * Draws a fixed-length PIN field on top of an EditText. The constructor reads sizes and colors
 * from XML attributes, falling back to dp-scaled defaults, caps the text length, and installs a
 * watcher that reports changes to the listener. onDraw replaces the normal text rendering with an
 * outline grid and one filled dot per character, so the digits themselves never appear on screen.
 * The watcher and onDraw share passwordNumber, which sets both the length cap and the number of
 * cells, and both read the current text length.
 */
package com.valmeza.etas.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.valmeza.etas.R;

/**
 * PIN field: a row of boxes (backgroundStyle 0: one outlined box split by lines; 1: separate
 * boxes), one dot per entered digit. It takes passwordNumber digits (6 by default) and tells its
 * listener about every change and when all digits are in.
 */
public class PasswordEditText extends EditText {

    /**
     * Listener of a PIN field; override what you need.
     */
    public interface PasswordListener {
        /** The text changed (also when it was emptied). */
        default void onPasswordChanged(String password) {
        }

        /** All digits are entered. */
        default void onInputComplete(String password) {
        }

        /** All digits are entered: the PIN is submitted (after onInputComplete). */
        default void onPasswordSubmit(String password) {
        }
    }

    private final int passwordNumber;
    private final int passwordColor;
    private final float passwordRadius;
    private final int backgroundStyle;
    private final int boxColor;
    private final float boxRadius;
    private final float boxStrokeWidth;
    private final int divisionLineColor;
    private final float divisionLineStrokeWidth;
    /**
     * One paint is reused for every shape. onDraw resets its style, color and stroke width before
     * each stage, so no stage inherits another stage's settings.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until setPasswordListener is called; while it is null, text changes are not reported.
     */
    private PasswordListener passwordListener;

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults are given in dp and scaled to pixels by density. For example, on a density-2
        // screen the dot radius defaults to 12 px and the box stroke to 2 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordEditText);
        passwordNumber = a.getInt(R.styleable.PasswordEditText_passwordNumber, 6);
        passwordColor = a.getColor(R.styleable.PasswordEditText_passwordColor, Color.BLACK);
        passwordRadius = a.getDimension(R.styleable.PasswordEditText_passwordRadius, 6 * density);
        backgroundStyle = a.getInt(R.styleable.PasswordEditText_backgroundStyle, 0);
        boxColor = a.getColor(R.styleable.PasswordEditText_backgroundColor, Color.GRAY);
        boxRadius = a.getDimension(R.styleable.PasswordEditText_backgroundRadius, 4 * density);
        boxStrokeWidth = a.getDimension(R.styleable.PasswordEditText_backgroundStrokeWidth, density);
        divisionLineColor = a.getColor(R.styleable.PasswordEditText_divisionLineColor, Color.GRAY);
        divisionLineStrokeWidth = a.getDimension(R.styleable.PasswordEditText_divisionLineStrokeWidth, density);
        // The TypedArray is released only after every attribute has been read from it.
        a.recycle();

        // Typed or set text is cut to passwordNumber characters, so the length check in
        // afterTextChanged can reach equality but never exceed it. This call also replaces any
        // filters set from XML, such as maxLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordNumber)});
        setCursorVisible(false);
        // The default background is removed so that only the boxes drawn in onDraw show.
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (passwordListener == null) {
                    return;
                }
                String password = s.toString();
                // Runs on every change, deletions included, so an emptied field reports an empty
                // string.
                passwordListener.onPasswordChanged(password);
                // Fires each time the text reaches full length; for example, deleting one digit
                // and typing another fires it again. onInputComplete always runs before
                // onPasswordSubmit.
                if (password.length() == passwordNumber) {
                    passwordListener.onInputComplete(password);
                    passwordListener.onPasswordSubmit(password);
                }
            }
        });
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    /**
     * Does not call super.onDraw, so the EditText's own text is not drawn and the field shows only
     * the boxes and dots.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centered on the shape's edge, so everything is inset by half the stroke
        // width to keep the outline inside the view.
        float half = boxStrokeWidth / 2;
        float width = getWidth() - 2 * half;
        float height = getHeight() - 2 * half;
        // Example: a 302 px wide view with a 2 px stroke gives half 1 and width 300, and with 6
        // digits each cell is 50 px.
        float cell = width / passwordNumber;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(boxStrokeWidth);
        paint.setColor(boxColor);
        // Style 0 draws one rounded outline and divides it with passwordNumber - 1 vertical lines;
        // any other value draws separate boxes.
        if (backgroundStyle == 0) {
            canvas.drawRoundRect(new RectF(half, half, half + width, half + height), boxRadius, boxRadius, paint);
            paint.setColor(divisionLineColor);
            paint.setStrokeWidth(divisionLineStrokeWidth);
            for (int i = 1; i < passwordNumber; i++) {
                // With the example numbers, the lines fall at x = 51, 101, 151, 201 and 251.
                float x = half + i * cell;
                canvas.drawLine(x, half, x, half + height, paint);
            }
        } else {
            // Each box gives up an eighth of its cell, half on each side. With 50 px cells the gap
            // is 6.25 px, so box 0 spans x = 4.125 to 47.875.
            float gap = cell / 8;
            for (int i = 0; i < passwordNumber; i++) {
                float left = half + i * cell + gap / 2;
                canvas.drawRoundRect(new RectF(left, half, left + cell - gap, half + height), boxRadius, boxRadius, paint);
            }
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(passwordColor);
        // Null text counts as no digits entered.
        int entered = getText() == null ? 0 : getText().length();
        for (int i = 0; i < entered; i++) {
            // Each dot sits at the center of its cell and halfway down the view. For example, with
            // 50 px cells the third dot is at x = 1 + 2.5 * 50 = 126.
            canvas.drawCircle(half + (i + 0.5f) * cell, half + height / 2, passwordRadius, paint);
        }
    }
}
