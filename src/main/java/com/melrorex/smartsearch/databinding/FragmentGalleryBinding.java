/*
 * Exposes the gallery layout's seven views and one bindable handler, and provides static inflate
 * and bind factories for R.layout.fragment_gallery. The non-deprecated factories fill in
 * DataBindingUtil's default component and defer to the deprecated ones, which call ViewDataBinding
 * and cast the result to this type. setHandler is left to the subclass, and getHandler returns the
 * field that setter fills.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.ui.gallery.GalleryFragment;
import com.melrorex.smartsearch.ui.view.ImageAnimClick;

public abstract class FragmentGalleryBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cslTb;

  @NonNull
  public final ImageAnimClick imgBack;

  @NonNull
  public final ImageView imvDownUp;

  @NonNull
  public final LinearLayout lPickAlbum;

  @NonNull
  public final RecyclerView rcvAlbum;

  @NonNull
  public final RecyclerView rcvMyImage;

  @NonNull
  public final TextView txtTitle;

  /**
   * Receives click callbacks through the subclass. It may be null, in which case clicks are
   * dropped there.
   */
  @Bindable
  protected GalleryFragment.GalleryHandler mHandler;

  /**
   * Each view argument is stored in the field of the same name. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected FragmentGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cslTb, ImageAnimClick imgBack, ImageView imvDownUp, LinearLayout lPickAlbum,
      RecyclerView rcvAlbum, RecyclerView rcvMyImage, TextView txtTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cslTb = cslTb;
    this.imgBack = imgBack;
    this.imvDownUp = imvDownUp;
    this.lPickAlbum = lPickAlbum;
    this.rcvAlbum = rcvAlbum;
    this.rcvMyImage = rcvMyImage;
    this.txtTitle = txtTitle;
  }

  public abstract void setHandler(@Nullable GalleryFragment.GalleryHandler handler);

  @Nullable
  public GalleryFragment.GalleryHandler getHandler() {
    return mHandler;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
   * inflated layout.
   */
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, leaving the view detached and without container layout parameters.
   */
  @NonNull
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGalleryBinding>inflateInternal(inflater, R.layout.fragment_gallery, null, false, component);
  }

  /**
   * Binds a view that was already inflated. The cast in the component overload assumes the view
   * comes from fragment_gallery.
   */
  public static FragmentGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentGalleryBinding)bind(component, view, R.layout.fragment_gallery);
  }
}
