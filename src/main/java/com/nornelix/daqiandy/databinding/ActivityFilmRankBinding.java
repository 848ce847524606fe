/*
 * Holds typed references to the two required children of an inflated activity_film_rank tree: a
 * FrameLayout container and the title section. The title is kept as a LayoutTitleBinding built
 * from that view. bind checks flRankContainer and then title, and throws NullPointerException
 * naming whichever is missing first.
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
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_film_rank: its root and the views the code reads by id.
 */
public final class ActivityFilmRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flRankContainer;

  @NonNull
  public final LayoutTitleBinding title;

  private ActivityFilmRankBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flRankContainer, @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.flRankContainer = flRankContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilmRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, so the root is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilmRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the new root, and attachToParent is applied by hand so bind
    // always gets that root; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_film_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilmRankBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id on the missing view. For example, a layout
    // with no flRankContainer fails on the first check and reports that id by resource name.
    missingId: {
      id = R.id.flRankContainer;
      FrameLayout flRankContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRankContainer == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      return new ActivityFilmRankBinding((LinearLayout) rootView, flRankContainer, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
