/*
 * Binds the layout_highlight_player tree: a ConstraintLayout holding sixteen views. They are four
 * ImageViews, a ProgressBar pair (bottom_progress, loading), a SeekBar, three TextViews, a plain
 * View, four LinearLayouts including full-screen and normal-screen bottom bars, and a FrameLayout
 * surface container. Both inflate overloads end in bind, which resolves every child by id in a
 * fixed order and passes all sixteen to the private constructor. An instance exists only when
 * every one of those views was found, so callers can use each field without null checks.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for layout_highlight_player: its root and the views the code reads by id.
 */
public final class LayoutHighlightPlayerBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot typed as ConstraintLayout, so callers get the concrete
   * root without casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final SeekBar bottomSeekProgress;

  @NonNull
  public final TextView current;

  /**
   * Typed only as View, so bind accepts any view class under fore_view_black, and callers can use
   * only plain View methods on it.
   */
  @NonNull
  public final View foreViewBlack;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomFullScreen;

  @NonNull
  public final LinearLayout layoutBottomNormalScreen;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView total;

  /**
   * Private constructor. Instances come only from bind, after all sixteen lookups succeeded, so
   * none of the public fields is ever null.
   */
  private LayoutHighlightPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ProgressBar bottomProgress, @NonNull SeekBar bottomSeekProgress,
      @NonNull TextView current, @NonNull View foreViewBlack, @NonNull ImageView fullscreen,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutBottomFullScreen,
      @NonNull LinearLayout layoutBottomNormalScreen, @NonNull LinearLayout layoutTop,
      @NonNull ProgressBar loading, @NonNull ImageView poster, @NonNull ImageView start,
      @NonNull FrameLayout surfaceContainer, @NonNull TextView title, @NonNull TextView total) {
    this.rootView = rootView;
    this.back = back;
    this.bottomProgress = bottomProgress;
    this.bottomSeekProgress = bottomSeekProgress;
    this.current = current;
    this.foreViewBlack = foreViewBlack;
    this.fullscreen = fullscreen;
    this.layoutBottom = layoutBottom;
    this.layoutBottomFullScreen = layoutBottomFullScreen;
    this.layoutBottomNormalScreen = layoutBottomNormalScreen;
    this.layoutTop = layoutTop;
    this.loading = loading;
    this.poster = poster;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.title = title;
    this.total = total;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHighlightPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout attributes have no container to
    // produce layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHighlightPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching; parent, when given, only supplies layout
    // params. The attach step below adds the root afterward, so bind receives the inflated root
    // itself rather than parent.
    View root = inflater.inflate(R.layout.layout_highlight_player, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHighlightPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so on the first null the block is left
    // with id still naming that view. The search covers the root's descendants, so these ids must
    // be on children, not on the root itself.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.bottom_seek_progress;
      SeekBar bottomSeekProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeekProgress == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = ViewBindings.findChildViewById(rootView, id);
      if (current == null) {
        break missingId;
      }

      // The lookup is typed View, so this check fails only when no child carries the
      // fore_view_black id.
      id = R.id.fore_view_black;
      View foreViewBlack = ViewBindings.findChildViewById(rootView, id);
      if (foreViewBlack == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom_full_screen;
      LinearLayout layoutBottomFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomFullScreen == null) {
        break missingId;
      }

      id = R.id.layout_bottom_normal_screen;
      LinearLayout layoutBottomNormalScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNormalScreen == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. The cast needs the inflated root
      // to be a ConstraintLayout, or a ClassCastException is thrown.
      return new LayoutHighlightPlayerBinding((ConstraintLayout) rootView, back, bottomProgress,
          bottomSeekProgress, current, foreViewBlack, fullscreen, layoutBottom,
          layoutBottomFullScreen, layoutBottomNormalScreen, layoutTop, loading, poster, start,
          surfaceContainer, title, total);
    }
    // getResourceName gives the id's full resource name, for example one ending in
    // id/bottom_seek_progress when that lookup failed, which reads better than the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing in this method catches the exception, so a layout missing any of the sixteen ids
    // fails at bind time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
