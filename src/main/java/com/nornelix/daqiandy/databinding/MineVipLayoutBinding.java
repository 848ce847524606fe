/*
 * Binds the VIP section layout, rooted at a ConstraintLayout, and exposes its subscription texts,
 * icons, guidelines and nested permission container as typed final fields. inflate builds the tree
 * detached from parent, attaches it only when asked and passes it to bind. bind takes the root
 * itself as backContent, then resolves 16 children by id in a fixed order. It returns a binding
 * only when it finds them all, and otherwise throws a NullPointerException that names the first
 * missing id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

public final class MineVipLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root itself to this field.
   */
  @NonNull
  public final ConstraintLayout backContent;

  @NonNull
  public final TextView deadline;

  @NonNull
  public final TextView downTip;

  /**
   * Guideline is a View, so it is bound by id like the other children.
   */
  @NonNull
  public final Guideline line1;

  @NonNull
  public final Guideline line2;

  @NonNull
  public final TextView movieTip;

  /**
   * findChildViewById searches all descendants of the root, so views nested in containers like
   * this one are found as well as direct children.
   */
  @NonNull
  public final ConstraintLayout permissionLayout;

  @NonNull
  public final TextView removeAds;

  @NonNull
  public final TextView renewNow;

  @NonNull
  public final ImageView rightTip;

  @NonNull
  public final TextView subscribeButton;

  @NonNull
  public final TextView subscribeVipTip;

  @NonNull
  public final ImageView vipAd;

  @NonNull
  public final ImageView vipDown;

  @NonNull
  public final ImageView vipMovie;

  @NonNull
  public final TextView vipName;

  @NonNull
  public final ImageView vipTip;

  /**
   * The constructor is private, so instances come only from bind after every lookup has succeeded,
   * and every field is non-null. The order of arguments must match the call at the end of bind.
   */
  private MineVipLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backContent, @NonNull TextView deadline, @NonNull TextView downTip,
      @NonNull Guideline line1, @NonNull Guideline line2, @NonNull TextView movieTip,
      @NonNull ConstraintLayout permissionLayout, @NonNull TextView removeAds,
      @NonNull TextView renewNow, @NonNull ImageView rightTip, @NonNull TextView subscribeButton,
      @NonNull TextView subscribeVipTip, @NonNull ImageView vipAd, @NonNull ImageView vipDown,
      @NonNull ImageView vipMovie, @NonNull TextView vipName, @NonNull ImageView vipTip) {
    this.rootView = rootView;
    this.backContent = backContent;
    this.deadline = deadline;
    this.downTip = downTip;
    this.line1 = line1;
    this.line2 = line2;
    this.movieTip = movieTip;
    this.permissionLayout = permissionLayout;
    this.removeAds = removeAds;
    this.renewNow = renewNow;
    this.rightTip = rightTip;
    this.subscribeButton = subscribeButton;
    this.subscribeVipTip = subscribeVipTip;
    this.vipAd = vipAd;
    this.vipDown = vipDown;
    this.vipMovie = vipMovie;
    this.vipName = vipName;
    this.vipTip = vipTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineVipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineVipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false resolves layout params against it without attaching, and the
    // optional attach follows. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.mine_vip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineVipLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // The root is cast first, before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException at once rather than after the searches. findChildViewById searches only
      // descendants, so the root's own id could not be found that way.
      ConstraintLayout backContent = (ConstraintLayout) rootView;

      id = R.id.deadline;
      TextView deadline = ViewBindings.findChildViewById(rootView, id);
      if (deadline == null) {
        break missingId;
      }

      // Ids here are snake_case and fields are camelCase (down_tip becomes downTip). Renaming an
      // id in the layout removes the R.id constant used here, so both must change together.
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

      id = R.id.right_tip;
      ImageView rightTip = ViewBindings.findChildViewById(rootView, id);
      if (rightTip == null) {
        break missingId;
      }

      id = R.id.subscribe_button;
      TextView subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      // If several ids are missing, only the first in this order is reported. For example, with
      // renew_now and vip_tip both absent, the message names renew_now.
      id = R.id.subscribe_vip_tip;
      TextView subscribeVipTip = ViewBindings.findChildViewById(rootView, id);
      if (subscribeVipTip == null) {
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

      id = R.id.vip_name;
      TextView vipName = ViewBindings.findChildViewById(rootView, id);
      if (vipName == null) {
        break missingId;
      }

      id = R.id.vip_tip;
      ImageView vipTip = ViewBindings.findChildViewById(rootView, id);
      if (vipTip == null) {
        break missingId;
      }

      // backContent and (ConstraintLayout) rootView are the same reference passed twice, once as
      // the private root and once as the public field.
      return new MineVipLayoutBinding((ConstraintLayout) rootView, backContent, deadline, downTip,
          line1, line2, movieTip, permissionLayout, removeAds, renewNow, rightTip, subscribeButton,
          subscribeVipTip, vipAd, vipDown, vipMovie, vipName, vipTip);
    }
    // This is reached only through a break, so id holds the id whose lookup returned null, and
    // getResourceName expands it to a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
