/*
 * Wires the search page layout to a SearchHandler and a MySettings. The constructor locates the
 * views through mapBindings, builds seven numbered click callbacks and calls invalidateAll. On the
 * first executeBindings pass those callbacks are attached to the back, more, overlay and four menu
 * action views. A click reaches _internalCallbackOnClick with its number and is forwarded to
 * whatever handler is set at that moment. Any variable change reapplies the engine list's
 * visibility from MySettings, and the flags that drive this are only touched under the object's
 * lock.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.BR;
import com.melrorex.smartsearch.R;

/**
 * Binds fragment_search to a SearchHandler: the toolbar, the menu overlay and its actions. The engine
 * bar shows while multi-search is on.
 */
public class FragmentSearchBindingImpl extends FragmentSearchBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-only views, in slots below the array size 12 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // webView reaches the superclass constructor from slot 10; layout_copied in slot 11 is
        // located but kept in no field.
        sViewsWithIds.put(R.id.webView, 10);
        sViewsWithIds.put(R.id.layout_copied, 11);
    }
    /**
     * 0x1: a variable changed; 0x2: a full rebind, which also attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.melrorex.smartsearch.ui.view.ImageAnimClick imgBack;
    @NonNull
    private final com.melrorex.smartsearch.ui.view.ImageAnimClick imgMore;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout bgOpacity;
    @NonNull
    private final android.widget.TextView tvRefresh;
    @NonNull
    private final android.widget.TextView tvShare;
    @NonNull
    private final android.widget.TextView tvCopy;
    @NonNull
    private final android.widget.TextView tvOpenWith;
    @NonNull
    private final android.widget.LinearLayout menu;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;

    public FragmentSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 12 spans slots 0 to 11: the engine list in 1, the tagged click views in 2 to 9 and
        // the id-only views in 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so nothing inside MySettings is observed: changing its flags does not
        // update the engine list unless setMySetting is called again.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.webkit.WebView) bindings[10]
            );
        // Clears the tags that mapBindings used to find these views.
        this.rvEngine.setTag(null);
        this.imgBack = (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[2];
        this.imgMore = (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[3];
        this.bgOpacity = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.tvRefresh = (android.widget.TextView) bindings[5];
        this.tvShare = (android.widget.TextView) bindings[6];
        this.tvCopy = (android.widget.TextView) bindings[7];
        this.tvOpenWith = (android.widget.TextView) bindings[8];
        this.menu = (android.widget.LinearLayout) bindings[9];
        this.imgBack.setTag(null);
        this.imgMore.setTag(null);
        this.bgOpacity.setTag(null);
        this.tvRefresh.setTag(null);
        this.tvShare.setTag(null);
        this.tvCopy.setTag(null);
        this.tvOpenWith.setTag(null);
        this.menu.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 7);
        // Marks a full rebind, so the first executeBindings attaches every callback.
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
        // handler and mySetting are the known ids; any other id returns false and leaves the
        // binding unchanged.
        if (BR.handler == variableId) {
            setHandler((com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler) variable);
        }
        else if (BR.mySetting == variableId) {
            setMySetting((com.melrorex.smartsearch.model.MySettings) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setHandler(@Nullable com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler handler) {
        this.mHandler = handler;
        synchronized(this) {
            // Both setters set the same bit 0x1, so either one makes the next pass reapply the
            // visibility step.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public void setMySetting(@Nullable com.melrorex.smartsearch.model.MySettings mySetting) {
        this.mMySetting = mySetting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.mySetting);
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
            // Copy-and-clear under the lock, so a flag set during this pass survives for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler handler = mHandler;
        com.melrorex.smartsearch.model.MySettings mySetting = mMySetting;
        // Callbacks are attached only on a full rebind; they read mHandler at click time, so a new
        // handler needs no reattachment.
        if ((dirtyFlags & 0x2L) != 0) {
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imgBack, mCallback1);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.imgMore, mCallback2);
            // The overlay gets a plain click listener, while the other views go through the
            // adapter functions.
            this.bgOpacity.setOnClickListener(mCallback3);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvRefresh, mCallback4);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvShare, mCallback5);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvCopy, mCallback6);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvOpenWith, mCallback7);
        }
        // 0x3 matches either bit, so this runs on a full rebind and on any variable change.
        if ((dirtyFlags & 0x3L) != 0) {
            // Null settings count as visible. Example: with multiSearch false the list becomes
            // GONE; after setting it true and calling setMySetting again it becomes VISIBLE.
            this.rvEngine.setVisibility(mySetting == null || mySetting.getMultiSearch() ? View.VISIBLE : View.GONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once per click, so a handler set after binding applies at once; ids outside 1 to 7
        // do nothing.
        com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler handler = mHandler;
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
                    handler.onClickMore();
                }
                break;
            }
            case 3: {
                // Callback 3 belongs to the overlay view, so tapping the overlay closes the menu
                // through the handler.
                if (handler != null) {
                    handler.onCloseDialog();
                }
                break;
            }
            case 4: {
                if (handler != null) {
                    handler.onRefreshPage();
                }
                break;
            }
            case 5: {
                if (handler != null) {
                    handler.onShareLink();
                }
                break;
            }
            case 6: {
                if (handler != null) {
                    handler.onCopyLink();
                }
                break;
            }
            case 7: {
                if (handler != null) {
                    handler.onOpenWith();
                }
                break;
            }
        }
    }
}
