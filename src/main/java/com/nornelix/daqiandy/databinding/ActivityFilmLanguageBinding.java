/*
 * Binds the film language screen layout, whose root is a ConstraintLayout, to typed fields.
 * inflate builds R.layout.activity_film_language and passes its root to bind. bind checks each
 * required id in order and throws a NullPointerException naming the first absent one. The
 * empty_view entry is an included layout, so it is exposed as its own nested binding rather than
 * as a plain view.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nornelix.daqiandy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityFilmLanguageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutEmptyViewBinding emptyView;

  @NonNull
  public final Group group;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final MagicIndicator miTitleTabs;

  @NonNull
  public final ViewPager2 vp;

  private ActivityFilmLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutEmptyViewBinding emptyView, @NonNull Group group, @NonNull LinearLayout llBack,
      @NonNull MagicIndicator miTitleTabs, @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.group = group;
    this.llBack = llBack;
    this.miTitleTabs = miTitleTabs;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFilmLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFilmLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_film_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFilmLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // The included layout is first found as a plain View and then wrapped by its own binding.
      // Its inner views are therefore resolved against the included root, and this happens before
      // group and the later ids are checked.
      LayoutEmptyViewBinding binding_emptyView = LayoutEmptyViewBinding.bind(emptyView);

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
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

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded. A root
      // of another type throws ClassCastException instead of the missing-id exception.
      return new ActivityFilmLanguageBinding((ConstraintLayout) rootView, binding_emptyView, group,
          llBack, miTitleTabs, vp);
    }
    // Reached only through a break. id still holds the id that failed, which getResourceName
    // expands to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
