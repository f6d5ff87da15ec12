/*
 * Binds the settings layout: three switches mirror MySettings, safeEditable enables or disables
 * the safe-search switch, and the back icon calls the ISettingListener. The constructor finds the
 * views by tag with mapBindings, builds one click callback and calls invalidateAll. Every setter
 * sets the same dirty bit. So any variable change makes executeBindings reapply all switch states,
 * their switchListener hookups and the enabled state, while the back callback is attached only on
 * the full rebind.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.BR;
import com.melrorex.smartsearch.R;

/**
 * Binds fragment_setting: each switch shows and writes one flag of MySettings, the safe-search switch
 * only where safeEditable, and back goes to the ISettingListener.
 */
public class FragmentSettingBindingImpl extends FragmentSettingBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views: every view is found by its tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * 0x1: a variable changed; 0x2: a full rebind, which also attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.melrorex.smartsearch.ui.view.ImageAnimClick imgBack;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat swMultiSearch;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat swSaveSearch;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat swSafeSearch;
    // listeners
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 5 spans slots 0 to 4: back in 1 and the multi, save and safe switches in 2, 3 and
        // 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so edits inside MySettings are not watched; the switches follow them
        // only after setMySetting is called again.
        super(bindingComponent, root, 0
            );
        this.imgBack = (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[1];
        this.swMultiSearch = (androidx.appcompat.widget.SwitchCompat) bindings[2];
        this.swSaveSearch = (androidx.appcompat.widget.SwitchCompat) bindings[3];
        this.swSafeSearch = (androidx.appcompat.widget.SwitchCompat) bindings[4];
        this.imgBack.setTag(null);
        this.swMultiSearch.setTag(null);
        this.swSaveSearch.setTag(null);
        this.swSafeSearch.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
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
        // listener, mySetting and safeEditable are the known ids; other ids return false, and a
        // value of the wrong type fails the setter's cast.
        if (BR.listener == variableId) {
            setListener((com.melrorex.smartsearch.ui.setting.ISettingListener) variable);
        }
        else if (BR.mySetting == variableId) {
            setMySetting((com.melrorex.smartsearch.model.MySettings) variable);
        }
        else if (BR.safeEditable == variableId) {
            setSafeEditable((java.lang.Boolean) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.setting.ISettingListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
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
    public void setSafeEditable(@Nullable java.lang.Boolean safeEditable) {
        this.mSafeEditable = safeEditable;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.safeEditable);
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
            // Copy-and-clear under the lock, so a setter running during this pass leaves its bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.setting.ISettingListener listener = mListener;
        com.melrorex.smartsearch.model.MySettings mySetting = mMySetting;
        java.lang.Boolean safeEditable = mSafeEditable;
        // Only the full rebind attaches the back callback, which reads mListener at click time.
        if ((dirtyFlags & 0x2L) != 0) {
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imgBack, mCallback1);
        }
        // Runs on any variable change as well as on a full rebind.
        if ((dirtyFlags & 0x3L) != 0) {
            // With null settings the switches keep whatever checked state they had, while
            // switchListener is still called with null.
            if (mySetting != null) {
                this.swMultiSearch.setChecked(mySetting.getMultiSearch());
                this.swSaveSearch.setChecked(mySetting.getSaveSearch());
                this.swSafeSearch.setChecked(mySetting.getSafeSearch());
            }
            // Each call passes the settings together with the Const key of that switch's flag.
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.switchListener(this.swMultiSearch, mySetting, com.melrorex.smartsearch.helper.Const.MULTI_SEARCH);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.switchListener(this.swSaveSearch, mySetting, com.melrorex.smartsearch.helper.Const.SAVE_SEARCH);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.switchListener(this.swSafeSearch, mySetting, com.melrorex.smartsearch.helper.Const.SAFE_SEARCH);
            // safeUnbox turns null into false, so the safe-search switch stays disabled until
            // safeEditable is set to true.
            this.swSafeSearch.setEnabled(ViewDataBinding.safeUnbox(safeEditable));
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once per click, so a listener set after binding is used at once.
        com.melrorex.smartsearch.ui.setting.ISettingListener listener = mListener;
        // A click with a null listener is ignored.
        switch(sourceId) {
            case 1: {
                if (listener != null) {
                    listener.onBack();
                }
                break;
            }
        }
    }
}
