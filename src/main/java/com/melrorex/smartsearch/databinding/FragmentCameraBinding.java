/*
 * Base binding for the fragment_camera layout: it holds the four views of the layout and the
 * listener that binding expressions read. The constructor stores the views, and the concrete
 * binding class decides how a listener is stored and pushed to the views. inflate builds the whole
 * binding from the layout through the data binding runtime.
 */
package com.melrorex.smartsearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melrorex.smartsearch.R;
import com.melrorex.smartsearch.ui.camera.CameraListener;
import com.melrorex.smartsearch.ui.view.ImageAnimClick;
import com.otaliastudios.cameraview.CameraView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base type for the fragment_camera binding: the camera preview, its tool bar, the gallery circle
 * and the flash button, plus the bindable listener the subclass sends clicks to.
 */
public abstract class FragmentCameraBinding extends ViewDataBinding {
  @NonNull
  public final CameraView camera;

  @NonNull
  public final ConstraintLayout clTools;

  @NonNull
  public final CircleImageView imvCircle;

  @NonNull
  public final ImageAnimClick imvFlash;

  /**
   * Only subclasses and this package can write this field. getListener returns it as stored, so it
   * is null until something sets it.
   */
  @Bindable
  protected CameraListener mListener;

  protected FragmentCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CameraView camera, ConstraintLayout clTools, CircleImageView imvCircle, ImageAnimClick imvFlash) {
    // The local field count goes to ViewDataBinding, which sizes its tracking of observed fields
    // with it.
    super(_bindingComponent, _root, _localFieldCount);
    this.camera = camera;
    this.clTools = clTools;
    this.imvCircle = imvCircle;
    this.imvFlash = imvFlash;
  }

  public abstract void setListener(@Nullable CameraListener listener);

  @Nullable
  public CameraListener getListener() {
    return mListener;
  }

  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The runtime looks up the concrete binding class for this layout id. When attachToRoot is
    // false, root only supplies layout parameters, and the view is not added to it.
    return ViewDataBinding.<FragmentCameraBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
