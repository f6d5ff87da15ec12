/*
 * Declares typed handles for the main screen's views and its single bindable variable, the click
 * handler, along with the static factories that inflate fragment_main or bind a view already
 * inflated from it. Both factory paths pass the layout id to ViewDataBinding, which builds the
 * concrete subclass. That subclass hands every view to the constructor here and implements
 * setHandler. The view fields are final, so the set of views is fixed once the binding exists.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.ui.main.MainFragment;
import com.melrorex.smartsearch.ui.view.ImageAnimClick;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clAlum;

  @NonNull
  public final FrameLayout flAlbum;

  @NonNull
  public final Group grCamera;

  @NonNull
  public final Group grImage;

  /**
   * Receives the camera click callback in the implementation, which wraps it with onDeboundClick.
   */
  @NonNull
  public final ImageAnimClick imvCamera;

  @NonNull
  public final ImageView imvDivider;

  @NonNull
  public final AppCompatImageView imvHighLight;

  @NonNull
  public final ImageAnimClick imvHistory;

  @NonNull
  public final AppCompatImageView imvSearch;

  @NonNull
  public final ImageAnimClick imvSetting;

  @NonNull
  public final ImageAnimClick imvVipRate;

  @NonNull
  public final FrameLayout layoutAlbum;

  @NonNull
  public final ConstraintLayout layoutHighLight;

  @NonNull
  public final MotionLayout mlParent;

  @NonNull
  public final RecyclerView rcvImages;

  @NonNull
  public final RecyclerView rvAlbum;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvAlbum;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTapToImage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView vSelectImage;

  /**
   * Target of the nine click actions; while it is null, every tap does nothing.
   */
  @Bindable
  protected MainFragment.MainHandler mHandler;

  /**
   * The 23 views are assigned in declaration order; six of them share the TextView type, so an
   * order mistake between them compiles silently and binds the wrong view.
   */
  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clAlum, FrameLayout flAlbum, Group grCamera, Group grImage,
      ImageAnimClick imvCamera, ImageView imvDivider, AppCompatImageView imvHighLight,
      ImageAnimClick imvHistory, AppCompatImageView imvSearch, ImageAnimClick imvSetting,
      ImageAnimClick imvVipRate, FrameLayout layoutAlbum, ConstraintLayout layoutHighLight,
      MotionLayout mlParent, RecyclerView rcvImages, RecyclerView rvAlbum,
      SwipeRefreshLayout swipeRefresh, TextView tvAlbum, TextView tvNew, TextView tvSearch,
      TextView tvTapToImage, TextView tvTitle, TextView vSelectImage) {
    // _localFieldCount is the number of observable fields the binding watches; the implementation
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.clAlum = clAlum;
    this.flAlbum = flAlbum;
    this.grCamera = grCamera;
    this.grImage = grImage;
    this.imvCamera = imvCamera;
    this.imvDivider = imvDivider;
    this.imvHighLight = imvHighLight;
    this.imvHistory = imvHistory;
    this.imvSearch = imvSearch;
    this.imvSetting = imvSetting;
    this.imvVipRate = imvVipRate;
    this.layoutAlbum = layoutAlbum;
    this.layoutHighLight = layoutHighLight;
    this.mlParent = mlParent;
    this.rcvImages = rcvImages;
    this.rvAlbum = rvAlbum;
    this.swipeRefresh = swipeRefresh;
    this.tvAlbum = tvAlbum;
    this.tvNew = tvNew;
    this.tvSearch = tvSearch;
    this.tvTapToImage = tvTapToImage;
    this.tvTitle = tvTitle;
    this.vSelectImage = vSelectImage;
  }

  /**
   * Abstract so the implementation can store the handler, set a dirty bit and schedule a rebind
   * together.
   */
  public abstract void setHandler(@Nullable MainFragment.MainHandler handler);

  @Nullable
  public MainFragment.MainHandler getHandler() {
    return mHandler;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, root, attachToRoot, component);
  }

  /**
   * Inflates detached, with no parent container.
   */
  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMainBinding>inflateInternal(inflater, R.layout.fragment_main, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_main; the layout id tells the library which
   * binding class to create.
   */
  public static FragmentMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Overload that lets the caller pass a binding component explicitly.
   */
  @Deprecated
  public static FragmentMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentMainBinding)bind(component, view, R.layout.fragment_main);
  }
}
