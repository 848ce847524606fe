/*
 * Binds fragment_ads_dialog: a ConstraintLayout root holding a NativeAdsView, an empty-state
 * ImageView and a close LinearLayout. Inflating leads to bind. bind finds three children by id and
 * reuses the root itself as ctlDialogAds. So getRoot and ctlDialogAds refer to the same object.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.ads.NativeAdsView;

/**
 * Binding for fragment_ads_dialog: its root and the views the code reads by id.
 */
public final class FragmentAdsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NativeAdsView adsView;

  /**
   * Holds the same object as rootView; bind passes the cast root for both arguments.
   */
  @NonNull
  public final ConstraintLayout ctlDialogAds;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final LinearLayout llClose;

  private FragmentAdsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeAdsView adsView, @NonNull ConstraintLayout ctlDialogAds,
      @NonNull ImageView imgEmpty, @NonNull LinearLayout llClose) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.ctlDialogAds = ctlDialogAds;
    this.imgEmpty = imgEmpty;
    this.llClose = llClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root. If attachToParent is true, parent is
    // required, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ads_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Only three ids are searched: ads_view, img_empty and ll_close, in that order. The first null
    // breaks out with id still set to it.
    missingId: {
      id = R.id.ads_view;
      NativeAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      // ctlDialogAds needs no lookup because it is the root; a root that is not a ConstraintLayout
      // makes this cast throw ClassCastException.
      ConstraintLayout ctlDialogAds = (ConstraintLayout) rootView;
      return new FragmentAdsDialogBinding((ConstraintLayout) rootView, adsView, ctlDialogAds,
          imgEmpty, llClose);
    }
    // The stored id becomes a resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
