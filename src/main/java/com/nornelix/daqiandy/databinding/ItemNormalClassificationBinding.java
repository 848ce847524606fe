/*
 * Holds typed references to the nine views of the item_normal_classification layout, whose root is
 * a ConstraintLayout. Both inflate overloads build the layout and hand its root to bind. bind
 * looks up each required child by id in a fixed order and returns the binding only when all of
 * them are found. Otherwise it throws a NullPointerException naming the first id it could not
 * find, so a caller never gets a binding with a null field.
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

public final class ItemNormalClassificationBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed root to ConstraintLayout, so binding a view of
   * another type fails with ClassCastException before any field is set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DINMittelschriftStdTextView dstvItemScore;

  @NonNull
  public final ImageView imgPremiumVip;

  @NonNull
  public final ImageView sdvItemCover;

  @NonNull
  public final DINMittelschriftStdTextView tvDub;

  @NonNull
  public final DINMittelschriftStdTextView tvHd;

  @NonNull
  public final TextView tvItemUpdate;

  @NonNull
  public final DINMittelschriftStdTextView tvLanguage;

  @NonNull
  public final ImageView tvUnlock;

  /**
   * Typed as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View vClassificationShadow;

  private ItemNormalClassificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull DINMittelschriftStdTextView dstvItemScore, @NonNull ImageView imgPremiumVip,
      @NonNull ImageView sdvItemCover, @NonNull DINMittelschriftStdTextView tvDub,
      @NonNull DINMittelschriftStdTextView tvHd, @NonNull TextView tvItemUpdate,
      @NonNull DINMittelschriftStdTextView tvLanguage, @NonNull ImageView tvUnlock,
      @NonNull View vClassificationShadow) {
    this.rootView = rootView;
    this.dstvItemScore = dstvItemScore;
    this.imgPremiumVip = imgPremiumVip;
    this.sdvItemCover = sdvItemCover;
    this.tvDub = tvDub;
    this.tvHd = tvHd;
    this.tvItemUpdate = tvItemUpdate;
    this.tvLanguage = tvLanguage;
    this.tvUnlock = tvUnlock;
    this.vClassificationShadow = vClassificationShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNormalClassificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes are not resolved
    // until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormalClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but false here lets the inflater build parent-matching layout params
    // without attaching; attaching is done by the next step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_normal_classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormalClassificationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives a single exit for every failed lookup: each check breaks out with id
    // still set to the view it was looking for. If tvDub and tvHd are both missing, the exception
    // reports tvDub because it is checked first.
    missingId: {
      id = R.id.dstvItemScore;
      DINMittelschriftStdTextView dstvItemScore = ViewBindings.findChildViewById(rootView, id);
      if (dstvItemScore == null) {
        break missingId;
      }

      id = R.id.imgPremiumVip;
      ImageView imgPremiumVip = ViewBindings.findChildViewById(rootView, id);
      if (imgPremiumVip == null) {
        break missingId;
      }

      id = R.id.sdvItemCover;
      ImageView sdvItemCover = ViewBindings.findChildViewById(rootView, id);
      if (sdvItemCover == null) {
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

      id = R.id.tvItemUpdate;
      TextView tvItemUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUpdate == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      DINMittelschriftStdTextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvUnlock;
      // The lookup result is cast to the declared type on assignment, so a view with this id that
      // is not an ImageView causes a ClassCastException, not the missing-view exception.
      ImageView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.vClassificationShadow;
      View vClassificationShadow = ViewBindings.findChildViewById(rootView, id);
      if (vClassificationShadow == null) {
        break missingId;
      }

      return new ItemNormalClassificationBinding((ConstraintLayout) rootView, dstvItemScore,
          imgPremiumVip, sdvItemCover, tvDub, tvHd, tvItemUpdate, tvLanguage, tvUnlock,
          vClassificationShadow);
    }
    // Only reached through a break; the numeric id is turned into its resource name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
