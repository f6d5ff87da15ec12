/*
 * Implements the main screen binding: it maps 24 view slots, creates nine click callbacks with
 * source ids 1 to 9, attaches them once on the first full pass and forwards each tap to a
 * MainHandler method. There is no view state to render, so executeBindings only wires listeners.
 * setHandler stores the handler and sets a dirty bit that no block of executeBindings tests. Taps
 * still reach the current handler because _internalCallbackOnClick reads mHandler at click time.
 * Every method that touches mDirtyFlags does so inside synchronized(this).
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ehteco.smartsearch.R;

public class FragmentMainBindingImpl extends FragmentMainBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 10 to 23 are found by view id; slots 0 to 9 are views the layout tags for binding.
        sViewsWithIds.put(R.id.mlParent, 10);
        sViewsWithIds.put(R.id.tvTitle, 11);
        sViewsWithIds.put(R.id.imvDivider, 12);
        sViewsWithIds.put(R.id.clAlum, 13);
        sViewsWithIds.put(R.id.vSelectImage, 14);
        sViewsWithIds.put(com.melrorex.smartsearch.R.id.swipeRefresh, 15);
        sViewsWithIds.put(com.melrorex.smartsearch.R.id.rcvImages, 16);
        sViewsWithIds.put(R.id.grImage, 17);
        sViewsWithIds.put(com.melrorex.smartsearch.R.id.tvTapToImage, 18);
        sViewsWithIds.put(R.id.grCamera, 19);
        sViewsWithIds.put(com.melrorex.smartsearch.R.id.flAlbum, 20);
        sViewsWithIds.put(com.melrorex.smartsearch.R.id.rvAlbum, 21);
        sViewsWithIds.put(com.melrorex.smartsearch.R.id.imvHighLight, 22);
        sViewsWithIds.put(com.melrorex.smartsearch.R.id.tvNew, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback49;
    @Nullable
    private final android.view.View.OnClickListener mCallback57;
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.view.View.OnClickListener mCallback50;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    @Nullable
    private final android.view.View.OnClickListener mCallback51;

    public FragmentMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 24-element array, one slot per view this binding needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private FragmentMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order drives the casts: imvSetting is slot 1, imvVipRate 2, imvHistory 3, tvSearch
        // 4, imvSearch 5, tvAlbum 6, imvCamera 7, layoutAlbum 8 and layoutHighLight 9.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.FrameLayout) bindings[20]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Group) bindings[17]
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[7]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[1]
            , (com.melrorex.smartsearch.ui.view.ImageAnimClick) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[21]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the tags the layout used to mark these views for binding.
        this.imvCamera.setTag(null);
        this.imvHistory.setTag(null);
        this.imvSearch.setTag(null);
        this.imvSetting.setTag(null);
        this.imvVipRate.setTag(null);
        this.layoutAlbum.setTag(null);
        this.layoutHighLight.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAlbum.setTag(null);
        this.tvSearch.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback49 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        mCallback57 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 9);
        mCallback55 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 7);
        mCallback52 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 4);
        mCallback50 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 2);
        mCallback56 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 8);
        mCallback54 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 6);
        mCallback53 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 5);
        mCallback51 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 3);
        // Starts the first full pass, which attaches all click handlers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns exactly 0x2, the only bit executeBindings tests, so a full pass rewires
                // every click handler.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until the first pass, since the field starts with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted; any other id returns false without changing the handler.
        if (7 == variableId) {
            setHandler((com.melrorex.smartsearch.ui.main.MainFragment.MainHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(@Nullable com.melrorex.smartsearch.ui.main.MainFragment.MainHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x1 selects no work in executeBindings, because nothing drawn on screen depends
            // on the handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any bits a concurrent setter sets for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrorex.smartsearch.ui.main.MainFragment.MainHandler handler = mHandler;
        // Example: after setHandler alone, dirtyFlags is 0x1, this test fails and the listeners
        // already attached stay in place.
        if ((dirtyFlags & 0x2L) != 0) {

            // Source ids per view: camera 7, history 3, search icon 5, settings 1, rate 2, album
            // frame 8, highlight layout 9, album text 6, search text 4.
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.imvCamera, this.mCallback55);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imvHistory, this.mCallback51);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.imvSearch, this.mCallback53);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.imvSetting, this.mCallback49);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onClickWithDebounce(this.imvVipRate, this.mCallback50);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.layoutAlbum, this.mCallback56);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.layoutHighLight, this.mCallback57);
            // tvAlbum gets a plain OnClickListener, so unlike the other eight views it goes
            // through neither onClickWithDebounce nor onDeboundClick.
            this.tvAlbum.setOnClickListener(this.mCallback54);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.onDeboundClick(this.tvSearch, this.mCallback52);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.melrorex.smartsearch.ui.main.MainFragment.MainHandler handler = mHandler;



        // mHandler was copied to a local once, so each case tests and calls the same reference,
        // and a null handler makes the tap a no-op.
        switch(sourceId) {
            // Source 1 comes from the settings icon.
            case 1: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickSetting();
                }
                break;
            }
            // Source 2 comes from the rate icon.
            case 2: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickImgRate();
                }
                break;
            }
            // Source 3 comes from the history icon.
            case 3: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickImgHistory();
                }
                break;
            }
            // Source 4 comes from the search text.
            case 4: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickSearch();
                }
                break;
            }
            // Source 5 comes from the search icon, which calls onSpeechToSearch rather than
            // onClickSearch.
            case 5: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onSpeechToSearch();
                }
                break;
            }
            // Source 6 comes from the album text, the one view with an undebounced listener.
            case 6: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickAlbum();
                }
                break;
            }
            // Source 7 comes from the camera icon.
            case 7: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onClickImgCamera();
                }
                break;
            }
            // Source 8 comes from layoutAlbum and calls onCloseAlbum.
            case 8: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onCloseAlbum();
                }
                break;
            }
            // Source 9 comes from the highlight layout.
            case 9: {
                // handler != null
                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {


                    handler.onDisableHighLight();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 handler, 0x2 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
