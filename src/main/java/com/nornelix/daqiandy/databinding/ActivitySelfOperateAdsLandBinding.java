/*
 * Holds typed references to the views of the activity_self_operate_ads_land layout, so callers
 * reach them without their own id lookups. Either inflate overload builds the view tree and passes
 * its root to bind. bind finds nine required children by id and hands them, with the root, to the
 * private constructor. At the first lookup that returns null, bind throws a NullPointerException
 * naming that id, so every field of a returned instance is set. getRoot gives back the root that
 * bind received.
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
import com.nornelix.daqiandy.widgets.MyProgressView;
import com.nornelix.daqiandy.widgets.player.AdvertisePlayer;

public final class ActivitySelfOperateAdsLandBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdvertisePlayer adPlayer;

  @NonNull
  public final ConstraintLayout ctClose;

  @NonNull
  public final ConstraintLayout ctTime;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llTip;

  @NonNull
  public final MyProgressView mpb;

  @NonNull
  public final TextView tvAdTag;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private ActivitySelfOperateAdsLandBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdvertisePlayer adPlayer, @NonNull ConstraintLayout ctClose,
      @NonNull ConstraintLayout ctTime, @NonNull ImageView img, @NonNull ImageView imgClose,
      @NonNull LinearLayout llTip, @NonNull MyProgressView mpb, @NonNull TextView tvAdTag,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.adPlayer = adPlayer;
    this.ctClose = ctClose;
    this.ctTime = ctTime;
    this.img = img;
    this.imgClose = imgClose;
    this.llTip = llTip;
    this.mpb = mpb;
    this.tvAdTag = tvAdTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelfOperateAdsLandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelfOperateAdsLandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout root rather than the parent. parent
    // still supplies the layout params, and any attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_self_operate_ads_land, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelfOperateAdsLandBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id still holding the id that failed. Falling out of the
    // block is the only path to the throw below.
    missingId: {
      id = R.id.adPlayer;
      // Lookups run in alphabetical order of id name, so only the first gap is reported. For
      // example, if both img and tv_time are absent, the message names img.
      AdvertisePlayer adPlayer = ViewBindings.findChildViewById(rootView, id);
      if (adPlayer == null) {
        break missingId;
      }

      id = R.id.ct_close;
      ConstraintLayout ctClose = ViewBindings.findChildViewById(rootView, id);
      if (ctClose == null) {
        break missingId;
      }

      id = R.id.ct_time;
      ConstraintLayout ctTime = ViewBindings.findChildViewById(rootView, id);
      if (ctTime == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_tip;
      LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
      if (llTip == null) {
        break missingId;
      }

      id = R.id.mpb;
      MyProgressView mpb = ViewBindings.findChildViewById(rootView, id);
      if (mpb == null) {
        break missingId;
      }

      id = R.id.tv_ad_tag;
      TextView tvAdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new ActivitySelfOperateAdsLandBinding((ConstraintLayout) rootView, adPlayer, ctClose,
          ctTime, img, imgClose, llTip, mpb, tvAdTag, tvTime);
    }
    // getResourceName turns the numeric id back into its full resource name, so the message shows
    // a readable name such as the tv_time entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
