/*
 * Concrete binding for the adapter_library row that copies a LibraryInfo's title and summary into
 * two text views. setInfo stores the object, sets a dirty bit and requests a rebind.
 * executeBindings later reads and clears the dirty bits under the object's lock and, if either bit
 * is set, writes both texts. The constructor calls invalidateAll, so the first pass fills the
 * views even before any info is set.
 */
package com.ralrobex.musicplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ralrobex.musicplayer.BR;
import com.ralrobex.musicplayer.data.bean.LibraryInfo;

public class AdapterLibraryBindingImpl extends AdapterLibraryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;

    public AdapterLibraryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views in index order: 0 is the root LinearLayout, 1 the title and
        // 2 the summary. That order is why bindings[2] becomes tvSummary below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdapterLibraryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Tags are cleared once mapBindings has read them.
        this.mboundView0.setTag(null);
        this.tvSummary.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing pending bits with flag 1 (0x2). That bit
                // still falls inside the 0x3 mask, so the next pass rewrites both texts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit counts as pending, including bits outside the 0x3 mask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.info is recognised; any other id returns false and changes nothing. A value that
        // is not a LibraryInfo throws ClassCastException.
        if (BR.info == variableId) {
            setInfo((LibraryInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable LibraryInfo Info) {
        this.mInfo = Info;
        synchronized(this) {
            // Flag 0 is set under the same lock executeBindings uses. A concurrent pass therefore
            // either sees the bit or leaves it for the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step. A setInfo arriving after this sets the
            // bit again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String infoSummary = null;
        LibraryInfo info = mInfo;
        String infoTitle = null;

        // 0x3 covers both flags, so either a new info or a full invalidation rereads the getters.
        // If info is null, both strings stay null and the views are blanked.
        if ((dirtyFlags & 0x3L) != 0) {



                if (info != null) {
                    // read info.summary
                    infoSummary = info.getSummary();
                    // read info.title
                    infoTitle = info.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvSummary, infoSummary);
            TextViewBindingAdapter.setText(this.tvTitle, infoTitle);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it. After
     * construction the value is 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): null
    flag mapping end*/
}
