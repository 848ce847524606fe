/*
 * Holds typed references to the views of the ad_page_add_view layout. inflate builds the layout
 * and passes its root to bind, which finds the close control and both text views by id and throws
 * at the first one missing. The root itself is exposed twice: through getRoot and through
 * addAdRoot.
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

public final class AdPageAddViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAdClose;

  /**
   * Same object as rootView; bind assigns it from the root cast rather than from a lookup.
   */
  @NonNull
  public final LinearLayout addAdRoot;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTipVip;

  private AdPageAddViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addAdClose,
      @NonNull LinearLayout addAdRoot, @NonNull TextView tvTip, @NonNull TextView tvTipVip) {
    this.rootView = rootView;
    this.addAdClose = addAdClose;
    this.addAdRoot = addAdRoot;
    this.tvTip = tvTip;
    this.tvTipVip = tvTipVip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdPageAddViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdPageAddViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_page_add_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPageAddViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_ad_close;
      LinearLayout addAdClose = ViewBindings.findChildViewById(rootView, id);
      if (addAdClose == null) {
        break missingId;
      }

      // The root is taken directly because ViewBindings.findChildViewById searches only the root's
      // children and their descendants, never the root itself, so a lookup by the root's own id
      // would return null.
      LinearLayout addAdRoot = (LinearLayout) rootView;

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_vip;
      TextView tvTipVip = ViewBindings.findChildViewById(rootView, id);
      if (tvTipVip == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as addAdRoot, after all three lookups
      // pass.
      return new AdPageAddViewBinding((LinearLayout) rootView, addAdClose, addAdRoot, tvTip,
          tvTipVip);
    }
    // id still names the view whose lookup returned null, for example R.id.tv_tip when that view
    // is absent; getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
