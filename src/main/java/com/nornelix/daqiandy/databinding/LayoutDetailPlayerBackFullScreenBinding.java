/*
 * Holds typed references to a DanmakuView and an ExoPlayer SubtitleView inside the
 * layout_detail_player_back_full_screen layout. inflate creates the layout and passes its root to
 * bind. bind looks up both views and returns the binding only if both exist, otherwise it throws
 * naming the first missing id. The root is exposed as a ConstraintLayout through getRoot.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.nornelix.daqiandy.R;

import master.flame.danmaku.ui.widget.DanmakuView;

public final class LayoutDetailPlayerBackFullScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DanmakuView dvDanmakuView;

  @NonNull
  public final SubtitleView svSubtitleView;

  private LayoutDetailPlayerBackFullScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull DanmakuView dvDanmakuView, @NonNull SubtitleView svSubtitleView) {
    this.rootView = rootView;
    this.dvDanmakuView = dvDanmakuView;
    this.svSubtitleView = svSubtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetailPlayerBackFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so the root's layout_ attributes stay unresolved until the
    // caller places it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetailPlayerBackFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build fitting layout params; attachToParent true with a null
    // parent fails at the addView call.
    View root = inflater.inflate(R.layout.layout_detail_player_back_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetailPlayerBackFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the absent view; if both views are
    // missing, dvDanmakuView is reported because it is checked first.
    missingId: {
      id = R.id.dvDanmakuView;
      DanmakuView dvDanmakuView = ViewBindings.findChildViewById(rootView, id);
      if (dvDanmakuView == null) {
        break missingId;
      }

      id = R.id.svSubtitleView;
      // The lookup result is cast to SubtitleView on assignment, so a different view type under
      // this id throws ClassCastException.
      SubtitleView svSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (svSubtitleView == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a ConstraintLayout or this cast throws.
      return new LayoutDetailPlayerBackFullScreenBinding((ConstraintLayout) rootView, dvDanmakuView,
          svSubtitleView);
    }
    // Resolves the failing numeric id to its resource name so the exception shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
