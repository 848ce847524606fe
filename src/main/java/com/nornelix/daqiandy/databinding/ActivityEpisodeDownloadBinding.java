/*
 * Holds typed references to the views of an inflated activity_episode_download tree, including a
 * nested binding for its title section. Both inflate overloads end in bind, which checks nine
 * child ids in a fixed order and throws NullPointerException naming the first absent one. The
 * title view is not kept itself: bind wraps it with LayoutDownloadTitleBinding.bind and stores
 * that object. Only a full set of found views reaches the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_episode_download: its root and the views the code reads by id.
 */
public final class ActivityEpisodeDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout ctBottom;

  @NonNull
  public final ImageView imgSelect;

  @NonNull
  public final ImageView imgStart;

  @NonNull
  public final LinearLayout llDetailInfo;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RecyclerView rlvDownload;

  @NonNull
  public final TextView startBtn;

  /**
   * Holds the nested binding built from the view with id title, not the view itself.
   */
  @NonNull
  public final LayoutDownloadTitleBinding title;

  @NonNull
  public final TextView tvDelete;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ActivityEpisodeDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout ctBottom, @NonNull ImageView imgSelect, @NonNull ImageView imgStart,
      @NonNull LinearLayout llDetailInfo, @NonNull LinearLayout llSelect,
      @NonNull RecyclerView rlvDownload, @NonNull TextView startBtn,
      @NonNull LayoutDownloadTitleBinding title, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.ctBottom = ctBottom;
    this.imgSelect = imgSelect;
    this.imgStart = imgStart;
    this.llDetailInfo = llDetailInfo;
    this.llSelect = llSelect;
    this.rlvDownload = rlvDownload;
    this.startBtn = startBtn;
    this.title = title;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpisodeDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated without parent layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpisodeDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root rather than the parent; attaching is done
    // next, by hand, when asked.
    View root = inflater.inflate(R.layout.activity_episode_download, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so that call needs a non-null parent or addView
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpisodeDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this labeled block, leaving id on the view that was missing;
    // falling through to the return means all nine were found.
    missingId: {
      id = R.id.ct_bottom;
      ConstraintLayout ctBottom = ViewBindings.findChildViewById(rootView, id);
      if (ctBottom == null) {
        break missingId;
      }

      id = R.id.img_select;
      ImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.img_start;
      ImageView imgStart = ViewBindings.findChildViewById(rootView, id);
      if (imgStart == null) {
        break missingId;
      }

      id = R.id.ll_detail_info;
      LinearLayout llDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDetailInfo == null) {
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

      id = R.id.start_btn;
      TextView startBtn = ViewBindings.findChildViewById(rootView, id);
      if (startBtn == null) {
        break missingId;
      }

      id = R.id.title;
      // Read as a plain View because only its presence is checked here; typed access comes from
      // the nested binding built below.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Built before tv_delete is checked, so when tv_delete is missing this title binding is
      // still created and then dropped as the block breaks.
      LayoutDownloadTitleBinding binding_title = LayoutDownloadTitleBinding.bind(title);

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      return new ActivityEpisodeDownloadBinding((LinearLayout) rootView, ctBottom, imgSelect,
          imgStart, llDetailInfo, llSelect, rlvDownload, startBtn, binding_title, tvDelete);
    }
    // Example: with img_start absent, ct_bottom and img_select pass and the third check breaks
    // out. The message then ends with that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
