/*
 * Gives typed access to the dialog_limit_vip layout, whose root is a LinearLayout holding four
 * required text views. inflate builds the layout and hands it to bind. bind finds each child by id
 * in order and throws on the first one missing.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

public final class DialogLimitVipBinding implements ViewBinding {
  /**
   * The root cast from the view given to bind; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView sureButton;

  private DialogLimitVipBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView content, @NonNull TextView content2, @NonNull TextView sureButton) {
    this.rootView = rootView;
    this.close = close;
    this.content = content;
    this.content2 = content2;
    this.sureButton = sureButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLimitVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLimitVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only to build layout params; attaching is done by the next
    // step when requested, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_limit_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLimitVipBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // A failed lookup breaks out here, skipping construction and reaching the throw with id still
    // set to the missing view.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content2;
      TextView content2 = ViewBindings.findChildViewById(rootView, id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.sure_button;
      TextView sureButton = ViewBindings.findChildViewById(rootView, id);
      if (sureButton == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; this cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogLimitVipBinding((LinearLayout) rootView, close, content, content2,
          sureButton);
    }
    // For example, if content2 is missing, id holds R.id.content2 and the message ends with
    // id/content2; sure_button is never checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
