/*
 * Binds layout_video_player_front_view: a FrameLayout root with a FlatProgressBar, an ImageView,
 * two LinearLayouts, a RelativeLayout and a TextView. Their ids are camel-case, such as
 * fpbViewNowProgress, rather than the underscore ids in the other bindings, so field names match
 * ids exactly. The inflate overloads create the tree and pass it to bind, which resolves the six
 * children in order and builds the binding only when all of them exist. FlatProgressBar comes from
 * this app's widgets package, so the view under that id must be of that type.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.FlatProgressBar;

/**
 * Binding for layout_video_player_front_view: its root and the views the code reads by id.
 */
public final class LayoutVideoPlayerFrontViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * bind casts the lookup result to FlatProgressBar on assignment, so a different view class under
   * fpbViewNowProgress throws ClassCastException there.
   */
  @NonNull
  public final FlatProgressBar fpbViewNowProgress;

  @NonNull
  public final ImageView ivReplayBtn;

  @NonNull
  public final LinearLayout llReplay;

  @NonNull
  public final LinearLayout llViewNowOrCancel;

  @NonNull
  public final RelativeLayout rlViewNow;

  @NonNull
  public final TextView tvCancelViewNow;

  /**
   * Private; reached only from bind once all six views are found.
   */
  private LayoutVideoPlayerFrontViewBinding(@NonNull FrameLayout rootView,
      @NonNull FlatProgressBar fpbViewNowProgress, @NonNull ImageView ivReplayBtn,
      @NonNull LinearLayout llReplay, @NonNull LinearLayout llViewNowOrCancel,
      @NonNull RelativeLayout rlViewNow, @NonNull TextView tvCancelViewNow) {
    this.rootView = rootView;
    this.fpbViewNowProgress = fpbViewNowProgress;
    this.ivReplayBtn = ivReplayBtn;
    this.llReplay = llReplay;
    this.llViewNowOrCancel = llViewNowOrCancel;
    this.rlViewNow = rlViewNow;
    this.tvCancelViewNow = tvCancelViewNow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPlayerFrontViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPlayerFrontViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so root is this layout's FrameLayout rather than
    // parent. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_video_player_front_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPlayerFrontViewBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and the first null leaves the block with id still set.
    // This means fpbViewNowProgress is reported ahead of any later missing id.
    missingId: {
      id = R.id.fpbViewNowProgress;
      FlatProgressBar fpbViewNowProgress = ViewBindings.findChildViewById(rootView, id);
      if (fpbViewNowProgress == null) {
        break missingId;
      }

      id = R.id.ivReplayBtn;
      ImageView ivReplayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivReplayBtn == null) {
        break missingId;
      }

      id = R.id.llReplay;
      LinearLayout llReplay = ViewBindings.findChildViewById(rootView, id);
      if (llReplay == null) {
        break missingId;
      }

      id = R.id.llViewNowOrCancel;
      LinearLayout llViewNowOrCancel = ViewBindings.findChildViewById(rootView, id);
      if (llViewNowOrCancel == null) {
        break missingId;
      }

      // A view of another class with this id fails on the cast at assignment, while a missing one
      // fails at the null check.
      id = R.id.rlViewNow;
      RelativeLayout rlViewNow = ViewBindings.findChildViewById(rootView, id);
      if (rlViewNow == null) {
        break missingId;
      }

      id = R.id.tvCancelViewNow;
      TextView tvCancelViewNow = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelViewNow == null) {
        break missingId;
      }

      // Only reached when every lookup succeeded; the root must be a FrameLayout for this cast.
      return new LayoutVideoPlayerFrontViewBinding((FrameLayout) rootView, fpbViewNowProgress,
          ivReplayBtn, llReplay, llViewNowOrCancel, rlViewNow, tvCancelViewNow);
    }
    // Resolves the failed id to its resource name, for example one ending in id/tvCancelViewNow
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
