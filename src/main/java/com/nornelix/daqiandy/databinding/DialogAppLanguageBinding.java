/*
 * Wraps the dialog_app_language layout so code reaches its root LinearLayout, the language
 * RecyclerView and the confirm TextView as typed final fields. Both inflate overloads lead to
 * bind. bind looks up each child by id and either returns a complete binding or throws, so no
 * field is ever null.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for dialog_app_language: its root and the views the code reads by id.
 */
public final class DialogAppLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvLanguage;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The constructor is private, so instances come only from bind, which has already found every
   * view.
   */
  private DialogAppLanguageBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rlvLanguage, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.rlvLanguage = rlvLanguage;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout's own root rather than parent.
    // Attaching is then done by hand. If attachToParent is true, parent must be non-null, or
    // addView fails.
    View root = inflater.inflate(R.layout.dialog_app_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a lookup breaks out of this block, id still holds the
    // view that was not found. For example, if rlvLanguage is found but tvConfirm is not, the
    // exception names tvConfirm.
    missingId: {
      id = R.id.rlvLanguage;
      RecyclerView rlvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rlvLanguage == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout; any other type makes this cast throw
      // ClassCastException.
      return new DialogAppLanguageBinding((LinearLayout) rootView, rlvLanguage, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
