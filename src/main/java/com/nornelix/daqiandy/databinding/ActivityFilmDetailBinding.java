/*
 * Binds the views of the film detail screen layout to typed fields, so callers reach each view
 * without calling findViewById themselves. Either inflate builds the layout from
 * R.layout.activity_film_detail and hands its root to bind, or a caller passes an already inflated
 * root straight to bind. bind looks up every required id in a fixed order and creates the binding
 * only when all of them are found. The first absent id ends the search and is reported in a
 * NullPointerException. Every field is final and set once, so a binding keeps pointing at the view
 * tree it was built from.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.RoundRelativeLayout;
import com.nornelix.daqiandy.widgets.ads.NativeAdsView;
import com.nornelix.daqiandy.widgets.player.DetailPlayer;
import com.opensource.svgaplayer.SVGAImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityFilmDetailBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind passes one cast reference for both this field and the public
   * rootView field, so the two always hold the same CoordinatorLayout object.
   */
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final NativeAdsView adsView;

  @NonNull
  public final LinearLayout allTipLayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView backCover;

  @NonNull
  public final ConstraintLayout ctAds;

  @NonNull
  public final ConstraintLayout ctGame;

  @NonNull
  public final DetailPlayer dpPlayer;

  @NonNull
  public final ImageView filmReport;

  @NonNull
  public final ImageView filmReport1;

  @NonNull
  public final FrameLayout flDetailPager;

  @NonNull
  public final ImageView imgGame;

  @NonNull
  public final ImageView imgStartPlay;

  @NonNull
  public final ImageView ivEditCommentBtn;

  @NonNull
  public final LinearLayout llAuthBtn;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llDetailScoreContainer;

  @NonNull
  public final LinearLayout llPlayAuthBtn;

  @NonNull
  public final ConstraintLayout llPlayUnlockBtn;

  @NonNull
  public final LinearLayout llStarPlayBtn;

  @NonNull
  public final MagicIndicator miDetailTitleTabs;

  @NonNull
  public final NestedScrollView nsvScrollView;

  @NonNull
  public final RoundRelativeLayout playerContainer;

  /**
   * Public alias of the layout root, holding the same object as rootView_. It exists because the
   * layout's root carries an id that maps to this name.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SVGAImageView roulette;

  @NonNull
  public final SVGAImageView roulette1;

  @NonNull
  public final ImageView sdvDetailCover;

  @NonNull
  public final ImageView tipFilmVip;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvComingSoonText;

  @NonNull
  public final TextView tvDetailHonorTag;

  @NonNull
  public final TextView tvDetailScore;

  @NonNull
  public final TextView tvDetailTags;

  @NonNull
  public final TextView tvDetailTitle;

  @NonNull
  public final TextView tvPlayUnlockText;

  @NonNull
  public final TextView tvStartPlayText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTypeUnlock;

  @NonNull
  public final View vDetailCoverBottomShadows;

  @NonNull
  public final View vDetailCoverTopShadows;

  @NonNull
  public final View vGone;

  private ActivityFilmDetailBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull NativeAdsView adsView, @NonNull LinearLayout allTipLayout,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView backCover,
      @NonNull ConstraintLayout ctAds, @NonNull ConstraintLayout ctGame,
      @NonNull DetailPlayer dpPlayer, @NonNull ImageView filmReport, @NonNull ImageView filmReport1,
      @NonNull FrameLayout flDetailPager, @NonNull ImageView imgGame,
      @NonNull ImageView imgStartPlay, @NonNull ImageView ivEditCommentBtn,
      @NonNull LinearLayout llAuthBtn, @NonNull LinearLayout llBack,
      @NonNull LinearLayout llDetailScoreContainer, @NonNull LinearLayout llPlayAuthBtn,
      @NonNull ConstraintLayout llPlayUnlockBtn, @NonNull LinearLayout llStarPlayBtn,
      @NonNull MagicIndicator miDetailTitleTabs, @NonNull NestedScrollView nsvScrollView,
      @NonNull RoundRelativeLayout playerContainer, @NonNull CoordinatorLayout rootView,
      @NonNull SVGAImageView roulette,
      @NonNull SVGAImageView roulette1, @NonNull ImageView sdvDetailCover,
      @NonNull ImageView tipFilmVip, @NonNull Toolbar toolbar, @NonNull TextView tvComingSoonText,
      @NonNull TextView tvDetailHonorTag, @NonNull TextView tvDetailScore,
      @NonNull TextView tvDetailTags, @NonNull TextView tvDetailTitle,
      @NonNull TextView tvPlayUnlockText, @NonNull TextView tvStartPlayText,
      @NonNull TextView tvTitle, @NonNull TextView tvTypeUnlock,
      @NonNull View vDetailCoverBottomShadows, @NonNull View vDetailCoverTopShadows,
      @NonNull View vGone) {
    this.rootView_ = rootView_;
    this.adsView = adsView;
    this.allTipLayout = allTipLayout;
    this.appBarLayout = appBarLayout;
    this.backCover = backCover;
    this.ctAds = ctAds;
    this.ctGame = ctGame;
    this.dpPlayer = dpPlayer;
    this.filmReport = filmReport;
    this.filmReport1 = filmReport1;
    this.flDetailPager = flDetailPager;
    this.imgGame = imgGame;
    this.imgStartPlay = imgStartPlay;
    this.ivEditCommentBtn = ivEditCommentBtn;
    this.llAuthBtn = llAuthBtn;
    this.llBack = llBack;
    this.llDetailScoreContainer = llDetailScoreContainer;
    this.llPlayAuthBtn = llPlayAuthBtn;
    this.llPlayUnlockBtn = llPlayUnlockBtn;
    this.llStarPlayBtn = llStarPlayBtn;
    this.miDetailTitleTabs = miDetailTitleTabs;
    this.nsvScrollView = nsvScrollView;
    this.playerContainer = playerContainer;
    this.rootView = rootView;
    this.roulette = roulette;
    this.roulette1 = roulette1;
    this.sdvDetailCover = sdvDetailCover;
    this.tipFilmVip = tipFilmVip;
    this.toolbar = toolbar;
    this.tvComingSoonText = tvComingSoonText;
    this.tvDetailHonorTag = tvDetailHonorTag;
    this.tvDetailScore = tvDetailScore;
    this.tvDetailTags = tvDetailTags;
    this.tvDetailTitle = tvDetailTitle;
    this.tvPlayUnlockText = tvPlayUnlockText;
    this.tvStartPlayText = tvStartPlayText;
    this.tvTitle = tvTitle;
    this.tvTypeUnlock = tvTypeUnlock;
    this.vDetailCoverBottomShadows = vDetailCoverBottomShadows;
    this.vDetailCoverTopShadows = vDetailCoverTopShadows;
    this.vGone = vGone;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Hands back the CoordinatorLayout root. Callers pass it to setContentView or add it to a
    // parent; the binding does not attach it anywhere itself unless inflate was asked to.
    return rootView_;
  }

  @NonNull
  public static ActivityFilmDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container. It stays
    // unattached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilmDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, the inflater would return the parent instead
    // of the layout root, and bind would then search the wrong tree. The parent, when given, only
    // supplies layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_film_detail, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException before any view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilmDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed, for use in the error message.
    int id;
    // Each break missingId jumps past the return to the throw at the end. Reaching the return
    // therefore means every lookup below found its view.
    missingId: {
      id = R.id.adsView;
      // findChildViewById searches only the descendants of rootView, not rootView itself, and
      // yields null when rootView is not a ViewGroup. The result is cast to the declared type at
      // this assignment, so a view with this id but a different class throws ClassCastException
      // rather than taking the missing-id path.
      NativeAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.all_tip_layout;
      LinearLayout allTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (allTipLayout == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.back_cover;
      ImageView backCover = ViewBindings.findChildViewById(rootView, id);
      if (backCover == null) {
        break missingId;
      }

      id = R.id.ctAds;
      ConstraintLayout ctAds = ViewBindings.findChildViewById(rootView, id);
      if (ctAds == null) {
        break missingId;
      }

      id = R.id.ctGame;
      ConstraintLayout ctGame = ViewBindings.findChildViewById(rootView, id);
      if (ctGame == null) {
        break missingId;
      }

      id = R.id.dpPlayer;
      DetailPlayer dpPlayer = ViewBindings.findChildViewById(rootView, id);
      if (dpPlayer == null) {
        break missingId;
      }

      id = R.id.film_report;
      ImageView filmReport = ViewBindings.findChildViewById(rootView, id);
      if (filmReport == null) {
        break missingId;
      }

      id = R.id.film_report1;
      ImageView filmReport1 = ViewBindings.findChildViewById(rootView, id);
      if (filmReport1 == null) {
        break missingId;
      }

      id = R.id.flDetailPager;
      FrameLayout flDetailPager = ViewBindings.findChildViewById(rootView, id);
      if (flDetailPager == null) {
        break missingId;
      }

      id = R.id.imgGame;
      ImageView imgGame = ViewBindings.findChildViewById(rootView, id);
      if (imgGame == null) {
        break missingId;
      }

      id = R.id.imgStartPlay;
      ImageView imgStartPlay = ViewBindings.findChildViewById(rootView, id);
      if (imgStartPlay == null) {
        break missingId;
      }

      id = R.id.ivEditCommentBtn;
      ImageView ivEditCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCommentBtn == null) {
        break missingId;
      }

      id = R.id.llAuthBtn;
      LinearLayout llAuthBtn = ViewBindings.findChildViewById(rootView, id);
      if (llAuthBtn == null) {
        break missingId;
      }

      // The layout id is ll_back while the field is llBack. Searching the Java side for a layout
      // name needs the camel-case form.
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.llDetailScoreContainer;
      LinearLayout llDetailScoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDetailScoreContainer == null) {
        break missingId;
      }

      id = R.id.llPlayAuthBtn;
      LinearLayout llPlayAuthBtn = ViewBindings.findChildViewById(rootView, id);
      if (llPlayAuthBtn == null) {
        break missingId;
      }

      id = R.id.llPlayUnlockBtn;
      // Despite its ll prefix, this view is expected to be a ConstraintLayout. A LinearLayout with
      // this id would fail the cast and throw ClassCastException.
      ConstraintLayout llPlayUnlockBtn = ViewBindings.findChildViewById(rootView, id);
      if (llPlayUnlockBtn == null) {
        break missingId;
      }

      id = R.id.llStarPlayBtn;
      LinearLayout llStarPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (llStarPlayBtn == null) {
        break missingId;
      }

      id = R.id.miDetailTitleTabs;
      MagicIndicator miDetailTitleTabs = ViewBindings.findChildViewById(rootView, id);
      if (miDetailTitleTabs == null) {
        break missingId;
      }

      id = R.id.nsvScrollView;
      NestedScrollView nsvScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nsvScrollView == null) {
        break missingId;
      }

      id = R.id.playerContainer;
      RoundRelativeLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // The root view itself carries the rootView id and is bound twice.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      // Reaching this lookup means the root cast just above succeeded. A root that is not a
      // CoordinatorLayout throws ClassCastException at that cast, but only after all the lookups
      // before it have passed. A missing earlier view is therefore reported first.
      id = R.id.roulette;
      SVGAImageView roulette = ViewBindings.findChildViewById(rootView, id);
      if (roulette == null) {
        break missingId;
      }

      id = R.id.roulette1;
      SVGAImageView roulette1 = ViewBindings.findChildViewById(rootView, id);
      if (roulette1 == null) {
        break missingId;
      }

      id = R.id.sdvDetailCover;
      ImageView sdvDetailCover = ViewBindings.findChildViewById(rootView, id);
      if (sdvDetailCover == null) {
        break missingId;
      }

      id = R.id.tip_film_vip;
      ImageView tipFilmVip = ViewBindings.findChildViewById(rootView, id);
      if (tipFilmVip == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvComingSoonText;
      TextView tvComingSoonText = ViewBindings.findChildViewById(rootView, id);
      if (tvComingSoonText == null) {
        break missingId;
      }

      id = R.id.tvDetailHonorTag;
      TextView tvDetailHonorTag = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailHonorTag == null) {
        break missingId;
      }

      id = R.id.tvDetailScore;
      TextView tvDetailScore = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailScore == null) {
        break missingId;
      }

      id = R.id.tvDetailTags;
      TextView tvDetailTags = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTags == null) {
        break missingId;
      }

      id = R.id.tvDetailTitle;
      TextView tvDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailTitle == null) {
        break missingId;
      }

      id = R.id.tvPlayUnlockText;
      TextView tvPlayUnlockText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayUnlockText == null) {
        break missingId;
      }

      id = R.id.tvStartPlayText;
      TextView tvStartPlayText = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPlayText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTypeUnlock;
      TextView tvTypeUnlock = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeUnlock == null) {
        break missingId;
      }

      id = R.id.vDetailCoverBottomShadows;
      View vDetailCoverBottomShadows = ViewBindings.findChildViewById(rootView, id);
      if (vDetailCoverBottomShadows == null) {
        break missingId;
      }

      id = R.id.vDetailCoverTopShadows;
      View vDetailCoverTopShadows = ViewBindings.findChildViewById(rootView, id);
      if (vDetailCoverTopShadows == null) {
        break missingId;
      }

      // Last required lookup. Only once it succeeds does control reach the constructor call.
      id = R.id.v_gone;
      View vGone = ViewBindings.findChildViewById(rootView, id);
      if (vGone == null) {
        break missingId;
      }

      // rootView_ appears twice, first as the root behind getRoot and later in the rootView slot.
      // The argument order mirrors the constructor's parameter list exactly.
      return new ActivityFilmDetailBinding(rootView_, adsView, allTipLayout,
          appBarLayout, backCover, ctAds, ctGame, dpPlayer, filmReport, filmReport1, flDetailPager,
          imgGame, imgStartPlay, ivEditCommentBtn, llAuthBtn, llBack, llDetailScoreContainer,
          llPlayAuthBtn, llPlayUnlockBtn, llStarPlayBtn, miDetailTitleTabs, nsvScrollView,
          playerContainer, rootView_, roulette, roulette1, sdvDetailCover, tipFilmVip, toolbar,
          tvComingSoonText, tvDetailHonorTag, tvDetailScore, tvDetailTags, tvDetailTitle,
          tvPlayUnlockText, tvStartPlayText, tvTitle, tvTypeUnlock, vDetailCoverBottomShadows,
          vDetailCoverTopShadows, vGone);
    }
    // Only reached through a break. getResourceName turns the int id into its full name in
    // package:type/entry form. For example, if film_report1 is absent, id still holds
    // R.id.film_report1 and the message reads "Missing required view with ID:
    // <package>:id/film_report1".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code that wants to handle a layout
    // missing a view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
