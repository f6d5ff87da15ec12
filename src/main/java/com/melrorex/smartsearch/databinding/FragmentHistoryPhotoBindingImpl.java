/*
 * Concrete binding for the photo history page: it fills a 10-slot view array, wires three click
 * targets to PhotoHistoryListener methods and sets two views' visibility from whether the state is
 * StateHistory.DELETE. Here 0x1 is the state bit, 0x2 the listener bit and 0x4 a full refresh.
 * Setters and invalidateAll mark bits under the lock and request a rebind. executeBindings
 * snapshots and clears them, updates visibility under mask 0x5 and installs click listeners only
 * when 0x4 is set. Clicks come back by id through _internalCallbackOnClick.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorex.smartsearch.R;

public class FragmentHistoryPhotoBindingImpl extends FragmentHistoryPhotoBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 5 to 9 are plain id lookups; slots 0 to 4 are the tagged views.
        sViewsWithIds.put(R.id.tv_tab_from_photo, 5);
        sViewsWithIds.put(R.id.tv_tab_photo, 6);
        sViewsWithIds.put(R.id.rv_history_photo, 7);
        sViewsWithIds.put(R.id.tv_no_history, 8);
        sViewsWithIds.put(R.id.layout_clear_photo, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Container at slot 2 with no public field; a click on it calls onSelectTextHistory.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    /**
     * mCallback4 carries id 1, mCallback5 id 2 and mCallback6 id 3, which are the values
     * _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;

    public FragmentHistoryPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills indexes 0 to 9, which must match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.layoutTabText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvClearAllPhoto.setTag(null);
        this.tvSelectAll.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        mCallback6 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x4, so the first pass does the full work.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x5 state mask, so a full pass also recomputes visibility.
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
        // Uses the same variable ids as the histories binding, tested in the other order; any
        // other id reports false.
        boolean variableSet = true;
        // 19: state, 12: listener
        if (19 == variableId) {
            setState((com.melrorex.smartsearch.ui.histories.StateHistory) variable);
        }
        else if (12 == variableId) {
            setListener((com.melrorex.smartsearch.ui.histories.child.HistoryPhotoFragment.PhotoHistoryListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable com.melrorex.smartsearch.ui.histories.StateHistory State) {
        // Bit 0x1 is the state bit here, the reverse of FragmentHistoriesBindingImpl, so masks
        // from one class do not carry over to the other.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.histories.child.HistoryPhotoFragment.PhotoHistoryListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 is outside both masks, so the rebind it requests changes no view.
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
            // Snapshot, then clear, so bits set while the pass runs remain for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.histories.StateHistory state = mState;
        com.melrorex.smartsearch.ui.histories.child.HistoryPhotoFragment.PhotoHistoryListener listener = mListener;
        int stateEqualsDELETEViewGONEViewVISIBLE = 0;
        boolean stateEqualsDELETE = false;
        int stateEqualsDELETEViewVISIBLEViewGONE = 0;

        // Runs on a state change or a full refresh. Example: DELETE gives layoutTabText GONE and
        // tvSelectAll VISIBLE; PHOTO or null gives VISIBLE and GONE.
        if ((dirtyFlags & 0x5L) != 0) {



                // read state == StateHistory.DELETE
                stateEqualsDELETE = state == com.melrorex.smartsearch.ui.histories.StateHistory.DELETE;
                if((dirtyFlags & 0x5L) != 0) {
                    if(stateEqualsDELETE) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                }
                 // read state == StateHistory.DELETE ? View.GONE : View.VISIBLE
                stateEqualsDELETEViewGONEViewVISIBLE = (stateEqualsDELETE ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read state == StateHistory.DELETE ? View.VISIBLE : View.GONE
                stateEqualsDELETEViewVISIBLEViewGONE = (stateEqualsDELETE ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.layoutTabText.setVisibility(stateEqualsDELETEViewGONEViewVISIBLE);
            this.tvSelectAll.setVisibility(stateEqualsDELETEViewVISIBLEViewGONE);
        }
        // Listeners are installed once per full refresh. tvClearAllPhoto goes through
        // onDeboundClick, while the other two go through onClickWithDebounce.
        if ((dirtyFlags & 0x4L) != 0) {

            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.mboundView2, (android.view.View.OnClickListener) mCallback4);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvClearAllPhoto, (android.view.View.OnClickListener) mCallback6);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.tvSelectAll, (android.view.View.OnClickListener) mCallback5);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A null listener or an unknown sourceId leaves the click without effect.
        switch(sourceId) {
            // Id 1 comes from mboundView2.
            case 1: {
                // localize variables for thread safety
                // listener
                com.melrorex.smartsearch.ui.histories.child.HistoryPhotoFragment.PhotoHistoryListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onSelectTextHistory();
                }
                break;
            }
            // Id 3 comes from tvClearAllPhoto.
            case 3: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melrorex.smartsearch.ui.histories.child.HistoryPhotoFragment.PhotoHistoryListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onClearAllData();
                }
                break;
            }
            // Id 2 comes from tvSelectAll.
            case 2: {
                // localize variables for thread safety
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                // listener
                com.melrorex.smartsearch.ui.histories.child.HistoryPhotoFragment.PhotoHistoryListener listener = mListener;



                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onSelectAll();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
