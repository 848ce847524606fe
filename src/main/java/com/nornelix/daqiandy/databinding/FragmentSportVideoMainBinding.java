/*
 * Binds fragment_sport_video_main, a NestedScrollView root with eight required children: two
 * ConstraintLayouts, an ImageView, a LottieAnimationView, two LinearLayouts and two RecyclerViews.
 * inflate creates the tree and hands it to bind, and bind is the only caller of the private
 * constructor. bind walks the ids in a fixed order and stops at the first one it cannot find. A
 * returned binding therefore has all eight views, and a failure reports exactly one id.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_sport_video_main: its root and the views the code reads by id.
 */
public final class FragmentSportVideoMainBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout ctPopular;

  @NonNull
  public final ConstraintLayout ctRelate;

  /**
   * The ImageView and the LottieAnimationView are bound as separate required fields; the layout
   * must contain both for bind to succeed.
   */
  @NonNull
  public final ImageView ivDetailLikeImageView;

  @NonNull
  public final LottieAnimationView lavDetailLikeAnimationView;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final RecyclerView rlvNews;

  @NonNull
  public final RecyclerView rlvPopular;

  private FragmentSportVideoMainBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout ctPopular, @NonNull ConstraintLayout ctRelate,
      @NonNull ImageView ivDetailLikeImageView,
      @NonNull LottieAnimationView lavDetailLikeAnimationView, @NonNull LinearLayout llLike,
      @NonNull LinearLayout llShare, @NonNull RecyclerView rlvNews,
      @NonNull RecyclerView rlvPopular) {
    this.rootView = rootView;
    this.ctPopular = ctPopular;
    this.ctRelate = ctRelate;
    this.ivDetailLikeImageView = ivDetailLikeImageView;
    this.lavDetailLikeAnimationView = lavDetailLikeAnimationView;
    this.llLike = llLike;
    this.llShare = llShare;
    this.rlvNews = rlvNews;
    this.rlvPopular = rlvPopular;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportVideoMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportVideoMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends its layout params to the root here. Passing false keeps the inflater
    // from attaching it, which the branch below does when asked.
    View root = inflater.inflate(R.layout.fragment_sport_video_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportVideoMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ct_popular;
      ConstraintLayout ctPopular = ViewBindings.findChildViewById(rootView, id);
      if (ctPopular == null) {
        break missingId;
      }

      id = R.id.ct_relate;
      ConstraintLayout ctRelate = ViewBindings.findChildViewById(rootView, id);
      if (ctRelate == null) {
        break missingId;
      }

      // Each step sets id before the lookup, so the value at a break is always the view just found
      // missing.
      id = R.id.iv_detail_like_image_view;
      ImageView ivDetailLikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailLikeImageView == null) {
        break missingId;
      }

      id = R.id.lav_detail_like_animation_view;
      LottieAnimationView lavDetailLikeAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lavDetailLikeAnimationView == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      // Example: with ll_share absent, the lookups of rlv_news and rlv_popular never run, and the
      // exception names ll_share even if those two ids are missing as well.
      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.rlv_news;
      RecyclerView rlvNews = ViewBindings.findChildViewById(rootView, id);
      if (rlvNews == null) {
        break missingId;
      }

      id = R.id.rlv_popular;
      RecyclerView rlvPopular = ViewBindings.findChildViewById(rootView, id);
      if (rlvPopular == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a NestedScrollView; the constructor then stores
      // it as the value getRoot returns.
      return new FragmentSportVideoMainBinding((NestedScrollView) rootView, ctPopular, ctRelate,
          ivDetailLikeImageView, lavDetailLikeAnimationView, llLike, llShare, rlvNews, rlvPopular);
    }
    // getResourceName yields the package, type and entry name for id, which makes the message more
    // useful than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
