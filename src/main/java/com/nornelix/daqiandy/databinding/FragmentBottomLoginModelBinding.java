/*
 * Exposes fragment_bottom_login_model's root LinearLayout, a type RecyclerView and a privacy
 * TextView as typed fields. Callers inflate the layout or bind an existing root, and bind returns
 * a fully populated binding or throws naming the missing view.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_bottom_login_model: its root and the views the code reads by id.
 */
public final class FragmentBottomLoginModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvType;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Private; bind is the only caller, and it has checked both views.
   */
  private FragmentBottomLoginModelBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvType, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.rlvType = rlvType;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomLoginModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomLoginModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root. When attachToParent is true, parent
    // must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.fragment_bottom_login_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomLoginModelBinding bind(@NonNull View rootView) {
    int id;
    // rlv_type is checked before tv_privacy. If both are missing, only rlv_type is reported,
    // because the break happens before tv_privacy is searched.
    missingId: {
      id = R.id.rlv_type;
      RecyclerView rlvType = ViewBindings.findChildViewById(rootView, id);
      if (rlvType == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentBottomLoginModelBinding((LinearLayout) rootView, rlvType, tvPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
