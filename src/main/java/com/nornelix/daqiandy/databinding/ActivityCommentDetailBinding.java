/*
 * Gives typed access to the comment detail screen: eleven views under a LinearLayout root. They
 * include an EditText, an ImageView, a SmartRefreshLayout, a RecyclerView, six TextViews and the
 * title view bound through LayoutTitleBinding. Screen code obtains it from inflate or bind. Both
 * go through bind's ordered, fail-fast lookup, which keeps every public field non-null and turns a
 * layout that lacks an expected id into an exception naming that id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_comment_detail: its root and the views the code reads by id.
 */
public final class ActivityCommentDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etReply;

  @NonNull
  public final ImageView ivPraiseBtn;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvReplyList;

  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final TextView tvPraiseNum;

  @NonNull
  public final TextView tvReport;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so only bind can create an instance, after all null checks have passed.
   */
  private ActivityCommentDetailBinding(@NonNull LinearLayout rootView, @NonNull EditText etReply,
      @NonNull ImageView ivPraiseBtn, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvReplyList, @NonNull LayoutTitleBinding title,
      @NonNull TextView tvCommentContent, @NonNull TextView tvCommentTitle, @NonNull TextView tvPraiseNum, @NonNull TextView tvReport, @NonNull TextView tvSend,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.etReply = etReply;
    this.ivPraiseBtn = ivPraiseBtn;
    this.refreshLayout = refreshLayout;
    this.rvReplyList = rvReplyList;
    this.title = title;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentTitle = tvCommentTitle;
    this.tvPraiseNum = tvPraiseNum;
    this.tvReport = tvReport;
    this.tvSend = tvSend;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent instead of the layout root, so
    // attaching is done by addView and bind gets the real root. A null parent with attachToParent
    // true throws.
    View root = inflater.inflate(R.layout.activity_comment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id first and leaves the labelled block on the first null, so the
    // exception names that id. For example, if tvPraiseNum is absent, id stays R.id.tvPraiseNum,
    // and tvReport onward is never looked up.
    missingId: {
      id = R.id.etReply;
      EditText etReply = ViewBindings.findChildViewById(rootView, id);
      if (etReply == null) {
        break missingId;
      }

      id = R.id.ivPraiseBtn;
      ImageView ivPraiseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPraiseBtn == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvReplyList;
      RecyclerView rvReplyList = ViewBindings.findChildViewById(rootView, id);
      if (rvReplyList == null) {
        break missingId;
      }

      // The title view is only checked for presence here. Building its nested binding is left to
      // LayoutTitleBinding.bind.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tvCommentContent;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
        break missingId;
      }

      id = R.id.tvCommentTitle;
      TextView tvCommentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTitle == null) {
        break missingId;
      }

      id = R.id.tvPraiseNum;
      TextView tvPraiseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseNum == null) {
        break missingId;
      }

      id = R.id.tvReport;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      id = R.id.tvSend;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Six arguments share the TextView type, so a swap here would still compile but wire the
      // wrong views. Keep this order matched to the constructor.
      return new ActivityCommentDetailBinding((LinearLayout) rootView, etReply, ivPraiseBtn,
          refreshLayout, rvReplyList, binding_title, tvCommentContent, tvCommentTitle, tvPraiseNum, tvReport,
          tvSend, tvUserName);
    }
    // getResourceName gives the package-qualified resource name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
