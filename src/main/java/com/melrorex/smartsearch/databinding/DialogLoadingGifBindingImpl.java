/*
 * Maps the dialog_loading_gif views once in the constructor and after that only tracks dirty
 * flags. With no variables and no observed fields, each pass of executeBindings just clears the
 * flags.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.R;

/**
 * Binds dialog_loading_gif, which has no variables: it only maps the animation and its caption.
 */
public class DialogLoadingGifBindingImpl extends DialogLoadingGifBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-only views, in slots below the array size 3 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivLoadingGif, 1);
        sViewsWithIds.put(R.id.tvLoadingGif, 2);
    }
    /**
     * 0x1: a variable changed; 0x2: a full rebind.
     */
    private long mDirtyFlags = -1L;

    public DialogLoadingGifBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3; slots 1 and 2 receive the views registered under the
        // two ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialogLoadingGifBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, which is why onFieldChange below
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.romainpiel.shimmer.ShimmerTextView) bindings[2]
            );
        setRootTag(root);
        // Sets both flags and asks for the first pass. The field already starts at -1, so
        // hasPendingBindings reports pending work from creation.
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
        // There are no variables, so every id is reported as not handled.
        return false;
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
            // Resetting the flags is all this pass does; hasPendingBindings stays false until the
            // next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
