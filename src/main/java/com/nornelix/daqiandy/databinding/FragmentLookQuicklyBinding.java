/*
 * Binds fragment_look_quickly: a FrameLayout root wrapping one inner FrameLayout, flLookQuickly,
 * found by id. inflate builds the tree and calls bind, which throws NullPointerException naming
 * flLookQuickly if it cannot be found, so a returned binding always holds both frames.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_look_quickly: its root and the views the code reads by id.
 */
public final class FragmentLookQuicklyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flLookQuickly;

  private FragmentLookQuicklyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flLookQuickly) {
    this.rootView = rootView;
    this.flLookQuickly = flLookQuickly;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookQuicklyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookQuicklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_look_quickly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookQuicklyBinding bind(@NonNull View rootView) {
    int id;
    // flLookQuickly is searched for below the root, so it is a separate view from rootView even
    // though both are FrameLayouts.
    missingId: {
      id = R.id.flLookQuickly;
      FrameLayout flLookQuickly = ViewBindings.findChildViewById(rootView, id);
      if (flLookQuickly == null) {
        break missingId;
      }

      // Runs only when the lookup succeeded; the cast throws ClassCastException if the root is not
      // a FrameLayout.
      return new FragmentLookQuicklyBinding((FrameLayout) rootView, flLookQuickly);
    }
    // With one lookup, id here is always flLookQuickly; getResourceName turns it into
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
