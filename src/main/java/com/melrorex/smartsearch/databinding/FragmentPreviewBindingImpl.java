/*
 * Connects the back, continue and crop views of fragment_preview to a PreviewListener. The
 * constructor finds the views through mapBindings, builds one numbered click callback per view and
 * calls invalidateAll, which marks a full rebind. The first executeBindings pass then attaches
 * those callbacks to the views. A click reaches _internalCallbackOnClick with its number, and that
 * method reads the listener current at that moment, so setListener can swap listeners without
 * touching the views. The dirty flags are read and written only under the object's own lock.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.BR;
import com.melrorex.smartsearch.R;

/**
 * Binds fragment_preview to a PreviewListener: back, continue and crop.
 */
public class FragmentPreviewBindingImpl extends FragmentPreviewBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id-only views, in slots below the array size 6 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // imvPicture and ivGifCrop have only ids, so they land in slots 4 and 5 and go to the
        // superclass constructor below.
        sViewsWithIds.put(R.id.imvPicture, 4);
        sViewsWithIds.put(R.id.ivGifCrop, 5);
    }
    /**
     * 0x1: a variable changed; 0x2: a full rebind, which also attaches the click listeners.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.melrorex.smartsearch.ui.view.ImageAnimClick imgBack;
    @NonNull
    private final android.widget.TextView tvContinue;
    @NonNull
    private final android.widget.TextView tvCrop;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Size 6 spans slot indexes 0 to 5: the clickable views sit in 1 to 3 and the id-only views in
     * 4 and 5.
     */
    public FragmentPreviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields means no observable object is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (com.github.chrisbanes.photoview.PhotoView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        this.imgBack = (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[1];
        this.tvContinue = (android.widget.TextView) bindings[2];
        this.tvCrop = (android.widget.TextView) bindings[3];
        // Clears the tag that mapBindings used to find each view.
        this.imgBack.setTag(null);
        this.tvContinue.setTag(null);
        this.tvCrop.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 3);
        // Sets both flags and requests the first rebind, so the callbacks get attached on the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x3 replaces the initial -1, so hasPendingBindings stays true until
                // executeBindings clears it.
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
        // Only BR.listener is known; any other id returns false and changes nothing, and a value
        // of the wrong type fails the cast.
        if (BR.listener == variableId) {
            setListener((com.melrorex.smartsearch.ui.preview.PreviewListener) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.preview.PreviewListener listener) {
        this.mListener = listener;
        synchronized(this) {
            // Marks a variable change; no bound view reads the listener, so the rebind requested
            // here only clears the flag.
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
            // Copies and clears the flags under the lock, so a setter running during this pass
            // leaves its bit for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.preview.PreviewListener listener = mListener;
        // Only a full rebind attaches the callbacks; a pass with only 0x1 set leaves the views
        // alone, because the callbacks look up mListener themselves.
        if ((dirtyFlags & 0x2L) != 0) {
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imgBack, mCallback1);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvContinue, mCallback2);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvCrop, mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Read once per click, so a listener set after binding is used without a rebind; sourceId
        // values other than 1 to 3 fall through the switch.
        com.melrorex.smartsearch.ui.preview.PreviewListener listener = mListener;
        // A click with a null listener is ignored.
        switch(sourceId) {
            case 1: {
                if (listener != null) {
                    listener.onClickBack();
                }
                break;
            }
            case 2: {
                if (listener != null) {
                    listener.onClickContinue();
                }
                break;
            }
            case 3: {
                if (listener != null) {
                    listener.onClickCrop();
                }
                break;
            }
        }
    }
}
