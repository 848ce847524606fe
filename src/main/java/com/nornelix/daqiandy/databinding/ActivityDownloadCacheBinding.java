/*
 * Gives typed access to the views of the download cache layout: two constraint layouts, a
 * guideline, two images, a selection container, a list, three text views and an included title
 * layout. bind checks these eleven children in a fixed order and binds the included title through
 * its own binding class. It builds the holder only when every child is found; otherwise it throws,
 * naming the first missing ID. inflate creates the layout and delegates to bind.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

public final class ActivityDownloadCacheBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind requires it to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout ctBottom;

  @NonNull
  public final ConstraintLayout ctEmpty;

  /**
   * A Guideline is a view too, so it is looked up and stored like the others.
   */
  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final ImageView imgEmpty;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RecyclerView rlvDownload;

  @NonNull
  public final TextView textView2;

  /**
   * Binding object for the included title layout rather than a view.
   */
  @NonNull
  public final LayoutDownloadTitleBinding title;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvEmptyTip2;

  private ActivityDownloadCacheBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout ctBottom, @NonNull ConstraintLayout ctEmpty,
      @NonNull Guideline guideline4, @NonNull ImageView imgEmpty, @NonNull ImageView imgSelect,
      @NonNull LinearLayout llSelect, @NonNull RecyclerView rlvDownload, @NonNull TextView textView2,
      @NonNull LayoutDownloadTitleBinding title, @NonNull TextView tvDelete,
      @NonNull TextView tvEmptyTip2) {
    this.rootView = rootView;
    this.ctBottom = ctBottom;
    this.ctEmpty = ctEmpty;
    this.guideline4 = guideline4;
    this.imgEmpty = imgEmpty;
    this.imgSelect = imgSelect;
    this.llSelect = llSelect;
    this.rlvDownload = rlvDownload;
    this.textView2 = textView2;
    this.title = title;
    this.tvDelete = tvDelete;
    this.tvEmptyTip2 = tvEmptyTip2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadCacheBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the returned tree is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadCacheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true. The separate addView does the
    // attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_download_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadCacheBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out past the return, leaving id set to the missing view's ID.
    // Example: if img_select is absent, the first four lookups succeed, id becomes
    // R.id.img_select, and the exception names that resource.
    missingId: {
      id = R.id.ct_bottom;
      ConstraintLayout ctBottom = ViewBindings.findChildViewById(rootView, id);
      if (ctBottom == null) {
        break missingId;
      }

      id = R.id.ct_empty;
      ConstraintLayout ctEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ctEmpty == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.img_empty;
      ImageView imgEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imgEmpty == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.ll_select;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      id = R.id.rlv_download;
      RecyclerView rlvDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlvDownload == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.title;
      // The title is fetched as a generic View because it is an include root. Only then is it
      // wrapped by LayoutDownloadTitleBinding.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutDownloadTitleBinding binding_title = LayoutDownloadTitleBinding.bind(title);

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_empty_tip2;
      TextView tvEmptyTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTip2 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new ActivityDownloadCacheBinding((FrameLayout) rootView, ctBottom, ctEmpty, guideline4,
          imgEmpty, imgSelect, llSelect, rlvDownload, textView2, binding_title, tvDelete,
          tvEmptyTip2);
    }
    // The message uses the resource name rather than the raw integer, so a log shows a readable
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
