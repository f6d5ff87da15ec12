/*
 * Declares the ratio text view and the two bindable variables that the subclass sets: the ratio
 * text and its EditHandler.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the item_ratio_crop binding: one crop ratio.
 */
public abstract class ItemRatioCropBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.TextView tvRatio;

    /**
     * The ratio as shown text; null until setItem runs.
     */
    @Bindable
    protected java.lang.String mItem;

    /**
     * Receives the tapped ratio in the subclass; null until set.
     */
    @Bindable
    protected com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler mListener;

    /**
     * _localFieldCount is how many observable fields the subclass watches.
     */
    protected ItemRatioCropBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tvRatio) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvRatio = tvRatio;
    }

    public abstract void setItem(@Nullable java.lang.String item);

    @Nullable
    public java.lang.String getItem() {
        return mItem;
    }

    public abstract void setListener(@Nullable com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler listener);

    @Nullable
    public com.melrorex.smartsearch.ui.edit.EditFragment.EditHandler getListener() {
        return mListener;
    }
}
