/*
 * Inflates or wraps the personal home page layout and holds its root with ten child references: an
 * avatar image, a RecyclerView, the nested title binding and seven TextViews. bind resolves them
 * in declaration order, turning the title view into a LayoutTitleBinding right after it is found.
 * It constructs the instance only when none is missing. The first absent id ends binding with a
 * NullPointerException that names it, so later ids are not checked.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_personal_home_page: its root and the views the code reads by id.
 */
public final class ActivityPersonalHomePageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final RecyclerView rlv;

  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvAttention;

  @NonNull
  public final TextView tvFans;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvLibrary;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSignature;

  /**
   * Private: instances come only from bind, which ensures every argument is non-null. The fields
   * are never reassigned.
   */
  private ActivityPersonalHomePageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAvatar,
      @NonNull RecyclerView rlv,
      @NonNull LayoutTitleBinding title,
      @NonNull TextView tvAttention,
      @NonNull TextView tvFans,
      @NonNull TextView tvHistory,
      @NonNull TextView tvLibrary,
      @NonNull TextView tvLike,
      @NonNull TextView tvNickname,
      @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.rlv = rlv;
    this.title = title;
    this.tvAttention = tvAttention;
    this.tvFans = tvFans;
    this.tvHistory = tvHistory;
    this.tvLibrary = tvLibrary;
    this.tvLike = tvLike;
    this.tvNickname = tvNickname;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied against a
    // container and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate's return value the layout root. When the flag is true the
    // root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_home_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalHomePageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so on a break id names the failed view. For example, if tv_fans
    // is absent, tv_attention and everything before it were found, and tv_history onward were
    // never searched.
    missingId: {
      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.rlv;
      RecyclerView rlv = ViewBindings.findChildViewById(rootView, id);
      if (rlv == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The nested binding is built as soon as the title view is found, ahead of the seven
      // TextView lookups that follow.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_attention;
      TextView tvAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvAttention == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      TextView tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_history;
      TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvHistory == null) {
        break missingId;
      }

      id = R.id.tv_library;
      TextView tvLibrary = ViewBindings.findChildViewById(rootView, id);
      if (tvLibrary == null) {
        break missingId;
      }

      id = R.id.tv_like;
      TextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // All ten lookups have succeeded here; the LinearLayout cast is the last check, and it
      // applies to the root.
      return new ActivityPersonalHomePageBinding((LinearLayout) rootView, imgAvatar, rlv, binding_title, tvAttention, tvFans, tvHistory, tvLibrary, tvLike, tvNickname, tvSignature);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
