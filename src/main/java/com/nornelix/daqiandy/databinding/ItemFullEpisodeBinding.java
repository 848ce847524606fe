/*
 * Holds typed references to the views of the item_full_episode layout, so callers reach them
 * without repeated id lookups. Both inflate overloads build the layout and pass its root to bind,
 * which finds each required child by id and throws if any is absent. bind can also wrap a root
 * that was inflated elsewhere. The root RelativeLayout also serves as rlEpisodeItemBg, so that
 * field and getRoot return the same object.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView;

public final class ItemFullEpisodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to RelativeLayout, so a layout whose root
   * has another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgDownloadDinish;

  @NonNull
  public final LottieAnimationView imgDownloadPre;

  @NonNull
  public final LottieAnimationView lavEpisodeSelected;

  @NonNull
  public final RelativeLayout rlEpisodeItemBg;

  @NonNull
  public final DINMittelschriftStdTextView tvEpisodeNum;

  private ItemFullEpisodeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgDownloadDinish, @NonNull LottieAnimationView imgDownloadPre,
      @NonNull LottieAnimationView lavEpisodeSelected, @NonNull RelativeLayout rlEpisodeItemBg,
      @NonNull DINMittelschriftStdTextView tvEpisodeNum) {
    this.rootView = rootView;
    this.imgDownloadDinish = imgDownloadDinish;
    this.imgDownloadPre = imgDownloadPre;
    this.lavEpisodeSelected = lavEpisodeSelected;
    this.rlEpisodeItemBg = rlEpisodeItemBg;
    this.tvEpisodeNum = tvEpisodeNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFullEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout_ attributes
    // against, so they are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFullEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params matching it, and attachment is
    // always done by the next step; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.item_full_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFullEpisodeBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id holds the first missing view in
    // check order; if both img_download_pre and tvEpisodeNum are absent, the message names
    // img_download_pre.
    missingId: {
      id = R.id.img_download_dinish;
      ImageView imgDownloadDinish = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadDinish == null) {
        break missingId;
      }

      id = R.id.img_download_pre;
      LottieAnimationView imgDownloadPre = ViewBindings.findChildViewById(rootView, id);
      if (imgDownloadPre == null) {
        break missingId;
      }

      id = R.id.lavEpisodeSelected;
      LottieAnimationView lavEpisodeSelected = ViewBindings.findChildViewById(rootView, id);
      if (lavEpisodeSelected == null) {
        break missingId;
      }

      // No lookup happens here, because this field is the root itself cast to RelativeLayout.
      RelativeLayout rlEpisodeItemBg = (RelativeLayout) rootView;

      id = R.id.tvEpisodeNum;
      DINMittelschriftStdTextView tvEpisodeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeNum == null) {
        break missingId;
      }

      return new ItemFullEpisodeBinding((RelativeLayout) rootView, imgDownloadDinish,
          imgDownloadPre, lavEpisodeSelected, rlEpisodeItemBg, tvEpisodeNum);
    }
    // Converts the failing numeric id into its resource name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
