/*
 * Shows a recent search entry: the item's search text goes into tvHistory and its engine value
 * picks the icon in tvSearch, while a click anywhere on the row calls the listener's
 * onClickHistory with the current item. setItem and setListener store the variable, set a dirty
 * bit and request a rebind. executeBindings rebinds text and icon when the item bit 0x1 or the
 * full bit 0x4 is set, and it installs the click callback only on a full pass. The click path
 * reads mItem and mListener when the click happens, so a listener set later takes effect without
 * any rebinding.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Implementing Listener lets the shared OnClickListener route clicks back into
 * _internalCallbackOnClick along with a source id.
 */
public class ItemHistoryRecentSearchBindingImpl extends ItemHistoryRecentSearchBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraintLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ItemHistoryRecentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root layout, 1 the engine icon and 2 the search text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemHistoryRecentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.rootConstraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.tvHistory.setTag(null);
        this.tvSearch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only bit that attaches the click listener; it also falls in mask 0x5,
                // so a full pass binds the text and icon too.
                mDirtyFlags = 0x4L;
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
        // item
        if (11 == variableId) {
            setItem((com.melrorex.smartsearch.model.MyImage) variable);
        }
        // listener
        else if (12 == variableId) {
            setListener((com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.melrorex.smartsearch.model.MyImage Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 lies in neither mask tested by executeBindings, so a new listener causes no
            // view updates; clicks read it straight from the field.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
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
        int itemEngine = 0;
        com.melrorex.smartsearch.model.MyImage item = mItem;
        java.lang.String itemTextSearch = null;
        com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler listener = mListener;

        // With a null item the engine defaults to 0 and the text to null, and both are still
        // handed to the adapters.
        if ((dirtyFlags & 0x5L) != 0) {
                // read item.engine
                itemEngine = item != null ? item.getEngine() : 0;
                // read item.textSearch
                itemTextSearch = item != null ? item.getTextSearch() : null;
        }
        // Only a full invalidation installs the callback; since the callback reads the variables
        // at click time, installing it once is enough.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootConstraintLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Example: setItem with an item whose engine is 2 sets 0x1, so this branch sends its
            // text to tvHistory and 2 to setEngineIcon.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvHistory, itemTextSearch);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.setEngineIcon(this.tvSearch, itemEngine);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.melrorex.smartsearch.model.MyImage item = mItem;
        // sourceId goes unchecked because this row registers just the one callback.
        com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        listenerJavaLangObjectNull = (listener) != (null);
        // With no listener set the click is ignored; a null item is still passed through when a
        // listener exists.
        if (listenerJavaLangObjectNull) {


            listener.onClickHistory(item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
