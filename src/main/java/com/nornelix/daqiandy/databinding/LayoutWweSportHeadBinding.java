/*
 * Gives typed access to a header layout that holds a RecyclerView and a BannerViewPager under a
 * LinearLayout root. Both inflate variants inflate layout_wwe_sport_head and pass the view to
 * bind. bind looks up both children by id and builds the binding only when both are found. A
 * missing child makes bind throw a NullPointerException that names the missing id.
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
import com.zhpan.bannerview.BannerViewPager;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for layout_wwe_sport_head: its root and the views the code reads by id.
 */
public final class LayoutWweSportHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvLiveItem;

  @NonNull
  public final BannerViewPager banner;

  private LayoutWweSportHeadBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvLiveItem, @NonNull BannerViewPager banner) {
    this.banner = banner;
    this.rootView = rootView;
    this.rlvLiveItem = rlvLiveItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWweSportHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWweSportHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so parent only supplies layout params.
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_wwe_sport_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWweSportHeadBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id that was
    // not found, so the error message can name it.
    missingId: {
      id = R.id.rlv_live_item;
      RecyclerView rlvLiveItem = ViewBindings.findChildViewById(rootView, id);
      if (rlvLiveItem == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of any other type throws
      // ClassCastException.
      return new LayoutWweSportHeadBinding((LinearLayout) rootView, rlvLiveItem, banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
