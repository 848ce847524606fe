/*
 * Binds fragment_film_language_item_contain, whose top view is a SmartRefreshLayout wrapping a
 * RecyclerView. inflate delegates to bind, which needs only the rlv id. The refresh layout is not
 * found by id; it is the root itself, so getRoot() and refreshLayout return the same object.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_film_language_item_contain: its root and the views the code reads by id.
 */
public final class FragmentFilmLanguageItemContainBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Same instance as rootView; it is set from the cast root in bind, not from an id lookup.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlv;

  private FragmentFilmLanguageItemContainBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlv) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rlv = rlv;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilmLanguageItemContainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilmLanguageItemContainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the SmartRefreshLayout root itself. Attachment to a
    // parent, if requested, is done by addView.
    View root = inflater.inflate(R.layout.fragment_film_language_item_contain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilmLanguageItemContainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rlv is the only id checked, so a break here always reports rlv.
      id = R.id.rlv;
      RecyclerView rlv = ViewBindings.findChildViewById(rootView, id);
      if (rlv == null) {
        break missingId;
      }

      // The root is taken directly as the refresh layout instead of through an id lookup. A root
      // of any other type throws ClassCastException on this cast.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
      return new FragmentFilmLanguageItemContainBinding((SmartRefreshLayout) rootView,
          refreshLayout, rlv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
