/*
 * Implements the grid history cell binding: setIsMultiSelect sets dirty bit 0x1, setMyImage sets
 * 0x2 and invalidateAll sets 0x4, and each then schedules a rebind. executeBindings snapshots and
 * clears those bits and updates two independent groups. One group is the check image's visibility,
 * tied to the flag; the other is the photo, search text, name, time and check drawable, tied to
 * the image. A full refresh falls into both groups because both masks include 0x4.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt;

public class ItemGridHistoryBindingImpl extends ItemGridHistoryBinding  {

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
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;

    public ItemGridHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views are mapped, indexed 0 to 5 in the layout; mboundView2, the check image, has no
        // public field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemGridHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the ConstraintLayout root; indices 3, 4 and 5 map to txtTime, tvNamePhoto and
        // tvKeySearch, the reverse of the parameter order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.imgHistory.setTag(null);
        this.itemGridHistory.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvKeySearch.setTag(null);
        this.tvNamePhoto.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x4 so the first pass binds every view, even before either setter
        // runs.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10: isMultiSelect, 13: myImage
        if (10 == variableId) {
            setIsMultiSelect((java.lang.Boolean) variable);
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
    public void setIsMultiSelect(@Nullable java.lang.Boolean IsMultiSelect) {
        this.mIsMultiSelect = IsMultiSelect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property 10 before rebinding, so observers registered on this binding see the
        // change.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setMyImage(@Nullable com.melrorex.smartsearch.model.MyImage MyImage) {
        this.mMyImage = MyImage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base class got a local field count of 0, so nothing is observed here and no change
        // is reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the bits under the lock, so a setter running during binding
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isMultiSelect = mIsMultiSelect;
        java.lang.String path = null;
        boolean checked = false;
        java.lang.String textSearch = null;
        android.graphics.drawable.Drawable checkedDrawable = null;
        com.melrorex.smartsearch.model.MyImage myImage = mMyImage;
        int isMultiSelectBooleanViewVISIBLEViewGONE = 0;

        // Mask 0x5 means the flag changed or a full refresh. safeUnbox turns a null flag into
        // false, so the check image becomes GONE and gives up its space.
        if ((dirtyFlags & 0x5L) != 0) {



                // read safeUnbox(isMultiSelect)
                boolean safeUnboxIsMultiSelect = androidx.databinding.ViewDataBinding.safeUnbox(isMultiSelect);
            if((dirtyFlags & 0x5L) != 0) {
                if(safeUnboxIsMultiSelect) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read isMultiSelect ? View.VISIBLE : View.GONE
                isMultiSelectBooleanViewVISIBLEViewGONE = ((safeUnboxIsMultiSelect) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null image keeps path and search text null and checked false, which selects
                // the ic_uncheck_white drawable.
                if (myImage != null) {
                    // read myImage.isChecked
                    checked = myImage.isChecked();
                    // read myImage.textSearch
                    textSearch = myImage.getTextSearch();
                    // read myImage.path
                    path = myImage.getPath();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(checked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read checked ? @drawable/ic_checked : @drawable/ic_uncheck_white
                checkedDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView2.getContext(), (checked) ? (R.drawable.ic_checked) : (R.drawable.ic_uncheck_white));
        }
        // Mask 0x6 means the image changed or a full refresh. For example, setIsMultiSelect(true)
        // alone leaves 0x1, so only the visibility below is updated and the photo is not reloaded.
        if ((dirtyFlags & 0x6L) != 0) {

            MyImageBindingAdaptersKt.bindImageFromUrl(this.imgHistory, path);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, checkedDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvKeySearch, textSearch);
            // bindNameImage and bindTimeText receive the whole MyImage, possibly null, rather than
            // single fields.
            MyImageBindingAdaptersKt.bindNameImage(this.tvNamePhoto, myImage);
            MyImageBindingAdaptersKt.bindTimeText(this.txtTime, myImage);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setVisibility((isMultiSelectBooleanViewVISIBLEViewGONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
