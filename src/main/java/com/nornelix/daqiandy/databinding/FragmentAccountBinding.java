/*
 * Holds the views of fragment_account behind typed final fields: an avatar ImageView, a user
 * LinearLayout, and TextViews for the user name, version, clear cache, logout, privacy and user
 * agreement. An inflate overload creates the views and hands the root to bind. bind resolves the
 * eight ids one after another. Every field is therefore set once at construction and never null,
 * and a missing view stops construction with an exception.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_account: its root and the views the code reads by id.
 */
public final class FragmentAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first id bind checks; a layout without it fails before any other view is looked up.
   */
  @NonNull
  public final ImageView ivAvatar;

  /**
   * A child LinearLayout found by id; it is a different view from the root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llUser;

  @NonNull
  public final TextView tvClearCache;

  @NonNull
  public final TextView tvLogout;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvUserAgreement;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private; each argument has already passed a null check in bind.
   */
  private FragmentAccountBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull LinearLayout llUser, @NonNull TextView tvClearCache, @NonNull TextView tvLogout, @NonNull TextView tvPrivacy, @NonNull TextView tvUserAgreement, @NonNull TextView tvUserName, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.llUser = llUser;
    this.tvClearCache = tvClearCache;
    this.tvLogout = tvLogout;
    this.tvPrivacy = tvPrivacy;
    this.tvUserAgreement = tvUserAgreement;
    this.tvUserName = tvUserName;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach; the root is then free for the caller
    // to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning parent in place of the layout root. The
    // manual addView that follows does the attaching, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in order, from ivAvatar to tvVersion. Each stores its id first, so the
    // break leaves id pointing at the view that failed. For example, a layout lacking tvLogout
    // stops there, and tvPrivacy through tvVersion are never searched.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.llUser;
      LinearLayout llUser = ViewBindings.findChildViewById(rootView, id);
      if (llUser == null) {
        break missingId;
      }

      id = R.id.tvClearCache;
      TextView tvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tvClearCache == null) {
        break missingId;
      }

      id = R.id.tvLogout;
      TextView tvLogout = ViewBindings.findChildViewById(rootView, id);
      if (tvLogout == null) {
        break missingId;
      }

      id = R.id.tvPrivacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tvUserAgreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new FragmentAccountBinding((LinearLayout) rootView, ivAvatar, llUser, tvClearCache, tvLogout, tvPrivacy, tvUserAgreement, tvUserName, tvVersion);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
