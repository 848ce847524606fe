/*
 * Holds references to the views of the layout_film_language_item layout, one per field. inflate
 * creates the view tree and passes its root to bind, which finds nine child views by ID in a fixed
 * order and builds the instance only if every one is present. The first ID not found stops the
 * lookup and is reported through a NullPointerException naming that resource, so a bound object
 * never has a null field. Four fields are typed as DINMittelschriftStdTextView, so the views under
 * those IDs must be of that class or the assignment in bind fails with a ClassCastException.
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

public final class LayoutFilmLanguageItemBinding implements ViewBinding {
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
   * Typed as plain View, so a view of any class with this ID is accepted.
   */
  @NonNull
  public final View vClassificationShadow;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private LayoutFilmLanguageItemBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutFilmLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFilmLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view the item root rather than the
    // parent, which bind needs. Attaching is done separately by addView.
    View root = inflater.inflate(R.layout.layout_film_language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFilmLanguageItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is reassigned before each one so that, on a break, it
    // names the view that was missing. For example, a layout lacking tvHd leaves the block with id
    // equal to R.id.tvHd after the first four lookups succeed, and the rest are never tried.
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
      ImageView tvUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlock == null) {
        break missingId;
      }

      id = R.id.vClassificationShadow;
      View vClassificationShadow = ViewBindings.findChildViewById(rootView, id);
      if (vClassificationShadow == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast requires the layout's root
      // to be a ConstraintLayout.
      return new LayoutFilmLanguageItemBinding((ConstraintLayout) rootView, dstvItemScore,
          imgPremiumVip, sdvItemCover, tvDub, tvHd, tvItemUpdate, tvLanguage, tvUnlock,
          vClassificationShadow);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
