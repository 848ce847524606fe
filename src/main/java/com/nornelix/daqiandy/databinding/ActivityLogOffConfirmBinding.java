/*
 * Holds typed references to the views of an inflated activity_log_off_confirm tree. The tree has
 * two EditText inputs, six TextViews, an ImageView, two LinearLayout sections, and a title kept as
 * a LayoutTitleBinding. Both inflate overloads end in bind, which checks twelve child ids in a
 * fixed order and throws NullPointerException naming the first that is missing. Only when every
 * lookup succeeds does bind call the private constructor, so all twelve public fields are non-null
 * and set once.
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

/**
 * Binding for activity_log_off_confirm: its root and the views the code reads by id.
 */
public final class ActivityLogOffConfirmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * edCode and edEmail are both EditText; bind fails with ClassCastException if either id points
   * at a view of another class.
   */
  @NonNull
  public final EditText edCode;

  @NonNull
  public final EditText edEmail;

  @NonNull
  public final ImageView imgEmail;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llPhone;

  /**
   * The nested binding made from the title view; the view itself is not stored.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailLogOff;

  @NonNull
  public final TextView tvEmailName;

  @NonNull
  public final TextView tvLogOff;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Private, taking the root plus twelve views; bind passes them in the same order as its lookups.
   */
  private ActivityLogOffConfirmBinding(@NonNull LinearLayout rootView, @NonNull EditText edCode,
      @NonNull EditText edEmail, @NonNull ImageView imgEmail, @NonNull LinearLayout llEmail,
      @NonNull LinearLayout llPhone, @NonNull LayoutTitleBinding title, @NonNull TextView tvCode,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailLogOff, @NonNull TextView tvEmailName,
      @NonNull TextView tvLogOff, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.edCode = edCode;
    this.edEmail = edEmail;
    this.imgEmail = imgEmail;
    this.llEmail = llEmail;
    this.llPhone = llPhone;
    this.title = title;
    this.tvCode = tvCode;
    this.tvEmail = tvEmail;
    this.tvEmailLogOff = tvEmailLogOff;
    this.tvEmailName = tvEmailName;
    this.tvLogOff = tvLogOff;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOffConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root stays detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOffConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes inflate return the new root rather than the parent; attaching is done next, only
    // on request.
    View root = inflater.inflate(R.layout.activity_log_off_confirm, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which then needs a non-null parent or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogOffConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve checks breaks out of this labeled block on null, leaving id on the view
    // it was looking for.
    missingId: {
      id = R.id.ed_code;
      EditText edCode = ViewBindings.findChildViewById(rootView, id);
      if (edCode == null) {
        break missingId;
      }

      id = R.id.ed_email;
      EditText edEmail = ViewBindings.findChildViewById(rootView, id);
      if (edEmail == null) {
        break missingId;
      }

      id = R.id.img_email;
      ImageView imgEmail = ViewBindings.findChildViewById(rootView, id);
      if (imgEmail == null) {
        break missingId;
      }

      id = R.id.ll_email;
      LinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // title is known to be non-null here, so the nested bind always gets a real view; it runs
      // before the six TextView checks that follow.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_email_log_off;
      TextView tvEmailLogOff = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailLogOff == null) {
        break missingId;
      }

      id = R.id.tv_email_name;
      TextView tvEmailName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailName == null) {
        break missingId;
      }

      id = R.id.tv_log_off;
      TextView tvLogOff = ViewBindings.findChildViewById(rootView, id);
      if (tvLogOff == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the inflated root is a LinearLayout; any other root type
      // throws ClassCastException.
      return new ActivityLogOffConfirmBinding((LinearLayout) rootView, edCode, edEmail, imgEmail,
          llEmail, llPhone, binding_title, tvCode, tvEmail, tvEmailLogOff, tvEmailName, tvLogOff,
          tvPhoneNumber);
    }
    // Example: if tv_email_log_off is absent, the first eight checks pass and the ninth breaks
    // out. The message then gives that id's package:type/entry name, and tv_email_name and later
    // ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
