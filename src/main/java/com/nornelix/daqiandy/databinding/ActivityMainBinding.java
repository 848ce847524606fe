/*
 * Binds the main screen layout, which holds a bottom navigation bar, a ViewPager2 and an SVGA
 * animation view under a ConstraintLayout root. bind looks up the three views by id in that order
 * and returns a binding only if all are found. The first missing one ends the search, and its
 * resource name goes into a NullPointerException. Both inflate methods finish by calling bind, so
 * they fail the same way.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nornelix.daqiandy.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bnvMainNavigation;

  @NonNull
  public final ViewPager2 flMainLayout;

  @NonNull
  public final SVGAImageView svgaReward;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bnvMainNavigation, @NonNull ViewPager2 flMainLayout,
      @NonNull SVGAImageView svgaReward) {
    this.rootView = rootView;
    this.bnvMainNavigation = bnvMainNavigation;
    this.flMainLayout = flMainLayout;
    this.svgaReward = svgaReward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit its type. Attaching is done below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the error message.
    int id;
    // Each lookup sets id before testing the result, so after a break id names the view that was
    // missing. Example: with bnvMainNavigation and flMainLayout present but svga_reward absent,
    // the block exits with id equal to R.id.svga_reward.
    missingId: {
      id = R.id.bnvMainNavigation;
      BottomNavigationView bnvMainNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bnvMainNavigation == null) {
        break missingId;
      }

      id = R.id.flMainLayout;
      ViewPager2 flMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (flMainLayout == null) {
        break missingId;
      }

      id = R.id.svga_reward;
      SVGAImageView svgaReward = ViewBindings.findChildViewById(rootView, id);
      if (svgaReward == null) {
        break missingId;
      }

      // Built only after all three lookups returned non-null. The cast requires the inflated root
      // to be a ConstraintLayout.
      return new ActivityMainBinding((ConstraintLayout) rootView, bnvMainNavigation, flMainLayout,
          svgaReward);
    }
    // getResourceName gives the full package:type/entry name of the failing id, so the exception
    // points at the id in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
