/*
 * Links the gallery fragment's layout to a GalleryFragment.GalleryHandler. The constructor maps
 * eight view slots, passes seven of them to FragmentGalleryBinding, and makes two click callbacks
 * whose source ids lead into _internalCallbackOnClick. invalidateAll sets bit 0x2, which makes
 * executeBindings attach both callbacks through onClickWithDebounce. setHandler sets only bit 0x1.
 * Each click looks up mHandler at that moment, so swapping the handler needs no rebinding of
 * listeners.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.R;

public class FragmentGalleryBindingImpl extends FragmentGalleryBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 7 come from view ids. Slots 0 to 2 are the root, lPickAlbum and imgBack.
        sViewsWithIds.put(R.id.csl_tb, 3);
        sViewsWithIds.put(com.ehteco.smartsearch.R.id.txtTitle, 4);
        sViewsWithIds.put(com.ehteco.smartsearch.R.id.imvDownUp, 5);
        sViewsWithIds.put(com.ehteco.smartsearch.R.id.rcvMyImage, 6);
        sViewsWithIds.put(com.ehteco.smartsearch.R.id.rcvAlbum, 7);
    }
    /**
     * Bit 0x1 marks a handler change and 0x2 a full rebind. The all-ones start is overwritten by
     * the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback1;

    public FragmentGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 sizes the array for slots 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order. For example, cslTb comes from slot 3 and
        // rcvAlbum from slot 7.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // Clears mapping tags on the clickable views and the root, then ties the root to this
        // binding.
        this.imgBack.setTag(null);
        this.lPickAlbum.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // The suffixes cross over: mCallback2 carries id 1, which ends in onClickGallery, and
        // mCallback1 carries id 2, which ends in onClickBack.
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, dropping a pending 0x1 that executeBindings ignores
                // anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or setHandler until executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the handler; any other id returns false. A non-GalleryHandler value throws
        // ClassCastException at the cast.
        if (7 == variableId) {
            setHandler((com.melrorex.smartsearch.ui.gallery.GalleryFragment.GalleryHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.melrorex.smartsearch.ui.gallery.GalleryFragment.GalleryHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The pass this schedules attaches nothing, because only bit 0x2 does.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no fields are observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock, so bits set during the pass wait for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.gallery.GalleryFragment.GalleryHandler handler = mHandler;
        // Only a full invalidation attaches listeners: imgBack gets the id 2 callback and
        // lPickAlbum the id 1 callback, both debounced.
        if ((dirtyFlags & 0x2L) != 0) {

            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imgBack, mCallback1);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.lPickAlbum, mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.melrorex.smartsearch.ui.gallery.GalleryFragment.GalleryHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;



        // Each case checks for a null handler separately and drops the click if there is none. An
        // id other than 1 or 2 is ignored.
        switch(sourceId) {
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // handler.onClickGallery()
                    handler.onClickGallery();
                }
                break;
            }
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {
                    // handler.onClickBack()
                    handler.onClickBack();
                }
                break;
            }
        }
    }
}
