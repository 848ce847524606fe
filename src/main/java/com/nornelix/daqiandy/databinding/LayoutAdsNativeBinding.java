/*
 * Holds typed references to the views of the layout_ads_native layout. inflate builds the layout
 * and calls bind. bind finds the ad container, the AdvertisePlayer and the tag text under the
 * root, and throws naming the first id it cannot find. The root ConstraintLayout is also exposed
 * as ctlAds, so that field and getRoot refer to one object.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.player.AdvertisePlayer;

public final class LayoutAdsNativeBinding implements ViewBinding {
  /**
   * Returned by getRoot and identical to ctlAds, since bind uses the same root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final AdvertisePlayer adPlayer;

  @NonNull
  public final ConstraintLayout ctlAds;

  @NonNull
  public final TextView tvAdTag;

  private LayoutAdsNativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull AdvertisePlayer adPlayer,
      @NonNull ConstraintLayout ctlAds, @NonNull TextView tvAdTag) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.adPlayer = adPlayer;
    this.ctlAds = ctlAds;
    this.tvAdTag = tvAdTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdsNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so the root's layout_ attributes are not resolved
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdsNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed over only for layout params; attachToParent true with a null parent
    // fails at addView below.
    View root = inflater.inflate(R.layout.layout_ads_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdsNativeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break leaves id on the first missing view in the order
    // ad_container, adPlayer, tv_ad_tag.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.adPlayer;
      // The result is cast to AdvertisePlayer on assignment, so a view of another type under this
      // id throws ClassCastException, not the missing-view exception.
      AdvertisePlayer adPlayer = ViewBindings.findChildViewById(rootView, id);
      if (adPlayer == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root, and the cast fails if the root is not
      // a ConstraintLayout.
      ConstraintLayout ctlAds = (ConstraintLayout) rootView;

      id = R.id.tv_ad_tag;
      TextView tvAdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTag == null) {
        break missingId;
      }

      return new LayoutAdsNativeBinding((ConstraintLayout) rootView, adContainer, adPlayer, ctlAds,
          tvAdTag);
    }
    // Turns the failing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
