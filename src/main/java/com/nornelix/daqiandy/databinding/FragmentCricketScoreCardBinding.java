/*
 * Wraps an inflated fragment_cricket_score_card layout whose root is a NestedScrollView, exposing
 * eighteen child views. These are the ads view and its ct_ads container, a bottom
 * ConstraintLayout, a RecyclerView, a MagicIndicator, a ViewPager2, a LinearLayout, a time_place
 * text, and text, image and plain views for each of two teams. The root is held twice, in the
 * private root field used by getRoot and in the public rootView field, both set to the same
 * object. bind finds all eighteen children in a fixed order and returns a binding only when every
 * one is present; otherwise it throws, naming the first missing id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.ads.NativeAdsView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_cricket_score_card: its root and the views the code reads by id.
 */
public final class FragmentCricketScoreCardBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final NativeAdsView adsView;

  @NonNull
  public final ConstraintLayout bottomConstraint;

  @NonNull
  public final RecyclerView competitionInformationRecycler;

  @NonNull
  public final ConstraintLayout ctAds;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView ovText1;

  @NonNull
  public final TextView ovText2;

  /**
   * Same object as root, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView scoreText1;

  @NonNull
  public final TextView scoreText2;

  @NonNull
  public final ImageView team1Image;

  @NonNull
  public final TextView team1Name;

  /**
   * Typed as plain View, so the lookup accepts a view of any class with this id. The same holds
   * for team2Read.
   */
  @NonNull
  public final View team1Read;

  @NonNull
  public final ImageView team2Image;

  @NonNull
  public final TextView team2Name;

  @NonNull
  public final View team2Read;

  @NonNull
  public final LinearLayout teamLinear;

  @NonNull
  public final TextView timePlace;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order must match the argument order in bind. Many parameters share a type, so a swap
   * would still compile but wire the wrong views.
   */
  private FragmentCricketScoreCardBinding(@NonNull NestedScrollView root,
      @NonNull NativeAdsView adsView, @NonNull ConstraintLayout bottomConstraint,
      @NonNull RecyclerView competitionInformationRecycler, @NonNull ConstraintLayout ctAds,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView ovText1, @NonNull TextView ovText2,
      @NonNull NestedScrollView rootView, @NonNull TextView scoreText1,
      @NonNull TextView scoreText2, @NonNull ImageView team1Image, @NonNull TextView team1Name,
      @NonNull View team1Read, @NonNull ImageView team2Image, @NonNull TextView team2Name,
      @NonNull View team2Read, @NonNull LinearLayout teamLinear, @NonNull TextView timePlace,
      @NonNull ViewPager2 viewPager) {
    // These assignments only store references; the binding never searches the tree again after
    // bind.
    this.root = root;
    this.adsView = adsView;
    this.bottomConstraint = bottomConstraint;
    this.competitionInformationRecycler = competitionInformationRecycler;
    this.ctAds = ctAds;
    this.magicIndicator = magicIndicator;
    this.ovText1 = ovText1;
    this.ovText2 = ovText2;
    this.rootView = rootView;
    this.scoreText1 = scoreText1;
    this.scoreText2 = scoreText2;
    this.team1Image = team1Image;
    this.team1Name = team1Name;
    this.team1Read = team1Read;
    this.team2Image = team2Image;
    this.team2Name = team2Name;
    this.team2Read = team2Read;
    this.teamLinear = teamLinear;
    this.timePlace = timePlace;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentCricketScoreCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCricketScoreCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that inflate returns the layout root instead of the parent. Attaching
    // by hand then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_cricket_score_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCricketScoreCardBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so on a break it names the view that was not found.
    // For example, if team2_name is absent, the thirteen earlier lookups succeed, id is
    // R.id.team2_name, and the last four views are never searched.
    int id;
    missingId: {
      id = R.id.ads_view;
      NativeAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.bottom_constraint;
      ConstraintLayout bottomConstraint = ViewBindings.findChildViewById(rootView, id);
      if (bottomConstraint == null) {
        break missingId;
      }

      id = R.id.competition_information_recycler;
      RecyclerView competitionInformationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (competitionInformationRecycler == null) {
        break missingId;
      }

      id = R.id.ct_ads;
      ConstraintLayout ctAds = ViewBindings.findChildViewById(rootView, id);
      if (ctAds == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.ov_text1;
      TextView ovText1 = ViewBindings.findChildViewById(rootView, id);
      if (ovText1 == null) {
        break missingId;
      }

      id = R.id.ov_text2;
      TextView ovText2 = ViewBindings.findChildViewById(rootView, id);
      if (ovText2 == null) {
        break missingId;
      }

      id = R.id.score_text1;
      TextView scoreText1 = ViewBindings.findChildViewById(rootView, id);
      if (scoreText1 == null) {
        break missingId;
      }

      id = R.id.score_text2;
      TextView scoreText2 = ViewBindings.findChildViewById(rootView, id);
      if (scoreText2 == null) {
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

      id = R.id.team1_read;
      View team1Read = ViewBindings.findChildViewById(rootView, id);
      if (team1Read == null) {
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

      id = R.id.team2_read;
      View team2Read = ViewBindings.findChildViewById(rootView, id);
      if (team2Read == null) {
        break missingId;
      }

      // teamLinear is a LinearLayout inside the tree, distinct from the root, which is a
      // NestedScrollView.
      id = R.id.team_linear;
      LinearLayout teamLinear = ViewBindings.findChildViewById(rootView, id);
      if (teamLinear == null) {
        break missingId;
      }

      id = R.id.time_place;
      TextView timePlace = ViewBindings.findChildViewById(rootView, id);
      if (timePlace == null) {
        break missingId;
      }

      // view_pager is the last of the eighteen lookups; getting past this check means every child
      // was found.
      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass. A layout whose root is not a
      // NestedScrollView therefore throws ClassCastException here, not the missing-view error.
      NestedScrollView rootView_ = (NestedScrollView) rootView;
      // Arguments follow the constructor's parameter order, which lists the fields alphabetically
      // after the leading root.
      return new FragmentCricketScoreCardBinding((NestedScrollView) rootView, adsView,
          bottomConstraint, competitionInformationRecycler, ctAds, magicIndicator, ovText1, ovText2,
          rootView_, scoreText1, scoreText2, team1Image, team1Name, team1Read, team2Image,
          team2Name, team2Read, teamLinear, timePlace, viewPager);
    }
    // getResourceName resolves the int id to its full name, so the message reports which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
