/*
 * Wraps an inflated fragment_cricket_live_tv layout whose root is a NestedScrollView, holding the
 * ads_view NativeAdsView, the ct_ads ConstraintLayout and the rlv_channel and rlv_line lists. The
 * root is kept twice: in the private root field returned by getRoot and in the public rootView
 * field, and bind sets both from the same object. bind looks the four children up in order and
 * throws on the first one missing.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.ads.NativeAdsView;

/**
 * Binding for fragment_cricket_live_tv: its root and the views the code reads by id.
 */
public final class FragmentCricketLiveTvBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final NativeAdsView adsView;

  @NonNull
  public final ConstraintLayout ctAds;

  @NonNull
  public final RecyclerView rlvChannel;

  /**
   * Refers to the same NestedScrollView as root, because bind passes the cast root for both.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rlvLine;

  private FragmentCricketLiveTvBinding(@NonNull NestedScrollView root,
      @NonNull NativeAdsView adsView, @NonNull ConstraintLayout ctAds,
      @NonNull RecyclerView rlvChannel, @NonNull NestedScrollView rootView, @NonNull RecyclerView rlvLine) {
    this.rlvLine = rlvLine;
    this.root = root;
    this.adsView = adsView;
    this.ctAds = ctAds;
    this.rlvChannel = rlvChannel;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCricketLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCricketLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root. Attaching by hand then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cricket_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCricketLiveTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ads_view;
      NativeAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.ct_ads;
      ConstraintLayout ctAds = ViewBindings.findChildViewById(rootView, id);
      if (ctAds == null) {
        break missingId;
      }

      id = R.id.rlv_channel;
      RecyclerView rlvChannel = ViewBindings.findChildViewById(rootView, id);
      if (rlvChannel == null) {
        break missingId;
      }

      // This cast runs before rlv_line is searched, so a root that is not a NestedScrollView
      // throws ClassCastException even when rlv_line is missing.
      NestedScrollView rootView_ = (NestedScrollView) rootView;
      id = R.id.rlv_line;
      RecyclerView rlvLine = ViewBindings.findChildViewById(rootView, id);
      if (rlvLine == null) {
        break missingId;
      }

      return new FragmentCricketLiveTvBinding((NestedScrollView) rootView, adsView, ctAds,
          rlvChannel, rootView_, rlvLine);
    }
    // id names the last view tried, for example R.id.rlv_line when only that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
