/*
 * Binds the player's center info layout, whose root is a LinearLayout, so callers reach its
 * buttons, titles and NoWifiView through typed final fields instead of repeated lookups. inflate
 * builds the view tree without attaching it, adds it to the parent only when asked, and passes it
 * to bind. bind resolves every required child by id, then either returns a filled binding or
 * throws a NullPointerException naming the first id it could not find. A binding's references
 * cannot change once it is built.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.player.NoWifiView;

public final class LayoutPlayerCenterInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactUsBtn;

  @NonNull
  public final LinearLayout errorBtnLayout;

  /**
   * This is the same object as the root view, because bind casts the root to this field rather
   * than searching for it.
   */
  @NonNull
  public final LinearLayout llCenterInfoLayout;

  @NonNull
  public final LinearLayout llCenterInfoOtherLayout;

  @NonNull
  public final NoWifiView noWifiView;

  @NonNull
  public final TextView tvInfoSubTitle;

  @NonNull
  public final TextView tvInfoTitle;

  @NonNull
  public final TextView tvReplayBtn;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each field is non-null.
   */
  private LayoutPlayerCenterInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactUsBtn, @NonNull LinearLayout errorBtnLayout,
      @NonNull LinearLayout llCenterInfoLayout, @NonNull LinearLayout llCenterInfoOtherLayout,
      @NonNull NoWifiView noWifiView, @NonNull TextView tvInfoSubTitle,
      @NonNull TextView tvInfoTitle, @NonNull TextView tvReplayBtn) {
    this.rootView = rootView;
    this.contactUsBtn = contactUsBtn;
    this.errorBtnLayout = errorBtnLayout;
    this.llCenterInfoLayout = llCenterInfoLayout;
    this.llCenterInfoOtherLayout = llCenterInfoOtherLayout;
    this.noWifiView = noWifiView;
    this.tvInfoSubTitle = tvInfoSubTitle;
    this.tvInfoTitle = tvInfoTitle;
    this.tvReplayBtn = tvReplayBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerCenterInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerCenterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater work out layout params from it, and false stops the
    // inflater from attaching the view; any attachment happens on the next step. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_player_center_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerCenterInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.contactUsBtn;
      TextView contactUsBtn = ViewBindings.findChildViewById(rootView, id);
      if (contactUsBtn == null) {
        break missingId;
      }

      id = R.id.errorBtnLayout;
      LinearLayout errorBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnLayout == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so a view whose id sits on the
      // root itself is taken by casting rootView. A root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout llCenterInfoLayout = (LinearLayout) rootView;

      id = R.id.llCenterInfoOtherLayout;
      LinearLayout llCenterInfoOtherLayout = ViewBindings.findChildViewById(rootView, id);
      if (llCenterInfoOtherLayout == null) {
        break missingId;
      }

      id = R.id.noWifiView;
      NoWifiView noWifiView = ViewBindings.findChildViewById(rootView, id);
      if (noWifiView == null) {
        break missingId;
      }

      id = R.id.tvInfoSubTitle;
      TextView tvInfoSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoSubTitle == null) {
        break missingId;
      }

      id = R.id.tvInfoTitle;
      TextView tvInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoTitle == null) {
        break missingId;
      }

      id = R.id.tvReplayBtn;
      TextView tvReplayBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayBtn == null) {
        break missingId;
      }

      return new LayoutPlayerCenterInfoBinding((LinearLayout) rootView, contactUsBtn,
          errorBtnLayout, llCenterInfoLayout, llCenterInfoOtherLayout, noWifiView, tvInfoSubTitle,
          tvInfoTitle, tvReplayBtn);
    }
    // id still holds the last id tried, which is the missing one, and getResourceName expands it
    // to a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
