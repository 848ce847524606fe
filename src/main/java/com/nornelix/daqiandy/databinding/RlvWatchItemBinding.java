/*
 * Exposes the eight children of R.layout.rlv_watch_item, including a Lottie animation view and two
 * plain View children, as typed fields behind a ConstraintLayout root. inflate creates the tree
 * and passes it to bind. bind resolves each child by ID and builds the binding only if every
 * lookup succeeds, throwing on the first missing one.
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

import com.airbnb.lottie.LottieAnimationView;
import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView;

public final class RlvWatchItemBinding implements ViewBinding {
  /**
   * The root passed to bind, stored after the ConstraintLayout cast and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final ImageView imgPremiumVip;

  @NonNull
  public final ImageView imgState;

  /**
   * Typed as the Lottie library's view, so the layout element with this ID must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final LottieAnimationView lavFilmListAnimationView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final DINMittelschriftStdTextView tvScore;

  @NonNull
  public final View view;

  @NonNull
  public final View view5;

  /**
   * Private; bind passes views it has checked for null, so every public field is set.
   */
  private RlvWatchItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCover,
      @NonNull ImageView imgPremiumVip, @NonNull ImageView imgState,
      @NonNull LottieAnimationView lavFilmListAnimationView, @NonNull TextView tvName,
      @NonNull DINMittelschriftStdTextView tvScore, @NonNull View view, @NonNull View view5) {
    this.rootView = rootView;
    this.imgCover = imgCover;
    this.imgPremiumVip = imgPremiumVip;
    this.imgState = imgState;
    this.lavFilmListAnimationView = lavFilmListAnimationView;
    this.tvName = tvName;
    this.tvScore = tvScore;
    this.view = view;
    this.view5 = view5;
  }

  @NonNull
  public static RlvWatchItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Breaking from this block leaves id at the ID that failed and skips construction.
    missingId: {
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

      id = R.id.img_state;
      ImageView imgState = ViewBindings.findChildViewById(rootView, id);
      if (imgState == null) {
        break missingId;
      }

      id = R.id.lavFilmListAnimationView;
      LottieAnimationView lavFilmListAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lavFilmListAnimationView == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the root must be a ConstraintLayout or
      // the cast throws.
      return new RlvWatchItemBinding((ConstraintLayout) rootView, imgCover, imgPremiumVip,
          imgState, lavFilmListAnimationView, tvName, tvScore, view, view5);
    }
    // Converts id to its resource name; if img_state is absent, the message ends with the
    // qualified name of R.id.img_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RlvWatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: there is no parent, so no parent layout parameters are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RlvWatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the row itself is returned and bound.
    View root = inflater.inflate(R.layout.rlv_watch_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; the row is attached before bind
      // validates it.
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
