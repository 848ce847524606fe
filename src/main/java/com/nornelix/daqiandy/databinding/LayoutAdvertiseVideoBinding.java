/*
 * Binds layout_advertise_video, a FrameLayout root with a FilledVideoView, two ImageViews, a plain
 * View and an inner FrameLayout. inflate builds the tree and delegates to bind, which resolves the
 * five children in order and returns a binding only when none is missing. The first absent id is
 * reported through a NullPointerException with its resource name, and later ids are not checked.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.player.FilledVideoView;

/**
 * Binding for layout_advertise_video: its root and the views the code reads by id.
 */
public final class LayoutAdvertiseVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FilledVideoView fvvBrandsVideoView;

  @NonNull
  public final ImageView ivPlayerMute;

  @NonNull
  public final ImageView poster1;

  /**
   * Declared as View rather than a subclass, so only View methods are available on it without a
   * cast; bind accepts whatever view type carries the poster2 id.
   */
  @NonNull
  public final View poster2;

  /**
   * This inner FrameLayout is distinct from the root even though both share a type; getRoot
   * returns the outer one.
   */
  @NonNull
  public final FrameLayout surfaceContainer;

  private LayoutAdvertiseVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FilledVideoView fvvBrandsVideoView, @NonNull ImageView ivPlayerMute,
      @NonNull ImageView poster1, @NonNull View poster2, @NonNull FrameLayout surfaceContainer) {
    this.rootView = rootView;
    this.fvvBrandsVideoView = fvvBrandsVideoView;
    this.ivPlayerMute = ivPlayerMute;
    this.poster1 = poster1;
    this.poster2 = poster2;
    this.surfaceContainer = surfaceContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdvertiseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdvertiseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root, which bind needs; addView
    // below then attaches it when requested.
    View root = inflater.inflate(R.layout.layout_advertise_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdvertiseVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fvvBrandsVideoView;
      FilledVideoView fvvBrandsVideoView = ViewBindings.findChildViewById(rootView, id);
      if (fvvBrandsVideoView == null) {
        break missingId;
      }

      id = R.id.ivPlayerMute;
      ImageView ivPlayerMute = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerMute == null) {
        break missingId;
      }

      id = R.id.poster1;
      ImageView poster1 = ViewBindings.findChildViewById(rootView, id);
      if (poster1 == null) {
        break missingId;
      }

      // Because the local is typed View, this lookup succeeds for any view with the poster2 id.
      // The typed lookups around it throw ClassCastException on a type mismatch.
      id = R.id.poster2;
      View poster2 = ViewBindings.findChildViewById(rootView, id);
      if (poster2 == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      return new LayoutAdvertiseVideoBinding((FrameLayout) rootView, fvvBrandsVideoView,
          ivPlayerMute, poster1, poster2, surfaceContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
