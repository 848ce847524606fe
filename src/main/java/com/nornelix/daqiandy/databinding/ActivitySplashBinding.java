/*
 * Holds typed references to the views of the activity_splash layout. These are a ConstraintLayout
 * root and eleven required children: five TextViews, a FrameLayout, an AppCompatImageView, an
 * ImageView, a plain View, a LinearLayout and a nested ConstraintLayout. Either inflate overload
 * builds the view tree and passes its root to bind. bind looks each child up by id and passes them
 * all to the private constructor. At the first missing id it throws a NullPointerException naming
 * that id, so every field of a returned instance is set.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final FrameLayout flAdsContainer;

  @NonNull
  public final TextView helpCenter;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Typed as plain View, so bind accepts any view class under img_shadow, and callers get only
   * View methods through this field.
   */
  @NonNull
  public final View imgShadow;

  @NonNull
  public final ImageView imgSplash;

  @NonNull
  public final LinearLayout llSplashLoading;

  @NonNull
  public final TextView myDown;

  @NonNull
  public final ConstraintLayout netErrorLayout;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorText,
      @NonNull FrameLayout flAdsContainer, @NonNull TextView helpCenter,
      @NonNull AppCompatImageView imageView, @NonNull View imgShadow, @NonNull ImageView imgSplash,
      @NonNull LinearLayout llSplashLoading, @NonNull TextView myDown,
      @NonNull ConstraintLayout netErrorLayout, @NonNull TextView retryBtn,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.flAdsContainer = flAdsContainer;
    this.helpCenter = helpCenter;
    this.imageView = imageView;
    this.imgShadow = imgShadow;
    this.imgSplash = imgSplash;
    this.llSplashLoading = llSplashLoading;
    this.myDown = myDown;
    this.netErrorLayout = netErrorLayout;
    this.retryBtn = retryBtn;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root instead of the parent. The parent only
    // shapes the layout params, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor. Control then reaches the throw with id set
    // to the lookup that failed.
    missingId: {
      id = R.id.error_text;
      // Lookups run in alphabetical order of id name. For example, if error_text and tv_time are
      // both missing, only error_text is named.
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.fl_ads_container;
      FrameLayout flAdsContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdsContainer == null) {
        break missingId;
      }

      id = R.id.help_center;
      TextView helpCenter = ViewBindings.findChildViewById(rootView, id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.image_view;
      // The class each lookup yields comes from the declared variable type. A view of a different
      // class under this id ends in a ClassCastException rather than the missing-view error.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img_shadow;
      View imgShadow = ViewBindings.findChildViewById(rootView, id);
      if (imgShadow == null) {
        break missingId;
      }

      id = R.id.img_splash;
      ImageView imgSplash = ViewBindings.findChildViewById(rootView, id);
      if (imgSplash == null) {
        break missingId;
      }

      id = R.id.ll_splash_loading;
      LinearLayout llSplashLoading = ViewBindings.findChildViewById(rootView, id);
      if (llSplashLoading == null) {
        break missingId;
      }

      id = R.id.my_down;
      TextView myDown = ViewBindings.findChildViewById(rootView, id);
      if (myDown == null) {
        break missingId;
      }

      id = R.id.net_error_layout;
      ConstraintLayout netErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (netErrorLayout == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivitySplashBinding((ConstraintLayout) rootView, errorText, flAdsContainer,
          helpCenter, imageView, imgShadow, imgSplash, llSplashLoading, myDown, netErrorLayout,
          retryBtn, tvTime);
    }
    // getResourceName converts the failed numeric id into its resource name so the exception
    // message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
