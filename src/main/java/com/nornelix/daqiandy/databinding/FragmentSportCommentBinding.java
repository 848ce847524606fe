/*
 * Binds fragment_sport_comment, a LinearLayout root with a RecyclerView and a TextView, into final
 * typed fields. inflate creates the tree and delegates to bind. bind resolves both children in
 * order and fails fast with a NullPointerException naming the first absent id, so a returned
 * instance always has both fields set.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_sport_comment: its root and the views the code reads by id.
 */
public final class FragmentSportCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvComment;

  @NonNull
  public final TextView tvCommentSend;

  private FragmentSportCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvComment, @NonNull TextView tvCommentSend) {
    this.rootView = rootView;
    this.rlvComment = rlvComment;
    this.tvCommentSend = tvCommentSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sport_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportCommentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If rlv_comment is absent, the break skips the tv_comment_send lookup and id still holds
      // R.id.rlv_comment.
      id = R.id.rlv_comment;
      RecyclerView rlvComment = ViewBindings.findChildViewById(rootView, id);
      if (rlvComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_send;
      TextView tvCommentSend = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentSend == null) {
        break missingId;
      }

      return new FragmentSportCommentBinding((LinearLayout) rootView, rlvComment, tvCommentSend);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
