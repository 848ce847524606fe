/*
 * Binds R.layout.rlv_watch_list_item to five typed children under a ConstraintLayout root. inflate
 * builds the tree and delegates to bind. bind resolves each child by ID and builds the binding
 * only when all are present; otherwise it throws with the missing ID's name.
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
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView;

public final class RlvWatchListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by ID under the root; it has the same type as rootView, but
   * getRoot returns the root, not this field.
   */
  @NonNull
  public final ConstraintLayout ctWatch;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgPremiumVip;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final DINMittelschriftStdTextView tvScore;

  /**
   * Private; bind calls it only with non-null views.
   */
  private RlvWatchListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctWatch, @NonNull ImageView img, @NonNull ImageView imgPremiumVip,
      @NonNull LinearLayout llAdd, @NonNull DINMittelschriftStdTextView tvScore) {
    this.rootView = rootView;
    this.ctWatch = ctWatch;
    this.img = img;
    this.imgPremiumVip = imgPremiumVip;
    this.llAdd = llAdd;
    this.tvScore = tvScore;
  }

  @NonNull
  public static RlvWatchListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Any failed lookup breaks out of this block, leaving id set to the missing view's ID.
    missingId: {
      id = R.id.ct_watch;
      ConstraintLayout ctWatch = ViewBindings.findChildViewById(rootView, id);
      if (ctWatch == null) {
        break missingId;
      }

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

      id = R.id.ll_add;
      LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
      if (llAdd == null) {
        break missingId;
      }

      id = R.id.tv_score;
      DINMittelschriftStdTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Runs only when all five lookups succeed; the root must be a ConstraintLayout or the cast
      // throws.
      return new RlvWatchListItemBinding((ConstraintLayout) rootView, ctWatch, img, imgPremiumVip,
          llAdd, tvScore);
    }
    // For example, a layout without ll_add yields a message ending in the qualified name of
    // R.id.ll_add.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RlvWatchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RlvWatchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the row, not the parent, is returned and bound.
    View root = inflater.inflate(R.layout.rlv_watch_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null here; the row is attached before bind checks its children.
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
