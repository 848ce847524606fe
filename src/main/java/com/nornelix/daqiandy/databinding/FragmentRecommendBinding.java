/*
 * Binds fragment_recommend, whose root is itself a SmartRefreshLayout holding the rlvRecommend
 * list. Only rlv_recommend is found by id; the refreshLayout field is the root cast to its type.
 * inflate builds the tree and calls bind, which throws NullPointerException naming rlv_recommend
 * if that list is absent.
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
 * Binding for fragment_recommend: its root and the views the code reads by id.
 */
public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills it by casting the root rather than
   * by an id lookup.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvRecommend;

  private FragmentRecommendBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvRecommend) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rlvRecommend = rlvRecommend;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup, so a failure here always reports rlv_recommend.
    missingId: {
      id = R.id.rlv_recommend;
      RecyclerView rlvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rlvRecommend == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a SmartRefreshLayout;
      // the same cast fills both root and refreshLayout.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;
      return new FragmentRecommendBinding((SmartRefreshLayout) rootView, refreshLayout,
          rlvRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
