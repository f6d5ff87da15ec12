/*
 * Wires the edit fragment's layout to an EditFragment.EditHandler. The constructor resolves
 * eighteen view slots, passes seventeen of them to FragmentEditBinding, and creates six click
 * callbacks whose source ids feed _internalCallbackOnClick. invalidateAll sets bit 0x4, the only
 * bit that makes executeBindings attach those callbacks through onClickWithDebounce. setHandler
 * sets bit 0x1, and setMyImage sets no bit at all. Clicks read mHandler when they happen, so a new
 * handler takes effect without re-attaching anything.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.R;

public class FragmentEditBindingImpl extends FragmentEditBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 17 are views located by id. Slots 0 to 6 are the root and the six clickable
        // views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.csl_tb, 7);
        sViewsWithIds.put(R.id.cropImage, 8);
        sViewsWithIds.put(R.id.ivGifCrop, 9);
        sViewsWithIds.put(R.id.cslTool, 10);
        sViewsWithIds.put(R.id.img_vertical, 11);
        sViewsWithIds.put(R.id.txt_vertical, 12);
        sViewsWithIds.put(R.id.img_horizon, 13);
        sViewsWithIds.put(R.id.txt_horizon, 14);
        sViewsWithIds.put(R.id.img_rotate, 15);
        sViewsWithIds.put(R.id.txt_rotate, 16);
        sViewsWithIds.put(R.id.rcvRatio, 17);
    }
    /**
     * Bit 0x1 marks a handler change and 0x4 a full rebind. The starting all-ones value is
     * replaced by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback7;

    public FragmentEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 slots in all: index 0 is the root, 1 is imgBack, 2 is tvReset, 3 is imgNext, 4 is
        // cslRatio, 5 is cslFlip and 6 is cslRotate. Indexes 7 to 17 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. For example, cropImage
        // comes from slot 8 while cslFlip comes from slot 5.
        super(bindingComponent, root, 0
            , (com.theartofdev.edmodo.cropper.CropImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the mapping tags on the six clickable views and the root. setRootTag then ties
        // the root to this binding.
        this.cslFlip.setTag(null);
        this.cslRatio.setTag(null);
        this.cslRotate.setTag(null);
        this.imgBack.setTag(null);
        this.imgNext.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvReset.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 5);
        // Each field's suffix differs from its source id. mCallback2 carries id 1 (back),
        // mCallback8 id 2 (reset), mCallback3 id 3 (next), mCallback6 id 4 (horizon), mCallback5
        // id 5 (rotate) and mCallback7 id 6 (rotate reverse).
        mCallback8 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 6);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so a pending 0x1 is dropped. executeBindings ignores
                // that bit anyway.
                mDirtyFlags = 0x4L;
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
        // Id 7 is the handler and id 13 is myImage. Any other id returns false, and a value of the
        // wrong type throws ClassCastException at its cast.
        if (7 == variableId) {
            setHandler((com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler) variable);
        }
        else if (13 == variableId) {
            setMyImage((com.melrorex.smartsearch.model.MyImage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // The pass this triggers attaches nothing, since only bit 0x4 does. Existing callbacks
            // read the new mHandler on their next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setMyImage(@Nullable com.melrorex.smartsearch.model.MyImage MyImage) {
        // Only stores the value. It sets no dirty bit, sends no notifyPropertyChanged and requests
        // no rebind, so hasPendingBindings is unaffected.
        this.mMyImage = MyImage;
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
            // Copies and clears the mask under the lock, so a concurrent setter's bits survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler handler = mHandler;
        // Only a full invalidation attaches the six debounced listeners. For example, cslFlip gets
        // mCallback5 (id 5), so a click on it ends in onClickRotate.
        if ((dirtyFlags & 0x4L) != 0) {

            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.cslFlip, mCallback5);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.cslRatio, mCallback6);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.cslRotate, mCallback7);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imgBack, mCallback2);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imgNext, mCallback3);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.tvReset, mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler
        com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler handler = mHandler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;


        // handler != null
        handlerJavaLangObjectNull = (handler) != (null);
        // A single null check covers all six ids, so every click is dropped while no handler is
        // set. An id outside 1 to 6 matches no case.
        if (handlerJavaLangObjectNull) {



            switch(sourceId) {
                case 5: {
                    // handler.onClickRotate()
                    handler.onClickRotate();
                    break;
                }
                case 2: {
                    // handler.onClickReset()
                    handler.onClickReset();
                    break;
                }
                case 3: {
                    // handler.onClickNext()
                    handler.onClickNext();
                    break;
                }
                case 4: {
                    // handler.onClickHorizon()
                    handler.onClickHorizon();
                    break;
                }
                case 1: {
                    // handler.onClickBack()
                    handler.onClickBack();
                    break;
                }
                case 6: {
                    // handler.onClickRotateReverse()
                    handler.onClickRotateReverse();
                    break;
                }
            }
        }
    }
}
