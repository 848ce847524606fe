/*
 * Holds typed references to the views of the activity_vip_web_view layout, whose root is a
 * FrameLayout. inflate builds the layout and passes its root to bind, and bind can also be called
 * directly on an existing hierarchy. bind looks up nine views by id in a fixed order and throws at
 * the first one missing, so a returned instance has every field set.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.base.view.BaseWebView;
import com.nornelix.daqiandy.R;

public final class ActivityVipWebViewBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to FrameLayout after all lookups pass, so a root
   * of another type throws a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llPayPage;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvLoginCancel;

  @NonNull
  public final TextView tvLoginRetry;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final ProgressBar vipPb;

  /**
   * Declared as BaseWebView, so the view found under vipWeb is returned as that type and the
   * caller needs no cast.
   */
  @NonNull
  public final BaseWebView vipWeb;

  private ActivityVipWebViewBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llError,
      @NonNull LinearLayout llLogin, @NonNull LinearLayout llPayPage, @NonNull TextView tvCancel,
      @NonNull TextView tvLoginCancel, @NonNull TextView tvLoginRetry, @NonNull TextView tvRetry,
      @NonNull ProgressBar vipPb, @NonNull BaseWebView vipWeb) {
    this.rootView = rootView;
    this.llError = llError;
    this.llLogin = llLogin;
    this.llPayPage = llPayPage;
    this.tvCancel = tvCancel;
    this.tvLoginCancel = tvLoginCancel;
    this.tvLoginRetry = tvLoginRetry;
    this.tvRetry = tvRetry;
    this.vipPb = vipPb;
    this.vipWeb = vipWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the view is added by hand so that bind gets
    // the layout root. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_vip_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, the code below reports the id that
      // failed; if ll_pay_page is absent, ll_error and ll_login have been found and the later six
      // are never looked up.
      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_pay_page;
      LinearLayout llPayPage = ViewBindings.findChildViewById(rootView, id);
      if (llPayPage == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_login_cancel;
      TextView tvLoginCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginCancel == null) {
        break missingId;
      }

      id = R.id.tv_login_retry;
      TextView tvLoginRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginRetry == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.vipPb;
      ProgressBar vipPb = ViewBindings.findChildViewById(rootView, id);
      if (vipPb == null) {
        break missingId;
      }

      id = R.id.vipWeb;
      BaseWebView vipWeb = ViewBindings.findChildViewById(rootView, id);
      if (vipWeb == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed.
      return new ActivityVipWebViewBinding((FrameLayout) rootView, llError, llLogin, llPayPage,
          tvCancel, tvLoginCancel, tvLoginRetry, tvRetry, vipPb, vipWeb);
    }
    // Converts the id to its resource name for the message; an id these resources do not know
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
