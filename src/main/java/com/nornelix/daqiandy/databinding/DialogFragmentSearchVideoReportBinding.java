/*
 * Exposes the views of dialog_fragment_search_video_report as typed fields on one object: three
 * EditTexts for country, language and movie name, plus the cancel, report and error TextViews.
 * Callers inflate the layout, or pass an existing root to bind. bind checks the six ids in a fixed
 * order and builds the binding only after all are found; otherwise it throws with the name of the
 * first missing id.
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
 * Binding for dialog_fragment_search_video_report: its root and the views the code reads by id.
 */
public final class DialogFragmentSearchVideoReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final EditText etCountry;

  @NonNull
  public final EditText etLanguage;

  @NonNull
  public final EditText etMovieName;

  @NonNull
  public final TextView report;

  /**
   * Only bind calls this, after every argument has been checked as non-null.
   */
  private DialogFragmentSearchVideoReportBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull TextView errorTip, @NonNull EditText etCountry,
      @NonNull EditText etLanguage, @NonNull EditText etMovieName, @NonNull TextView report) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.errorTip = errorTip;
    this.etCountry = etCountry;
    this.etLanguage = etLanguage;
    this.etMovieName = etMovieName;
    this.report = report;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentSearchVideoReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentSearchVideoReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the returned view is the layout root that bind casts. When
    // attachToParent is true the root is added to parent by hand, which then must not be null.
    View root = inflater.inflate(R.layout.dialog_fragment_search_video_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentSearchVideoReportBinding bind(@NonNull View rootView) {
    int id;
    // The order of these checks decides which id the error reports. If et_language and report are
    // both absent, the block breaks at et_language and report is never looked up.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.error_tip;
      TextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.et_country;
      EditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.et_language;
      EditText etLanguage = ViewBindings.findChildViewById(rootView, id);
      if (etLanguage == null) {
        break missingId;
      }

      id = R.id.et_movie_name;
      EditText etMovieName = ViewBindings.findChildViewById(rootView, id);
      if (etMovieName == null) {
        break missingId;
      }

      id = R.id.report;
      TextView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout root has another
      // type.
      return new DialogFragmentSearchVideoReportBinding((LinearLayout) rootView, cancel, errorTip,
          etCountry, etLanguage, etMovieName, report);
    }
    // getResourceName turns the numeric id left in id into its resource name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
