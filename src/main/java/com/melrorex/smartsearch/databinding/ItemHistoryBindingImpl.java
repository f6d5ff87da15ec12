/*
 * Fills an item_history row from a MyImage and a multi-select flag. The two setters record dirty
 * bits and request a rebind. executeBindings then reads both variables once, recomputes only the
 * values whose inputs are dirty, and pushes them into the views: checkbox visibility comes from
 * isMultiSelect, and the checkbox drawable, thumbnail, name, search text and time come from
 * myImage. The shared state is bits 0x1 (isMultiSelect), 0x2 (myImage) and 0x4 (everything) in
 * mDirtyFlags, guarded by synchronizing on the binding.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemHistoryBindingImpl extends ItemHistoryBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    public ItemHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped: index 0 is the row layout, 1 and 2 are the checkbox and thumbnail,
        // 3 is the search text, 4 is the name and 5 is the time.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.checkboxImage.setTag(null);
        this.imgHistory.setTag(null);
        this.itemPhotoHistory.setTag(null);
        this.tvNameImage.setTag(null);
        this.txtName.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        // Sets bit 0x4 so the first pass binds every view even while both variables are still
        // null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both masks 0x5 and 0x6 tested in executeBindings, so a full
                // invalidation recomputes visibility and every image-derived view.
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
        // isMultiSelect
        if (10 == variableId) {
            // A value for this id that is not a Boolean makes the cast throw ClassCastException.
            setIsMultiSelect((java.lang.Boolean) variable);
        }
        // myImage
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
            // Bit 0x1 only wakes the 0x5 branch, so switching the mode updates checkbox visibility
            // without reloading the image or texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setMyImage(@Nullable com.melrorex.smartsearch.model.MyImage MyImage) {
        this.mMyImage = MyImage;
        synchronized(this) {
            // Bit 0x2 only wakes the 0x6 branch, which rebinds every view derived from myImage.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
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
        // Both variables are copied to locals once, so every branch below works on the same pair
        // of values.
        java.lang.Boolean isMultiSelect = mIsMultiSelect;
        com.melrorex.smartsearch.model.MyImage myImage = mMyImage;
        java.lang.String myImageTextSearch = null;
        boolean myImageIsChecked = false;
        int isMultiSelectViewVISIBLEViewGONE = 0;
        java.lang.String myImagePath = null;
        int checkboxImageAndroidIsCheckedIcUncheckItemIcChecked = 0;

        android.graphics.drawable.Drawable androidx_appcompat_content_res_AppCompatResourcesGetDrawableCheckboxImageContextCheckboxImageAndroidIsCheckedIcUncheckItemIcChecked = null;

        if ((dirtyFlags & 0x5L) != 0) {
            if((dirtyFlags & 0x5L) != 0) {
                // safeUnbox turns a null Boolean into false, so an unset flag behaves like
                // single-select mode.
                if(androidx.databinding.ViewDataBinding.safeUnbox(isMultiSelect)) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // isMultiSelect ? View.VISIBLE : View.GONE
            if (!androidx.databinding.ViewDataBinding.safeUnbox(isMultiSelect)) {
                // 8 is View.GONE and the default 0 is View.VISIBLE, so true shows the checkbox
                // while false or null hides it; for example, setIsMultiSelect(true) leaves 0 and
                // the checkbox is shown.
                isMultiSelectViewVISIBLEViewGONE = 8;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null myImage the defaults stay (unchecked, null path, null search text),
                // and the adapters below receive null.
                if (myImage != null) {
                    // read myImage.isChecked
                    myImageIsChecked = myImage.isChecked();
                    // read myImage.textSearch
                    myImageTextSearch = myImage.getTextSearch();
                    // read myImage.path
                    myImagePath = myImage.getPath();
                }

            if((dirtyFlags & 0x6L) != 0) {
                if(myImageIsChecked) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }

                // Example: isChecked true picks ic_checked; false, including the null-image
                // default, picks ic_uncheck_item. AppCompatResources then resolves that id with
                // the checkbox's own context.
                checkboxImageAndroidIsCheckedIcUncheckItemIcChecked = myImageIsChecked ? com.melrorex.smartsearch.R.drawable.ic_checked : com.melrorex.smartsearch.R.drawable.ic_uncheck_item;
                // read androidx.appcompat.content.res.AppCompatResources.getDrawable(checkboxImage.getContext(), myImage.isChecked ? R.drawable.ic_checked : R.drawable.ic_uncheck_item)
                androidx_appcompat_content_res_AppCompatResourcesGetDrawableCheckboxImageContextCheckboxImageAndroidIsCheckedIcUncheckItemIcChecked = androidx.appcompat.content.res.AppCompatResources.getDrawable(checkboxImage.getContext(), checkboxImageAndroidIsCheckedIcUncheckItemIcChecked);
        }

        // The checkbox drawable, thumbnail, name, search text and time are written together
        // whenever myImage or the full bit is dirty; bindNameImage and bindTimeText get the whole
        // MyImage rather than one field.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.checkboxImage, androidx_appcompat_content_res_AppCompatResourcesGetDrawableCheckboxImageContextCheckboxImageAndroidIsCheckedIcUncheckItemIcChecked);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.bindImageFromUrl(this.imgHistory, myImagePath);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.bindNameImage(this.tvNameImage, myImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, myImageTextSearch);
            com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.bindTimeText(this.txtTime, myImage);
        }
        // Visibility is applied only for 0x1 or 0x4, so a myImage change alone leaves the checkbox
        // shown or hidden as before.
        if ((dirtyFlags & 0x5L) != 0) {
            this.checkboxImage.setVisibility(isMultiSelectViewVISIBLEViewGONE);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isMultiSelect
        flag 1 (0x2L): myImage
        flag 2 (0x4L): null
        flag 3 (0x8L): isMultiSelect ? View.VISIBLE : View.GONE
        flag 4 (0x10L): isMultiSelect ? View.VISIBLE : View.GONE
        flag 5 (0x20L): myImage.isChecked ? R.drawable.ic_checked : R.drawable.ic_uncheck_item
        flag 6 (0x40L): myImage.isChecked ? R.drawable.ic_checked : R.drawable.ic_uncheck_item
    flag mapping end*/
}
