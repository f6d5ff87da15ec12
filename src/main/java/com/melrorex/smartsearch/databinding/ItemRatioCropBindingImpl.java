/*
 * Shows one crop ratio and reports taps on it. setItem and setListener mark the 0x1 bit and ask
 * for a rebind. executeBindings sets the text on any dirty bit, and attaches the click listener to
 * the root frame only on a full rebind. A tap goes through the source-id listener to
 * _internalCallbackOnClick.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.BR;
import com.melrorex.smartsearch.R;

/**
 * Binds item_ratio_crop to a ratio's text; a tap hands that text to the EditHandler.
 */
public class ItemRatioCropBindingImpl extends ItemRatioCropBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * 0x1: a variable changed; 0x2: a full rebind, which also attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemRatioCropBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are no id-only views: slot 0 is the root frame and slot 1 the text, both found by
        // binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemRatioCropBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.tvRatio.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // Flags 0x3 make the first pass both attach the click listener and show the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false; a non-String value for item makes the cast throw.
        if (BR.item == variableId) {
            setItem((java.lang.String) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(@Nullable java.lang.String item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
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
            mDirtyFlags = 0;
        }
        // Both variables are read after the flags are cleared, so a setter running now marks a
        // fresh bit for the next pass.
        java.lang.String item = mItem;
        com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler listener = mListener;
        if ((dirtyFlags & 0x2L) != 0) {
            // Only the 0x2 bit of a full rebind attaches the listener; setItem and setListener
            // never do, since mCallback1 does not change.
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDebounceEditClick(this.rootLayout, mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With item null, TextViewBindingAdapter.setText is handed null for the ratio view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRatio, item);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // mListener and mItem are read at tap time, so a tap right after a setter reports the new
        // values even before the rebind runs.
        com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler listener = mListener;
        // A click with a null listener is ignored.
        switch(sourceId) {
            case 1: {
                if (listener != null) {
                    // A null item is passed on as null.
                    listener.onClickItemRatio(mItem);
                }
                break;
            }
        }
    }
}
