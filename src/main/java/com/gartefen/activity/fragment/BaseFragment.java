/*
 * Holds the per-channel state shared by the home pager's fragments. Subclasses fill the protected
 * fields from their arguments, and the public getters expose them. Both the refreshFlag guard and
 * hasMoreData can be read and changed from outside through their accessors. Subclasses must
 * implement getData and OnStyleChange. The two FragmentChangeListener callbacks do nothing unless
 * a subclass overrides them.
 */
package com.gartefen.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the home pager's channel fragments: the channel's arguments (directory and key of its
 * file cache, category, name, type...) read by the subclass in onCreateView, the refresh guard
 * the controllers use so only one refresh runs at a time, and whether more pages exist.
 */
public abstract class BaseFragment extends Fragment implements FragmentChangeListener {

    protected String pDir;
    protected String key;
    protected String itemId;
    protected String eName;
    protected String name;
    protected String categoryid;
    protected String categorytype;
    protected String systype;
    protected String sinceid;
    /** True while no refresh is running: a controller sets it false when it starts one. */
    protected boolean refreshFlag = true;
    /** Whether the list is refreshed by pulling it down. */
    protected boolean canRefresh = true;
    /**
     * Starts true, so the first load-more is attempted; setHasMoreData(false) marks the end of the
     * list.
     */
    protected boolean hasMoreData = true;

    /** Loads the fragment's content (when its page is shown). */
    public abstract void getData();

    /** The day/night mode changed: the fragment restyles its views. */
    public abstract void OnStyleChange();

    /** The pager now shows the fragment with this id. */
    @Override
    public void currentFragment(int id) {
    }

    /** The pager moved to another fragment. */
    @Override
    public void onFragmentChange() {
    }

    /** The kind of list the fragment shows (for fragments shown in several kinds). */
    public String getType() {
        return categorytype;
    }

    /**
     * getType and getCategorytype return the same field, so setType changes what both of them
     * report.
     */
    public void setType(String type) {
        this.categorytype = type;
    }

    public String getpDir() {
        return pDir;
    }

    public String getKey() {
        return key;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getCategorytype() {
        return categorytype;
    }

    public String getSystype() {
        return systype;
    }

    public String getSinceid() {
        return sinceid;
    }

    public boolean isRefreshFlag() {
        return refreshFlag;
    }

    /**
     * A caller that sets this false must set it back to true when its refresh ends. Otherwise
     * every later refresh that checks the flag is skipped.
     */
    public void setRefreshFlag(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public boolean isHasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }
}
