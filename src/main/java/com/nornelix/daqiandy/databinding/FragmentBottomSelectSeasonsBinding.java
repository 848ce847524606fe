/*
 * Wraps an inflated fragment_bottom_select_seasons layout, holding its LinearLayout root and the
 * rv_season_list RecyclerView. The inflate overloads build the view tree and pass it to bind, so
 * every binding they return has the list found; otherwise the call throws before returning.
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
 * Binding for fragment_bottom_select_seasons: its root and the views the code reads by id.
 */
public final class FragmentBottomSelectSeasonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvSeasonList;

  private FragmentBottomSelectSeasonsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvSeasonList) {
    this.rootView = rootView;
    this.rvSeasonList = rvSeasonList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSelectSeasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSelectSeasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's result as the layout root rather than the parent. Attaching is
    // then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_select_seasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSelectSeasonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_season_list;
      RecyclerView rvSeasonList = ViewBindings.findChildViewById(rootView, id);
      if (rvSeasonList == null) {
        // The break jumps past the return to the throw, where id is still R.id.rv_season_list.
        break missingId;
      }

      return new FragmentBottomSelectSeasonsBinding((LinearLayout) rootView, rvSeasonList);
    }
    // Resolving the id to its resource name gives a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
