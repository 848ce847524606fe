/*
 * Gives typed access to the device screen. Its root is a ConstraintLayout rather than a
 * LinearLayout, so getRoot and the cast in bind use that type. Ten fields are bound: a constraint
 * Group, an ImageView, two LinearLayouts, a RecyclerView, four TextViews and the title view
 * through LayoutTitleBinding. inflate produces the root, and bind checks and wires it, failing on
 * the first id it cannot find.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_device: its root and the views the code reads by id.
 */
public final class ActivityDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rlvDevice;

  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvDeviceNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind once every view has been found.
   */
  private ActivityDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull Group group,
      @NonNull ImageView imgHead, @NonNull LinearLayout llLogout, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rlvDevice, @NonNull LayoutTitleBinding title,
      @NonNull TextView tvDeviceNum, @NonNull TextView tvName, @NonNull TextView tvNotice,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.group = group;
    this.imgHead = imgHead;
    this.llLogout = llLogout;
    this.llTitle = llTitle;
    this.rlvDevice = rlvDevice;
    this.title = title;
    this.tvDeviceNum = tvDeviceNum;
    this.tvName = tvName;
    this.tvNotice = tvNotice;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would hand back the parent, not this layout's
    // ConstraintLayout, so attaching happens through addView and bind gets the right view. A null
    // parent then throws.
    View root = inflater.inflate(R.layout.activity_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, each failed lookup breaks out with id left on that view. For
    // example, a missing ll_logout is reported as ll_logout, and the seven lookups after it are
    // skipped.
    missingId: {
      // Group is a ConstraintLayout helper, but it is still a View, so it is found by id like the
      // others.
      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.ll_logout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rlv_device;
      RecyclerView rlvDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlvDevice == null) {
        break missingId;
      }

      // The title view must exist, and its inner views are left to LayoutTitleBinding.bind.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_device_num;
      TextView tvDeviceNum = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNum == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast fails if the layout's root is not a ConstraintLayout. The TextView arguments
      // share a type, so their order must match the constructor.
      return new ActivityDeviceBinding((ConstraintLayout) rootView, group, imgHead, llLogout,
          llTitle, rlvDevice, binding_title, tvDeviceNum, tvName, tvNotice, tvTime);
    }
    // Resolves the failed id to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
