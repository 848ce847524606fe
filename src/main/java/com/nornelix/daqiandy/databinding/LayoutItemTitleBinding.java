/*
 * Binds layout_item_title, whose LinearLayout root holds a LinearLayout found by
 * ll_classification_more and a TextView found by tv_label_title. Inflation always passes through
 * bind, which checks both ids and stores the views. Callers therefore get either a binding with
 * both fields set or a NullPointerException naming the absent id.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for layout_item_title: its root and the views the code reads by id.
 */
public final class LayoutItemTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClassificationMore;

  @NonNull
  public final TextView tvLabelTitle;

  private LayoutItemTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClassificationMore, @NonNull TextView tvLabelTitle) {
    this.rootView = rootView;
    this.llClassificationMore = llClassificationMore;
    this.tvLabelTitle = tvLabelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater call so the returned view is this layout's root even
    // when attachToParent is true. In that case parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_item_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that, when the block is left early, it holds the id
    // of the view that was not found.
    missingId: {
      id = R.id.ll_classification_more;
      LinearLayout llClassificationMore = ViewBindings.findChildViewById(rootView, id);
      if (llClassificationMore == null) {
        break missingId;
      }

      id = R.id.tv_label_title;
      TextView tvLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTitle == null) {
        break missingId;
      }

      // Both children were found; the root must be a LinearLayout for this cast to succeed.
      return new LayoutItemTitleBinding((LinearLayout) rootView, llClassificationMore,
          tvLabelTitle);
    }
    // Resource name of the missing id, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
