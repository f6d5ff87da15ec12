/*
 * Declares the views and bindable variables of the search page layout that callers and the
 * concrete binding share: the engine list, the web view, a SearchHandler and a MySettings. Callers
 * get an instance from inflate and hand in the variables through the abstract setters, which the
 * concrete binding implements so that each call stores the value and schedules a rebind.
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
 * Base type for the fragment_search binding: the results page, the engine bar and the menu.
 */
public abstract class FragmentSearchBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView rvEngine;

    @androidx.annotation.NonNull
    public final android.webkit.WebView webView;

    /**
     * Written only by the subclass's setHandler; it is null until then, and getHandler returns it
     * as stored.
     */
    @Bindable
    protected com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler mHandler;

    /**
     * Null until setMySetting runs; the subclass treats null as multi-search on when it shows the
     * engine list.
     */
    @Bindable
    protected com.melrorex.smartsearch.model.MySettings mMySetting;

    /**
     * _localFieldCount is the number of observable fields the binding watches; the views are the
     * ones the layout gives ids.
     */
    protected FragmentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView rvEngine
        , android.webkit.WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvEngine = rvEngine;
        this.webView = webView;
    }

    public abstract void setHandler(@Nullable com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler handler);

    @Nullable
    public com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler getHandler() {
        return mHandler;
    }

    public abstract void setMySetting(@Nullable com.melrorex.smartsearch.model.MySettings mySetting);

    @Nullable
    public com.melrorex.smartsearch.model.MySettings getMySetting() {
        return mMySetting;
    }

    /**
     * With attachToRoot true the layout is added to root; otherwise root only lends layout params.
     */
    @NonNull
    public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, so a component set there applies to every
        // binding made here.
        return ViewDataBinding.<FragmentSearchBinding>inflateInternal(inflater, R.layout.fragment_search, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
