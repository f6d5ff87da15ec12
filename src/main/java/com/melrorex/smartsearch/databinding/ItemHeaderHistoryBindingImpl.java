/*
 * Binds a MyImage to the time label of a history header row. Setting myImage marks a dirty bit and
 * requests a rebind, and executeBindings later passes the image to bindTimeTextHeader for tvTime.
 * The setters, invalidateAll, hasPendingBindings and executeBindings all share mDirtyFlags and
 * guard it by synchronizing on the binding. The constructor must end with invalidateAll so that
 * the first pass runs.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemHeaderHistoryBindingImpl extends ItemHeaderHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;

    public ItemHeaderHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns an array with 2 view slots: index 0 is the root
        // layout and index 1 is the time label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemHeaderHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the view lookup relied on once the views are held in fields.
        this.rootConstraintLayout.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings binds tvTime even before myImage is
        // set; the adapter then receives null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit; executeBindings tests mask 0x3, so either this
                // bit or the myImage bit 0x1 triggers the time binding.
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
        // myImage
        if (13 == variableId) {
            // Any id other than the myImage id returns false, which tells the caller this layout
            // has no such variable.
            setMyImage((com.melrorex.smartsearch.model.MyImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMyImage(@Nullable com.melrorex.smartsearch.model.MyImage MyImage) {
        this.mMyImage = MyImage;
        synchronized(this) {
            // Bit 0x1 records a myImage change; OR-ing keeps any bits already pending.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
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
            dirtyFlags = mDirtyFlags;
            // Bits are read and zeroed in one locked step, so a setter that runs after this point
            // re-marks its bit for the next pass instead of losing it.
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.model.MyImage myImage = mMyImage;

        // Example: after only setMyImage, dirtyFlags is 0x1 and 0x1 & 0x3 is nonzero, so the label
        // is rebound; with no bits set nothing runs.
        if ((dirtyFlags & 0x3L) != 0) {
                com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.bindTimeTextHeader(this.tvTime, myImage);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): myImage
        flag 1 (0x2L): null
    flag mapping end*/
}
