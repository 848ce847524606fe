/*
 * Binds fragment_detail_nav_highlights, whose only required view is the highlights RecyclerView
 * under a FrameLayout root. inflate creates the tree and delegates to bind, which finds that one
 * id or throws NullPointerException naming it.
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

/**
 * Binding for fragment_detail_nav_highlights: its root and the views the code reads by id.
 */
public final class FragmentDetailNavHighlightsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvDetailHighlights;

  private FragmentDetailNavHighlightsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvDetailHighlights) {
    this.rootView = rootView;
    this.rvDetailHighlights = rvDetailHighlights;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailNavHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailNavHighlightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs. Passing
    // attachToParent true without a parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_detail_nav_highlights, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailNavHighlightsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break can only mean rv_detail_highlights is absent, so the message
      // always names that id.
      id = R.id.rv_detail_highlights;
      RecyclerView rvDetailHighlights = ViewBindings.findChildViewById(rootView, id);
      if (rvDetailHighlights == null) {
        break missingId;
      }

      // The FrameLayout cast is checked only after the RecyclerView is found, so a missing id is
      // reported before any root type error.
      return new FragmentDetailNavHighlightsBinding((FrameLayout) rootView, rvDetailHighlights);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
