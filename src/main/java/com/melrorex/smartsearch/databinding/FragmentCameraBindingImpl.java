/*
 * Connects the camera fragment's layout views to a CameraListener. The constructor resolves the
 * layout's views into an eight-slot array, passes four of them to the superclass and keeps the
 * rest. It also builds five click callbacks, each carrying a source id that routes back into
 * _internalCallbackOnClick. A bit mask in mDirtyFlags, guarded by this object's monitor, records
 * pending work. invalidateAll sets the bit that makes executeBindings attach the callbacks to the
 * five clickable views. Each click reads mListener at that moment, so a later listener change
 * needs no re-attachment.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentCameraBindingImpl extends FragmentCameraBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array for views found by id. Slot 6 becomes the
        // camera view and slot 7 the clTools layout, both handed to the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.ehteco.smartsearch.R.id.camera, 6);
        sViewsWithIds.put(com.melrorex.smartsearch.R.id.clTools, 7);
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x2 before
     * any pass runs. Bit 0x1 marks a listener change and bit 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.melrorex.smartsearch.ui.view.ImageAnimClick cancelButton;
    @NonNull
    private final com.melrorex.smartsearch.ui.view.ImageAnimClick mboundView4;
    @NonNull
    private final com.melrorex.smartsearch.ui.view.ImageAnimClick mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;

    public FragmentCameraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 sizes the array for slots 0 through 7. Slot 0 is the root, slots 1 to 5 are the
        // five clickable views, and slots 6 and 7 are the views found through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentCameraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 0 local fields means no observable objects are tracked, which is why
        // onFieldChange has nothing to handle. The casts must follow the superclass constructor's
        // parameter order: camera, clTools, imvCircle, imvFlash.
        super(bindingComponent, root, 0
            , (com.otaliastudios.cameraview.CameraView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[2]
            );
        // Clears the tags that were used to locate these views during mapping. setRootTag then
        // ties the root view to this binding.
        this.imvCircle.setTag(null);
        this.imvFlash.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton = (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[1];
        this.cancelButton.setTag(null);
        this.mboundView4 = (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 4);
        // The field suffix differs from the source id: mCallback2 to mCallback6 carry ids 1 to 5,
        // which _internalCallbackOnClick maps to cancel, flash, gallery, take-picture and rotate.
        mCallback6 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        mCallback4 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // Schedules the first pass. Only a pass that sees bit 0x2 attaches the click callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 is dropped. That loses nothing,
                // because executeBindings acts only on 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, from construction or a setListener call until
            // executeBindings clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 12 is the listener, and any other id is rejected with false. A value for id
        // 12 that is not a CameraListener throws ClassCastException at the cast.
        if (12 == variableId) {
            setListener((com.melrorex.smartsearch.ui.camera.CameraListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.camera.CameraListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Sets only bit 0x1, so the pass it triggers attaches nothing. The callbacks already
            // in place pick up the new listener on the next click, because they read mListener
            // then.
            mDirtyFlags |= 0x1L;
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
        // Copies and clears the mask under the lock. A setter that runs during the pass then sets
        // bits for a fresh pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.camera.CameraListener listener = mListener;
        // Only a full invalidation (bit 0x2) attaches listeners. imvCircle gets a plain
        // OnClickListener, while the other four views go through onDeboundClick.
        if ((dirtyFlags & 0x2L) != 0) {

            this.imvCircle.setOnClickListener(mCallback4);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.imvFlash, mCallback3);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.cancelButton, mCallback2);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.mboundView4, mCallback5);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.mboundView5, mCallback6);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // listener.onClickTakeCamera()
        boolean listenerOnClickTakeCamera1 = false;
        // listener.onClickSelectGallery()
        boolean listenerOnClickSelectGallery3 = false;
        // listener
        com.melrorex.smartsearch.ui.camera.CameraListener listener = mListener;
        // listener.onClickCancel()
        boolean listenerOnClickCancel1 = false;
        // listener.onClickFlash()
        boolean listenerOnClickFlash2 = false;
        // listener.onClickRotateCamera()
        boolean listenerOnClickRotateCamera5 = false;

        // The source id picks the listener method: 1 is cancel (cancelButton), 2 is flash
        // (imvFlash), 3 is gallery (imvCircle), 4 is take picture (mboundView4) and 5 is rotate
        // (mboundView5). A null listener makes the click a no-op, and any other id matches no
        // case.
        switch(sourceId) {
            case 4: {
                // listener.onClickTakeCamera()
                listenerOnClickTakeCamera1 = (listener) != (null);
                if (listenerOnClickTakeCamera1) {
                    listener.onClickTakeCamera();
                }
                break;
            }
            case 5: {
                // listener.onClickRotateCamera()
                listenerOnClickRotateCamera5 = (listener) != (null);
                if (listenerOnClickRotateCamera5) {
                    listener.onClickRotateCamera();
                }
                break;
            }
            case 3: {
                // listener.onClickSelectGallery()
                listenerOnClickSelectGallery3 = (listener) != (null);
                if (listenerOnClickSelectGallery3) {
                    listener.onClickSelectGallery();
                }
                break;
            }
            case 2: {
                // listener.onClickFlash()
                listenerOnClickFlash2 = (listener) != (null);
                if (listenerOnClickFlash2) {
                    listener.onClickFlash();
                }
                break;
            }
            case 1: {
                // listener.onClickCancel()
                listenerOnClickCancel1 = (listener) != (null);
                if (listenerOnClickCancel1) {
                    listener.onClickCancel();
                }
                break;
            }
        }
    }
}
