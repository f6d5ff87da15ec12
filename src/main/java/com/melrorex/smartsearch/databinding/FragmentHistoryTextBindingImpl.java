/*
 * Implements the text-history binding: it maps the layout's views into slots, shows either the tab
 * row or the Select All label depending on whether the state is DELETE, and routes three clicks to
 * the listener. Setters record a value, set a bit in mDirtyFlags and request a rebind;
 * executeBindings later snapshots and clears those bits and does only the work they select. The
 * click callbacks are created once in the constructor and attached on the first full pass. Each
 * click reads mListener at that moment, so replacing the listener needs no rebind.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.ui.histories.StateHistory;

public class FragmentHistoryTextBindingImpl extends FragmentHistoryTextBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 9 are found by view id; slots 0 to 4 are the views the layout itself tags for
        // binding, which mapBindings reads.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tab_text, 5);
        sViewsWithIds.put(R.id.tv_tab_from_text, 6);
        sViewsWithIds.put(R.id.rv_history_text, 7);
        sViewsWithIds.put(R.id.tv_no_history, 8);
        sViewsWithIds.put(R.id.layout_clear_text, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback15;

    public FragmentHistoryTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-element array, one slot per view this binding touches, using the
        // id map above for slots 5 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentHistoryTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable values are watched; each cast depends on the
        // slot numbers, e.g. slot 3 must be the Select All TextView and slot 4 the Clear All text.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags the layout used to mark these views for binding, so the views carry no
        // leftover tag.
        this.layoutTabText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.FrameLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvClearAllText.setTag(null);
        this.tvSelectAll.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback16 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        mCallback17 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 3);
        mCallback15 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // Requests the first full pass, which is the pass that attaches the click handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the bits: 0x4 alone makes executeBindings run both the
                // visibility block (mask 0x5) and the click-handler block.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, because the field starts
            // with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // An unknown id leaves both variables untouched and returns false, so the caller can tell
        // the variable does not belong to this layout.
        if (19 == variableId) {
            setState((com.melrorex.smartsearch.ui.histories.StateHistory) variable);
        }
        else if (12 == variableId) {
            setListener((com.melrorex.smartsearch.ui.histories.child.HistoryTextFragment.TextHistoryListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable com.melrorex.smartsearch.ui.histories.StateHistory State) {
        // The field is written before the dirty bit is set, so the scheduled pass reads the new
        // value.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.histories.child.HistoryTextFragment.TextHistoryListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x2 selects no block in executeBindings; the click callbacks read mListener
            // directly when tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing can mark the binding dirty through this
        // path.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so a setter running meanwhile sets fresh
        // bits for the next pass instead of having them lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.histories.StateHistory state = mState;
        com.melrorex.smartsearch.ui.histories.child.HistoryTextFragment.TextHistoryListener listener = mListener;
        int stateDeleteVISIBLEViewGONE = 0;
        int stateDeleteGONEViewVISIBLE = 0;
        boolean stateDelete1 = false;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null state counts as not DELETE, so the tab row shows and Select All stays
                // hidden.
                if (state != null) {
                    // read state.DELETE
                    stateDelete1 = (state) == (StateHistory.DELETE);
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(stateDelete1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read state.DELETE ? View.VISIBLE : View.GONE
                stateDeleteVISIBLEViewGONE = ((stateDelete1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read state.DELETE ? View.GONE : View.VISIBLE
                stateDeleteGONEViewVISIBLE = ((stateDelete1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: state DELETE gives layoutTabText GONE and tvSelectAll VISIBLE; any other state,
        // or null, gives the reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0x5L) != 0) {

            this.layoutTabText.setVisibility(stateDeleteGONEViewVISIBLE);
            this.tvSelectAll.setVisibility(stateDeleteVISIBLEViewGONE);
        }
        // Runs only on a full pass (construction or invalidateAll); setState alone sets 0x1 and
        // leaves the existing handlers attached.
        if ((dirtyFlags & 0x4L) != 0) {

            // The frame in slot 2 triggers source 1, Select All source 2 and Clear All source 3;
            // Clear All goes through onDeboundClick, the other two through onClickWithDebounce.
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.mboundView2, this.mCallback15);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvClearAllText, this.mCallback17);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.tvSelectAll, this.mCallback16);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener
        com.melrorex.smartsearch.ui.histories.child.HistoryTextFragment.TextHistoryListener listener = mListener;
        // listener.onSelectAll()
        boolean listenerJavaLangObjectNull = false;
        // listener.onClearAllData()
        boolean listenerJavaLangObjectNull1 = false;
        // listener.onSelectPhotoHistory()
        boolean listenerJavaLangObjectNull2 = false;



        // The listener was copied to a local once before the switch, so each case tests and calls
        // the same reference, and a null listener makes the tap a no-op.
        switch(sourceId) {
            // Source 2 comes from the Select All label.
            case 2: {
                // listener

                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {


                    listener.onSelectAll();
                }
                break;
            }
            // Source 3 comes from the Clear All text.
            case 3: {
                // listener

                listenerJavaLangObjectNull1 = (listener) != (null);
                if (listenerJavaLangObjectNull1) {


                    listener.onClearAllData();
                }
                break;
            }
            // Source 1 comes from the frame in slot 2.
            case 1: {
                // listener

                listenerJavaLangObjectNull2 = (listener) != (null);
                if (listenerJavaLangObjectNull2) {


                    listener.onSelectPhotoHistory();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 state, 0x2 listener, 0x4 rebind all, 0x8-0x40 visibility branches
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
