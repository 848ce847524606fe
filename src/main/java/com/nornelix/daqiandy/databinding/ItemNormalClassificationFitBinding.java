/*
 * Holds typed references to the views of the item_normal_classification_fit layout. It declares
 * the same nine fields, ids and types as ItemNormalClassificationBinding, but the two are separate
 * classes and cannot be substituted for each other. inflate creates the layout and delegates to
 * bind. bind resolves each child under the ConstraintLayout root in declaration order and either
 * returns a complete binding or throws naming the first missing id.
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

public final class ItemNormalClassificationFitBinding implements ViewBinding {
  /**
   * Returned by getRoot; the root passed to bind must be a ConstraintLayout or the cast there
   * throws.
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
   * Declared as View, so the lookup accepts whatever view type carries this id.
   */
  @NonNull
  public final View vClassificationShadow;

  private ItemNormalClassificationFitBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemNormalClassificationFitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent; layout_ attributes on the root then stay
    // unresolved until it joins a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNormalClassificationFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads the parent here to create fitting layout params, and it is never
    // told to attach. A true attachToParent with a null parent fails on the addView call below.
    View root = inflater.inflate(R.layout.item_normal_classification_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNormalClassificationFitBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup records its id before searching, so a break leaves id on the first view that
    // was not found, and the code after the block reports exactly that one.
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
      // findChildViewById returns its result cast to the variable's type, so a mismatched view
      // under this id throws ClassCastException at this assignment.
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
      ImageView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.vClassificationShadow;
      View vClassificationShadow = ViewBindings.findChildViewById(rootView, id);
      if (vClassificationShadow == null) {
        break missingId;
      }

      // All nine lookups succeeded here, so every field of the new binding is non-null as its
      // annotation promises.
      return new ItemNormalClassificationFitBinding((ConstraintLayout) rootView, dstvItemScore,
          imgPremiumVip, sdvItemCover, tvDub, tvHd, tvItemUpdate, tvLanguage, tvUnlock,
          vClassificationShadow);
    }
    // Converts the numeric id from the failed step into a resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
