/*
 * Declares the binding contract for a grid history header: one time TextView and one bindable
 * MyImage. Static factories either inflate item_header_grid_history or bind an existing view of
 * it. Callers obtain the binding and call setMyImage; the subclass marks the change and fills
 * tvTime on a later binding pass.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.model.MyImage;

@SuppressWarnings("unchecked")
public abstract class ItemHeaderGridHistoryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTime;

  /**
   * Image whose data labels the header; it may be null.
   */
  @Bindable
  protected MyImage mMyImage;

  /**
   * Keeps the located time view and passes _localFieldCount to the base class unchanged.
   */
  protected ItemHeaderGridHistoryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTime = tvTime;
  }

  /**
   * The subclass stores the value and schedules a rebind instead of updating tvTime directly.
   */
  public abstract void setMyImage(@Nullable MyImage myImage);

  @Nullable
  public MyImage getMyImage() {
    return mMyImage;
  }

  @NonNull
  public static ItemHeaderGridHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHeaderGridHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the header is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemHeaderGridHistoryBinding>inflateInternal(inflater, R.layout.item_header_grid_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHeaderGridHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHeaderGridHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemHeaderGridHistoryBinding>inflateInternal(inflater, R.layout.item_header_grid_history, null, false, component);
  }

  @NonNull
  public static ItemHeaderGridHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemHeaderGridHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_header_grid_history layout, because the library picks
    // the binding class from that id.
    return (ItemHeaderGridHistoryBinding)bind(component, view, R.layout.item_header_grid_history);
  }
}
