/*
 * Fills one history row from a MyImage and a multi-select flag. Both setters mark the 0x1 bit and
 * ask for a rebind. executeBindings applies all values whenever any bit is set, so a full rebind
 * and a variable change do the same work. No views are clickable here, so there are no callbacks.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.BR;
import com.melrorex.smartsearch.R;

/**
 * Binds item_history_text to one text search: its engine, text and time, and a check box while
 * several rows are being selected.
 */
public class ItemHistoryTextBindingImpl extends ItemHistoryTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * 0x1: a variable changed; 0x2: a full rebind.
     */
    private long mDirtyFlags = -1L;

    public ItemHistoryTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so all 5 slots come from binding tags: slot 0 is the
        // ConstraintLayout, and slots 1 to 4 hold the icons and texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemHistoryTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing the tags mapBindings read frees them for other use; the root gets its own tag
        // from setRootTag.
        this.checkboxImage.setTag(null);
        this.imgHistory.setTag(null);
        this.itemTextHistory.setTag(null);
        this.txtName.setTag(null);
        this.txtTime.setTag(null);
        setRootTag(root);
        // Dirty bits 0x3 make the first pass set visibility even before any variable arrives.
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
        // Returns false for an id this layout doesn't use, so a caller can tell the variable was
        // not taken.
        if (BR.isMultiSelect == variableId) {
            setIsMultiSelect((java.lang.Boolean) variable);
        }
        else if (BR.myImage == variableId) {
            setMyImage((com.melrorex.smartsearch.model.MyImage) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setIsMultiSelect(@Nullable java.lang.Boolean isMultiSelect) {
        this.mIsMultiSelect = isMultiSelect;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isMultiSelect);
        super.requestRebind();
    }

    @Override
    public void setMyImage(@Nullable com.melrorex.smartsearch.model.MyImage myImage) {
        this.mMyImage = myImage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.myImage);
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
        // Both locals are read once after the flags are cleared, so the pass works on one snapshot
        // of both variables.
        java.lang.Boolean isMultiSelect = mIsMultiSelect;
        com.melrorex.smartsearch.model.MyImage myImage = mMyImage;
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox maps null to false, so the check box is GONE until isMultiSelect is true.
            this.checkboxImage.setVisibility(ViewDataBinding.safeUnbox(isMultiSelect) ? View.VISIBLE : View.GONE);
            // The adapters take a non-null item, so a row shows nothing until one is set.
            if (myImage != null) {
                // isChecked true picks ic_checked and false picks ic_uncheck_item. Setting myImage
                // back to null leaves these four views with their last values.
                this.checkboxImage.setImageDrawable(androidx.appcompat.content.res.AppCompatResources.getDrawable(checkboxImage.getContext(), myImage.isChecked() ? R.drawable.ic_checked : R.drawable.ic_uncheck_item));
                com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.setEngineIcon(this.imgHistory, myImage.getEngine());
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtName, myImage.getTextSearch());
                com.melrorex.smartsearch.ui.gallery.MyImageBindingAdaptersKt.bindTimeText(this.txtTime, myImage);
            }
        }
    }
}
