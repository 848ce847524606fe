/*
 * Binds the activity_watchlis layout, whose root is a ConstraintLayout, to typed fields: a
 * SmartRefreshLayout around a RecyclerView, two LinearLayouts, a nested ConstraintLayout and two
 * TextViews. The inflate overloads build the tree and hand its root to bind. bind looks up seven
 * required children in a fixed order and throws at the first missing one, naming its id. Only a
 * fully found set produces a binding.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for activity_watchlis: its root and the views the code reads by id.
 */
public final class ActivityWatchlisBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout-rooted bindings, this root is a ConstraintLayout. bind casts the given
   * view to it, so a layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout inside the root, found by id like any other child. It is not the root.
   */
  @NonNull
  public final ConstraintLayout ctStart;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final LinearLayout llStart;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvWatch;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvTitle;

  private ActivityWatchlisBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctStart, @NonNull LinearLayout llClose,
      @NonNull LinearLayout llStart, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rlvWatch, @NonNull TextView textView3, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ctStart = ctStart;
    this.llClose = llClose;
    this.llStart = llStart;
    this.refreshLayout = refreshLayout;
    this.rlvWatch = rlvWatch;
    this.textView3 = textView3;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, so callers get that type without casting.
    return rootView;
  }

  @NonNull
  public static ActivityWatchlisBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchlisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches manually when asked, so root stays the
    // layout's top view. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_watchlis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchlisBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the missing view's id for the error. If
    // ll_start were missing, refreshLayout, rlv_watch, textView3 and tv_title would not be
    // searched.
    missingId: {
      id = R.id.ct_start;
      ConstraintLayout ctStart = ViewBindings.findChildViewById(rootView, id);
      if (ctStart == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.ll_start;
      LinearLayout llStart = ViewBindings.findChildViewById(rootView, id);
      if (llStart == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlv_watch;
      RecyclerView rlvWatch = ViewBindings.findChildViewById(rootView, id);
      if (rlvWatch == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when all seven views were found; the root is cast to ConstraintLayout here.
      return new ActivityWatchlisBinding((ConstraintLayout) rootView, ctStart, llClose, llStart,
          refreshLayout, rlvWatch, textView3, tvTitle);
    }
    // The exception text ends with the full resource name of the first id that could not be found.
    // An id absent from the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
