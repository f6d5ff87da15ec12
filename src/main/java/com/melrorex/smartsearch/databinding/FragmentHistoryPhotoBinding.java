/*
 * Declares the typed view holder for the fragment_history_photo layout. It holds eight view
 * references set once in the constructor, a StateHistory and a
 * HistoryPhotoFragment.PhotoHistoryListener as bindable variables, and static factories that
 * inflate or bind that layout through ViewDataBinding. FragmentHistoryPhotoBindingImpl implements
 * the two setters: it uses the state to show either the tab row or the select-all control, and it
 * routes clicks to the listener.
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
import com.melrorex.smartsearch.ui.histories.child.HistoryPhotoFragment;

public abstract class FragmentHistoryPhotoBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout layoutClearPhoto;

  @NonNull
  public final LinearLayout layoutTabText;

  @NonNull
  public final RecyclerView rvHistoryPhoto;

  @NonNull
  public final TextView tvClearAllPhoto;

  @NonNull
  public final TextView tvNoHistory;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvTabFromPhoto;

  @NonNull
  public final TextView tvTabPhoto;

  /**
   * Only DELETE matters to the concrete binding: it hides layoutTabText and shows tvSelectAll. Any
   * other value, null included, does the reverse.
   */
  @Bindable
  protected StateHistory mState;

  /**
   * Read when a click arrives, so it may be set or replaced at any time; while it is null, clicks
   * are ignored.
   */
  @Bindable
  protected HistoryPhotoFragment.PhotoHistoryListener mListener;

  /**
   * Views come already resolved. rvHistoryPhoto, tvNoHistory and the two tab texts get no binding
   * logic in FragmentHistoryPhotoBindingImpl; it only stores the references.
   */
  protected FragmentHistoryPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout layoutClearPhoto, LinearLayout layoutTabText, RecyclerView rvHistoryPhoto,
      TextView tvClearAllPhoto, TextView tvNoHistory, TextView tvSelectAll, TextView tvTabFromPhoto,
      TextView tvTabPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutClearPhoto = layoutClearPhoto;
    this.layoutTabText = layoutTabText;
    this.rvHistoryPhoto = rvHistoryPhoto;
    this.tvClearAllPhoto = tvClearAllPhoto;
    this.tvNoHistory = tvNoHistory;
    this.tvSelectAll = tvSelectAll;
    this.tvTabFromPhoto = tvTabFromPhoto;
    this.tvTabPhoto = tvTabPhoto;
  }

  public abstract void setState(@Nullable StateHistory state);

  @Nullable
  public StateHistory getState() {
    return mState;
  }

  /**
   * The implementation stores the listener and requests a rebind; no view change depends on it.
   */
  public abstract void setListener(@Nullable HistoryPhotoFragment.PhotoHistoryListener listener);

  @Nullable
  public HistoryPhotoFragment.PhotoHistoryListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentHistoryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default-component path; attachToRoot decides whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHistoryPhotoBinding>inflateInternal(inflater, R.layout.fragment_history_photo, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHistoryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHistoryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must attach the returned root view itself.
    return ViewDataBinding.<FragmentHistoryPhotoBinding>inflateInternal(inflater, R.layout.fragment_history_photo, null, false, component);
  }

  public static FragmentHistoryPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHistoryPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from fragment_history_photo, chosen by its layout id.
    return (FragmentHistoryPhotoBinding)bind(component, view, R.layout.fragment_history_photo);
  }
}
