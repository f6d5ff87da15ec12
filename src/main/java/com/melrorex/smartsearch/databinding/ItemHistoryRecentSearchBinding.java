/*
 * Declares the binding for the item_history_recent_search row: a text view and an image view, the
 * item (a MyImage) and listener (a SearchTextHandler) variables with getters, and static inflate
 * and bind factories. The abstract setItem and setListener are where an implementation stores the
 * variables and schedules a rebind. The getters return whatever was last stored, or null until
 * set. Overloads without a component argument delegate to the deprecated ones with
 * DataBindingUtil's default component.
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

public abstract class ItemHistoryRecentSearchBinding extends androidx.databinding.ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView tvHistory;
    /**
     * Declared as an ImageView; the implementation fills it with an engine icon.
     */
    @NonNull
    public final android.widget.ImageView tvSearch;
    // variables
    @Bindable
    protected MyImage mItem;
    @Bindable
    protected com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler mListener;

    /**
     * The two views are stored in the order given: the text view first, the image view second.
     */
    protected ItemHistoryRecentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvHistory
        , android.widget.ImageView tvSearch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHistory = tvHistory;
        this.tvSearch = tvSearch;
    }
    public abstract void setItem(@Nullable com.melrorex.smartsearch.model.MyImage Item);
    @Nullable
    public MyImage getItem() {
        return mItem;
    }
    public abstract void setListener(@Nullable com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler Listener);
    @Nullable
    public com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler getListener() {
        return mListener;
    }


    @NonNull
    public static ItemHistoryRecentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryRecentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the binding registered for this layout id being an
        // ItemHistoryRecentSearchBinding.
        return (ItemHistoryRecentSearchBinding)ViewDataBinding.<ItemHistoryRecentSearchBinding>inflateInternal(inflater, com.melrorex.smartsearch.R.layout.item_history_recent_search, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemHistoryRecentSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryRecentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent and false mean the row is inflated detached.
        return (ItemHistoryRecentSearchBinding)ViewDataBinding.<ItemHistoryRecentSearchBinding>inflateInternal(inflater, com.melrorex.smartsearch.R.layout.item_history_recent_search, null, false, bindingComponent);
    }
    @NonNull
    public static ItemHistoryRecentSearchBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemHistoryRecentSearchBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Builds the binding for an existing view of the item_history_recent_search layout.
        return (ItemHistoryRecentSearchBinding)bind(bindingComponent, view, com.melrorex.smartsearch.R.layout.item_history_recent_search);
    }
}
