/*
 * Base activity that gives every subclass a SwipeBackLayout. onCreate makes the window
 * transparent, creates the layout and turns the gesture on when settingSwipeBack returns true.
 * onPostCreate, which runs after the subclass has set its content, moves that content into the
 * layout. findViewById falls back to the layout, and the remaining methods pass straight through
 * to it.
 */
package com.ralrobex.common.swiplayout.app;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralrobex.common.swiplayout.SwipeBackLayout;

/**
 * Base of every screen: its content sits in a {@link SwipeBackLayout}, so a drag from the left edge closes
 * the screen once {@link #setSwipeBackEnable(boolean)} turns the gesture on.
 */
public class SwipeBackActivity extends AppCompatActivity implements SwipeBackActivityBase {

    private SwipeBackLayout swipeBackLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window lets the screen below show through as the content slides away.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        swipeBackLayout = new SwipeBackLayout(this);
        if (settingSwipeBack()) {
            setSwipeBackEnable(true);
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Attaching here rather than in onCreate means the content the subclass set in its own
        // onCreate is already in the decor and gets wrapped.
        super.onPostCreate(savedInstanceState);
        if (swipeBackLayout != null) {
            swipeBackLayout.attachToActivity(this);
        }
    }

    @Override
    public <T extends View> T findViewById(int id) {
        T view = super.findViewById(id);
        // Views not found through the window are searched for inside the layout.
        if (view == null && swipeBackLayout != null) {
            return swipeBackLayout.findViewById(id);
        }
        return view;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        if (swipeBackLayout != null) {
            swipeBackLayout.setEnableGesture(enable);
        }
    }

    @Override
    public void scrollToFinishActivity() {
        if (swipeBackLayout != null) {
            swipeBackLayout.scrollToFinishActivity();
        }
    }

    /**
     * Whether the screen turns the swipe-to-close gesture on when it is created.
     */
    public boolean settingSwipeBack() {
        return false;
    }
}
