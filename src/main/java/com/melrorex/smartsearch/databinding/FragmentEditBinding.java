/*
 * Declares typed view handles and two bindable variables, myImage and handler, for the
 * fragment_edit layout, plus static factories that inflate or bind that layout. Each factory
 * without a component argument forwards to its deprecated twin with DataBindingUtil's default
 * component. That twin asks ViewDataBinding to inflate or bind R.layout.fragment_edit and casts
 * the result to this type. Subclasses supply the setters, and the getters here return the
 * protected fields those setters fill.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.model.MyImage;
import com.melrorex.smartsearch.ui.edit.EditFragment;
import com.melrorex.smartsearch.ui.view.ImageAnimClick;
import com.theartofdev.edmodo.cropper.CropImageView;

public abstract class FragmentEditBinding extends ViewDataBinding {
  @NonNull
  public final CropImageView cropImage;

  @NonNull
  public final ConstraintLayout cslFlip;

  @NonNull
  public final ConstraintLayout cslRatio;

  @NonNull
  public final ConstraintLayout cslRotate;

  @NonNull
  public final ConstraintLayout cslTb;

  @NonNull
  public final ConstraintLayout cslTool;

  @NonNull
  public final ImageAnimClick imgBack;

  @NonNull
  public final ImageView imgHorizon;

  @NonNull
  public final TextView imgNext;

  @NonNull
  public final ImageView imgRotate;

  @NonNull
  public final ImageView imgVertical;

  @NonNull
  public final AppCompatImageView ivGifCrop;

  @NonNull
  public final RecyclerView rcvRatio;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView txtHorizon;

  @NonNull
  public final TextView txtRotate;

  @NonNull
  public final TextView txtVertical;

  /**
   * Holds the last value given to setMyImage. It is null until one is set.
   */
  @Bindable
  protected MyImage mMyImage;

  /**
   * Holds the handler whose methods the subclass calls on clicks. It may be null.
   */
  @Bindable
  protected EditFragment.EditHandler mHandler;

  /**
   * Each view argument is assigned to the final field of the same name. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected FragmentEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CropImageView cropImage, ConstraintLayout cslFlip, ConstraintLayout cslRatio,
      ConstraintLayout cslRotate, ConstraintLayout cslTb, ConstraintLayout cslTool,
      ImageAnimClick imgBack, ImageView imgHorizon, TextView imgNext, ImageView imgRotate,
      ImageView imgVertical, AppCompatImageView ivGifCrop, RecyclerView rcvRatio, TextView tvReset,
      TextView txtHorizon, TextView txtRotate, TextView txtVertical) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cropImage = cropImage;
    this.cslFlip = cslFlip;
    this.cslRatio = cslRatio;
    this.cslRotate = cslRotate;
    this.cslTb = cslTb;
    this.cslTool = cslTool;
    this.imgBack = imgBack;
    this.imgHorizon = imgHorizon;
    this.imgNext = imgNext;
    this.imgRotate = imgRotate;
    this.imgVertical = imgVertical;
    this.ivGifCrop = ivGifCrop;
    this.rcvRatio = rcvRatio;
    this.tvReset = tvReset;
    this.txtHorizon = txtHorizon;
    this.txtRotate = txtRotate;
    this.txtVertical = txtVertical;
  }

  /**
   * Abstract, so the subclass decides whether storing the image also marks the binding dirty or
   * schedules a rebind.
   */
  public abstract void setMyImage(@Nullable MyImage myImage);

  @Nullable
  public MyImage getMyImage() {
    return mMyImage;
  }

  public abstract void setHandler(@Nullable EditFragment.EditHandler handler);

  @Nullable
  public EditFragment.EditHandler getHandler() {
    return mHandler;
  }

  /**
   * root supplies layout parameters and, when attachToRoot is true, becomes the parent of the
   * inflated layout.
   */
  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEditBinding>inflateInternal(inflater, R.layout.fragment_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so no container layout parameters apply and the view is left
   * detached.
   */
  @NonNull
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentEditBinding>inflateInternal(inflater, R.layout.fragment_edit, null, false, component);
  }

  /**
   * Binds a view that was already inflated. The cast in the component overload assumes the view
   * comes from fragment_edit.
   */
  public static FragmentEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEditBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEditBinding)bind(component, view, R.layout.fragment_edit);
  }
}
