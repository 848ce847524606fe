/*
 * Binds fragment_sport_comment_send, a LinearLayout root with six required children: a
 * ConstraintLayout, an EditText, two ImageViews, a LinearLayout and a TextView. Both inflate
 * overloads inflate detached, optionally add the root to the parent, then call bind. bind looks
 * the children up one at a time in field order, keeping the current id in a local so the failure
 * path can report it. The private constructor runs only when all six are found, so no field of a
 * returned instance is null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_sport_comment_send: its root and the views the code reads by id.
 */
public final class FragmentSportCommentSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ctImg;

  @NonNull
  public final EditText etEditReply;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView imgDelete;

  @NonNull
  public final LinearLayout llSelectImg;

  @NonNull
  public final TextView tvSend;

  /**
   * Private so that every instance comes through bind and its null checks. The arguments are
   * positional and match the order of bind's call.
   */
  private FragmentSportCommentSendBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ctImg, @NonNull EditText etEditReply, @NonNull ImageView img,
      @NonNull ImageView imgDelete, @NonNull LinearLayout llSelectImg, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.ctImg = ctImg;
    this.etEditReply = etEditReply;
    this.img = img;
    this.imgDelete = imgDelete;
    this.llSelectImg = llSelectImg;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportCommentSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportCommentSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView afterwards still attaches the root when
    // asked, while returning the root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_sport_comment_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportCommentSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ct_img;
      ConstraintLayout ctImg = ViewBindings.findChildViewById(rootView, id);
      if (ctImg == null) {
        break missingId;
      }

      // Example: if et_edit_reply is missing, id equals R.id.et_edit_reply at the break. The img,
      // img_delete, ll_select_img and tv_send lookups are skipped, and the message carries that
      // view's resource name.
      id = R.id.et_edit_reply;
      EditText etEditReply = ViewBindings.findChildViewById(rootView, id);
      if (etEditReply == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.img_delete;
      ImageView imgDelete = ViewBindings.findChildViewById(rootView, id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.ll_select_img;
      LinearLayout llSelectImg = ViewBindings.findChildViewById(rootView, id);
      if (llSelectImg == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentSportCommentSendBinding((LinearLayout) rootView, ctImg, etEditReply, img,
          imgDelete, llSelectImg, tvSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
