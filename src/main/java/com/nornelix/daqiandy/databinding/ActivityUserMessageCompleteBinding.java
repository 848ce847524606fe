/*
 * Binds the activity_user_message_complete layout to typed fields: age, invitation-code and
 * nickname EditTexts, plus gender, nickname-error, skip and submit TextViews. Either inflate
 * overload builds the tree and passes its root to bind. bind looks up all seven children in a
 * fixed order and returns a binding only when every one is found; otherwise it throws, naming the
 * first missing id. There is no nested binding, so every field is a direct child lookup of the
 * root.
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
 * Binding for activity_user_message_complete: its root and the views the code reads by id.
 */
public final class ActivityUserMessageCompleteBinding implements ViewBinding {
  /**
   * Root view for getRoot; bind casts the supplied view to LinearLayout, so a root of any other
   * type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etAge;

  @NonNull
  public final EditText etInvitationCode;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvNicknameError;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvSubmit;

  private ActivityUserMessageCompleteBinding(@NonNull LinearLayout rootView, @NonNull EditText etAge, @NonNull EditText etInvitationCode, @NonNull EditText etNickname, @NonNull TextView tvGender, @NonNull TextView tvNicknameError, @NonNull TextView tvSkip, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.etAge = etAge;
    this.etInvitationCode = etInvitationCode;
    this.etNickname = etNickname;
    this.tvGender = tvGender;
    this.tvNicknameError = tvNicknameError;
    this.tvSkip = tvSkip;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserMessageCompleteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserMessageCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately, so root is always the
    // layout's top view. attachToParent true with a null parent is not supported.
    View root = inflater.inflate(R.layout.activity_user_message_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserMessageCompleteBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup the block breaks with id still holding that view's id. For example, if
    // et_nickname were absent, the four text views after it would not be searched and the message
    // would name et_nickname.
    missingId: {
      id = R.id.et_age;
      EditText etAge = ViewBindings.findChildViewById(rootView, id);
      if (etAge == null) {
        break missingId;
      }

      id = R.id.et_invitation_code;
      EditText etInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (etInvitationCode == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_nickname_error;
      TextView tvNicknameError = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameError == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast requires the layout root to be a LinearLayout.
      return new ActivityUserMessageCompleteBinding((LinearLayout) rootView, etAge, etInvitationCode, etNickname, tvGender, tvNicknameError, tvSkip, tvSubmit);
    }
    // getResourceName yields the package:type/entry form of the failed id, which becomes the
    // exception message. An id unknown to the resources throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
