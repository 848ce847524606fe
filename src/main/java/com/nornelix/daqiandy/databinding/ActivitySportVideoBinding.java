/*
 * Binds the activity_sport_video layout to typed fields: a VideoPlayer, two FrameLayout
 * containers, detail and comment texts, and a nested title binding. The inflate overloads create
 * the tree and pass its root to bind. bind finds six required children in a fixed order and either
 * returns a complete binding or throws, naming the first id it could not find.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.player.VideoPlayer;

/**
 * Binding for activity_sport_video: its root and the views the code reads by id.
 */
public final class ActivitySportVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VideoPlayer dpPlayer;

  @NonNull
  public final FrameLayout flContent;

  /**
   * Nested binding produced by LayoutTitleBinding.bind from the view found under R.id.title; the
   * title's inner views are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final FrameLayout flComment;

  /**
   * The fields are assigned in a different order from the parameters. That is harmless, because
   * each final field is set exactly once before the constructor returns.
   */
  private ActivitySportVideoBinding(@NonNull LinearLayout rootView, @NonNull VideoPlayer dpPlayer, @NonNull FrameLayout flContent, @NonNull LayoutTitleBinding title, @NonNull TextView tvDetail, @NonNull TextView tvComment, @NonNull FrameLayout flComment) {
    this.flComment = flComment;
    this.tvComment = tvComment;
    this.tvDetail = tvDetail;
    this.rootView = rootView;
    this.dpPlayer = dpPlayer;
    this.flContent = flContent;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent without attaching, then attaches by hand when asked, so the
    // returned binding's root is the layout's top view. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_sport_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportVideoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress; a null result breaks out with id unchanged. For example, a
    // missing fl_content stops the search before title, and the error names fl_content.
    missingId: {
      id = R.id.dpPlayer;
      VideoPlayer dpPlayer = ViewBindings.findChildViewById(rootView, id);
      if (dpPlayer == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.title;
      // Looked up as a plain View and only passed to LayoutTitleBinding.bind after the null check.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.fl_comment;
      FrameLayout flComment = ViewBindings.findChildViewById(rootView, id);
      if (flComment == null) {
        break missingId;
      }

      // Only reached when all six views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivitySportVideoBinding((LinearLayout) rootView, dpPlayer, flContent, binding_title, tvDetail, tvComment, flComment);
    }
    // Builds the message from the full resource name of the id that failed, such as the
    // package-qualified form of tv_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
