/*
 * Binds the row layout R.layout.rlv_search_film_item to ten typed child fields behind a
 * ConstraintLayout root. Both inflate overloads end in bind, and a caller can also pass an already
 * inflated view to bind directly. bind finds every child by ID before the constructor runs, so an
 * instance exists only when all ten were found.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView;

public final class RlvSearchFilmItemBinding implements ViewBinding {
  /**
   * Holds the root that bind cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgPremiumVip;

  @NonNull
  public final DINMittelschriftStdTextView tvDub;

  @NonNull
  public final DINMittelschriftStdTextView tvHd;

  @NonNull
  public final DINMittelschriftStdTextView tvLanguage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final DINMittelschriftStdTextView tvScore;

  @NonNull
  public final TextView tvSeason;

  @NonNull
  public final ImageView tvUnlock;

  @NonNull
  public final View vClassificationShadow;

  private RlvSearchFilmItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ImageView imgPremiumVip, @NonNull DINMittelschriftStdTextView tvDub,
      @NonNull DINMittelschriftStdTextView tvHd, @NonNull DINMittelschriftStdTextView tvLanguage,
      @NonNull TextView tvName, @NonNull DINMittelschriftStdTextView tvScore,
      @NonNull TextView tvSeason, @NonNull ImageView tvUnlock,
      @NonNull View vClassificationShadow) {
    this.rootView = rootView;
    this.img = img;
    this.imgPremiumVip = imgPremiumVip;
    this.tvDub = tvDub;
    this.tvHd = tvHd;
    this.tvLanguage = tvLanguage;
    this.tvName = tvName;
    this.tvScore = tvScore;
    this.tvSeason = tvSeason;
    this.tvUnlock = tvUnlock;
    this.vClassificationShadow = vClassificationShadow;
  }

  @NonNull
  public static RlvSearchFilmItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from any check below skips the return and goes to the error path, with id still set
    // to the ID whose lookup came back null.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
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

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_score;
      DINMittelschriftStdTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_season;
      TextView tvSeason = ViewBindings.findChildViewById(rootView, id);
      if (tvSeason == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      ImageView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.vClassificationShadow;
      View vClassificationShadow = ViewBindings.findChildViewById(rootView, id);
      if (vClassificationShadow == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new RlvSearchFilmItemBinding((ConstraintLayout) rootView, img, imgPremiumVip, tvDub,
          tvHd, tvLanguage, tvName, tvScore, tvSeason, tvUnlock, vClassificationShadow);
    }
    // Gives a readable message: if the tvHd check fails, id is left at R.id.tvHd and the message
    // ends with that ID's package-qualified resource name, not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RlvSearchFilmItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row stays detached, and the inflater has no parent to take layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RlvSearchFilmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the row itself rather than the parent,
    // while a given parent can still supply layout parameters.
    View root = inflater.inflate(R.layout.rlv_search_film_item, parent, false);
    if (attachToParent) {
      // Attaching is done by hand here, so when attachToParent is true the parent must be
      // non-null.
      parent.addView(root);
    }
    // The view is already added to the parent before bind runs, so a missing child throws after
    // the row has been attached.
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
