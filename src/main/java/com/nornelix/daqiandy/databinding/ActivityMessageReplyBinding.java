/*
 * Binds the reply screen's layout. inflate creates the tree detached and optionally adds it to a
 * parent, then bind resolves refreshLayout, rlv_message and title in that order before
 * constructing the instance. Any absent id stops binding with a NullPointerException carrying that
 * id's resource name, so a returned binding never holds a null view.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_message_reply: its root and the views the code reads by id.
 */
public final class ActivityMessageReplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvMessage;

  @NonNull
  public final LayoutTitleBinding title;

  private ActivityMessageReplyBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvMessage,
      @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rlvMessage = rlvMessage;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller adds getRoot() to its window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_message_reply, parent, false);
    // addView is called on parent directly, so attachToParent true with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageReplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlv_message;
      RecyclerView rlvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlvMessage == null) {
        break missingId;
      }

      // The view found here is passed to LayoutTitleBinding.bind, and that nested binding, not the
      // raw view, ends up in the title field.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      // A root that is not a LinearLayout fails here with ClassCastException, and only after all
      // lookups have passed.
      return new ActivityMessageReplyBinding((LinearLayout) rootView, refreshLayout, rlvMessage,
          binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
