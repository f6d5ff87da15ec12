/*
 * Declares the views and the one bindable variable of the search text layout that callers and the
 * concrete binding share. The views are a suggestion group and view, a delete icon, a history list
 * and the text field, and the variable is a SearchTextHandler. inflate builds the binding, and
 * setHandler, implemented by the subclass, stores the handler and schedules a rebind.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.melrorex.smartsearch.R;

/**
 * Base type for the fragment_search_text binding: the search field and the recent searches.
 */
public abstract class FragmentSearchTextBinding extends ViewDataBinding {
    /**
     * grSuggest, rcvHistory, txtSearch and vSuggest come from id-only layout views; imgDelete is a
     * tagged view that the subclass also wires for clicks.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group grSuggest;

    @androidx.annotation.NonNull
    public final android.widget.ImageView imgDelete;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rcvHistory;

    @androidx.annotation.NonNull
    public final android.widget.EditText txtSearch;

    @androidx.annotation.NonNull
    public final android.view.View vSuggest;

    /**
     * Null until setHandler runs; getHandler returns the stored reference.
     */
    @Bindable
    protected com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler mHandler;

    /**
     * The view arguments arrive in this order from the subclass, which casts each one out of the
     * mapBindings array.
     */
    protected FragmentSearchTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.Group grSuggest
        , android.widget.ImageView imgDelete
        , androidx.recyclerview.widget.RecyclerView rcvHistory
        , android.widget.EditText txtSearch
        , android.view.View vSuggest) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grSuggest = grSuggest;
        this.imgDelete = imgDelete;
        this.rcvHistory = rcvHistory;
        this.txtSearch = txtSearch;
        this.vSuggest = vSuggest;
    }

    public abstract void setHandler(@Nullable com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler handler);

    @Nullable
    public com.melrorex.smartsearch.ui.searchtext.SearchTextFragment.SearchTextHandler getHandler() {
        return mHandler;
    }

    /**
     * With attachToRoot true the layout is added to root; otherwise root only lends layout params.
     */
    @NonNull
    public static FragmentSearchTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so a component set there applies to bindings
        // made here.
        return ViewDataBinding.<FragmentSearchTextBinding>inflateInternal(inflater, R.layout.fragment_search_text, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
