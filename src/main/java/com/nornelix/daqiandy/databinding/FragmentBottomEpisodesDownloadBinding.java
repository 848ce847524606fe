/*
 * Binds fragment_bottom_episodes_download: its root LinearLayout, a remaining-time section with
 * its TextView, and three RecyclerViews for episodes, numbers and resolutions. Inflating passes
 * the new root to bind. bind resolves five ids in a fixed order and returns a binding only when
 * every view exists. Otherwise it throws with the first missing id's name.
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
 * Binding for fragment_bottom_episodes_download: its root and the views the code reads by id.
 */
public final class FragmentBottomEpisodesDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child LinearLayout separate from the root; bind looks it up by id rather than reusing the
   * root.
   */
  @NonNull
  public final LinearLayout remainLayout;

  @NonNull
  public final TextView remainTime;

  /**
   * rlvEpisodes, rlvNum and rlvResolution are three separate RecyclerViews, each found under its
   * own id.
   */
  @NonNull
  public final RecyclerView rlvEpisodes;

  @NonNull
  public final RecyclerView rlvNum;

  @NonNull
  public final RecyclerView rlvResolution;

  /**
   * Private; only bind creates instances, after all five lookups pass.
   */
  private FragmentBottomEpisodesDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout remainLayout, @NonNull TextView remainTime,
      @NonNull RecyclerView rlvEpisodes, @NonNull RecyclerView rlvNum,
      @NonNull RecyclerView rlvResolution) {
    this.rootView = rootView;
    this.remainLayout = remainLayout;
    this.remainTime = remainTime;
    this.rlvEpisodes = rlvEpisodes;
    this.rlvNum = rlvNum;
    this.rlvResolution = rlvResolution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomEpisodesDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so attaching cannot be requested from this overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomEpisodesDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root bind expects. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_bottom_episodes_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomEpisodesDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go remain_layout, remain_time, rlv_episodes, rlv_num, rlv_resolution. If rlv_num is
    // missing, id equals R.id.rlv_num at the break and rlv_resolution is skipped.
    missingId: {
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

      id = R.id.rlv_episodes;
      RecyclerView rlvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rlvEpisodes == null) {
        break missingId;
      }

      id = R.id.rlv_num;
      RecyclerView rlvNum = ViewBindings.findChildViewById(rootView, id);
      if (rlvNum == null) {
        break missingId;
      }

      id = R.id.rlv_resolution;
      RecyclerView rlvResolution = ViewBindings.findChildViewById(rootView, id);
      if (rlvResolution == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentBottomEpisodesDownloadBinding((LinearLayout) rootView, remainLayout,
          remainTime, rlvEpisodes, rlvNum, rlvResolution);
    }
    // The resource name of the failed id becomes part of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
