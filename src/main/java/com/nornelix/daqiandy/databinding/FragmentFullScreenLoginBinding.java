/*
 * Binds fragment_full_screen_login: a FrameLayout root plus the llClose container and the tvLogin
 * text, each found by id. inflate builds the tree and delegates to bind, which checks both ids in
 * order and throws NullPointerException naming the first one absent, so a returned binding never
 * has a null field.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_full_screen_login: its root and the views the code reads by id.
 */
public final class FragmentFullScreenLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final TextView tvLogin;

  private FragmentFullScreenLoginBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llClose, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFullScreenLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFullScreenLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating rather than by the inflater, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_full_screen_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFullScreenLoginBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup so the code after the block can name whichever view was
    // absent; if ll_close is missing, tv_login is never searched for.
    missingId: {
      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      // Reached only when both lookups found a view; the cast requires the root to be a
      // FrameLayout.
      return new FragmentFullScreenLoginBinding((FrameLayout) rootView, llClose, tvLogin);
    }
    // getResourceName turns the failing int id back into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
