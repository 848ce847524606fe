/*
 * Holds typed references to the views of an inflated activity_edit_comment tree. Both inflate
 * overloads end in bind, which looks up six required children by id in a fixed order. bind throws
 * NullPointerException naming the first one that is absent. Only when all six are found does bind
 * call the private constructor, so every field of a returned instance is non-null and assigned
 * once.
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
import com.nornelix.daqiandy.widgets.DraftLinearLayout;

/**
 * Binding for activity_edit_comment: its root and the views the code reads by id.
 */
public final class ActivityEditCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under dll_edit_content must be a DraftLinearLayout or a subclass. The typed
   * assignment in bind casts it, so any other class fails with ClassCastException rather than the
   * missing-view error.
   */
  @NonNull
  public final DraftLinearLayout dllEditContent;

  @NonNull
  public final EditText etEditTitle;

  @NonNull
  public final ImageView ivCloseEdit;

  @NonNull
  public final ImageView ivEditCommentImages;

  @NonNull
  public final LinearLayout llEditToolBar;

  @NonNull
  public final TextView tvPublishBtn;

  /**
   * Private, so bind is the only way to build an instance, and it passes only views it has already
   * checked for null.
   */
  private ActivityEditCommentBinding(@NonNull LinearLayout rootView,
      @NonNull DraftLinearLayout dllEditContent, @NonNull EditText etEditTitle,
      @NonNull ImageView ivCloseEdit, @NonNull ImageView ivEditCommentImages,
      @NonNull LinearLayout llEditToolBar, @NonNull TextView tvPublishBtn) {
    this.rootView = rootView;
    this.dllEditContent = dllEditContent;
    this.etEditTitle = etEditTitle;
    this.ivCloseEdit = ivCloseEdit;
    this.ivEditCommentImages = ivEditCommentImages;
    this.llEditToolBar = llEditToolBar;
    this.tvPublishBtn = tvPublishBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the new root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so inflate returns the new root instead of the parent; if attaching is asked
    // for, it is done on the next lines before binding.
    View root = inflater.inflate(R.layout.activity_edit_comment, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then needs a non-null parent or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view it wanted;
    // reaching the return means all six were found.
    missingId: {
      id = R.id.dll_edit_content;
      DraftLinearLayout dllEditContent = ViewBindings.findChildViewById(rootView, id);
      if (dllEditContent == null) {
        break missingId;
      }

      id = R.id.et_edit_title;
      EditText etEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (etEditTitle == null) {
        break missingId;
      }

      id = R.id.iv_close_edit;
      ImageView ivCloseEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseEdit == null) {
        break missingId;
      }

      id = R.id.iv_edit_comment_images;
      ImageView ivEditCommentImages = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCommentImages == null) {
        break missingId;
      }

      id = R.id.ll_edit_tool_bar;
      LinearLayout llEditToolBar = ViewBindings.findChildViewById(rootView, id);
      if (llEditToolBar == null) {
        break missingId;
      }

      id = R.id.tv_publish_btn;
      TextView tvPublishBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishBtn == null) {
        break missingId;
      }

      return new ActivityEditCommentBinding((LinearLayout) rootView, dllEditContent, etEditTitle,
          ivCloseEdit, ivEditCommentImages, llEditToolBar, tvPublishBtn);
    }
    // Example: if iv_close_edit is absent, the first two lookups pass and the third breaks out.
    // The message then carries that id's full resource name in package:type/entry form, and later
    // ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
