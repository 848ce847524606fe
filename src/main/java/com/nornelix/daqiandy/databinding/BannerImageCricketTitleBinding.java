/*
 * Wraps the banner_image_cricket_title layout so callers can reach its views through typed fields
 * instead of repeated id lookups. Callers use inflate to build the layout, or bind to wrap a view
 * tree that already exists. Both paths end in bind. bind looks up every required child by id in a
 * fixed order and builds the object only when all of them are present; otherwise it throws, naming
 * the first missing id. The root must be a ConstraintLayout, and getRoot returns it.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.CricketCircularImageView;
import com.nornelix.daqiandy.widgets.MarqueeTextView;

public final class BannerImageCricketTitleBinding implements ViewBinding {
  /**
   * Same object as the public root field, because bind passes the one cast rootView into both
   * constructor slots.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView image;

  /**
   * The lookup result is assigned to this custom widget type, so a view under img_left of another
   * class fails with ClassCastException at that assignment rather than with the missing-view
   * error.
   */
  @NonNull
  public final CricketCircularImageView imgLeft;

  @NonNull
  public final CricketCircularImageView imgRight;

  @NonNull
  public final LottieAnimationView lavLive;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llLive;

  @NonNull
  public final LinearLayout llType;

  /**
   * Never looked up by id: bind fills it with rootView cast to ConstraintLayout, so it is
   * identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDate1;

  @NonNull
  public final TextView tvLeftName;

  @NonNull
  public final TextView tvRightName;

  @NonNull
  public final MarqueeTextView tvTitle;

  @NonNull
  public final TextView tvTypeName;

  @NonNull
  public final TextView tvTypeName1;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned non-null;
   * that is why every field can be marked NonNull.
   */
  private BannerImageCricketTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bannerTitle, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull ImageView image, @NonNull CricketCircularImageView imgLeft,
      @NonNull CricketCircularImageView imgRight, @NonNull LottieAnimationView lavLive,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llLive,
      @NonNull LinearLayout llType, @NonNull ConstraintLayout root, @NonNull TextView tvDate,
      @NonNull TextView tvDate1, @NonNull TextView tvLeftName, @NonNull TextView tvRightName,
      @NonNull MarqueeTextView tvTitle, @NonNull TextView tvTypeName,
      @NonNull TextView tvTypeName1) {
    this.rootView = rootView;
    this.bannerTitle = bannerTitle;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.image = image;
    this.imgLeft = imgLeft;
    this.imgRight = imgRight;
    this.lavLive = lavLive;
    this.linearLayout = linearLayout;
    this.llLive = llLive;
    this.llType = llType;
    this.root = root;
    this.tvDate = tvDate;
    this.tvDate1 = tvDate1;
    this.tvLeftName = tvLeftName;
    this.tvRightName = tvRightName;
    this.tvTitle = tvTitle;
    this.tvTypeName = tvTypeName;
    this.tvTypeName1 = tvTypeName1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BannerImageCricketTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no LayoutParams from a container; the caller
    // must add it to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BannerImageCricketTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but false keeps it
    // detached; attaching, if wanted, happens just below.
    View root = inflater.inflate(R.layout.banner_image_cricket_title, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BannerImageCricketTitleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // Any break leaves this block, skips the return, and falls through to the throw below; at that
    // point id still holds the lookup that failed.
    missingId: {
      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_left;
      CricketCircularImageView imgLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgLeft == null) {
        break missingId;
      }

      id = R.id.img_right;
      CricketCircularImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.lav_live;
      LottieAnimationView lavLive = ViewBindings.findChildViewById(rootView, id);
      if (lavLive == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_live;
      LinearLayout llLive = ViewBindings.findChildViewById(rootView, id);
      if (llLive == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = ViewBindings.findChildViewById(rootView, id);
      if (llType == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the inflated root is not a ConstraintLayout; it
      // needs no null check because rootView is the argument itself.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_date1;
      TextView tvDate1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDate1 == null) {
        break missingId;
      }

      id = R.id.tv_left_name;
      TextView tvLeftName = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftName == null) {
        break missingId;
      }

      id = R.id.tv_right_name;
      TextView tvRightName = ViewBindings.findChildViewById(rootView, id);
      if (tvRightName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MarqueeTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type_name;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      id = R.id.tv_type_name1;
      TextView tvTypeName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName1 == null) {
        break missingId;
      }

      // Reached only when all 17 id lookups have found their views; the root is cast again here,
      // giving the same object as the local root.
      return new BannerImageCricketTitleBinding((ConstraintLayout) rootView, bannerTitle,
          guideline3, guideline4, image, imgLeft, imgRight, lavLive, linearLayout, llLive, llType,
          root, tvDate, tvDate1, tvLeftName, tvRightName, tvTitle, tvTypeName, tvTypeName1);
    }
    // Lookups stop at the first miss, so only that id is reported. For example, if ll_live and
    // tv_date are both absent, id holds R.id.ll_live and the message ends with id/ll_live in the
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
