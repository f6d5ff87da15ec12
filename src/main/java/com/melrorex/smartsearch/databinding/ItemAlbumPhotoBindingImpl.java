/*
 * Implements the album row binding: setters store the item or listener, set a dirty bit and
 * schedule a rebind. executeBindings later snapshots and clears the bits and pushes only the
 * affected values into the views. Bit 0x1 marks the item, 0x2 the listener and 0x4 a full refresh.
 * The click handler on the row container is attached only on a full refresh, which the constructor
 * requests. Clicks come back through _internalCallbackOnClick, which reads the current listener
 * and item at click time, so a later setListener takes effect without rebinding.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt;

public class ItemAlbumPhotoBindingImpl extends ItemAlbumPhotoBinding implements com.melrorex.smartsearch.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    /**
     * Created with this binding as its listener and source id 1; clicks it receives are delivered
     * to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;

    public ItemAlbumPhotoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps five views, indexed 0 to 4 in the layout; no included layouts and no id-only views
        // are declared, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemAlbumPhotoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the LinearLayout root, 1 the first photo, 2 and 3 the name and count texts;
        // index 4, mboundView4, has no public field.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the lookup tags that mapBindings used to find these views; setRootTag then ties
        // the root view to this binding.
        this.imvFirstPhoto.setTag(null);
        this.llAlbum.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvNamePhoto.setTag(null);
        this.tvTotalPhoto.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.melrorex.smartsearch.generated.callback.OnClickListener(this, 1);
        // Overwrites the all-ones initial flags with 0x4, so the first pass binds every view and
        // attaches the click handler.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidateAll has marked work that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: item, 12: listener
        if (11 == variableId) {
            setItem((com.melrorex.smartsearch.model.AlbumPhoto) variable);
        }
        else if (12 == variableId) {
            setListener((com.melrorex.smartsearch.ui.main.AlbumListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable com.melrorex.smartsearch.model.AlbumPhoto Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 11 before rebinding, so observers registered on this binding see the
        // change.
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setListener(@Nullable com.melrorex.smartsearch.ui.main.AlbumListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Sets bit 0x2, but no binding mask tests it; the new listener is only picked up when the
        // next click reads mListener.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor got a local field count of 0, so no observable fields are watched
        // and no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a setter that runs during binding
            // sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        int itemTotalPhoto = 0;
        java.lang.String itemFirstImage = null;
        boolean itemChecked = false;
        int itemCheckedViewVISIBLEViewINVISIBLE = 0;
        java.lang.String itemTotalPhotoJavaLangStringValueOfItemTotalPhoto = null;
        com.melrorex.smartsearch.model.AlbumPhoto item = mItem;
        com.melrorex.smartsearch.ui.main.AlbumListener listener = mListener;

        // Mask 0x5 covers an item change or a full refresh. For example, after setItem alone the
        // snapshot is 0x1: 0x1 & 0x5 is nonzero, so the views update, while 0x1 & 0x4 is zero, so
        // the click handler is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null item keeps the defaults: null name and image URL, unchecked, and a count
                // of 0, which displays as "0".
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.checked
                    itemChecked = item.getChecked();
                    // read item.firstImage
                    itemFirstImage = item.getFirstImage();
                    // read item.totalPhoto
                    itemTotalPhoto = item.getTotalPhoto();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(itemChecked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read itemChecked ? View.VISIBLE : View.INVISIBLE
                itemCheckedViewVISIBLEViewINVISIBLE = ((itemChecked) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read String.valueOf(item.totalPhoto)
                itemTotalPhotoJavaLangStringValueOfItemTotalPhoto = java.lang.String.valueOf(itemTotalPhoto);
        }
        // Applies all item-derived values together: the first photo URL, the checked background on
        // llAlbum, the check image, the name and the count. The check image is VISIBLE when
        // checked and otherwise INVISIBLE, which still keeps its space; the count goes through
        // String.valueOf, so 12 shows as "12".
        if ((dirtyFlags & 0x5L) != 0) {

            MyImageBindingAdaptersKt.bindImageFromUrl(this.imvFirstPhoto, itemFirstImage);
            MyImageBindingAdaptersKt.updateBackgroundAlbum(this.llAlbum, itemChecked);
            this.mboundView4.setVisibility(itemCheckedViewVISIBLEViewINVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNamePhoto, itemName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalPhoto, itemTotalPhotoJavaLangStringValueOfItemTotalPhoto);
        }
        // Mask 0x4 matches only a full refresh, so the handler is installed after construction and
        // after any invalidateAll call, not on item or listener changes.
        if ((dirtyFlags & 0x4L) != 0) {

            MyImageBindingAdaptersKt.onDeboundClick(this.llAlbum, this.mCallback4);
        }
    }
    /**
     * Runs for each click of llAlbum; sourceId and the clicked view are not consulted. The
     * listener gets llAlbum and the current item, which may be null, and with no listener the
     * click does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.melrorex.smartsearch.model.AlbumPhoto item = mItem;
        com.melrorex.smartsearch.ui.main.AlbumListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {


            listener.onClickAlbum(this.llAlbum, item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
