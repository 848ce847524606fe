/*
 * Binds fragment_film_language_item: a LinearLayout root with a header FrameLayout, a cover image,
 * three TextViews and a ViewPager2. inflate creates the view tree and calls bind. bind resolves
 * the six ids in order and builds the instance only if every one is present; otherwise it throws
 * NullPointerException with the first missing resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_film_language_item: its root and the views the code reads by id.
 */
public final class FragmentFilmLanguageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flHeader;

  @NonNull
  public final ImageView imgCover;

  @NonNull
  public final TextView tvLatest;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTrending;

  /**
   * The ViewPager2 is found by the id vp. It is bound like the other views, and no adapter is set
   * here.
   */
  @NonNull
  public final ViewPager2 vp;

  private FragmentFilmLanguageItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flHeader,
      @NonNull ImageView imgCover,
      @NonNull TextView tvLatest,
      @NonNull TextView tvTitle,
      @NonNull TextView tvTrending,
      @NonNull ViewPager2 vp) {
    this.rootView = rootView;
    this.flHeader = flHeader;
    this.imgCover = imgCover;
    this.tvLatest = tvLatest;
    this.tvTitle = tvTitle;
    this.tvTrending = tvTrending;
    this.vp = vp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilmLanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilmLanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that bind casts. The parent,
    // if given, only supplies layout params unless attachToParent requests addView.
    View root = inflater.inflate(R.layout.fragment_film_language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilmLanguageItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, in the order fl_header, img_cover, tv_latest, tv_title,
    // tv_trending, vp. That order decides which name is reported when several views are absent.
    int id;
    missingId: {
      id = R.id.fl_header;
      FrameLayout flHeader = ViewBindings.findChildViewById(rootView, id);
      if (flHeader == null) {
        break missingId;
      }

      id = R.id.img_cover;
      ImageView imgCover = ViewBindings.findChildViewById(rootView, id);
      if (imgCover == null) {
        break missingId;
      }

      id = R.id.tv_latest;
      TextView tvLatest = ViewBindings.findChildViewById(rootView, id);
      if (tvLatest == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_trending;
      TextView tvTrending = ViewBindings.findChildViewById(rootView, id);
      if (tvTrending == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager2 vp = ViewBindings.findChildViewById(rootView, id);
      if (vp == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check on the root's type; the root's own id is never
      // looked up.
      return new FragmentFilmLanguageItemBinding((LinearLayout) rootView, flHeader, imgCover, tvLatest, tvTitle, tvTrending, vp);
    }
    // For example, with only vp missing, the five earlier lookups pass and the message ends in
    // id/vp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
