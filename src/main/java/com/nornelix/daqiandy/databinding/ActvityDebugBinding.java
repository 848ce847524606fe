/*
 * Binds the actvity_debug layout, a FrameLayout root, to its one required child, a
 * CustomProgressView. inflate builds the tree and passes its root to bind. bind returns a binding
 * only if that view is found; otherwise it throws, naming its id.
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
import com.nornelix.daqiandy.widgets.CustomProgressView;

/**
 * Binding for actvity_debug: its root and the views the code reads by id.
 */
public final class ActvityDebugBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomProgressView customProgress;

  private ActvityDebugBinding(@NonNull FrameLayout rootView,
      @NonNull CustomProgressView customProgress) {
    this.rootView = rootView;
    this.customProgress = customProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root; bind casts the given view to that type, so another root type
    // fails with ClassCastException.
    return rootView;
  }

  @NonNull
  public static ActvityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActvityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the view by hand when asked, so root is
    // the layout's top view. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.actvity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActvityDebugBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, any break leaves id at custom_progress, so that is the only id this
    // error can name.
    missingId: {
      id = R.id.custom_progress;
      CustomProgressView customProgress = ViewBindings.findChildViewById(rootView, id);
      if (customProgress == null) {
        break missingId;
      }

      return new ActvityDebugBinding((FrameLayout) rootView, customProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
