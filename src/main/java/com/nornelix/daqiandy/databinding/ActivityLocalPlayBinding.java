/*
 * Wraps an inflated activity_local_play tree whose root is a FrameLayout holding one required
 * LocalPlayer; bind finds it by id or throws NullPointerException naming lp_player.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.player.LocalPlayer;

/**
 * Binding for activity_local_play: its root and the views the code reads by id.
 */
public final class ActivityLocalPlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LocalPlayer lpPlayer;

  /**
   * Private; only bind calls it, with a player already checked for null.
   */
  private ActivityLocalPlayBinding(@NonNull FrameLayout rootView, @NonNull LocalPlayer lpPlayer) {
    this.rootView = rootView;
    this.lpPlayer = lpPlayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps inflate returning the new root; attachToParent is applied next and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_local_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalPlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lp_player;
      LocalPlayer lpPlayer = ViewBindings.findChildViewById(rootView, id);
      if (lpPlayer == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so binding a root of another class throws
      // ClassCastException here.
      return new ActivityLocalPlayBinding((FrameLayout) rootView, lpPlayer);
    }
    // Reachable only when lp_player was not found, so id is always that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
