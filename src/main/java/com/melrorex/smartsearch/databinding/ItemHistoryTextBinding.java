/*
 * Declares the binding for the item_history_text row: references to a checkbox image, a history
 * image, the row layout and the name and time text views, plus the isMultiSelect and myImage
 * variables and static inflate and bind factories. Variables are set through the abstract setters,
 * which an implementation overrides to store the value and schedule a rebind. The getters hand
 * back the last stored value, or null before any set. The factories without a component argument
 * forward to deprecated overloads using DataBindingUtil's default component.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.model.MyImage;

public abstract class ItemHistoryTextBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView checkboxImage;
    @NonNull
    public final android.widget.ImageView imgHistory;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemTextHistory;
    @NonNull
    public final android.widget.TextView txtName;
    @NonNull
    public final android.widget.TextView txtTime;
    // variables
    @Bindable
    protected Boolean mIsMultiSelect;
    @Bindable
    protected MyImage mMyImage;

    /**
     * Unlike ItemHistoryBinding, this constructor takes five views and has no separate name-image
     * text view; each is stored in parameter order.
     */
    protected ItemHistoryTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView checkboxImage
        , android.widget.ImageView imgHistory
        , androidx.constraintlayout.widget.ConstraintLayout itemTextHistory
        , android.widget.TextView txtName
        , android.widget.TextView txtTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxImage = checkboxImage;
        this.imgHistory = imgHistory;
        this.itemTextHistory = itemTextHistory;
        this.txtName = txtName;
        this.txtTime = txtTime;
    }
    /**
     * Abstract so that storing the flag and scheduling the rebind stay in the implementing class.
     */
    public abstract void setIsMultiSelect(@Nullable Boolean IsMultiSelect);
    @Nullable
    public Boolean getIsMultiSelect() {
        return mIsMultiSelect;
    }
    public abstract void setMyImage(@Nullable com.melrorex.smartsearch.model.MyImage MyImage);
    @Nullable
    public MyImage getMyImage() {
        return mMyImage;
    }


    @NonNull
    public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the binding registered for this layout id being an
        // ItemHistoryTextBinding.
        return (ItemHistoryTextBinding)ViewDataBinding.<ItemHistoryTextBinding>inflateInternal(inflater, com.melrorex.smartsearch.R.layout.item_history_text, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Detached inflation: null parent and not attached.
        return (ItemHistoryTextBinding)ViewDataBinding.<ItemHistoryTextBinding>inflateInternal(inflater, com.melrorex.smartsearch.R.layout.item_history_text, null, false, bindingComponent);
    }
    @NonNull
    public static ItemHistoryTextBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryTextBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id lets ViewDataBinding pick the binding for an already inflated
        // item_history_text view.
        return (ItemHistoryTextBinding)bind(bindingComponent, view, com.melrorex.smartsearch.R.layout.item_history_text);
    }
}
