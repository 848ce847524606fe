/*
 * Wraps the fragment_bottom_email_login layout with typed fields for its required views. bind
 * looks each view up by id in a fixed order and throws on the first one missing. The included
 * title view is turned into its own LayoutTitleBinding before the remaining lookups continue. The
 * names are reversed from the other bindings: the private field root is what getRoot returns, and
 * the public field rootView holds that same ConstraintLayout.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.PasteEditText;

public final class FragmentBottomEmailLoginBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public rootView field, because bind casts
   * one argument for both.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final PasteEditText etEmail;

  @NonNull
  public final LinearLayout llClearNum;

  /**
   * Despite the name, this is the root itself, not a child found by id; bind passes the cast root
   * here as rootView_.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * This exposes the included title layout as its own binding, not as the raw view found under
   * R.id.title.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final View top;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * A nested container found by id like the other children, so it must be present below the root.
   */
  @NonNull
  public final ConstraintLayout vtPhone;

  private FragmentBottomEmailLoginBinding(@NonNull ConstraintLayout root,
      @NonNull PasteEditText etEmail, @NonNull LinearLayout llClearNum,
      @NonNull ConstraintLayout rootView, @NonNull LayoutTitleBinding title, @NonNull View top,
      @NonNull TextView tvError, @NonNull TextView tvLogin, @NonNull TextView tvPrivacy,
      @NonNull ConstraintLayout vtPhone) {
    this.root = root;
    this.etEmail = etEmail;
    this.llClearNum = llClearNum;
    this.rootView = rootView;
    this.title = title;
    this.top = top;
    this.tvError = tvError;
    this.tvLogin = tvLogin;
    this.tvPrivacy = tvPrivacy;
    this.vtPhone = vtPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBottomEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and attaching is left
    // to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomEmailLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only for layout params; the root is added to it below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_email_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomEmailLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the error.
    int id;
    // Any break jumps to the throw after this block, with id naming the lookup that failed.
    missingId: {
      id = R.id.et_email;
      PasteEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.ll_clear_num;
      LinearLayout llClearNum = ViewBindings.findChildViewById(rootView, id);
      if (llClearNum == null) {
        break missingId;
      }

      // The trailing underscore is needed because the parameter already uses the name rootView;
      // the cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = R.id.title;
      // Found as a plain View because it is not stored directly; only its wrapped binding is kept.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Runs before top and the later views are looked up, so whatever LayoutTitleBinding.bind
      // does with the title view happens before those checks.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.vt_phone;
      ConstraintLayout vtPhone = ViewBindings.findChildViewById(rootView, id);
      if (vtPhone == null) {
        break missingId;
      }

      // The first argument casts rootView again, giving the same object as rootView_, so the root
      // and rootView fields end up identical.
      return new FragmentBottomEmailLoginBinding((ConstraintLayout) rootView, etEmail, llClearNum,
          rootView_, binding_title, top, tvError, tvLogin, tvPrivacy, vtPhone);
    }
    // For example, if tv_login is missing, id holds R.id.tv_login and the message ends with
    // id/tv_login; tv_privacy and vt_phone are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
