/*
 * Binds R.layout.rlv_video_feature_item to eight typed child fields under a ConstraintLayout root.
 * inflate builds the view tree and always hands it to bind. bind looks up each child by ID and
 * calls the constructor only when none is missing; otherwise it throws with the missing ID's
 * resource name.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView;

public final class RlvVideoFeatureItemBinding implements ViewBinding {
  /**
   * The root as cast by bind, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgPremiumVip;

  @NonNull
  public final DINMittelschriftStdTextView tvDub;

  @NonNull
  public final DINMittelschriftStdTextView tvHd;

  @NonNull
  public final DINMittelschriftStdTextView tvLanguage;

  @NonNull
  public final DINMittelschriftStdTextView tvScore;

  @NonNull
  public final ImageView tvUnlock;

  @NonNull
  public final View view2;

  /**
   * Only bind calls this, and only with views it has already checked, so none of the stored fields
   * is ever null.
   */
  private RlvVideoFeatureItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgCover, @NonNull ImageView imgPremiumVip,
      @NonNull DINMittelschriftStdTextView tvDub, @NonNull DINMittelschriftStdTextView tvHd,
      @NonNull DINMittelschriftStdTextView tvLanguage, @NonNull DINMittelschriftStdTextView tvScore,
      @NonNull ImageView tvUnlock, @NonNull View view2) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.imgPremiumVip = imgPremiumVip;
    this.tvDub = tvDub;
    this.tvHd = tvHd;
    this.tvLanguage = tvLanguage;
    this.tvScore = tvScore;
    this.tvUnlock = tvUnlock;
    this.view2 = view2;
  }

  @NonNull
  public static RlvVideoFeatureItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each null check breaks out of this block, skipping the return; id then names the lookup that
    // failed.
    missingId: {
      // img_cover is tried first, so a layout without it fails here before any other child is
      // checked.
      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.imgPremiumVip;
      ImageView imgPremiumVip = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumVip == null) {
        break missingId;
      }

      id = R.id.tvDub;
      DINMittelschriftStdTextView tvDub = ViewBindings.findChildViewById(rootView, id);
      if (tvDub == null) {
        break missingId;
      }

      id = R.id.tvHd;
      DINMittelschriftStdTextView tvHd = ViewBindings.findChildViewById(rootView, id);
      if (tvHd == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      DINMittelschriftStdTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_score;
      DINMittelschriftStdTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      ImageView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // Runs only when all eight lookups are non-null; a root that is not a ConstraintLayout fails
      // this cast.
      return new RlvVideoFeatureItemBinding((ConstraintLayout) rootView, imgCover, imgPremiumVip,
          tvDub, tvHd, tvLanguage, tvScore, tvUnlock, view2);
    }
    // Resolves the numeric ID to its resource name, so the exception names the view that failed,
    // e.g. R.id.tv_score when that is the first lookup to return null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RlvVideoFeatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row is neither attached nor given layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RlvVideoFeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the call returns the row, not the parent.
    View root = inflater.inflate(R.layout.rlv_video_feature_item, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here; the row is added before bind checks its
      // children.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
