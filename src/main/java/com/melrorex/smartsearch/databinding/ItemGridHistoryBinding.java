/*
 * Declares the binding contract for a grid history cell: five view fields and two bindable
 * variables, a multi-select flag and a MyImage. Static factories either inflate item_grid_history
 * or bind an existing view of it. Callers create an instance through inflate or bind and then call
 * setMyImage and setIsMultiSelect. The subclass marks each change and applies it to the views on a
 * later binding pass.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.model.MyImage;

@SuppressWarnings("unchecked")
public abstract class ItemGridHistoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imgHistory;

  @NonNull
  public final ConstraintLayout itemGridHistory;

  @NonNull
  public final TextView tvKeySearch;

  @NonNull
  public final TextView tvNamePhoto;

  @NonNull
  public final TextView txtTime;

  /**
   * Boxed so it can be null; the subclass reads null as false.
   */
  @Bindable
  protected Boolean mIsMultiSelect;

  /**
   * Image shown by the cell; it may be null, in which case the subclass reads no path or search
   * text and treats the cell as unchecked.
   */
  @Bindable
  protected MyImage mMyImage;

  /**
   * Stores the views the subclass located; the parameter order fixes which view each field names.
   */
  protected ItemGridHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imgHistory, ConstraintLayout itemGridHistory, TextView tvKeySearch,
      TextView tvNamePhoto, TextView txtTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgHistory = imgHistory;
    this.itemGridHistory = itemGridHistory;
    this.tvKeySearch = tvKeySearch;
    this.tvNamePhoto = tvNamePhoto;
    this.txtTime = txtTime;
  }

  /**
   * Implementations mark the flag dirty and schedule a rebind rather than changing visibility
   * immediately.
   */
  public abstract void setIsMultiSelect(@Nullable Boolean isMultiSelect);

  @Nullable
  public Boolean getIsMultiSelect() {
    return mIsMultiSelect;
  }

  public abstract void setMyImage(@Nullable MyImage myImage);

  @Nullable
  public MyImage getMyImage() {
    return mMyImage;
  }

  @NonNull
  public static ItemGridHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the cell is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemGridHistoryBinding>inflateInternal(inflater, R.layout.item_grid_history, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGridHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return ViewDataBinding.<ItemGridHistoryBinding>inflateInternal(inflater, R.layout.item_grid_history, null, false, component);
  }

  @NonNull
  public static ItemGridHistoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGridHistoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_grid_history layout, because the library chooses the
    // binding class by that layout id.
    return (ItemGridHistoryBinding)bind(component, view, R.layout.item_grid_history);
  }
}
