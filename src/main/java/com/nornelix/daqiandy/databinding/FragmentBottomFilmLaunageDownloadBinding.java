/*
 * Binds fragment_bottom_film_launage_download: a LinearLayout root with a download ImageView and
 * LinearLayout, a remaining-time LinearLayout and TextView, and two RecyclerViews for downloads
 * and resolutions. Either inflate overload passes the root to bind. bind finds the six children in
 * a fixed order. It returns a binding with all fields non-null, or throws with the name of the
 * first child it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_bottom_film_launage_download: its root and the views the code reads by id.
 */
public final class FragmentBottomFilmLaunageDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgDownload;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout remainLayout;

  @NonNull
  public final TextView remainTime;

  /**
   * The download list; a separate RecyclerView from rlvResolution, each with its own id.
   */
  @NonNull
  public final RecyclerView rlvDownload;

  /**
   * Checked last in bind, so a layout missing only this view fails after the other five are found.
   */
  @NonNull
  public final RecyclerView rlvResolution;

  /**
   * Private; instances exist only through bind.
   */
  private FragmentBottomFilmLaunageDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgDownload, @NonNull LinearLayout llDownload,
      @NonNull LinearLayout remainLayout, @NonNull TextView remainTime,
      @NonNull RecyclerView rlvDownload, @NonNull RecyclerView rlvResolution) {
    this.rootView = rootView;
    this.imgDownload = imgDownload;
    this.llDownload = llDownload;
    this.remainLayout = remainLayout;
    this.remainTime = remainTime;
    this.rlvDownload = rlvDownload;
    this.rlvResolution = rlvResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomFilmLaunageDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no attaching happens.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomFilmLaunageDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, which keeps the returned view as the layout root for bind.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_bottom_film_launage_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomFilmLaunageDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run img_download, ll_download, remain_layout, remain_time, rlv_download,
    // rlv_resolution. The first null breaks out with id holding its id. For example, a missing
    // remain_layout means remain_time and the later ids are never searched.
    missingId: {
      id = R.id.img_download;
      ImageView imgDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgDownload == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.remain_layout;
      LinearLayout remainLayout = ViewBindings.findChildViewById(rootView, id);
      if (remainLayout == null) {
        break missingId;
      }

      id = R.id.remain_time;
      TextView remainTime = ViewBindings.findChildViewById(rootView, id);
      if (remainTime == null) {
        break missingId;
      }

      id = R.id.rlv_download;
      RecyclerView rlvDownload = ViewBindings.findChildViewById(rootView, id);
      if (rlvDownload == null) {
        break missingId;
      }

      id = R.id.rlv_resolution;
      RecyclerView rlvResolution = ViewBindings.findChildViewById(rootView, id);
      if (rlvResolution == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentBottomFilmLaunageDownloadBinding((LinearLayout) rootView, imgDownload,
          llDownload, remainLayout, remainTime, rlvDownload, rlvResolution);
    }
    // The numeric id left in id becomes a resource name in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
