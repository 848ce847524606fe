/*
 * Wraps an inflated fragment_build_config_dialog layout, holding its LinearLayout root, the cancel
 * and ok text views and the spinner_server Spinner. Callers get a binding either through inflate,
 * which hands the new tree to bind, or by calling bind on an existing view. bind checks the three
 * children in the order cancel, ok, spinner_server and throws on the first one missing.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_build_config_dialog: its root and the views the code reads by id.
 */
public final class FragmentBuildConfigDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView ok;

  @NonNull
  public final Spinner spinnerServer;

  private FragmentBuildConfigDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView ok, @NonNull Spinner spinnerServer) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.ok = ok;
    this.spinnerServer = spinnerServer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBuildConfigDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBuildConfigDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root. When attachToParent is true
    // the root is added by hand, so parent must not be null then.
    View root = inflater.inflate(R.layout.fragment_build_config_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBuildConfigDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // Reaching this line means cancel and ok were found. If the spinner is missing, id stays
      // R.id.spinner_server and the message names it.
      id = R.id.spinner_server;
      Spinner spinnerServer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerServer == null) {
        break missingId;
      }

      return new FragmentBuildConfigDialogBinding((LinearLayout) rootView, cancel, ok,
          spinnerServer);
    }
    // The labeled block is left only through a break, so this code runs only for a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
