/*
 * Takes four views from the mapped array and keeps two click callbacks, tagged 1 and 2. Each
 * setter stores its value, sets dirty flag 0x1 and requests a rebind. executeBindings then pushes
 * the text and state into the views, and attaches the click handlers only on the full rebind that
 * the constructor starts. Clicks return through _internalCallbackOnClick, which reads the listener
 * at the moment of the click.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.BR;
import com.melrorex.smartsearch.R;

/**
 * Binds dialog_voice to its state: the mic icon and which text shows follow the state, both texts show
 * currentText, and the mic and close clicks go to the IVoiceListener.
 */
public class DialogVoiceBindingImpl extends DialogVoiceBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id-only views, so every captured view comes from the array mapBindings builds,
     * and the constructor clears each view's tag once it has taken it.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * 0x1: a variable changed; 0x2: a full rebind, which also attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView imvRecord;
    @NonNull
    private final android.widget.ImageView imvClose;
    @NonNull
    private final android.widget.TextView tvCurrentText;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public DialogVoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 5 slots: slot 1 is the mic image, 2 the close image, 3 the title text and
        // 4 the current text, as the casts below take them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogVoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            );
        this.tvTitleVoice.setTag(null);
        this.imvRecord = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.imvClose = (android.widget.ImageView) bindings[2];
        this.tvCurrentText = (android.widget.TextView) bindings[4];
        this.imvRecord.setTag(null);
        this.imvClose.setTag(null);
        this.tvCurrentText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // The source ids 1 and 2 given to the two callbacks are what the switch in
        // _internalCallbackOnClick matches. The same two instances serve every rebind.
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
        // A value of the wrong type for a known id throws ClassCastException; an unknown id
        // returns false.
        if (BR.currentText == variableId) {
            setCurrentText((java.lang.String) variable);
        }
        else if (BR.listener == variableId) {
            setListener((com.melrorex.smartsearch.ui.voice.IVoiceListener) variable);
        }
        else if (BR.state == variableId) {
            setState((com.melrorex.smartsearch.ui.voice.StateVoice) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setCurrentText(@Nullable java.lang.String currentText) {
        this.mCurrentText = currentText;
        synchronized(this) {
            // All three variables share flag 0x1, so a change to any one of them reruns every text
            // and state binding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.currentText);
        // Flags accumulate until executeBindings clears them, so several setter calls made before
        // a pass are all handled by that one pass.
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.voice.IVoiceListener listener) {
        this.mListener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public void setState(@Nullable com.melrorex.smartsearch.ui.voice.StateVoice state) {
        this.mState = state;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.state);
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
        java.lang.String currentText = mCurrentText;
        com.melrorex.smartsearch.ui.voice.IVoiceListener listener = mListener;
        com.melrorex.smartsearch.ui.voice.StateVoice state = mState;
        // Only the full rebind from invalidateAll attaches the handlers. A new listener needs no
        // reattachment, because the callbacks look it up when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.imvRecord, mCallback1);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.imvClose, mCallback2);
        }
        // Mask 0x3 matches any variable change or a full rebind; both text views always receive
        // the same currentText.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitleVoice, currentText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCurrentText, currentText);
            // The adapters take a non-null state, so nothing follows it until one is set.
            if (state != null) {
                com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.updateStateVoice(this.imvRecord, state);
                com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.updateVisibilityVoice(this.tvTitleVoice, state);
                com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.updateVisibilityVoice(this.tvCurrentText, state);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read at click time, so a listener set after the handlers were attached still gets the
        // click.
        com.melrorex.smartsearch.ui.voice.IVoiceListener listener = mListener;
        // A click with a null listener is ignored.
        switch(sourceId) {
            case 1: {
                if (listener != null) {
                    listener.onRecord();
                }
                break;
            }
            case 2: {
                if (listener != null) {
                    listener.onClose();
                }
                break;
            }
        }
    }
}
