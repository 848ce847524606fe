/*
 * Keeps typed references to the views of the cricket schedule layout, built either from a fresh
 * inflation or from an existing root. bind searches for six required children in a fixed order.
 * When all are present it returns one holder with final fields; the first missing child aborts
 * with an exception naming its ID.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nornelix.daqiandy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCricketScheduleBinding implements ViewBinding {
  /**
   * Root view cast from the view given to bind, so it must be a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout flBanner;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final MagicIndicator miTitleTabs;

  /**
   * Binding of the included title layout, not a view itself.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvAdTag;

  @NonNull
  public final ViewPager2 viewpager2;

  private ActivityCricketScheduleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout flBanner, @NonNull FrameLayout flContainer,
      @NonNull MagicIndicator miTitleTabs, @NonNull LayoutTitleBinding title,
      @NonNull TextView tvAdTag, @NonNull ViewPager2 viewpager2) {
    this.rootView = rootView;
    this.flBanner = flBanner;
    this.flContainer = flContainer;
    this.miTitleTabs = miTitleTabs;
    this.title = title;
    this.tvAdTag = tvAdTag;
    this.viewpager2 = viewpager2;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCricketScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes on the layout's root tag are not applied until the tree is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCricketScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cricket_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCricketScheduleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.miTitleTabs;
      MagicIndicator miTitleTabs = ViewBindings.findChildViewById(rootView, id);
      if (miTitleTabs == null) {
        break missingId;
      }

      id = R.id.title;
      // The included title layout is located by its include ID, then handed to LayoutTitleBinding.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_ad_tag;
      TextView tvAdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTag == null) {
        break missingId;
      }

      id = R.id.viewpager2;
      ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewpager2 == null) {
        break missingId;
      }

      // All six lookups succeeded. The root cast throws ClassCastException for any other root
      // type.
      return new ActivityCricketScheduleBinding((LinearLayoutCompat) rootView, flBanner,
          flContainer, miTitleTabs, binding_title, tvAdTag, viewpager2);
    }
    // Only a break reaches this point, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
