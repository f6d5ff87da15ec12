/*
 * Connects the back and delete icons of the search text layout to a SearchTextHandler. The
 * constructor finds the views with mapBindings, makes two numbered click callbacks and calls
 * invalidateAll, so the first executeBindings attaches them. Each click is forwarded to the
 * handler set at that moment. Nothing else in the layout is bound, so setting the handler only
 * marks a flag that the next pass clears.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.BR;
import com.melrorex.smartsearch.R;

/**
 * Binds fragment_search_text to a SearchTextHandler: back and clearing the field.
 */
public class FragmentSearchTextBindingImpl extends FragmentSearchTextBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-only views, in slots below the array size 7 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.grSuggest, 3);
        sViewsWithIds.put(R.id.rcvHistory, 4);
        sViewsWithIds.put(R.id.txtSearch, 5);
        sViewsWithIds.put(R.id.vSuggest, 6);
    }
    /**
     * 0x1: a variable changed; 0x2: a full rebind, which also attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.melrorex.smartsearch.ui.view.ImageAnimClick imgBack;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSearchTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 7 spans slots 0 to 6: back in 1, delete in 2 and the four id-only views in 3 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentSearchTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so onFieldChange never has anything to handle; slot 2, the delete icon,
        // is a tagged view and is also passed on as a base field.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Group) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[6]
            );
        // Clears the tags that mapBindings used to find the clickable views.
        this.imgDelete.setTag(null);
        this.imgBack = (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[1];
        this.imgBack.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // 1 maps to onClickBack and 2 to onClickClear in the click switch.
        mCallback2 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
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
        // Only BR.handler is known; any other id returns false without changing anything.
        if (BR.handler == variableId) {
            setHandler((com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setHandler(@Nullable com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Sets only the variable bit; no view reads the handler, so the pass this requests
            // just clears it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-clear under the lock, so a setter running during this pass leaves its bit for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler handler = mHandler;
        // Callbacks are attached only on a full rebind; they read mHandler per click, so a new
        // handler needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imgBack, mCallback1);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.imgDelete, mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once per click; ids other than 1 and 2 do nothing.
        com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler handler = mHandler;
        // A click with a null handler is ignored.
        switch(sourceId) {
            case 1: {
                if (handler != null) {
                    handler.onClickBack();
                }
                break;
            }
            case 2: {
                if (handler != null) {
                    handler.onClickClear();
                }
                break;
            }
        }
    }
}
