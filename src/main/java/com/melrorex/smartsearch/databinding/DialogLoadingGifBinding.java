/*
 * Keeps final references to the GIF image view and the shimmer caption, set once in the
 * constructor from the views the generated subclass finds.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the dialog_loading_gif binding: the animation and its caption.
 */
public abstract class DialogLoadingGifBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivLoadingGif;

    @androidx.annotation.NonNull
    public final com.romainpiel.shimmer.ShimmerTextView tvLoadingGif;

    /**
     * The order is fixed: the subclass passes the image from slot 1 and the caption from slot 2.
     */
    protected DialogLoadingGifBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView ivLoadingGif
        , com.romainpiel.shimmer.ShimmerTextView tvLoadingGif) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLoadingGif = ivLoadingGif;
        this.tvLoadingGif = tvLoadingGif;
    }
}
