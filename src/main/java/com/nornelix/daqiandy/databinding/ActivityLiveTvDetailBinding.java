/*
 * Holds typed references to an inflated activity_live_tv_detail tree: a LivePlayer, a
 * RecyclerView, and a title section kept as a LayoutTitleBinding. bind checks the three ids in
 * order and throws NullPointerException naming the first missing one.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.player.LivePlayer;

/**
 * Binding for activity_live_tv_detail: its root and the views the code reads by id.
 */
public final class ActivityLiveTvDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under dpPlayer must be a LivePlayer or a subclass, or the typed assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LivePlayer dpPlayer;

  @NonNull
  public final RecyclerView rlvChannel;

  @NonNull
  public final LayoutTitleBinding title;

  private ActivityLiveTvDetailBinding(@NonNull LinearLayout rootView, @NonNull LivePlayer dpPlayer, @NonNull RecyclerView rlvChannel, @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.dpPlayer = dpPlayer;
    this.rlvChannel = rlvChannel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveTvDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the root is unattached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveTvDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new root. Attaching is done by hand next, and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_live_tv_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveTvDetailBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id on that view. For example, a missing rlv_channel fails the
    // second check, and its resource name goes into the exception message.
    missingId: {
      id = R.id.dpPlayer;
      LivePlayer dpPlayer = ViewBindings.findChildViewById(rootView, id);
      if (dpPlayer == null) {
        break missingId;
      }

      id = R.id.rlv_channel;
      RecyclerView rlvChannel = ViewBindings.findChildViewById(rootView, id);
      if (rlvChannel == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      return new ActivityLiveTvDetailBinding((LinearLayout) rootView, dpPlayer, rlvChannel, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
