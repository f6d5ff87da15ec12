/*
 * Shows either the splash frame or the intro pages from one Boolean, and routes taps on skip and
 * next to the listener. Setters store a value, set the 0x1 dirty bit and ask for a rebind;
 * executeBindings later takes and clears the flags under the lock and applies them. Both click
 * listeners carry a source id and call back into _internalCallbackOnClick.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.BR;
import com.melrorex.smartsearch.R;

/**
 * Binds fragment_splash: the splash shows until isFirstInstall turns true, then the intro pages; skip
 * and next go to the ISplashListener.
 */
public class FragmentSplashBindingImpl extends FragmentSplashBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-only views, in slots below the array size 9 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have ids but no binding tags; mapBindings puts them in bindings[5] to
        // bindings[8], in the order the base constructor takes them.
        sViewsWithIds.put(R.id.imvSplash, 5);
        sViewsWithIds.put(R.id.indicator, 6);
        sViewsWithIds.put(R.id.tvTitleSplash, 7);
        sViewsWithIds.put(R.id.vpSplash, 8);
    }
    /**
     * 0x1: a variable changed; 0x2: a full rebind, which also attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.FrameLayout layoutSplash;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout layoutIntro;
    @NonNull
    private final android.widget.TextView tvSkip;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentSplashBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns an array of 9 slots, indexed by binding
        // tag or by the sViewsWithIds entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentSplashBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (me.relex.circleindicator.CircleIndicator) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        // Clearing the tags that mapBindings used to find these views frees those tags for other
        // use.
        this.btnNext.setTag(null);
        this.layoutSplash = (android.widget.FrameLayout) bindings[1];
        this.layoutIntro = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.tvSkip = (android.widget.TextView) bindings[3];
        this.layoutSplash.setTag(null);
        this.layoutIntro.setTag(null);
        this.tvSkip.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // The ids 1 and 2 are the cases _internalCallbackOnClick switches on: 1 for tvSkip, 2 for
        // btnNext.
        mCallback2 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        // Setting both dirty bits makes the first executeBindings attach the listeners and set
        // visibility, even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which setters may change while executeBindings reads it.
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
        // Returns false for an id this layout doesn't use; a value of the wrong type makes the
        // cast throw ClassCastException.
        if (BR.isFirstInstall == variableId) {
            setIsFirstInstall((java.lang.Boolean) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.melrorex.smartsearch.ui.splash.ISplashListener) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setIsFirstInstall(@Nullable java.lang.Boolean isFirstInstall) {
        this.mIsFirstInstall = isFirstInstall;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFirstInstall);
        // Setting a variable only marks 0x1, so the rebind updates visibility but does not attach
        // the listeners again.
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.splash.ISplashListener listener) {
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
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change that lands during
            // this pass sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isFirstInstall = mIsFirstInstall;
        com.melrorex.smartsearch.ui.splash.ISplashListener listener = mListener;
        if ((dirtyFlags & 0x2L) != 0) {
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvSkip, mCallback1);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.btnNext, mCallback2);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns null into false. With isFirstInstall null or false, the splash frame
            // is VISIBLE and the intro GONE; with true it is the other way round.
            boolean intro = ViewDataBinding.safeUnbox(isFirstInstall);
            this.layoutSplash.setVisibility(intro ? View.GONE : View.VISIBLE);
            this.layoutIntro.setVisibility(intro ? View.VISIBLE : View.GONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The listener is read at tap time, so a listener set after the last rebind is still the
        // one called.
        com.melrorex.smartsearch.ui.splash.ISplashListener listener = mListener;
        // A click with a null listener is ignored.
        switch(sourceId) {
            case 1: {
                if (listener != null) {
                    listener.onSkip();
                }
                break;
            }
            case 2: {
                if (listener != null) {
                    listener.onNext();
                }
                break;
            }
        }
    }
}
