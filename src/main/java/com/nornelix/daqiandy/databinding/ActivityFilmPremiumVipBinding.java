/*
 * Binds the views of the film premium VIP screen layout into one object whose public final fields
 * give typed access to each child. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up twenty-five child views by id in a fixed order. Only when every lookup succeeds
 * does it call the private constructor, so a returned binding never holds a null field. The root
 * view is kept privately and exposed through getRoot.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.nornelix.daqiandy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The constructor is private and every field is final, so instances come only from bind and can
 * never be pointed at a different view tree afterwards.
 */
public final class ActivityFilmPremiumVipBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it is given to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backContent;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CoordinatorLayout commonIdContentContainer;

  @NonNull
  public final TextView deadline;

  @NonNull
  public final TextView downTip;

  /**
   * line1 and line2 are ConstraintLayout guidelines that draw nothing, but they are still
   * required, so a layout without them fails bind like any other missing view.
   */
  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final TextView movieTip;

  @NonNull
  public final ConstraintLayout permissionLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView removeAds;

  @NonNull
  public final TextView renewNow;

  @NonNull
  public final TextView subscribeButton;

  @NonNull
  public final ConstraintLayout title;

  @NonNull
  public final AppBarLayout toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final LinearLayout userLayout;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView vipAd;

  @NonNull
  public final ImageView vipDown;

  @NonNull
  public final ImageView vipMovie;

  @NonNull
  public final ImageView vipTip;

  private ActivityFilmPremiumVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backContent, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull CoordinatorLayout commonIdContentContainer, @NonNull TextView deadline,
      @NonNull TextView downTip, @NonNull Guideline line1, @NonNull Guideline line2,
      @NonNull LinearLayout llBack, @NonNull TextView movieTip,
      @NonNull ConstraintLayout permissionLayout, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView removeAds,
      @NonNull TextView renewNow, @NonNull TextView subscribeButton,
      @NonNull ConstraintLayout title, @NonNull AppBarLayout toolbar, @NonNull TextView tvTitle,
      @NonNull ImageView userAvatar, @NonNull LinearLayout userLayout, @NonNull TextView userName,
      @NonNull ImageView vipAd, @NonNull ImageView vipDown, @NonNull ImageView vipMovie,
      @NonNull ImageView vipTip) {
    this.rootView = rootView;
    this.backContent = backContent;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.commonIdContentContainer = commonIdContentContainer;
    this.deadline = deadline;
    this.downTip = downTip;
    this.line1 = line1;
    this.line2 = line2;
    this.llBack = llBack;
    this.movieTip = movieTip;
    this.permissionLayout = permissionLayout;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.removeAds = removeAds;
    this.renewNow = renewNow;
    this.subscribeButton = subscribeButton;
    this.title = title;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.userAvatar = userAvatar;
    this.userLayout = userLayout;
    this.userName = userName;
    this.vipAd = vipAd;
    this.vipDown = vipDown;
    this.vipMovie = vipMovie;
    this.vipTip = vipTip;
  }

  /**
   * Narrows the View type declared by ViewBinding to ConstraintLayout, so callers get the root
   * with its real type and can pass it to setContentView or add it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's own
   * layout_ attributes are not applied until something else adds it to a container.
   */
  @NonNull
  public static ActivityFilmPremiumVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilmPremiumVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false for attachToRoot, so layout params are built for the parent's type
    // while attaching happens only below. That keeps the inflated root, not the parent, as the
    // view handed to bind.
    View root = inflater.inflate(R.layout.activity_film_premium_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityFilmPremiumVipBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // The normal path returns from inside this labeled block, so reaching the code after it means
    // a lookup failed and id holds the failing view's id. Example: if vip_ad is absent while all
    // earlier views exist, the block exits with id equal to R.id.vip_ad and the lookups for
    // vip_down, vip_movie and vip_tip never run.
    missingId: {
      id = R.id.back_content;
      // findChildViewById searches the descendants of rootView, so each view may sit at any depth
      // under the root. The order of these lookups decides which id is reported when several are
      // missing.
      ConstraintLayout backContent = ViewBindings.findChildViewById(rootView, id);
      if (backContent == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.common_id_content_container;
      CoordinatorLayout commonIdContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (commonIdContentContainer == null) {
        break missingId;
      }

      id = R.id.deadline;
      TextView deadline = ViewBindings.findChildViewById(rootView, id);
      if (deadline == null) {
        break missingId;
      }

      id = R.id.down_tip;
      TextView downTip = ViewBindings.findChildViewById(rootView, id);
      if (downTip == null) {
        break missingId;
      }

      id = R.id.line1;
      Guideline line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      Guideline line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.movie_tip;
      TextView movieTip = ViewBindings.findChildViewById(rootView, id);
      if (movieTip == null) {
        break missingId;
      }

      id = R.id.permission_layout;
      ConstraintLayout permissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionLayout == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.remove_ads;
      TextView removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.renew_now;
      TextView renewNow = ViewBindings.findChildViewById(rootView, id);
      if (renewNow == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      TextView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.title;
      ConstraintLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppBarLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_layout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.vip_ad;
      ImageView vipAd = ViewBindings.findChildViewById(rootView, id);
      if (vipAd == null) {
        break missingId;
      }

      id = R.id.vip_down;
      ImageView vipDown = ViewBindings.findChildViewById(rootView, id);
      if (vipDown == null) {
        break missingId;
      }

      id = R.id.vip_movie;
      ImageView vipMovie = ViewBindings.findChildViewById(rootView, id);
      if (vipMovie == null) {
        break missingId;
      }

      id = R.id.vip_tip;
      ImageView vipTip = ViewBindings.findChildViewById(rootView, id);
      if (vipTip == null) {
        break missingId;
      }

      // The cast assumes rootView is a ConstraintLayout. A root of another type throws
      // ClassCastException here, after all child lookups have already passed.
      return new ActivityFilmPremiumVipBinding((ConstraintLayout) rootView, backContent,
          collapsingToolbarLayout, commonIdContentContainer, deadline, downTip, line1, line2,
          llBack, movieTip, permissionLayout, recycler, refreshLayout, removeAds, renewNow,
          subscribeButton, title, toolbar, tvTitle, userAvatar, userLayout, userName, vipAd, vipDown,
          vipMovie, vipTip);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message names
    // the id as written in the layout file rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
