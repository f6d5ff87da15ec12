/*
 * Keeps a final reference to the shimmer text view, assigned once from the view the generated
 * subclass finds. Everything else passes straight to ViewDataBinding.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the dialog_loading binding: the shimmering loading text.
 */
public abstract class DialogLoadingBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final com.romainpiel.shimmer.ShimmerTextView tvLoading;

    protected DialogLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.romainpiel.shimmer.ShimmerTextView tvLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvLoading = tvLoading;
    }
}
