/*
 * Shows one search engine's icon and name from its id and reports taps on the entry. Setters mark
 * the 0x1 bit and ask for a rebind. executeBindings sets icon and name on any dirty bit, and
 * attaches the click listener to the container only on the 0x2 full rebind. A tap goes through the
 * source-id listener to _internalCallbackOnClick.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.BR;
import com.melrorex.smartsearch.R;

/**
 * Binds item_search_engine to an engine id: its icon and name; a tap hands the id to the SearchHandler.
 */
public class ItemSearchEngineBindingImpl extends ItemSearchEngineBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * 0x1: a variable changed; 0x2: a full rebind, which also attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public ItemSearchEngineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // All 3 slots come from binding tags: slot 0 is the container, 1 the icon and 2 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSearchEngineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.imgEngine.setTag(null);
        // Clearing the tags mapBindings read frees them for other use.
        this.itemSearchEngine.setTag(null);
        this.tvEngine.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // Flags 0x3 make the first pass attach the listener and set icon and name even with no
        // engine set.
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
        // An unknown id returns false; a value that is not an Integer makes the cast throw.
        if (BR.engine == variableId) {
            setEngine((java.lang.Integer) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setEngine(@Nullable java.lang.Integer engine) {
        this.mEngine = engine;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.engine);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler listener) {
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
        // Flags are taken and cleared under the lock, so a setter that runs during this pass
        // leaves a new bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer engine = mEngine;
        com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler listener = mListener;
        if ((dirtyFlags & 0x2L) != 0) {
            // mCallback1 never changes, so attaching it once is enough; later variable changes
            // skip this step.
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.itemSearchEngine, mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The engine is passed boxed, so both adapters may get null before setEngine runs.
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.setEngineIcon(this.imgEngine, engine);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.setNameAsEngine(this.tvEngine, engine);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler listener = mListener;
        // A click with a null listener is ignored.
        switch(sourceId) {
            case 1: {
                if (listener != null) {
                    // mEngine is read at tap time, and safeUnbox turns null into 0, so a tap
                    // before setEngine reports engine 0.
                    listener.onClickItemEngine(ViewDataBinding.safeUnbox(mEngine));
                }
                break;
            }
        }
    }
}
