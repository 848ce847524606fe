/*
 * Binds fragment_user_message_complete_gender_select_bottom, a LinearLayout root holding three
 * LinearLayouts and a TextView, to final typed fields. Calls flow from either inflate overload
 * into bind, which finds each child by id in declaration order. bind builds the instance only once
 * all four are present. Any absent id ends bind with a NullPointerException that names it, so no
 * partially filled binding is ever created.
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
 * Binding for fragment_user_message_complete_gender_select_bottom: its root and the views the code reads by id.
 */
public final class FragmentUserMessageCompleteGenderSelectBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three LinearLayout fields share one type, so only the id each was found by tells them
   * apart.
   */
  @NonNull
  public final LinearLayout llMan;

  @NonNull
  public final LinearLayout llOther;

  @NonNull
  public final LinearLayout llWomen;

  @NonNull
  public final TextView tvCancel;

  private FragmentUserMessageCompleteGenderSelectBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMan, @NonNull LinearLayout llOther, @NonNull LinearLayout llWomen,
      @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llMan = llMan;
    this.llOther = llOther;
    this.llWomen = llWomen;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserMessageCompleteGenderSelectBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false; the root is neither given container layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserMessageCompleteGenderSelectBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_message_complete_gender_select_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserMessageCompleteGenderSelectBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: a layout lacking ll_women passes the ll_man and ll_other checks, breaks with id
      // equal to R.id.ll_women, and never looks up tv_cancel.
      id = R.id.ll_man;
      LinearLayout llMan = ViewBindings.findChildViewById(rootView, id);
      if (llMan == null) {
        break missingId;
      }

      id = R.id.ll_other;
      LinearLayout llOther = ViewBindings.findChildViewById(rootView, id);
      if (llOther == null) {
        break missingId;
      }

      id = R.id.ll_women;
      LinearLayout llWomen = ViewBindings.findChildViewById(rootView, id);
      if (llWomen == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; a layout with another root type fails here with
      // ClassCastException.
      return new FragmentUserMessageCompleteGenderSelectBottomBinding((LinearLayout) rootView,
          llMan, llOther, llWomen, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
