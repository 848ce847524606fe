/*
 * Binds fragment_live_tv: a ConstraintLayout root with an included empty-view layout, a
 * ConstraintLayout Group, a MagicIndicator tab strip and a ViewPager2. bind finds the included
 * layout's view first and wraps it in its own LayoutEmptyViewBinding, then looks up the other
 * three ids in order. The first id not found ends the search and is named in a
 * NullPointerException, so a returned binding has all four fields set. inflate builds the tree and
 * delegates to bind.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nornelix.daqiandy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_live_tv: its root and the views the code reads by id.
 */
public final class FragmentLiveTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a nested binding built from the view found under the empty_view id, not that View
   * itself; reach its views through this object.
   */
  @NonNull
  public final LayoutEmptyViewBinding emptyView;

  @NonNull
  public final Group group;

  @NonNull
  public final MagicIndicator miTitleTabs;

  @NonNull
  public final ViewPager2 vp;

  private FragmentLiveTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyViewBinding emptyView, @NonNull Group group,
      @NonNull MagicIndicator miTitleTabs, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.group = group;
    this.miTitleTabs = miTitleTabs;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; a true attachToParent makes the code call addView on parent,
    // which must then be non-null.
    View root = inflater.inflate(R.layout.fragment_live_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveTvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The included layout is searched for by the id on its include; only after it is found is it
      // handed to LayoutEmptyViewBinding.bind to build the nested binding.
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      LayoutEmptyViewBinding binding_emptyView = LayoutEmptyViewBinding.bind(emptyView);

      // id is reset before each remaining lookup so that the shared error path after the block
      // reports the right view.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.miTitleTabs;
      MagicIndicator miTitleTabs = ViewBindings.findChildViewById(rootView, id);
      if (miTitleTabs == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentLiveTvBinding((ConstraintLayout) rootView, binding_emptyView, group,
          miTitleTabs, vp);
    }
    // Example: if empty_view is present but group is absent, the nested binding is built, then the
    // group check breaks out and the message names group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
