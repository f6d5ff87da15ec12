/*
 * Declares the binding contract for the album row: four view fields and two bindable variables, an
 * album item and a click listener. Static factories either inflate item_album_photo or bind an
 * existing view of that layout through the data binding library. The subclass supplies the setters
 * and the code that copies the item into the views. Callers get an instance from inflate or bind,
 * then call setItem and setListener, and a later binding pass applies the values.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.model.AlbumPhoto;
import com.melrorex.smartsearch.ui.main.AlbumListener;

@SuppressWarnings("unchecked")
public abstract class ItemAlbumPhotoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imvFirstPhoto;

  @NonNull
  public final LinearLayout llAlbum;

  @NonNull
  public final TextView tvNamePhoto;

  @NonNull
  public final TextView tvTotalPhoto;

  /**
   * Album currently shown by the row; it is read during binding and again at click time, and may
   * be null.
   */
  @Bindable
  protected AlbumPhoto mItem;

  /**
   * Target for row clicks; while it is null, clicks are dropped.
   */
  @Bindable
  protected AlbumListener mListener;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observable fields to track.
   */
  protected ItemAlbumPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imvFirstPhoto, LinearLayout llAlbum, TextView tvNamePhoto,
      TextView tvTotalPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvFirstPhoto = imvFirstPhoto;
    this.llAlbum = llAlbum;
    this.tvNamePhoto = tvNamePhoto;
    this.tvTotalPhoto = tvTotalPhoto;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind, so the views change on a
   * later pass and not during this call.
   */
  public abstract void setItem(@Nullable AlbumPhoto item);

  @Nullable
  public AlbumPhoto getItem() {
    return mItem;
  }

  public abstract void setListener(@Nullable AlbumListener listener);

  @Nullable
  public AlbumListener getListener() {
    return mListener;
  }

  @NonNull
  public static ItemAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component from DataBindingUtil, which is null unless the app registered
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the row is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemAlbumPhotoBinding>inflateInternal(inflater, R.layout.item_album_photo, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemAlbumPhotoBinding>inflateInternal(inflater, R.layout.item_album_photo, null, false, component);
  }

  @NonNull
  public static ItemAlbumPhotoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAlbumPhotoBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an item_album_photo layout, because the library picks the
    // binding class from that layout id.
    return (ItemAlbumPhotoBinding)bind(component, view, R.layout.item_album_photo);
  }
}
