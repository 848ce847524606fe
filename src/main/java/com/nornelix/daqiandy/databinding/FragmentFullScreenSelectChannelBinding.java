/*
 * Binds fragment_full_screen_select_channel: a LinearLayout root holding a SmartRefreshLayout and
 * the rlvNews list, both found by id. Here the refresh layout is a child found by lookup, not the
 * root itself. inflate builds the tree and calls bind, which resolves refreshLayout and then
 * rlv_news, throwing NullPointerException with the first missing id's name, so every field of a
 * returned binding is set.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_full_screen_select_channel: its root and the views the code reads by id.
 */
public final class FragmentFullScreenSelectChannelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvNews;

  private FragmentFullScreenSelectChannelBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvNews) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rlvNews = rlvNews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullScreenSelectChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullScreenSelectChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_full_screen_select_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullScreenSelectChannelBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id always holds the one being tried, which is what the
    // error path after the block reports.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlv_news;
      RecyclerView rlvNews = ViewBindings.findChildViewById(rootView, id);
      if (rlvNews == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentFullScreenSelectChannelBinding((LinearLayout) rootView, refreshLayout,
          rlvNews);
    }
    // Example: if refreshLayout exists but rlv_news does not, id still holds rlv_news when the
    // break lands here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
