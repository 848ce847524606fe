/*
 * Wraps the inflated fragment_short_video layout, a FrameLayout root holding a SmartRefreshLayout
 * and a RecyclerView, in one object whose fields never change after construction. Callers get it
 * from inflate, which builds the view tree, or from bind, which accepts an existing tree. bind is
 * the single place where the lookups and the root cast happen.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_short_video: its root and the views the code reads by id.
 */
public final class FragmentShortVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvShortVideo;

  private FragmentShortVideoBinding(@NonNull FrameLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvShortVideo) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rlvShortVideo = rlvShortVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps one bind path for both cases, while the
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShortVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first null, so with both ids absent the error
      // names refreshLayout.
      id = R.id.rlvShortVideo;
      RecyclerView rlvShortVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlvShortVideo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the bound tree is not a FrameLayout.
      return new FragmentShortVideoBinding((FrameLayout) rootView, refreshLayout, rlvShortVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
