/*
 * Gives typed access to the collection screen. A LinearLayout root holds six directly looked-up
 * views plus a title view bound as LayoutHistoryTitleBinding. inflate only produces the root view,
 * and bind does all lookups and checks, so a binding obtained either way carries the same
 * guarantee that no field is null. A missing view surfaces as an exception naming its resource id,
 * not as a later null dereference.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nornelix.daqiandy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_collection: its root and the views the code reads by id.
 */
public final class ActivityCollectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ctBottom;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvCollection;

  @NonNull
  public final LayoutHistoryTitleBinding title;

  @NonNull
  public final TextView tvDelete;

  private ActivityCollectionBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout ctBottom, @NonNull ImageView imgSelect, @NonNull LinearLayout llSelect, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvCollection, @NonNull LayoutHistoryTitleBinding title, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.ctBottom = ctBottom;
    this.imgSelect = imgSelect;
    this.llSelect = llSelect;
    this.refreshLayout = refreshLayout;
    this.rlvCollection = rlvCollection;
    this.title = title;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below rather than by the inflater, which would
    // return the parent. This way bind always receives the layout's own root. Passing
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first null leaves the labelled block with id still set
    // to it. For example, a missing ll_select stops here at the third lookup, and the later views
    // are never searched.
    missingId: {
      id = R.id.ct_bottom;
      ConstraintLayout ctBottom = ViewBindings.findChildViewById(rootView, id);
      if (ctBottom == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlv_collection;
      RecyclerView rlvCollection = ViewBindings.findChildViewById(rootView, id);
      if (rlvCollection == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Only the title view's presence was checked above. Its inner views are left to
      // LayoutHistoryTitleBinding.bind.
      LayoutHistoryTitleBinding binding_title = LayoutHistoryTitleBinding.bind(title);

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their views. The root cast needs a LinearLayout.
      return new ActivityCollectionBinding((LinearLayout) rootView, ctBottom, imgSelect, llSelect, refreshLayout, rlvCollection, binding_title, tvDelete);
    }
    // Reached only through a break, so id is the one that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
