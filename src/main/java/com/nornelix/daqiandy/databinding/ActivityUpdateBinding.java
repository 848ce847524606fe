/*
 * Binds the activity_update layout to typed fields: a ProgressBar inside a RelativeLayout,
 * content, version and update texts, and a nested title binding. The inflate overloads build the
 * tree and hand its root to bind. bind checks six required children in a fixed order and either
 * returns a binding whose fields are all set, or throws with the resource name of the first
 * missing id.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_update: its root and the views the code reads by id.
 */
public final class ActivityUpdateBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to LinearLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RelativeLayout rlPb;

  /**
   * Holds the nested binding created by LayoutTitleBinding.bind for the view with id title, not
   * the view itself.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersionTxt;

  private ActivityUpdateBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pb,
      @NonNull RelativeLayout rlPb, @NonNull LayoutTitleBinding title, @NonNull TextView tvContent,
      @NonNull TextView tvUpdate, @NonNull TextView tvVersionTxt) {
    this.rootView = rootView;
    this.pb = pb;
    this.rlPb = rlPb;
    this.title = title;
    this.tvContent = tvContent;
    this.tvUpdate = tvUpdate;
    this.tvVersionTxt = tvVersionTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach the returned root and supply its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and attaches manually, keeping root as the layout's top
    // view. Calling this with attachToParent true and a null parent is not supported.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits at the first null lookup with id still set to that view's id. If
    // rl_pb were missing, title, tv_content, tv_update and tv_version_txt would not be searched,
    // and the message would name rl_pb.
    missingId: {
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rl_pb;
      RelativeLayout rlPb = ViewBindings.findChildViewById(rootView, id);
      if (rlPb == null) {
        break missingId;
      }

      id = R.id.title;
      // The title view is fetched untyped and converted by LayoutTitleBinding.bind only after the
      // null check, so that call never sees null.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_update;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tv_version_txt;
      TextView tvVersionTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTxt == null) {
        break missingId;
      }

      // All six lookups have succeeded at this point; the root must be a LinearLayout for the cast
      // to hold.
      return new ActivityUpdateBinding((LinearLayout) rootView, pb, rlPb, binding_title, tvContent,
          tvUpdate, tvVersionTxt);
    }
    // Converts the failed id to its package-qualified name for the exception text. An id missing
    // from the resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
