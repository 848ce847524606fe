/*
 * Holds typed references to the LinearLayout root of fragment_filter and four views inside it,
 * each found once by id so callers need no repeated lookups. Callers get an instance from inflate,
 * which builds the view tree and passes it to bind, or they call bind on a tree they already have.
 * bind resolves the ids in a fixed order and stops at the first one it cannot find, so a returned
 * binding has every field set.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_filter: its root and the views the code reads by id.
 */
public final class FragmentFilterBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the ViewBinding
   * contract to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvFilter;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSelectCondition;

  private FragmentFilterBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvFilter, @NonNull TextView tvSearch, @NonNull TextView tvSelectCondition) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rlvFilter = rlvFilter;
    this.tvSearch = tvSearch;
    this.tvSelectCondition = tvSelectCondition;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it uses parent only to build layout params;
    // attaching happens by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so when a break leaves the labelled block, id names
    // the missing view; moving an assignment after its lookup would report the wrong id.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlvFilter;
      RecyclerView rlvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rlvFilter == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSelectCondition;
      TextView tvSelectCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCondition == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new FragmentFilterBinding((LinearLayout) rootView, refreshLayout, rlvFilter, tvSearch, tvSelectCondition);
    }
    // Example: with no tvSearch in the tree, the first two lookups succeed, the third breaks out,
    // and the message ends with the resource name in package:id/tvSearch form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
