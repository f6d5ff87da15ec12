/*
 * Holds the one image view of item_my_image; with no bindable variables, the binding is only a
 * typed handle to that view.
 */
package com.melrorex.smartsearch.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Base type for the item_my_image binding: a picture tile.
 */
public abstract class ItemMyImageBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.ImageView imvImage;

    protected ItemMyImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imvImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imvImage = imvImage;
    }
}
