/*
 * Binds fragment_update, a LinearLayout root with a LinearLayout, a ProgressBar, a RelativeLayout
 * and two TextViews, into final fields. inflate produces the tree and bind validates it: each id
 * is checked in order, and the first absent one aborts with a NullPointerException carrying its
 * resource name. A returned binding therefore never holds a null view, and getRoot gives back the
 * same LinearLayout that bind received.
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
 * Binding for fragment_update: its root and the views the code reads by id.
 */
public final class FragmentUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RelativeLayout rlPb;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvUpdate;

  /**
   * Only bind calls this, after checking every argument against null.
   */
  private FragmentUpdateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llClose,
      @NonNull ProgressBar pb, @NonNull RelativeLayout rlPb, @NonNull TextView tvContent,
      @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.pb = pb;
    this.rlPb = rlPb;
    this.tvContent = tvContent;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed here, the returned root is the inflated LinearLayout itself rather
    // than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_close;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      // If pb is found but rl_pb is not, id already holds R.id.rl_pb. The message then names
      // rl_pb, and the two TextView lookups are skipped.
      id = R.id.rl_pb;
      RelativeLayout rlPb = ViewBindings.findChildViewById(rootView, id);
      if (rlPb == null) {
        break missingId;
      }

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

      return new FragmentUpdateBinding((LinearLayout) rootView, llClose, pb, rlPb, tvContent,
          tvUpdate);
    }
    // Reached only by a break out of the labeled block; a successful bind returns before this
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
