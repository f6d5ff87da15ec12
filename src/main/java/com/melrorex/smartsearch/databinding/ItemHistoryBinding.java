/*
 * Declares the binding for the item_history row layout: six view references taken from the
 * inflated layout, the isMultiSelect and myImage variables with getters, and static inflate and
 * bind factories. Callers get an instance through inflate or bind, then push data through
 * setIsMultiSelect and setMyImage, which a subclass implements. The getters only return the last
 * stored values. The factories without a component argument forward to the deprecated overloads
 * with DataBindingUtil's default component.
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

public abstract class ItemHistoryBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView checkboxImage;
    @NonNull
    public final android.widget.ImageView imgHistory;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout itemPhotoHistory;
    @NonNull
    public final android.widget.TextView tvNameImage;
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
     * _localFieldCount goes to ViewDataBinding for observed fields; the view arguments are stored
     * in the public final fields in the order given.
     */
    protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView checkboxImage
        , android.widget.ImageView imgHistory
        , androidx.constraintlayout.widget.ConstraintLayout itemPhotoHistory
        , android.widget.TextView tvNameImage
        , android.widget.TextView txtName
        , android.widget.TextView txtTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxImage = checkboxImage;
        this.imgHistory = imgHistory;
        this.itemPhotoHistory = itemPhotoHistory;
        this.tvNameImage = tvNameImage;
        this.txtName = txtName;
        this.txtTime = txtTime;
    }
    /**
     * Abstract because rebind scheduling and dirty tracking are the implementing class's job.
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


    /**
     * Inflates item_history. With attachToRoot true the row is added to root; with false, root
     * only supplies layout parameters.
     */
    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and builds the binding registered for its layout id;
        // the cast relies on that binding being an ItemHistoryBinding.
        return (ItemHistoryBinding)ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, com.melrorex.smartsearch.R.layout.item_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Passes a null parent and false, so the returned row is detached and has no parent layout
        // parameters.
        return (ItemHistoryBinding)ViewDataBinding.<ItemHistoryBinding>inflateInternal(inflater, com.melrorex.smartsearch.R.layout.item_history, null, false, bindingComponent);
    }
    @NonNull
    public static ItemHistoryBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds an already inflated view; the layout id tells ViewDataBinding which binding type
        // to build for it.
        return (ItemHistoryBinding)bind(bindingComponent, view, com.melrorex.smartsearch.R.layout.item_history);
    }
}
