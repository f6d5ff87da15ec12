/*
 * Concrete binding for the histories screen: it locates the layout's views once, wires eight click
 * targets to IHistoryListener methods and sets three views' visibility from StateHistory. Setters
 * and invalidateAll write bits into mDirtyFlags under the object lock and request a rebind;
 * executeBindings later snapshots and clears those bits and does only the work they select. Bit
 * 0x1 marks the listener, 0x2 the state and 0x4 a full refresh, which installs the click listeners
 * and recomputes visibility. Each click listener carries a numeric id and calls back into
 * _internalCallbackOnClick, which reads the current listener at click time.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorex.smartsearch.R;

public class FragmentHistoriesBindingImpl extends FragmentHistoriesBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an android:id but no binding expression get fixed slots 11 to 13 in the
        // array that mapBindings fills; slots 0 to 10 belong to the views tagged for binding
        // expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title_history, 11);
        sViewsWithIds.put(R.id.tvNumberDelete, 12);
        sViewsWithIds.put(R.id.vpContent, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Sort option view with no public field; a click on it calls onSortOldToNew.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Sort option view with no public field; a click on it calls onSortNewToOld.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // listeners
    private final android.view.View.OnClickListener mCallback39;
    /**
     * Each callback wraps a fixed id, from mCallback34 with id 1 up to mCallback41 with id 8. The
     * field suffix and the id differ, so match them by the constructor calls, not by the names.
     */
    private final android.view.View.OnClickListener mCallback37;
    private final android.view.View.OnClickListener mCallback35;
    private final android.view.View.OnClickListener mCallback40;
    private final android.view.View.OnClickListener mCallback38;
    private final android.view.View.OnClickListener mCallback36;
    private final android.view.View.OnClickListener mCallback34;
    private final android.view.View.OnClickListener mCallback41;

    /**
     * mapBindings walks the root and fills a 14-slot array (indexes 0 to 13), which the private
     * constructor casts into fields.
     */
    public FragmentHistoriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentHistoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is watched; each index here must
        // agree with sViewsWithIds and the layout's tags, or the casts fail.
        super(bindingComponent, root, 0
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[2]
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[6]
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (com.melrorex.smartsearch.ui.view.TextAnimClick) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (androidx.viewpager2.widget.ViewPager2) bindings[13]
            );
        // Clearing each tag removes the marker that was used to locate the view during
        // mapBindings.
        this.imgBack.setTag(null);
        this.imgCancel.setTag(null);
        this.ivTypeList.setTag(null);
        this.layoutSort.setTag(null);
        this.layoutTool.setTag(null);
        this.layoutToolDelete.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvDelete.setTag(null);
        this.tvSort.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback39 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 6);
        mCallback37 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 4);
        mCallback35 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        mCallback40 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 7);
        mCallback38 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 5);
        mCallback36 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 3);
        mCallback34 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        mCallback41 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 8);
        // Schedules the first full pass; this replaces the all-ones starting value of mDirtyFlags
        // with exactly 0x4.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. 0x4 alone is enough because the state mask 0x6 also
                // contains it, so a full pass redoes both the click wiring and the visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including a setter bit not yet executed, means the views are
            // stale.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids other than 12 and 19 leave the binding unchanged and report false.
        boolean variableSet = true;
        // 12: listener, 19: state
        if (12 == variableId) {
            setListener((com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener) variable);
        }
        else if (19 == variableId) {
            setState((com.melrorex.smartsearch.ui.histories.StateHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener Listener) {
        // The field is written before the dirty bit is set. The rebind finds no view work for bit
        // 0x1, because clicks read mListener directly.
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    @Override
    public void setState(@Nullable com.melrorex.smartsearch.ui.histories.StateHistory State) {
        // Bit 0x2 falls inside the 0x6 mask, so the next pass recomputes all three visibilities.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can invalidate this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a setter running during the pass sets new
        // bits that stay for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener listener = mListener;
        com.melrorex.smartsearch.ui.histories.StateHistory state = mState;
        boolean stateEqualsDELETE = false;
        boolean stateEqualsPHOTO = false;
        int stateEqualsPHOTOViewVISIBLEViewGONE = 0;
        int stateEqualsDELETEViewVISIBLEViewGONE = 0;
        int stateEqualsDELETEViewGONEViewVISIBLE = 0;

        // Runs for a state change or a full refresh; a listener-only change (0x1) skips it.
        if ((dirtyFlags & 0x6L) != 0) {



                // read state == StateHistory.PHOTO
                stateEqualsPHOTO = state == com.melrorex.smartsearch.ui.histories.StateHistory.PHOTO;
                // read state == StateHistory.DELETE
                stateEqualsDELETE = state == com.melrorex.smartsearch.ui.histories.StateHistory.DELETE;
                if((dirtyFlags & 0x6L) != 0) {
                    if(stateEqualsPHOTO) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(stateEqualsDELETE) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                    }
                }
                 // read state == StateHistory.PHOTO ? View.VISIBLE : View.GONE
                stateEqualsPHOTOViewVISIBLEViewGONE = (stateEqualsPHOTO ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read state == StateHistory.DELETE ? View.GONE : View.VISIBLE
                stateEqualsDELETEViewGONEViewVISIBLE = (stateEqualsDELETE ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read state == StateHistory.DELETE ? View.VISIBLE : View.GONE
                stateEqualsDELETEViewVISIBLEViewGONE = (stateEqualsDELETE ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Only a full refresh installs click listeners. The callback objects are fixed, so a new
        // IHistoryListener needs no rewiring.
        if ((dirtyFlags & 0x4L) != 0) {

            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imgBack, (android.view.View.OnClickListener) mCallback34);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imgCancel, (android.view.View.OnClickListener) mCallback37);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onShortClick(this.ivTypeList, (android.view.View.OnClickListener) mCallback35);
            // layoutSort takes a plain click listener, while the other seven targets go through
            // the MyImageBindingAdaptersKt helpers.
            this.layoutSort.setOnClickListener(mCallback39);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onShortClick(this.mboundView10, (android.view.View.OnClickListener) mCallback41);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onShortClick(this.mboundView9, (android.view.View.OnClickListener) mCallback40);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.tvDelete, (android.view.View.OnClickListener) mCallback38);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onShortClick(this.tvSort, (android.view.View.OnClickListener) mCallback36);
        }
        // Example: DELETE gives ivTypeList GONE, layoutTool GONE and layoutToolDelete VISIBLE.
        // PHOTO gives VISIBLE, VISIBLE and GONE. A null state matches neither and gives GONE,
        // VISIBLE and GONE.
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivTypeList.setVisibility(stateEqualsPHOTOViewVISIBLEViewGONE);
            this.layoutTool.setVisibility(stateEqualsDELETEViewGONEViewVISIBLE);
            this.layoutToolDelete.setVisibility(stateEqualsDELETEViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mListener once, so the null check and the call use the same reference;
        // a null listener or an unknown sourceId does nothing.
        switch(sourceId) {
            // Id 1 comes from imgBack.
            case 1: {
                // localize variables for thread safety
                // listener
                com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onBack();
                }
                break;
            }
            // Id 6 comes from layoutSort.
            case 6: {
                // localize variables for thread safety
                // listener
                com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onCloseSort();
                }
                break;
            }
            // Id 4 comes from imgCancel.
            case 4: {
                // localize variables for thread safety
                // listener
                com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onCloseDelete();
                }
                break;
            }
            // Id 3 comes from tvSort.
            case 3: {
                // localize variables for thread safety
                // listener
                com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onOpenSort();
                }
                break;
            }
            // Id 5 comes from tvDelete.
            case 5: {
                // localize variables for thread safety
                // listener
                com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onDelete();
                }
                break;
            }
            // Id 8 comes from mboundView10.
            case 8: {
                // localize variables for thread safety
                // listener
                com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onSortOldToNew();
                }
                break;
            }
            // Id 7 comes from mboundView9.
            case 7: {
                // localize variables for thread safety
                // listener
                com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onSortNewToOld();
                }
                break;
            }
            // Id 2 comes from ivTypeList.
            case 2: {
                // localize variables for thread safety
                // listener
                com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onChangeGrid();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
