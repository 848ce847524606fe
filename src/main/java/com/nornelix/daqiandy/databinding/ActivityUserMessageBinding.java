/*
 * Binds the activity_user_message layout to typed fields: a nickname EditText and label, an avatar
 * ImageView, a save TextView and a nested title binding. The inflate overloads create the tree and
 * pass its root to bind. bind finds five required children in a fixed order and throws at the
 * first absent one, so a returned binding always has every field set.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nornelix.daqiandy.R;

/**
 * Binding for activity_user_message: its root and the views the code reads by id.
 */
public final class ActivityUserMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final ImageView imgAvatar;

  /**
   * Nested binding from LayoutTitleBinding.bind over the view found under R.id.title; the title's
   * children are read through it.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvSave;

  private ActivityUserMessageBinding(@NonNull LinearLayout rootView, @NonNull EditText etNickname, @NonNull ImageView imgAvatar, @NonNull LayoutTitleBinding title, @NonNull TextView tvNickname, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.etNickname = etNickname;
    this.imgAvatar = imgAvatar;
    this.title = title;
    this.tvNickname = tvNickname;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's top view, then adds it to parent only
    // when asked. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserMessageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves the missing view's id for the message.
    // For example, a missing img_avatar stops the search before title and is the one reported.
    missingId: {
      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.title;
      // Kept as a plain View because it is only wrapped by LayoutTitleBinding.bind, which is
      // called once the view is known to exist.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only after all five views are found; the layout root must be a LinearLayout for
      // this cast.
      return new ActivityUserMessageBinding((LinearLayout) rootView, etNickname, imgAvatar, binding_title, tvNickname, tvSave);
    }
    // The exception carries the full resource name of the first id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
