/*
 * Holds typed references to the views of the ad_page_add_view_land layout, with the same fields
 * and the same lookup order as the binding for ad_page_add_view. inflate builds the layout and
 * passes its root to bind. bind finds three views by id, reuses the root for addAdRoot, and throws
 * at the first missing id, so every field of a returned instance is set.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

public final class AdPageAddViewLandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAdClose;

  /**
   * Same object as rootView, set from the root cast in bind rather than from a lookup.
   */
  @NonNull
  public final LinearLayout addAdRoot;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipVip;

  private AdPageAddViewLandBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAdClose, @NonNull LinearLayout addAdRoot, @NonNull TextView tvTip,
      @NonNull TextView tvTipVip) {
    this.rootView = rootView;
    this.addAdClose = addAdClose;
    this.addAdRoot = addAdRoot;
    this.tvTip = tvTip;
    this.tvTipVip = tvTipVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdPageAddViewLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdPageAddViewLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself afterwards, so bind receives the layout
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ad_page_add_view_land, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPageAddViewLandBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_ad_close;
      LinearLayout addAdClose = ViewBindings.findChildViewById(rootView, id);
      if (addAdClose == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById searches below the root only, so the root's
      // own id is never matched by a lookup.
      LinearLayout addAdRoot = (LinearLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_vip;
      TextView tvTipVip = ViewBindings.findChildViewById(rootView, id);
      if (tvTipVip == null) {
        break missingId;
      }

      // Reached only when add_ad_close, tv_tip and tv_tip_vip were all found; rootView fills both
      // the root and addAdRoot.
      return new AdPageAddViewLandBinding((LinearLayout) rootView, addAdClose, addAdRoot, tvTip,
          tvTipVip);
    }
    // id holds the id of the lookup that returned null, for example R.id.add_ad_close if the close
    // view is absent; getResourceName throws Resources.NotFoundException if that id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
