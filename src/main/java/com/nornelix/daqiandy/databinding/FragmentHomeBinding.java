/*
 * Binds fragment_home: a LinearLayout root with a MagicIndicator tab strip and a ViewPager2, found
 * by id. inflate creates the tree and calls bind, which looks both views up in order and throws
 * NullPointerException naming the first one not found, so a returned binding always has both
 * views.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nornelix.daqiandy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for fragment_home: its root and the views the code reads by id.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator miTitleTabs;

  @NonNull
  public final ViewPager2 vpHome;

  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull MagicIndicator miTitleTabs, @NonNull ViewPager2 vpHome) {
    this.rootView = rootView;
    this.miTitleTabs = miTitleTabs;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added to parent here,
    // which then must not be null.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search so that a break out of this block leaves the missing
    // view's id for the message below.
    missingId: {
      id = R.id.miTitleTabs;
      MagicIndicator miTitleTabs = ViewBindings.findChildViewById(rootView, id);
      if (miTitleTabs == null) {
        break missingId;
      }

      id = R.id.vpHome;
      ViewPager2 vpHome = ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      // The cast requires the root view to be a LinearLayout and throws ClassCastException
      // otherwise.
      return new FragmentHomeBinding((LinearLayout) rootView, miTitleTabs, vpHome);
    }
    // Example: without vpHome, miTitleTabs is found, the second check breaks out, and the message
    // carries the name of vpHome in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
