/*
 * Turns resume, pause and hide changes into onVisible and onInvisible calls and keeps isVisible in
 * step. The default onVisible calls lazyLoad.
 */
package com.ralrobex.common.base;

/**
 * Base of the paged lists of a live room's tabs: a {@link BaseLiveSplitFragment} that knows whether its tab
 * is on screen ({@link #isVisible}) and calls {@link #onVisible()} / {@link #onInvisible()} as it appears and
 * goes; appearing triggers {@link #lazyLoad()}.
 */
public abstract class BaseLiveRoomFragment extends BaseLiveSplitFragment {

    /** the tab is on screen */
    protected boolean isVisible;

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment that resumes stays invisible, so it neither loads nor reports showing.
        if (!isHidden()) {
            isVisible = true;
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible fragment reports leaving, so pausing a hidden one calls nothing.
        if (isVisible) {
            isVisible = false;
            onInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
        if (hidden) {
            onInvisible();
        } else {
            onVisible();
        }
    }

    protected void onVisible() {
        // Runs on every appearance, not only the first, so lazyLoad is called again each time the
        // tab returns.
        lazyLoad();
    }

    protected void onInvisible() {
    }

    /** the first showing of the tab */
    protected abstract void lazyLoad();
}
