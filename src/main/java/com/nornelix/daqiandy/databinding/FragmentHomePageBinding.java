/*
 * Binds fragment_home_page: a LinearLayout root holding a SmartRefreshLayout, the rlvHomePage list
 * and the tvMarquee text, each found by id. inflate builds the tree and passes it to bind; bind
 * checks the three ids in a fixed order and throws NullPointerException with the name of the first
 * one missing, so a binding it returns has no null field.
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
 * Binding for fragment_home_page: its root and the views the code reads by id.
 */
public final class FragmentHomePageBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvHomePage;

  @NonNull
  public final TextView tvMarquee;

  private FragmentHomePageBinding(@NonNull LinearLayout rootView, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvHomePage, @NonNull TextView tvMarquee) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rlvHomePage = rlvHomePage;
    this.tvMarquee = tvMarquee;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here, not by the inflater, so parent has to be non-null when it is
    // true.
    View root = inflater.inflate(R.layout.fragment_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomePageBinding bind(@NonNull View rootView) {
    int id;
    // Each id is written to id before its lookup; the labelled block lets any failed check jump to
    // one shared error path with that id still in hand.
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlvHomePage;
      RecyclerView rlvHomePage = ViewBindings.findChildViewById(rootView, id);
      if (rlvHomePage == null) {
        break missingId;
      }

      id = R.id.tvMarquee;
      TextView tvMarquee = ViewBindings.findChildViewById(rootView, id);
      if (tvMarquee == null) {
        break missingId;
      }

      // Runs only after all three views were found; the root must be a LinearLayout or the cast
      // throws.
      return new FragmentHomePageBinding((LinearLayout) rootView, refreshLayout, rlvHomePage, tvMarquee);
    }
    // Example: if refreshLayout and rlvHomePage exist but tvMarquee does not, the third check
    // breaks out and the message names tvMarquee.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
