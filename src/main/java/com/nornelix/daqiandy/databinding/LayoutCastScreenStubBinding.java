/*
 * Binds layout_cast_screen_stub, a FrameLayout root holding one required CastScreenView. inflate
 * creates the tree and passes it to bind. bind looks up csvCastScreenView and either wraps it with
 * the root or throws a NullPointerException that names the id.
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
import com.nornelix.daqiandy.widgets.player.CastScreenView;

/**
 * Binding for layout_cast_screen_stub: its root and the views the code reads by id.
 */
public final class LayoutCastScreenStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's own CastScreenView, so callers reach its methods without casting.
   */
  @NonNull
  public final CastScreenView csvCastScreenView;

  private LayoutCastScreenStubBinding(@NonNull FrameLayout rootView,
      @NonNull CastScreenView csvCastScreenView) {
    this.rootView = rootView;
    this.csvCastScreenView = csvCastScreenView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCastScreenStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCastScreenStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent adds the root to parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_cast_screen_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCastScreenStubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.csvCastScreenView;
      // The generic lookup casts to CastScreenView on assignment, so a different view type under
      // this id throws ClassCastException rather than breaking out.
      CastScreenView csvCastScreenView = ViewBindings.findChildViewById(rootView, id);
      if (csvCastScreenView == null) {
        break missingId;
      }

      return new LayoutCastScreenStubBinding((FrameLayout) rootView, csvCastScreenView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
