/*
 * Declares the icon, name and container views of one engine entry. It also holds the bindable
 * engine id and SearchHandler, which the subclass sets and these getters return.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the item_search_engine binding: one engine of the engine bar.
 */
public abstract class ItemSearchEngineBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.ImageView imgEngine;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout itemSearchEngine;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvEngine;

    /**
     * Boxed, so it is null until setEngine runs; the subclass unboxes it to 0 when a tap comes
     * first.
     */
    @Bindable
    protected java.lang.Integer mEngine;

    /**
     * Null until set; in the subclass a tap with no handler does nothing.
     */
    @Bindable
    protected com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler mListener;

    /**
     * _localFieldCount counts the observable fields the subclass watches; the three views come
     * from its mapped layout.
     */
    protected ItemSearchEngineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imgEngine
        , android.widget.LinearLayout itemSearchEngine
        , android.widget.TextView tvEngine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgEngine = imgEngine;
        this.itemSearchEngine = itemSearchEngine;
        this.tvEngine = tvEngine;
    }

    public abstract void setEngine(@Nullable java.lang.Integer engine);

    @Nullable
    public java.lang.Integer getEngine() {
        return mEngine;
    }

    public abstract void setListener(@Nullable com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler listener);

    @Nullable
    public com.melrorex.smartsearch.ui.search.SearchFragment.SearchHandler getListener() {
        return mListener;
    }
}
