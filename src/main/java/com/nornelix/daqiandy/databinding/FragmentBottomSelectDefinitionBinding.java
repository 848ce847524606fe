/*
 * Wraps an inflated fragment_bottom_select_definition layout, holding its LinearLayout root and
 * the RecyclerView with id rlv_download. inflate builds the view tree and hands it to bind, which
 * looks the list up and fails fast if the layout lacks it, so a binding that is returned always
 * has both views set.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_bottom_select_definition: its root and the views the code reads by id.
 */
public final class FragmentBottomSelectDefinitionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvDownload;

  private FragmentBottomSelectDefinitionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvDownload) {
    this.rootView = rootView;
    this.rlvDownload = rlvDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSelectDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSelectDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here would make inflate return the parent instead of the layout root, so the view
    // is added to parent by hand. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_select_definition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSelectDefinitionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rlv_download;
      RecyclerView rlvDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlvDownload == null) {
        // Breaking out skips the return and lands on the throw below, with id still holding
        // R.id.rlv_download.
        break missingId;
      }

      return new FragmentBottomSelectDefinitionBinding((LinearLayout) rootView, rlvDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
