/*
 * Holds typed references to the views of the activity_setting layout. These are a LinearLayout
 * root, eleven SettingItemView rows, two LinearLayout sections, a TextView and a title subtree.
 * Either inflate overload builds the view tree and passes its root to bind. bind looks up all
 * fifteen children by id and hands them to the private constructor. The title subtree is not kept
 * as a view: bind wraps it in its own LayoutTitleBinding, so its inner views are reached through
 * the title field. At the first missing id bind throws a NullPointerException naming it, so a
 * returned instance has every field set.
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
import com.nornelix.daqiandy.widgets.SettingItemView;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llUploadLogFile;

  @NonNull
  public final SettingItemView sitAgreement;

  @NonNull
  public final SettingItemView sitDevice;

  @NonNull
  public final SettingItemView sitDownload;

  @NonNull
  public final SettingItemView sitLanguage;

  @NonNull
  public final SettingItemView sitLogOff;

  @NonNull
  public final SettingItemView sitPersonalHome;

  @NonNull
  public final SettingItemView sitPersonalHomeSetting;

  @NonNull
  public final SettingItemView sitPrivacyPolicy;

  @NonNull
  public final SettingItemView sitQuestion;

  @NonNull
  public final SettingItemView sitTrash;

  @NonNull
  public final SettingItemView sitUpdate;

  /**
   * A nested binding rather than a view; the title view found by bind is given to
   * LayoutTitleBinding.bind, and the result is stored here.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvLogout;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout llUploadLogFile, @NonNull SettingItemView sitAgreement,
      @NonNull SettingItemView sitDevice, @NonNull SettingItemView sitDownload,
      @NonNull SettingItemView sitLanguage, @NonNull SettingItemView sitLogOff,
      @NonNull SettingItemView sitPersonalHome, @NonNull SettingItemView sitPersonalHomeSetting,
      @NonNull SettingItemView sitPrivacyPolicy, @NonNull SettingItemView sitQuestion,
      @NonNull SettingItemView sitTrash, @NonNull SettingItemView sitUpdate,
      @NonNull LayoutTitleBinding title, @NonNull TextView tvLogout) {
    this.rootView = rootView;
    this.llDownload = llDownload;
    this.llUploadLogFile = llUploadLogFile;
    this.sitAgreement = sitAgreement;
    this.sitDevice = sitDevice;
    this.sitDownload = sitDownload;
    this.sitLanguage = sitLanguage;
    this.sitLogOff = sitLogOff;
    this.sitPersonalHome = sitPersonalHome;
    this.sitPersonalHomeSetting = sitPersonalHomeSetting;
    this.sitPrivacyPolicy = sitPrivacyPolicy;
    this.sitQuestion = sitQuestion;
    this.sitTrash = sitTrash;
    this.sitUpdate = sitUpdate;
    this.title = title;
    this.tvLogout = tvLogout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so it returns the layout root itself. parent is
    // still used for layout params, and attaching happens in the explicit addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the constructor call and falls through to the throw,
    // with id naming the failed lookup.
    missingId: {
      id = R.id.ll_download;
      // Lookups run in alphabetical order of id name, from ll_download to tv_logout. When several
      // views are absent, only the earliest in that order is reported.
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_upload_log_file;
      LinearLayout llUploadLogFile = ViewBindings.findChildViewById(rootView, id);
      if (llUploadLogFile == null) {
        break missingId;
      }

      id = R.id.sit_agreement;
      SettingItemView sitAgreement = ViewBindings.findChildViewById(rootView, id);
      if (sitAgreement == null) {
        break missingId;
      }

      id = R.id.sit_device;
      SettingItemView sitDevice = ViewBindings.findChildViewById(rootView, id);
      if (sitDevice == null) {
        break missingId;
      }

      id = R.id.sit_download;
      SettingItemView sitDownload = ViewBindings.findChildViewById(rootView, id);
      if (sitDownload == null) {
        break missingId;
      }

      id = R.id.sit_language;
      SettingItemView sitLanguage = ViewBindings.findChildViewById(rootView, id);
      if (sitLanguage == null) {
        break missingId;
      }

      id = R.id.sit_log_off;
      SettingItemView sitLogOff = ViewBindings.findChildViewById(rootView, id);
      if (sitLogOff == null) {
        break missingId;
      }

      id = R.id.sit_personal_home;
      SettingItemView sitPersonalHome = ViewBindings.findChildViewById(rootView, id);
      if (sitPersonalHome == null) {
        break missingId;
      }

      id = R.id.sit_personal_home_setting;
      SettingItemView sitPersonalHomeSetting = ViewBindings.findChildViewById(rootView, id);
      if (sitPersonalHomeSetting == null) {
        break missingId;
      }

      id = R.id.sit_privacy_policy;
      SettingItemView sitPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (sitPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.sit_question;
      SettingItemView sitQuestion = ViewBindings.findChildViewById(rootView, id);
      if (sitQuestion == null) {
        break missingId;
      }

      id = R.id.sit_trash;
      SettingItemView sitTrash = ViewBindings.findChildViewById(rootView, id);
      if (sitTrash == null) {
        break missingId;
      }

      id = R.id.sit_update;
      SettingItemView sitUpdate = ViewBindings.findChildViewById(rootView, id);
      if (sitUpdate == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View because it is only needed as the root handed to
      // LayoutTitleBinding.bind, not stored directly.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested bind runs between the title and tv_logout lookups. Whatever it does with the
      // title subtree therefore happens before tv_logout is checked.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_logout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout, or it throws
      // ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, llDownload, llUploadLogFile,
          sitAgreement, sitDevice, sitDownload, sitLanguage, sitLogOff, sitPersonalHome,
          sitPersonalHomeSetting, sitPrivacyPolicy, sitQuestion, sitTrash, sitUpdate, binding_title,
          tvLogout);
    }
    // Converts the numeric id of the failed lookup into its resource name, so the message shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
