/*
 * Binds a layout made of a single ExoPlayer SubtitleView, so the root and svSubtitleView refer to
 * the same object; inflate builds it detached and attaches it if asked, and bind wraps it without
 * any id lookups.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.nornelix.daqiandy.R;

public final class LayoutSubtitleViewBinding implements ViewBinding {
  @NonNull
  private final SubtitleView rootView;

  @NonNull
  public final SubtitleView svSubtitleView;

  private LayoutSubtitleViewBinding(@NonNull SubtitleView rootView,
      @NonNull SubtitleView svSubtitleView) {
    this.rootView = rootView;
    this.svSubtitleView = svSubtitleView;
  }

  @Override
  @NonNull
  public SubtitleView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubtitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubtitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_subtitle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubtitleViewBinding bind(@NonNull View rootView) {
    // The null check is explicit because there are no child lookups, so nothing else touches
    // rootView before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a SubtitleView, and no search is
    // needed because the field is the root itself.
    SubtitleView svSubtitleView = (SubtitleView) rootView;

    return new LayoutSubtitleViewBinding((SubtitleView) rootView, svSubtitleView);
  }
}
