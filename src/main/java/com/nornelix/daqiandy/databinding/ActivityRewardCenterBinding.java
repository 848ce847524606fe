/*
 * Inflates or wraps the reward center layout, a FrameLayout root holding a ProgressBar and a
 * WebView, and exposes both children as final fields. bind looks up the progress bar first and the
 * web view second. It throws a NullPointerException naming whichever is missing first.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_reward_center: its root and the views the code reads by id.
 */
public final class ActivityRewardCenterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbSubTitleProgressBar;

  @NonNull
  public final WebView wvWebView;

  private ActivityRewardCenterBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar pbSubTitleProgressBar, @NonNull WebView wvWebView) {
    this.rootView = rootView;
    this.pbSubTitleProgressBar = pbSubTitleProgressBar;
    this.wvWebView = wvWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRewardCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root is returned; attachToParent true adds it afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_reward_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRewardCenterBinding bind(@NonNull View rootView) {
    int id;
    // If pb_sub_title_progress_bar is missing, wv_web_view is never searched, since the break
    // leaves the block at once.
    missingId: {
      id = R.id.pb_sub_title_progress_bar;
      ProgressBar pbSubTitleProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (pbSubTitleProgressBar == null) {
        break missingId;
      }

      id = R.id.wv_web_view;
      WebView wvWebView = ViewBindings.findChildViewById(rootView, id);
      if (wvWebView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException.
      return new ActivityRewardCenterBinding((FrameLayout) rootView, pbSubTitleProgressBar,
          wvWebView);
    }
    // id still holds the failed lookup here, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
