/*
 * Wraps an inflated fragment_bottom_select_list layout, keeping its LinearLayout root, the
 * rlv_list RecyclerView and the title TextView. Inflation goes through bind, which looks up
 * rlv_list and then title, and returns a binding only when both exist.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_bottom_select_list: its root and the views the code reads by id.
 */
public final class FragmentBottomSelectListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvList;

  @NonNull
  public final TextView title;

  private FragmentBottomSelectListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvList, @NonNull TextView title) {
    this.rootView = rootView;
    this.rlvList = rlvList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate can return the layout root itself. A null
    // parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_bottom_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSelectListBinding bind(@NonNull View rootView) {
    // id tracks the view being searched. When a lookup returns null, the break skips the return
    // and the throw reports that id, so a missing title yields a message naming title.
    int id;
    missingId: {
      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when the layout's root is not a LinearLayout.
      return new FragmentBottomSelectListBinding((LinearLayout) rootView, rlvList, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
