/*
 * Declares the typed view holder for the fragment_histories layout. It holds eleven view
 * references fixed at construction, two bindable variables (an IHistoryListener and a
 * StateHistory) and static factories that inflate or bind that layout through ViewDataBinding by
 * passing R.layout.fragment_histories. Callers set the listener and state after creation.
 * FragmentHistoriesBindingImpl implements both setters and turns those values into visibility
 * changes and click dispatch on the next rebind.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.ui.histories.StateHistory;
import com.melrorex.smartsearch.ui.histories.listeners.IHistoryListener;
import com.melrorex.smartsearch.ui.view.ImageAnimClick;
import com.melrorex.smartsearch.ui.view.TextAnimClick;

public abstract class FragmentHistoriesBinding extends ViewDataBinding {
  @NonNull
  public final ImageAnimClick imgBack;

  @NonNull
  public final ImageAnimClick imgCancel;

  @NonNull
  public final ImageAnimClick ivTypeList;

  @NonNull
  public final FrameLayout layoutSort;

  @NonNull
  public final LinearLayout layoutTool;

  @NonNull
  public final LinearLayout layoutToolDelete;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNumberDelete;

  @NonNull
  public final TextAnimClick tvSort;

  @NonNull
  public final TextView tvTitleHistory;

  @NonNull
  public final ViewPager2 vpContent;

  /**
   * The concrete binding reads this field when a click arrives, so it can be set or replaced at
   * any time; while it is null, every button click is ignored.
   */
  @Bindable
  protected IHistoryListener mListener;

  /**
   * Picks which toolbar row shows: DELETE swaps the normal tool row for the delete row, and only
   * PHOTO shows the list-type toggle.
   */
  @Bindable
  protected StateHistory mState;

  /**
   * Views arrive already located by the caller. _localFieldCount is the number of observable
   * fields watched, and FragmentHistoriesBindingImpl passes 0.
   */
  protected FragmentHistoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageAnimClick imgBack, ImageAnimClick imgCancel, ImageAnimClick ivTypeList,
      FrameLayout layoutSort, LinearLayout layoutTool, LinearLayout layoutToolDelete,
      TextView tvDelete, TextView tvNumberDelete, TextAnimClick tvSort, TextView tvTitleHistory,
      ViewPager2 vpContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.imgCancel = imgCancel;
    this.ivTypeList = ivTypeList;
    this.layoutSort = layoutSort;
    this.layoutTool = layoutTool;
    this.layoutToolDelete = layoutToolDelete;
    this.tvDelete = tvDelete;
    this.tvNumberDelete = tvNumberDelete;
    this.tvSort = tvSort;
    this.tvTitleHistory = tvTitleHistory;
    this.vpContent = vpContent;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind, so getListener
   * returns it at once while views update later.
   */
  public abstract void setListener(@Nullable IHistoryListener listener);

  @Nullable
  public IHistoryListener getListener() {
    return mListener;
  }

  public abstract void setState(@Nullable StateHistory state);

  @Nullable
  public StateHistory getState() {
    return mState;
  }

  @NonNull
  public static FragmentHistoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot false, root only supplies layout
    // parameters and the view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoriesBinding>inflateInternal(inflater, R.layout.fragment_histories, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<FragmentHistoriesBinding>inflateInternal(inflater, R.layout.fragment_histories, null, false, component);
  }

  public static FragmentHistoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoriesBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from fragment_histories; the layout id tells ViewDataBinding
    // which binding to build for it.
    return (FragmentHistoriesBinding)bind(component, view, R.layout.fragment_histories);
  }
}
