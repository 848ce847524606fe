/*
 * Binds layout_check_in_view, a FrameLayout root with a TextView and an SVGAImageView from the
 * svgaplayer library, into final fields. inflate builds the tree and hands it to bind. bind checks
 * check_in_coins and then svga, and constructs the binding only when both exist.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout_check_in_view: its root and the views the code reads by id.
 */
public final class LayoutCheckInViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView checkInCoins;

  @NonNull
  public final SVGAImageView svga;

  /**
   * Private so instances come only from bind, after both children are known to be non-null.
   */
  private LayoutCheckInViewBinding(@NonNull FrameLayout rootView, @NonNull TextView checkInCoins,
      @NonNull SVGAImageView svga) {
    this.rootView = rootView;
    this.checkInCoins = checkInCoins;
    this.svga = svga;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCheckInViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCheckInViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets layout params from parent when one is given, but is attached only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_check_in_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCheckInViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_in_coins;
      TextView checkInCoins = ViewBindings.findChildViewById(rootView, id);
      if (checkInCoins == null) {
        break missingId;
      }

      // If check_in_coins is missing, this line is never reached, and the message names
      // check_in_coins even when svga is absent too.
      id = R.id.svga;
      SVGAImageView svga = ViewBindings.findChildViewById(rootView, id);
      if (svga == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new LayoutCheckInViewBinding((FrameLayout) rootView, checkInCoins, svga);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
