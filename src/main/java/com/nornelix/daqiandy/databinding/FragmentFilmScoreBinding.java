/*
 * Binds fragment_film_score: a LinearLayout root with three ConstraintLayouts, a close image, two
 * LinearLayouts and two TextViews for awards and writers, and three score views of the custom
 * DINMittelschriftStdTextView type. inflate creates the tree, and bind resolves all eleven ids in
 * order. bind calls the private constructor only when every view is found; otherwise it throws
 * NullPointerException with the first missing resource name. Every field is final and non-null for
 * the instance's life.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView;

/**
 * Binding for fragment_film_score: its root and the views the code reads by id.
 */
public final class FragmentFilmScoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ct1;

  @NonNull
  public final ConstraintLayout ct2;

  @NonNull
  public final ConstraintLayout ct3;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llAwards;

  @NonNull
  public final LinearLayout llWriters;

  @NonNull
  public final TextView tvAwards;

  /**
   * The score fields use the custom DINMittelschriftStdTextView type, so the layout must declare
   * that class for these ids. A plain TextView there would fail the typed assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final DINMittelschriftStdTextView tvScore;

  @NonNull
  public final DINMittelschriftStdTextView tvScore2;

  @NonNull
  public final DINMittelschriftStdTextView tvScore3;

  @NonNull
  public final TextView tvWriters;

  /**
   * Twelve parameters: the root first, then the fields in lookup order. The three
   * ConstraintLayouts and the three score views share types, so a swapped argument would compile
   * but bind the wrong view.
   */
  private FragmentFilmScoreBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout ct1,
      @NonNull ConstraintLayout ct2, @NonNull ConstraintLayout ct3, @NonNull ImageView imgClose,
      @NonNull LinearLayout llAwards, @NonNull LinearLayout llWriters, @NonNull TextView tvAwards,
      @NonNull DINMittelschriftStdTextView tvScore, @NonNull DINMittelschriftStdTextView tvScore2,
      @NonNull DINMittelschriftStdTextView tvScore3, @NonNull TextView tvWriters) {
    this.rootView = rootView;
    this.ct1 = ct1;
    this.ct2 = ct2;
    this.ct3 = ct3;
    this.imgClose = imgClose;
    this.llAwards = llAwards;
    this.llWriters = llWriters;
    this.tvAwards = tvAwards;
    this.tvScore = tvScore;
    this.tvScore2 = tvScore2;
    this.tvScore3 = tvScore3;
    this.tvWriters = tvWriters;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilmScoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilmScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root that bind casts.
    View root = inflater.inflate(R.layout.fragment_film_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilmScoreBinding bind(@NonNull View rootView) {
    // ct1, ct2 and ct3 are checked first, then img_close, ll_awards, ll_writers, tv_awards, the
    // three scores and tv_writers. For example, if only tv_score2 is absent, the eight lookups
    // before it pass, id is R.id.tv_score2 at the break, and the message ends in id/tv_score2.
    int id;
    missingId: {
      id = R.id.ct1;
      ConstraintLayout ct1 = ViewBindings.findChildViewById(rootView, id);
      if (ct1 == null) {
        break missingId;
      }

      id = R.id.ct2;
      ConstraintLayout ct2 = ViewBindings.findChildViewById(rootView, id);
      if (ct2 == null) {
        break missingId;
      }

      id = R.id.ct3;
      ConstraintLayout ct3 = ViewBindings.findChildViewById(rootView, id);
      if (ct3 == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_awards;
      LinearLayout llAwards = ViewBindings.findChildViewById(rootView, id);
      if (llAwards == null) {
        break missingId;
      }

      id = R.id.ll_writers;
      LinearLayout llWriters = ViewBindings.findChildViewById(rootView, id);
      if (llWriters == null) {
        break missingId;
      }

      id = R.id.tv_awards;
      TextView tvAwards = ViewBindings.findChildViewById(rootView, id);
      if (tvAwards == null) {
        break missingId;
      }

      id = R.id.tv_score;
      DINMittelschriftStdTextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_score2;
      DINMittelschriftStdTextView tvScore2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScore2 == null) {
        break missingId;
      }

      id = R.id.tv_score3;
      DINMittelschriftStdTextView tvScore3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScore3 == null) {
        break missingId;
      }

      id = R.id.tv_writers;
      TextView tvWriters = ViewBindings.findChildViewById(rootView, id);
      if (tvWriters == null) {
        break missingId;
      }

      // Reached only once all eleven views are found; the LinearLayout cast is the last check and
      // throws ClassCastException for any other root type.
      return new FragmentFilmScoreBinding((LinearLayout) rootView, ct1, ct2, ct3, imgClose,
          llAwards, llWriters, tvAwards, tvScore, tvScore2, tvScore3, tvWriters);
    }
    // The resource name is resolved only on this failure path, so successful binds never call
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
