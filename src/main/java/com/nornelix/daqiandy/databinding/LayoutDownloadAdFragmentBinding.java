/*
 * Wraps the views of the layout_download_ad_fragment layout. inflate builds the view tree and
 * hands its root to bind, which looks up the two text views by ID and keeps them, with the root,
 * in final fields. Callers then reach the children through the public fields and the root through
 * getRoot.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

public final class LayoutDownloadAdFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAdCancel;

  @NonNull
  public final TextView tvAdPlayer;

  private LayoutDownloadAdFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAdCancel, @NonNull TextView tvAdPlayer) {
    this.rootView = rootView;
    this.tvAdCancel = tvAdCancel;
    this.tvAdPlayer = tvAdPlayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDownloadAdFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDownloadAdFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so the parent only supplies layout
    // parameters and the returned view is the layout's own root, which bind needs. Attaching, when
    // asked for, is done afterwards by addView.
    View root = inflater.inflate(R.layout.layout_download_ad_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDownloadAdFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that was not found. For example, if tv_ad_cancel is present but tv_ad_player is
    // not, id is R.id.tv_ad_player when the block is left.
    missingId: {
      id = R.id.tv_ad_cancel;
      TextView tvAdCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAdCancel == null) {
        break missingId;
      }

      id = R.id.tv_ad_player;
      TextView tvAdPlayer = ViewBindings.findChildViewById(rootView, id);
      if (tvAdPlayer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new LayoutDownloadAdFragmentBinding((ConstraintLayout) rootView, tvAdCancel,
          tvAdPlayer);
    }
    // The resource name of the missing ID goes into the message so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
