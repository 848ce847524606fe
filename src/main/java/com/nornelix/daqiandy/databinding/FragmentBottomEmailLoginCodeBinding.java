/*
 * Gives typed access to fragment_bottom_email_login_code: a PinInputView, a nested title section
 * wrapped in its own LayoutTitleBinding, and four TextViews for the top tip, error, resend and
 * spam hint. bind finds each child in turn and stops at the first missing id. The root
 * LinearLayout is stored twice, as the private root returned by getRoot and as the public rootView
 * field.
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
import com.nornelix.daqiandy.widgets.PinInputView;

/**
 * Binding for fragment_bottom_email_login_code: its root and the views the code reads by id.
 */
public final class FragmentBottomEmailLoginCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object as the public rootView field.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final PinInputView piv;

  /**
   * Set from the same cast root as the private root field, so both always refer to one view.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The title view is not exposed directly; callers go through this nested binding to reach its
   * contents.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvCheckTheSpam;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvResend;

  @NonNull
  public final TextView tvTopTip;

  private FragmentBottomEmailLoginCodeBinding(@NonNull LinearLayout root, @NonNull PinInputView piv,
      @NonNull LinearLayout rootView, @NonNull LayoutTitleBinding title,
      @NonNull TextView tvCheckTheSpam, @NonNull TextView tvError, @NonNull TextView tvResend,
      @NonNull TextView tvTopTip) {
    this.root = root;
    this.piv = piv;
    this.rootView = rootView;
    this.title = title;
    this.tvCheckTheSpam = tvCheckTheSpam;
    this.tvError = tvError;
    this.tvResend = tvResend;
    this.tvTopTip = tvTopTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentBottomEmailLoginCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomEmailLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not parent, comes back. A true attachToParent then
    // adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_email_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomEmailLoginCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.piv;
      PinInputView piv = ViewBindings.findChildViewById(rootView, id);
      if (piv == null) {
        break missingId;
      }

      // title is found as a plain View and only non-null is checked here. It is then passed to
      // LayoutTitleBinding.bind before the remaining TextViews are searched.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_check_the_spam;
      TextView tvCheckTheSpam = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckTheSpam == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_resend;
      TextView tvResend = ViewBindings.findChildViewById(rootView, id);
      if (tvResend == null) {
        break missingId;
      }

      id = R.id.tv_top_tip;
      TextView tvTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      // The same cast is done twice: once for rootView_ and once inline for the constructor. Both
      // casts throw ClassCastException if the root is not a LinearLayout.
      LinearLayout rootView_ = (LinearLayout) rootView;
      return new FragmentBottomEmailLoginCodeBinding((LinearLayout) rootView, piv, rootView_,
          binding_title, tvCheckTheSpam, tvError, tvResend, tvTopTip);
    }
    // id still holds the lookup that failed. For example, if tv_resend is absent, tv_top_tip is
    // never searched and tv_resend is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
