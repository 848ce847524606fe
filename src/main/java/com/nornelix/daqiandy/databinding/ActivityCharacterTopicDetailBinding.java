/*
 * Gives typed access to the character topic detail screen. Its LinearLayout root holds an avatar
 * ImageView, three TextViews and a title view bound as its own LayoutTitleBinding. inflate always
 * delegates to bind, which fetches the views in a fixed order and throws on the first missing id,
 * so every field is non-null once the binding exists.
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
 * Binding for activity_character_topic_detail: its root and the views the code reads by id.
 */
public final class ActivityCharacterTopicDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAvatar;

  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvEnName;

  @NonNull
  public final TextView tvName;

  private ActivityCharacterTopicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgAvatar, @NonNull LayoutTitleBinding title, @NonNull TextView tvDes,
      @NonNull TextView tvEnName, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.title = title;
    this.tvDes = tvDes;
    this.tvEnName = tvEnName;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when the caller asks to attach, so bind receives the layout
    // root rather than the parent. The addView below does the attaching and throws on a null
    // parent.
    View root = inflater.inflate(R.layout.activity_character_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterTopicDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_avatar;
      ImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      // Only the presence of the view with id title is checked here. LayoutTitleBinding.bind then
      // builds the nested binding from it.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_en_name;
      TextView tvEnName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnName == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The binding is built only after every lookup succeeded, and the root must be a
      // LinearLayout or the cast fails.
      return new ActivityCharacterTopicDetailBinding((LinearLayout) rootView, imgAvatar,
          binding_title, tvDes, tvEnName, tvName);
    }
    // id holds the last id tried, which is the missing one, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
