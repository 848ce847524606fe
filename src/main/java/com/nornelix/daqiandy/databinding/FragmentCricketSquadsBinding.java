/*
 * Wraps the inflated fragment_cricket_squads layout so callers get typed references to its ads
 * views, the two team image and name slots, the substitution label and the two lists. Either
 * inflate overload creates the view tree and hands it to bind. bind looks up each required id in
 * turn and builds the object only once all nine views are found; otherwise it throws, naming the
 * first missing id. The constructor is private, so bind is the only way an instance is created,
 * and every field stays fixed for the instance's life.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.ads.NativeAdsView;

/**
 * Binding for fragment_cricket_squads: its root and the views the code reads by id.
 */
public final class FragmentCricketSquadsBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind casts the passed root to
   * NestedScrollView, so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NativeAdsView adsView;

  @NonNull
  public final ConstraintLayout ctAds;

  @NonNull
  public final TextView substitution;

  @NonNull
  public final RecyclerView substitutionRecycler;

  @NonNull
  public final ImageView team1Image;

  @NonNull
  public final TextView team1Name;

  @NonNull
  public final ImageView team2Image;

  @NonNull
  public final TextView team2Name;

  /**
   * Each RecyclerView is only located here; no adapter or layout manager is set by this class.
   */
  @NonNull
  public final RecyclerView teamRecycler;

  private FragmentCricketSquadsBinding(@NonNull NestedScrollView rootView,
      @NonNull NativeAdsView adsView, @NonNull ConstraintLayout ctAds,
      @NonNull TextView substitution, @NonNull RecyclerView substitutionRecycler,
      @NonNull ImageView team1Image, @NonNull TextView team1Name, @NonNull ImageView team2Image,
      @NonNull TextView team2Name, @NonNull RecyclerView teamRecycler) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.ctAds = ctAds;
    this.substitution = substitution;
    this.substitutionRecycler = substitutionRecycler;
    this.team1Image = team1Image;
    this.team1Name = team1Name;
    this.team2Image = team2Image;
    this.team2Name = team2Name;
    this.teamRecycler = teamRecycler;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCricketSquadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, so the root gets no layout params from a container and is not
    // attached; the caller must add getRoot() where it wants it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCricketSquadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and inflate returns the layout's own root, which bind needs. Attachment, if
    // asked for, happens through addView below. Passing attachToParent true with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_cricket_squads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCricketSquadsBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was not
    // found. Lookups run in field order, so if ads_view and team_recycler are both missing, only
    // ads_view is reported.
    int id;
    missingId: {
      id = R.id.ads_view;
      NativeAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.ct_ads;
      ConstraintLayout ctAds = ViewBindings.findChildViewById(rootView, id);
      if (ctAds == null) {
        break missingId;
      }

      id = R.id.substitution;
      TextView substitution = ViewBindings.findChildViewById(rootView, id);
      if (substitution == null) {
        break missingId;
      }

      id = R.id.substitution_recycler;
      RecyclerView substitutionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (substitutionRecycler == null) {
        break missingId;
      }

      id = R.id.team1_image;
      ImageView team1Image = ViewBindings.findChildViewById(rootView, id);
      if (team1Image == null) {
        break missingId;
      }

      id = R.id.team1_name;
      TextView team1Name = ViewBindings.findChildViewById(rootView, id);
      if (team1Name == null) {
        break missingId;
      }

      id = R.id.team2_image;
      ImageView team2Image = ViewBindings.findChildViewById(rootView, id);
      if (team2Image == null) {
        break missingId;
      }

      id = R.id.team2_name;
      TextView team2Name = ViewBindings.findChildViewById(rootView, id);
      if (team2Name == null) {
        break missingId;
      }

      id = R.id.team_recycler;
      RecyclerView teamRecycler = ViewBindings.findChildViewById(rootView, id);
      if (teamRecycler == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast to NestedScrollView is the only
      // check on the root's own type.
      return new FragmentCricketSquadsBinding((NestedScrollView) rootView, adsView, ctAds,
          substitution, substitutionRecycler, team1Image, team1Name, team2Image, team2Name,
          teamRecycler);
    }
    // getResourceName turns the int id into a readable name ending in id/<entry>, for example
    // id/team1_image, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
