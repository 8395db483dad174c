/*
 * Binds a layout of four views: the static table gives three child IDs their slots in the bindings
 * array, and slot 0 holds the root ConstraintLayout. The constructor hands those views to the base
 * binding. The only variable, album, is stored by setAlbum, but no dirty flag refers to it, so
 * executeBindings writes nothing to any view and just clears the pending flags.
 */
package com.ralrobex.musicplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrobex.musicplayer.BR;
import com.ralrobex.musicplayer.R;

public class AdapterPlayRecommendationBindingImpl extends AdapterPlayRecommendationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the bindings index that mapBindings fills for that ID; the private
        // constructor casts bindings[1] to bindings[3] in this order, so the two must change
        // together.
        sViewsWithIds.put(R.id.textView2, 1);
        sViewsWithIds.put(R.id.iv_play_status, 2);
        sViewsWithIds.put(R.id.lottieplaytag, 3);
    }

    public AdapterPlayRecommendationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 sizes the bindings array: the root plus the three mapped IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AdapterPlayRecommendationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value keeps hasPendingBindings true until executeBindings resets it
                // to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Returns false for any other ID, so callers know this layout has no such variable.
        if (BR.album == variableId) {
            setAlbum((com.ralrobex.entity.music.bean.VoicePlayerBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbum(@Nullable com.ralrobex.entity.music.bean.VoicePlayerBean Album) {
        this.mAlbum = Album;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
