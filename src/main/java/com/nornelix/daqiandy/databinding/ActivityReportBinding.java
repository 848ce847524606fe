/*
 * Inflates or wraps the report screen layout, whose root is a FrameLayout. It holds eight child
 * references: an EditText, an ImageView, a LinearLayout, two RecyclerViews, the nested title
 * binding and two TextViews. bind resolves them in that order and returns an instance only when
 * none is missing. Otherwise it throws a NullPointerException naming the first absent id, and no
 * later id is searched.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_report: its root and the views the code reads by id.
 */
public final class ActivityReportBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etQuestion;

  @NonNull
  public final ImageView imgBig;

  @NonNull
  public final LinearLayout llImgBig;

  @NonNull
  public final RecyclerView rlvImg;

  @NonNull
  public final RecyclerView rlvReport;

  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvNum;

  private ActivityReportBinding(@NonNull FrameLayout rootView, @NonNull EditText etQuestion,
      @NonNull ImageView imgBig, @NonNull LinearLayout llImgBig, @NonNull RecyclerView rlvImg,
      @NonNull RecyclerView rlvReport, @NonNull LayoutTitleBinding title,
      @NonNull TextView tvCommit, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.etQuestion = etQuestion;
    this.imgBig = imgBig;
    this.llImgBig = llImgBig;
    this.rlvImg = rlvImg;
    this.rlvReport = rlvReport;
    this.title = title;
    this.tvCommit = tvCommit;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the return value the layout root. A true attachToParent then calls
    // addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so the break leaves id on the failed view. With
    // et_question and img_big found but ll_img_big absent, the message names ll_img_big.
    missingId: {
      id = R.id.et_question;
      EditText etQuestion = ViewBindings.findChildViewById(rootView, id);
      if (etQuestion == null) {
        break missingId;
      }

      id = R.id.img_big;
      ImageView imgBig = ViewBindings.findChildViewById(rootView, id);
      if (imgBig == null) {
        break missingId;
      }

      id = R.id.ll_img_big;
      LinearLayout llImgBig = ViewBindings.findChildViewById(rootView, id);
      if (llImgBig == null) {
        break missingId;
      }

      id = R.id.rlv_img;
      RecyclerView rlvImg = ViewBindings.findChildViewById(rootView, id);
      if (rlvImg == null) {
        break missingId;
      }

      id = R.id.rlv_report;
      RecyclerView rlvReport = ViewBindings.findChildViewById(rootView, id);
      if (rlvReport == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The found title view is wrapped by LayoutTitleBinding.bind, and that binding, not the
      // view, is what the title field keeps.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException, and only after
      // all eight lookups.
      return new ActivityReportBinding((FrameLayout) rootView, etQuestion, imgBig, llImgBig, rlvImg,
          rlvReport, binding_title, tvCommit, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
