/*
 * Implements the drawer fragment binding. It stores the adapter, view model and click proxy and
 * records each change as a bit in mDirtyFlags under the object lock. executeBindings snapshots and
 * clears those bits, pushes the adapter and the view model's list into the RecyclerView, and sets
 * click listeners on four views. updateRegistration watches the list's observable State, so a
 * change to it sets flag 0x1 and triggers another pass. Clicks reach _internalCallbackOnClick
 * through the generated callbacks, and that method reads the click proxy at click time.
 */
package com.ralrobex.musicplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ralrobex.musicplayer.BR;

public class FragmentDrawerBindingImpl extends FragmentDrawerBinding implements com.ralrobex.musicplayer.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no ID table, mapBindings finds each of the six views (the root plus five) through the
     * binding tags the layout carries, and the constructor then clears those tags with
     * setTag(null).
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 reserves one observable slot, slot 0, which is used for vm.list.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.ivLogo.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        this.tvApp.setTag(null);
        this.tvCopyright.setTag(null);
        this.tvSummary.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new com.ralrobex.musicplayer.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.ralrobex.musicplayer.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.ralrobex.musicplayer.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.ralrobex.musicplayer.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh flag; every mask in executeBindings includes it (0x13,
                // 0x10, 0x14), so one pass rebinds everything.
                mDirtyFlags = 0x10L;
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
        if (BR.vm == variableId) {
            setVm((com.ralrobex.musicplayer.ui.page.DrawerFragment.DrawerViewModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.ralrobex.musicplayer.ui.page.DrawerFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.ralrobex.musicplayer.ui.page.DrawerFragment.DrawerViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Marks the vm bit, tells observers of this binding that the vm property changed, then
            // schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable com.ralrobex.musicplayer.ui.page.DrawerFragment.ClickProxy Click) {
        this.mClick = Click;
        synchronized(this) {
            // No mask in executeBindings tests 0x8, because the callbacks read mClick when a click
            // happens rather than at bind time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one registered by updateRegistration(0, vmList), so this case
                // handles changes to vm.list.
                return onChangeVmList((com.kunminx.architecture.ui.state.State<java.util.List<com.ralrobex.musicplayer.data.bean.LibraryInfo>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmList(com.kunminx.architecture.ui.state.State<java.util.List<com.ralrobex.musicplayer.data.bean.LibraryInfo>> VmList, int fieldId) {
        // Only a change reported as BR._all marks 0x1; returning true asks the base class to
        // schedule a rebind, while false ignores the change.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means that flags set by a setter during this
            // pass survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ralrobex.musicplayer.ui.page.DrawerFragment.DrawerViewModel vm = mVm;
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = mAdapter;
        java.util.List<com.ralrobex.musicplayer.data.bean.LibraryInfo> vmListGet = null;
        com.ralrobex.musicplayer.ui.page.DrawerFragment.ClickProxy click = mClick;
        com.kunminx.architecture.ui.state.State<java.util.List<com.ralrobex.musicplayer.data.bean.LibraryInfo>> vmList = null;

        // 0x13 covers a changed list, a new vm or a full refresh; for example, setVm alone leaves
        // 0x2, and 0x2 & 0x13 is nonzero, so the list is read again.
        if ((dirtyFlags & 0x13L) != 0) {



                if (vm != null) {
                    // read vm.list
                    vmList = vm.list;
                }
            // Moves the observer in slot 0 to the current State, or drops it when vm or its list
            // is null, so only the list that is bound now triggers onFieldChange.
            updateRegistration(0, vmList);


                    if (vmList != null) {
                        // read vm.list.get()
                        vmListGet = vmList.get();
                    }
        }
        // The callbacks are final, so the listeners are set only on the full-refresh pass.
        if ((dirtyFlags & 0x10L) != 0) {

            this.ivLogo.setOnClickListener(mCallback1);
            this.tvApp.setOnClickListener(mCallback2);
            this.tvCopyright.setOnClickListener(mCallback4);
            this.tvSummary.setOnClickListener(mCallback3);
        }
        // The 0x14 mask runs this step when the adapter changed or on a full refresh.
        if ((dirtyFlags & 0x14L) != 0) {

            com.kunminx.binding_recyclerview.a.a.a(this.rv, adapter);
        }
        // vmListGet stays null when vm or vm.list is null, and in that case null is passed on with
        // the RecyclerView.
        if ((dirtyFlags & 0x13L) != 0) {

            com.kunminx.binding_recyclerview.a.a.a(this.rv, vmListGet);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mClick is read on each click, so a null proxy makes the click do nothing; each of the
        // four source IDs ends in logoClick.
        com.ralrobex.musicplayer.ui.page.DrawerFragment.ClickProxy click = mClick;
        // click != null
        boolean clickJavaLangObjectNull = false;



        switch(sourceId) {
            case 1: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.logoClick();
                }
                break;
            }
            case 2: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.logoClick();
                }
                break;
            }
            case 3: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.logoClick();
                }
                break;
            }
            case 4: {
                // click != null
                clickJavaLangObjectNull = (click) != (null);
                if (clickJavaLangObjectNull) {




                    click.logoClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.list
        flag 1 (0x2L): vm
        flag 2 (0x4L): adapter
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
}
