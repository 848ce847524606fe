/*
 * Gives typed access to the comments layout: a SmartRefreshLayout, a comment RecyclerView, two
 * TextViews labelled hot and new, and an inner RelativeLayout. inflate builds the tree and calls
 * bind. bind checks five ids in order and throws NullPointerException naming the first one that is
 * absent; only when all five are present does the private constructor store them.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_detail_nav_comments: its root and the views the code reads by id.
 */
public final class FragmentDetailNavCommentsBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is a separate object from rlRoot, which bind finds by id among the
   * root's descendants rather than taking the root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RecyclerView rvCommentList;

  @NonNull
  public final TextView tvCommentHot;

  @NonNull
  public final TextView tvCommentNew;

  private FragmentDetailNavCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RelativeLayout rlRoot,
      @NonNull RecyclerView rvCommentList, @NonNull TextView tvCommentHot,
      @NonNull TextView tvCommentNew) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rlRoot = rlRoot;
    this.rvCommentList = rvCommentList;
    this.tvCommentHot = tvCommentHot;
    this.tvCommentNew = tvCommentNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailNavCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailNavCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout params, because attachToRoot is false.
    // Adding to the parent is a separate step, so bind always receives the inflated root itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_detail_nav_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailNavCommentsBinding bind(@NonNull View rootView) {
    // Lookup order is refreshLayout, rl_root, rv_comment_list, tv_comment_hot, tv_comment_new. id
    // is updated before each lookup, so the message after a break names the one that failed.
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.rv_comment_list;
      RecyclerView rvCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentList == null) {
        break missingId;
      }

      id = R.id.tv_comment_hot;
      TextView tvCommentHot = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentHot == null) {
        break missingId;
      }

      id = R.id.tv_comment_new;
      TextView tvCommentNew = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNew == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a RelativeLayout; otherwise it throws
      // ClassCastException, and this happens only after all five ids were found.
      return new FragmentDetailNavCommentsBinding((RelativeLayout) rootView, refreshLayout, rlRoot,
          rvCommentList, tvCommentHot, tvCommentNew);
    }
    // For example, with tv_comment_hot absent, id equals R.id.tv_comment_hot here and the message
    // ends in id/tv_comment_hot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
