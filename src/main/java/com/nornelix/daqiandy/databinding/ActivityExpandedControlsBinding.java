/*
 * Holds typed references to the views of an inflated activity_expanded_controls tree. bind,
 * reached from both inflate overloads, checks five child ids in order and wraps the title view in
 * a LayoutTitleBinding. It throws NullPointerException naming the first id it cannot find, so the
 * private constructor only ever receives views that were found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_expanded_controls: its root and the views the code reads by id.
 */
public final class ActivityExpandedControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPlayPause;

  /**
   * The nested binding made from the title view, which this class keeps instead of the raw view.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvCastState;

  @NonNull
  public final TextView tvStopCast;

  @NonNull
  public final TextView tvSubtitle;

  private ActivityExpandedControlsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPlayPause, @NonNull LayoutTitleBinding title,
      @NonNull TextView tvCastState, @NonNull TextView tvStopCast, @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivPlayPause = ivPlayPause;
    this.title = title;
    this.tvCastState = tvCastState;
    this.tvStopCast = tvStopCast;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpandedControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpandedControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the new root; attachToParent is honoured separately so
    // bind always receives that root.
    View root = inflater.inflate(R.layout.activity_expanded_controls, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpandedControlsBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the code after this block with id still naming the missing
    // view.
    missingId: {
      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs only after title was found, so the nested bind never receives null.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_cast_state;
      TextView tvCastState = ViewBindings.findChildViewById(rootView, id);
      if (tvCastState == null) {
        break missingId;
      }

      id = R.id.tv_stop_cast;
      TextView tvStopCast = ViewBindings.findChildViewById(rootView, id);
      if (tvStopCast == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      return new ActivityExpandedControlsBinding((LinearLayout) rootView, ivPlayPause,
          binding_title, tvCastState, tvStopCast, tvSubtitle);
    }
    // Example: if tv_stop_cast is missing, the first three checks pass and the fourth breaks out.
    // The thrown message then names that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
