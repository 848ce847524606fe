/*
 * Binds the activity_web_view layout to typed fields: a WebView, and a title bar made of a back
 * ImageView, a title TextView, a ProgressBar and their LinearLayout. The inflate overloads create
 * the tree and pass its root to bind. bind finds five required children in order and either
 * returns a binding with all fields set, or throws naming the first missing id.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_web_view: its root and the views the code reads by id.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  /**
   * Root for getRoot; bind casts the given view to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ProgressBar pbSubTitleProgressBar;

  @NonNull
  public final TextView tvWebTitle;

  @NonNull
  public final WebView wvWebView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull LinearLayout llTitle, @NonNull ProgressBar pbSubTitleProgressBar,
      @NonNull TextView tvWebTitle, @NonNull WebView wvWebView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llTitle = llTitle;
    this.pbSubTitleProgressBar = pbSubTitleProgressBar;
    this.tvWebTitle = tvWebTitle;
    this.wvWebView = wvWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is attached by hand afterwards, so root
    // is the layout's top view. attachToParent true with a null parent is not supported.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first sets id, so a null result breaks out with the missing view's id. A missing
    // ll_title, for instance, stops the search before the progress bar, title text and WebView.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.pb_sub_title_progress_bar;
      ProgressBar pbSubTitleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbSubTitleProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_web_title;
      TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebTitle == null) {
        break missingId;
      }

      id = R.id.wv_web_view;
      WebView wvWebView = ViewBindings.findChildViewById(rootView, id);
      if (wvWebView == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast assumes a LinearLayout root.
      return new ActivityWebViewBinding((LinearLayout) rootView, ivBack, llTitle,
          pbSubTitleProgressBar, tvWebTitle, wvWebView);
    }
    // Reports the full package-qualified resource name of the first missing id in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
