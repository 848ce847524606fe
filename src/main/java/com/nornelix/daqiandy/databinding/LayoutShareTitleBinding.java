/*
 * Binds layout_share_title: a ConstraintLayout root with an ImageView img_collect, LinearLayouts
 * ll_back, ll_collect and ll_share, and a TextView tv_title. The inflate overloads build the tree
 * and defer to bind, which resolves the five children in a fixed order and passes them to the
 * private constructor. The first id that cannot be found aborts with a NullPointerException
 * carrying its resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for layout_share_title: its root and the views the code reads by id.
 */
public final class LayoutShareTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgCollect;

  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; bind is the only caller, so all five view fields are non-null.
   */
  private LayoutShareTitleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgCollect,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llCollect, @NonNull LinearLayout llShare,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgCollect = imgCollect;
    this.llBack = llBack;
    this.llCollect = llCollect;
    this.llShare = llShare;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: inflates detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own root, which bind then casts;
    // parent, if given, supplies layout params only.
    View root = inflater.inflate(R.layout.layout_share_title, parent, false);
    // attachToParent true requires a non-null parent, because the root is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // img_collect is checked first, so a layout missing both it and later ids reports
      // img_collect.
      id = R.id.img_collect;
      ImageView imgCollect = ViewBindings.findChildViewById(rootView, id);
      if (imgCollect == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_share;
      LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LayoutShareTitleBinding((ConstraintLayout) rootView, imgCollect, llBack, llCollect,
          llShare, tvTitle);
    }
    // Builds the message from the resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
