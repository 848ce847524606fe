/*
 * Gives typed access to fragment_bottom_phone_login under a ConstraintLayout root: a PasteEditText
 * for the phone number, a clear-number LinearLayout, a nested title binding, and TextViews for
 * country, error and login. The inflate overloads lead to bind. bind finds six children in order,
 * wrapping the title view in a LayoutTitleBinding. It stops at the first id it cannot find.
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

/**
 * Binding for fragment_bottom_phone_login: its root and the views the code reads by id.
 */
public final class FragmentBottomPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PasteEditText etPhone;

  @NonNull
  public final LinearLayout llClearNum;

  /**
   * A nested binding; the title view itself is reached through it rather than stored here.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLogin;

  /**
   * Private; bind supplies every argument after its null check.
   */
  private FragmentBottomPhoneLoginBinding(@NonNull ConstraintLayout rootView, @NonNull PasteEditText etPhone, @NonNull LinearLayout llClearNum, @NonNull LayoutTitleBinding title, @NonNull TextView tvCountry, @NonNull TextView tvError, @NonNull TextView tvLogin) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.llClearNum = llClearNum;
    this.title = title;
    this.tvCountry = tvCountry;
    this.tvError = tvError;
    this.tvLogin = tvLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is this layout's root, not parent. A true
    // attachToParent requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_bottom_phone_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomPhoneLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_phone;
      PasteEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ll_clear_num;
      LinearLayout llClearNum = ViewBindings.findChildViewById(rootView, id);
      if (llClearNum == null) {
        break missingId;
      }

      // title is found as a plain View and handed to LayoutTitleBinding.bind. This happens between
      // the ll_clear_num and tv_country lookups.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_country;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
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

      // Casts the root to ConstraintLayout; a root of another type throws ClassCastException.
      return new FragmentBottomPhoneLoginBinding((ConstraintLayout) rootView, etPhone, llClearNum, binding_title, tvCountry, tvError, tvLogin);
    }
    // id holds the lookup that failed. For example, a missing tv_error leaves tv_login unchecked,
    // and tv_error's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
