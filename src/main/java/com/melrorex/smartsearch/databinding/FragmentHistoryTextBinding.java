/*
 * Declares the typed view handles and the two bindable variables for the text-history layout, plus
 * the static entry points that create a binding for it. Callers either inflate
 * R.layout.fragment_history_text or bind a view already inflated from it. Both paths pass the
 * layout id to ViewDataBinding, which returns the concrete subclass that implements the abstract
 * setters. That subclass stores the state and listener in the protected fields here, and the
 * getters read them back.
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
import androidx.recyclerview.widget.RecyclerView;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.ui.histories.StateHistory;
import com.melrorex.smartsearch.ui.histories.child.HistoryTextFragment;

public abstract class FragmentHistoryTextBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutClearText;

  @NonNull
  public final LinearLayout layoutTabText;

  @NonNull
  public final RecyclerView rvHistoryText;

  @NonNull
  public final TextView tvClearAllText;

  @NonNull
  public final TextView tvNoHistory;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTabFromText;

  @NonNull
  public final TextView tvTabText;

  /**
   * Current screen mode; the implementation compares it with StateHistory.DELETE to choose which
   * controls are visible, and it stays null until setState is called.
   */
  @Bindable
  protected StateHistory mState;

  /**
   * Receiver of the three click actions; while it is null, taps are ignored rather than failing.
   */
  @Bindable
  protected HistoryTextFragment.TextHistoryListener mListener;

  /**
   * Receives views the subclass has already located, in a fixed argument order; six arguments
   * share the TextView type, so swapping two of them would compile but bind the wrong view to a
   * field.
   */
  protected FragmentHistoryTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutClearText, LinearLayout layoutTabText, RecyclerView rvHistoryText,
      TextView tvClearAllText, TextView tvNoHistory, TextView tvSelectAll, TextView tvTabFromText,
      TextView tvTabText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutClearText = layoutClearText;
    this.layoutTabText = layoutTabText;
    this.rvHistoryText = rvHistoryText;
    this.tvClearAllText = tvClearAllText;
    this.tvNoHistory = tvNoHistory;
    this.tvSelectAll = tvSelectAll;
    this.tvTabFromText = tvTabFromText;
    this.tvTabText = tvTabText;
  }

  /**
   * Abstract so the implementation can store the value, mark the binding dirty and schedule a
   * rebind in one call.
   */
  public abstract void setState(@Nullable StateHistory state);

  @Nullable
  public StateHistory getState() {
    return mState;
  }

  public abstract void setListener(@Nullable HistoryTextFragment.TextHistoryListener listener);

  @Nullable
  public HistoryTextFragment.TextHistoryListener getListener() {
    return mListener;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters and the caller must add the returned root view itself.
   */
  @NonNull
  public static FragmentHistoryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryTextBinding>inflateInternal(inflater, R.layout.fragment_history_text, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and leaves the view detached, so the root element's layout parameters
   * are not resolved against any container.
   */
  @NonNull
  public static FragmentHistoryTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryTextBinding>inflateInternal(inflater, R.layout.fragment_history_text, null, false, component);
  }

  /**
   * Wraps a view already inflated from fragment_history_text; the layout id tells the library
   * which binding class to build for that view.
   */
  public static FragmentHistoryTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentHistoryTextBinding)bind(component, view, R.layout.fragment_history_text);
  }
}
