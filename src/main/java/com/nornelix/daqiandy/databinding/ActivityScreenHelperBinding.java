/*
 * Inflates or wraps the screen helper layout, a LinearLayout root whose only required child is the
 * view with id title, and keeps the nested LayoutTitleBinding built from it. bind throws a
 * NullPointerException naming title if that view is absent.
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

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_screen_helper: its root and the views the code reads by id.
 */
public final class ActivityScreenHelperBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutTitleBinding title;

  private ActivityScreenHelperBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScreenHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScreenHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call yields the layout root. With attachToParent true, addView runs
    // on parent, which must be non-null.
    View root = inflater.inflate(R.layout.activity_screen_helper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScreenHelperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title field stores this nested binding, not the found view.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      // The LinearLayout cast happens only after the title lookup succeeded; any other root type
      // throws ClassCastException.
      return new ActivityScreenHelperBinding((LinearLayout) rootView, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
