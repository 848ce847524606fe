/*
 * Binds fragment_max_ads_dialog: a LinearLayout root with the flAds FrameLayout and the llClose
 * LinearLayout, both found by id. inflate creates the tree and delegates to bind, which checks
 * fl_ads and then ll_close, throwing NullPointerException with the name of the first missing one,
 * so a returned binding holds both views.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_max_ads_dialog: its root and the views the code reads by id.
 */
public final class FragmentMaxAdsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final LinearLayout llClose;

  private FragmentMaxAdsDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAds,
      @NonNull LinearLayout llClose) {
    this.rootView = rootView;
    this.flAds = flAds;
    this.llClose = llClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMaxAdsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMaxAdsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; a true attachToParent needs it non-null
    // for the addView call.
    View root = inflater.inflate(R.layout.fragment_max_ads_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMaxAdsDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so that breaking out of the block leaves the missing view's id
    // for the error path.
    missingId: {
      id = R.id.fl_ads;
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      // Reached only when both views were found; the cast requires the root to be a LinearLayout.
      return new FragmentMaxAdsDialogBinding((LinearLayout) rootView, flAds, llClose);
    }
    // Example: if fl_ads exists but ll_close does not, the second check breaks out and the message
    // names ll_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
