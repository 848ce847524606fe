/*
 * Holds typed references to the seventeen views of fragment_detail_nav_similar under a
 * NestedScrollView root: one ConstraintLayout, one FrameLayout, two ImageViews, two
 * LottieAnimationViews, five LinearLayouts, three RecyclerViews and three TextViews. inflate
 * builds the tree and passes it to bind. bind checks every id in a fixed order and either returns
 * a fully populated instance through the private constructor or throws NullPointerException for
 * the first id it cannot find. No field is null once an instance exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_detail_nav_similar: its root and the views the code reads by id.
 */
public final class FragmentDetailNavSimilarBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast requires the inflated layout's top view to be a
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clFunctions;

  @NonNull
  public final FrameLayout flNativeAd;

  /**
   * The film-list and like slots each have both an ImageView and a LottieAnimationView field. bind
   * requires both halves of each pair, so removing either one from the layout makes bind throw.
   */
  @NonNull
  public final ImageView ivDetailFilmListImageView;

  @NonNull
  public final ImageView ivDetailLikeImageView;

  @NonNull
  public final LottieAnimationView lavDetailFilmListAnimationView;

  @NonNull
  public final LottieAnimationView lavDetailLikeAnimationView;

  /**
   * These five LinearLayouts are all required ids; bind gives none of them special treatment.
   */
  @NonNull
  public final LinearLayout llDetailDownloadGroup;

  @NonNull
  public final LinearLayout llDetailFilmListGroup;

  @NonNull
  public final LinearLayout llDetailLikeGroup;

  @NonNull
  public final LinearLayout llDetailShareGroup;

  @NonNull
  public final LinearLayout llSelectMore;

  @NonNull
  public final RecyclerView rvDetailActors;

  @NonNull
  public final RecyclerView rvDetailDramas;

  @NonNull
  public final RecyclerView rvDetailSimilar;

  @NonNull
  public final TextView tvDetailFilmList;

  @NonNull
  public final TextView tvDetailIntroduction;

  @NonNull
  public final TextView tvDetailSelectLabel;

  /**
   * Eighteen parameters: the cast root followed by the seventeen found views in lookup order.
   * Several parameters share a type, so two swapped arguments of the same type would still compile
   * but store the wrong views in the fields.
   */
  private FragmentDetailNavSimilarBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clFunctions, @NonNull FrameLayout flNativeAd,
      @NonNull ImageView ivDetailFilmListImageView, @NonNull ImageView ivDetailLikeImageView,
      @NonNull LottieAnimationView lavDetailFilmListAnimationView,
      @NonNull LottieAnimationView lavDetailLikeAnimationView,
      @NonNull LinearLayout llDetailDownloadGroup, @NonNull LinearLayout llDetailFilmListGroup,
      @NonNull LinearLayout llDetailLikeGroup, @NonNull LinearLayout llDetailShareGroup,
      @NonNull LinearLayout llSelectMore, @NonNull RecyclerView rvDetailActors,
      @NonNull RecyclerView rvDetailDramas, @NonNull RecyclerView rvDetailSimilar,
      @NonNull TextView tvDetailFilmList, @NonNull TextView tvDetailIntroduction,
      @NonNull TextView tvDetailSelectLabel) {
    this.rootView = rootView;
    this.clFunctions = clFunctions;
    this.flNativeAd = flNativeAd;
    this.ivDetailFilmListImageView = ivDetailFilmListImageView;
    this.ivDetailLikeImageView = ivDetailLikeImageView;
    this.lavDetailFilmListAnimationView = lavDetailFilmListAnimationView;
    this.lavDetailLikeAnimationView = lavDetailLikeAnimationView;
    this.llDetailDownloadGroup = llDetailDownloadGroup;
    this.llDetailFilmListGroup = llDetailFilmListGroup;
    this.llDetailLikeGroup = llDetailLikeGroup;
    this.llDetailShareGroup = llDetailShareGroup;
    this.llSelectMore = llSelectMore;
    this.rvDetailActors = rvDetailActors;
    this.rvDetailDramas = rvDetailDramas;
    this.rvDetailSimilar = rvDetailSimilar;
    this.tvDetailFilmList = tvDetailFilmList;
    this.tvDetailIntroduction = tvDetailIntroduction;
    this.tvDetailSelectLabel = tvDetailSelectLabel;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailNavSimilarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is inflated without layout params from a container and is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailNavSimilarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; inflate returns the layout's own root
    // because attachToRoot is false, and bind needs that root.
    View root = inflater.inflate(R.layout.fragment_detail_nav_similar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailNavSimilarBinding bind(@NonNull View rootView) {
    // The labeled block lets each failed lookup jump straight to the error path with id still set
    // to the id that failed, skipping the remaining lookups and the constructor.
    int id;
    missingId: {
      id = R.id.cl_functions;
      ConstraintLayout clFunctions = ViewBindings.findChildViewById(rootView, id);
      if (clFunctions == null) {
        break missingId;
      }

      id = R.id.fl_native_ad;
      FrameLayout flNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (flNativeAd == null) {
        break missingId;
      }

      id = R.id.iv_detail_film_list_image_view;
      ImageView ivDetailFilmListImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailFilmListImageView == null) {
        break missingId;
      }

      id = R.id.iv_detail_like_image_view;
      ImageView ivDetailLikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailLikeImageView == null) {
        break missingId;
      }

      id = R.id.lav_detail_film_list_animation_view;
      // findChildViewById is generic and typed by the assignment, so a view with this id that is
      // not a LottieAnimationView fails with ClassCastException here rather than producing null.
      LottieAnimationView lavDetailFilmListAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lavDetailFilmListAnimationView == null) {
        break missingId;
      }

      id = R.id.lav_detail_like_animation_view;
      LottieAnimationView lavDetailLikeAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lavDetailLikeAnimationView == null) {
        break missingId;
      }

      id = R.id.ll_detail_download_group;
      LinearLayout llDetailDownloadGroup = ViewBindings.findChildViewById(rootView, id);
      if (llDetailDownloadGroup == null) {
        break missingId;
      }

      id = R.id.ll_detail_film_list_group;
      LinearLayout llDetailFilmListGroup = ViewBindings.findChildViewById(rootView, id);
      if (llDetailFilmListGroup == null) {
        break missingId;
      }

      id = R.id.ll_detail_like_group;
      LinearLayout llDetailLikeGroup = ViewBindings.findChildViewById(rootView, id);
      if (llDetailLikeGroup == null) {
        break missingId;
      }

      id = R.id.ll_detail_share_group;
      LinearLayout llDetailShareGroup = ViewBindings.findChildViewById(rootView, id);
      if (llDetailShareGroup == null) {
        break missingId;
      }

      id = R.id.ll_select_more;
      LinearLayout llSelectMore = ViewBindings.findChildViewById(rootView, id);
      if (llSelectMore == null) {
        break missingId;
      }

      // The three RecyclerViews are only located; adapters and layout managers are not set in this
      // class.
      id = R.id.rv_detail_actors;
      RecyclerView rvDetailActors = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailActors == null) {
        break missingId;
      }

      id = R.id.rv_detail_dramas;
      RecyclerView rvDetailDramas = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailDramas == null) {
        break missingId;
      }

      id = R.id.rv_detail_similar;
      RecyclerView rvDetailSimilar = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailSimilar == null) {
        break missingId;
      }

      id = R.id.tv_detail_film_list;
      TextView tvDetailFilmList = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailFilmList == null) {
        break missingId;
      }

      id = R.id.tv_detail_introduction;
      TextView tvDetailIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_detail_select_label;
      TextView tvDetailSelectLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailSelectLabel == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root cast happens last.
      return new FragmentDetailNavSimilarBinding((NestedScrollView) rootView, clFunctions,
          flNativeAd, ivDetailFilmListImageView, ivDetailLikeImageView,
          lavDetailFilmListAnimationView, lavDetailLikeAnimationView, llDetailDownloadGroup,
          llDetailFilmListGroup, llDetailLikeGroup, llDetailShareGroup, llSelectMore,
          rvDetailActors, rvDetailDramas, rvDetailSimilar, tvDetailFilmList, tvDetailIntroduction,
          tvDetailSelectLabel);
    }
    // For example, if ll_select_more is missing but every view looked up before it exists, id
    // equals R.id.ll_select_more here and the message ends in id/ll_select_more.
    // Resources.getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
