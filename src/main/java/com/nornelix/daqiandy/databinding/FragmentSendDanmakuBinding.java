/*
 * Gives callers typed, final references to the root LinearLayout of fragment_send_danmaku and to
 * its EditText and inner LinearLayout, so no id lookups are needed after construction. Both
 * inflate overloads end in bind, which finds each child by id, casts the root and builds the
 * instance; getRoot returns that root for attaching or returning from a fragment.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_send_danmaku: its root and the views the code reads by id.
 */
public final class FragmentSendDanmakuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edSend;

  @NonNull
  public final LinearLayout llSend;

  private FragmentSendDanmakuBinding(@NonNull LinearLayout rootView, @NonNull EditText edSend,
      @NonNull LinearLayout llSend) {
    this.rootView = rootView;
    this.edSend = edSend;
    this.llSend = llSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSendDanmakuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSendDanmakuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below, so a true attachToParent with a null parent fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_send_danmaku, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSendDanmakuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Storing the id before each lookup means that after a break it names the missing view.
      id = R.id.ed_send;
      EditText edSend = ViewBindings.findChildViewById(rootView, id);
      if (edSend == null) {
        break missingId;
      }

      id = R.id.ll_send;
      LinearLayout llSend = ViewBindings.findChildViewById(rootView, id);
      if (llSend == null) {
        break missingId;
      }

      return new FragmentSendDanmakuBinding((LinearLayout) rootView, edSend, llSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
