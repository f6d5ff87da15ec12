/*
 * Holds typed references to the PhotoView and the ivGifCrop image, plus a bindable PreviewListener
 * whose getter is here and whose setter is left to the generated subclass. inflate creates the
 * fragment_preview layout together with its binding.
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
 * Base type for the fragment_preview binding: the picture, its GIF badge and the three actions.
 */
public abstract class FragmentPreviewBinding extends ViewDataBinding {
    @androidx.annotation.NonNull
    public final com.github.chrisbanes.photoview.PhotoView imvPicture;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivGifCrop;

    @Bindable
    protected com.melrorex.smartsearch.ui.preview.PreviewListener mListener;

    /**
     * The two views arrive already found and cast by the subclass, and the local field count is
     * passed on unchanged.
     */
    protected FragmentPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.github.chrisbanes.photoview.PhotoView imvPicture
        , androidx.appcompat.widget.AppCompatImageView ivGifCrop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imvPicture = imvPicture;
        this.ivGifCrop = ivGifCrop;
    }

    /**
     * The subclass decides how the listener reaches the views; getListener returns whatever was
     * last stored in mListener.
     */
    public abstract void setListener(@Nullable com.melrorex.smartsearch.ui.preview.PreviewListener listener);

    @Nullable
    public com.melrorex.smartsearch.ui.preview.PreviewListener getListener() {
        return mListener;
    }

    /**
     * With attachToRoot true the layout is added to root; otherwise root only lends layout params.
     */
    @NonNull
    public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentPreviewBinding>inflateInternal(inflater, R.layout.fragment_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
