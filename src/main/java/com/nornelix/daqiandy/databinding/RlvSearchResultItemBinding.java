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

/**
 * The type Rlv search result item binding.
 */
public final class RlvSearchResultItemBinding implements ViewBinding {
  /**
   * Root of the rlv_search_result_item layout. It is the same view that was passed to bind, and
   * getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Img.
   */
  @NonNull
  public final ImageView img;

  /**
   * The Img premium vip.
   */
  @NonNull
  public final ImageView imgPremiumVip;

  /**
   * The Tv dub.
   */
  @NonNull
  public final DINMittelschriftStdTextView tvDub;

  /**
   * The Tv hd.
   */
  @NonNull
  public final DINMittelschriftStdTextView tvHd;

  /**
   * The Tv language.
   */
  @NonNull
  public final DINMittelschriftStdTextView tvLanguage;

  /**
   * The Tv name.
   */
  @NonNull
  public final TextView tvName;

  /**
   * The Tv score.
   */
  @NonNull
  public final DINMittelschriftStdTextView tvScore;

  /**
   * The Tv unlock.
   */
  @NonNull
  public final ImageView tvUnlock;

  /**
   * The View 2.
   */
  @NonNull
  public final View view2;

  /**
   * Private: instances come only through bind, which has already checked that every view argument
   * is non-null.
   */
  private RlvSearchResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView img,
      @NonNull ImageView imgPremiumVip, @NonNull DINMittelschriftStdTextView tvDub,
      @NonNull DINMittelschriftStdTextView tvHd, @NonNull DINMittelschriftStdTextView tvLanguage,
      @NonNull TextView tvName, @NonNull DINMittelschriftStdTextView tvScore,
      @NonNull ImageView tvUnlock, @NonNull View view2) {
    this.rootView = rootView;
    this.img = img;
    this.imgPremiumVip = imgPremiumVip;
    this.tvDub = tvDub;
    this.tvHd = tvHd;
    this.tvLanguage = tvLanguage;
    this.tvName = tvName;
    this.tvScore = tvScore;
    this.tvUnlock = tvUnlock;
    this.view2 = view2;
  }

  /**
   * Bind rlv search result item binding.
   *
   * @param rootView the root view
   * @return the rlv search result item binding
   */
  @NonNull
  public static RlvSearchResultItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to that view's ID. The exception
    // then names the first missing child, in the order listed here.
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

      // The cast throws ClassCastException if the bound root is not a ConstraintLayout. A missing
      // child is reported before this point.
      return new RlvSearchResultItemBinding((ConstraintLayout) rootView, img, imgPremiumVip, tvDub,
          tvHd, tvLanguage, tvName, tvScore, tvUnlock, view2);
    }
    // Only reachable via a break. The resource name of the failing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflate rlv search result item binding.
   *
   * @param inflater the inflater
   * @return the rlv search result item binding
   */
  @NonNull
  public static RlvSearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate rlv search result item binding.
   *
   * @param inflater       the inflater
   * @param parent         the parent
   * @param attachToParent whether to attach the inflated view to the parent
   * @return the rlv search result item binding
   */
  @NonNull
  public static RlvSearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the new root. With true it would return the parent,
    // and bind would look in the wrong view.
    View root = inflater.inflate(R.layout.rlv_search_result_item, parent, false);
    // Requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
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
