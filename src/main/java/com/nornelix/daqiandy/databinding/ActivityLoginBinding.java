/*
 * Inflates or wraps the login screen's view tree and holds its root plus seven child views in
 * final fields. Both inflate overloads end in bind, which looks up each required child by id in a
 * fixed order and only then calls the private constructor, so every instance has all seven views.
 * The first absent id aborts binding with a NullPointerException that names it.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_login: its root and the views the code reads by id.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llClick;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvTitle;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText edCode,
      @NonNull EditText edPhone, @NonNull LinearLayout llBack, @NonNull LinearLayout llClick,
      @NonNull TextView tvLogin, @NonNull TextView tvProtocol, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.edCode = edCode;
    this.edPhone = edPhone;
    this.llBack = llBack;
    this.llClick = llClick;
    this.tvLogin = tvLogin;
    this.tvProtocol = tvProtocol;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not resolved against a container, and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root rather than the
    // parent, which bind needs. Attaching is then done by hand, so a true flag needs a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id always
    // holds the last id tried, if ed_code is found but ed_phone is not, the message names
    // ed_phone.
    missingId: {
      id = R.id.ed_code;
      EditText edCode = ViewBindings.findChildViewById(rootView, id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_phone;
      EditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_click;
      LinearLayout llClick = ViewBindings.findChildViewById(rootView, id);
      if (llClick == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new ActivityLoginBinding((LinearLayout) rootView, edCode, edPhone, llBack, llClick,
          tvLogin, tvProtocol, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
