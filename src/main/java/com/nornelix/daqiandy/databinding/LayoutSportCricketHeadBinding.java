/*
 * Binds the cricket head layout, rooted at a ConstraintLayout, and exposes its ad view, banner
 * pager, tab indicator, two RecyclerViews, grouping containers and text views as typed final
 * fields. inflate creates the tree detached from the parent, attaches it only on request and
 * passes it to bind. bind looks up each of the 23 children by id in a fixed order and returns a
 * binding only if it finds them all; otherwise it throws a NullPointerException naming the first
 * id that was absent. None of its fields is the root view itself.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.ads.NativeAdsView;
import com.zhpan.bannerview.BannerViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class LayoutSportCricketHeadBinding implements ViewBinding {
  /**
   * This field is kept private and is exposed through getRoot, which returns the narrower
   * ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NativeAdsView adsView;

  @NonNull
  public final BannerViewPager banner;

  /**
   * Barrier is a ConstraintLayout helper but is still a View, so it has an id and is found like
   * any other child.
   */
  @NonNull
  public final Barrier barrierBottomAd;

  @NonNull
  public final ConstraintLayout ctAds;

  @NonNull
  public final ConstraintLayout ctTitle;

  @NonNull
  public final FrameLayout flBanner;

  /**
   * Like flBanner, this is held only as a reference, and the binding adds no child views to it.
   */
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final LinearLayout llBanner;

  @NonNull
  public final LinearLayout llSchedule;

  @NonNull
  public final LinearLayout llSelectYear;

  @NonNull
  public final LinearLayout llStand;

  @NonNull
  public final LinearLayout llTeam;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * The binding sets no adapter or layout manager on either RecyclerView; it only holds the
   * references.
   */
  @NonNull
  public final RecyclerView rlvHot;

  @NonNull
  public final RecyclerView rlvStand;

  @NonNull
  public final TextView tvAdTag;

  /**
   * The short text view fields below take their names from their ids (tv_l becomes tvL), and the
   * binding gives them no meaning beyond the reference.
   */
  @NonNull
  public final TextView tvL;

  @NonNull
  public final TextView tvNrr;

  @NonNull
  public final TextView tvP;

  @NonNull
  public final TextView tvPts;

  @NonNull
  public final TextView tvT;

  @NonNull
  public final TextView tvW;

  @NonNull
  public final TextView tvYear;

  /**
   * The constructor is private so that instances come only from bind, which ensures every argument
   * is a found, non-null view. The order of arguments must match the call at the end of bind.
   */
  private LayoutSportCricketHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull NativeAdsView adsView, @NonNull BannerViewPager banner,
      @NonNull Barrier barrierBottomAd, @NonNull ConstraintLayout ctAds,
      @NonNull ConstraintLayout ctTitle, @NonNull FrameLayout flBanner,
      @NonNull FrameLayout flContainer, @NonNull LinearLayout llBanner,
      @NonNull LinearLayout llSchedule, @NonNull LinearLayout llSelectYear,
      @NonNull LinearLayout llStand, @NonNull LinearLayout llTeam,
      @NonNull MagicIndicator magicIndicator, @NonNull RecyclerView rlvHot,
      @NonNull RecyclerView rlvStand, @NonNull TextView tvAdTag, @NonNull TextView tvL,
      @NonNull TextView tvNrr, @NonNull TextView tvP, @NonNull TextView tvPts, @NonNull TextView tvT,
      @NonNull TextView tvW, @NonNull TextView tvYear) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.banner = banner;
    this.barrierBottomAd = barrierBottomAd;
    this.ctAds = ctAds;
    this.ctTitle = ctTitle;
    this.flBanner = flBanner;
    this.flContainer = flContainer;
    this.llBanner = llBanner;
    this.llSchedule = llSchedule;
    this.llSelectYear = llSelectYear;
    this.llStand = llStand;
    this.llTeam = llTeam;
    this.magicIndicator = magicIndicator;
    this.rlvHot = rlvHot;
    this.rlvStand = rlvStand;
    this.tvAdTag = tvAdTag;
    this.tvL = tvL;
    this.tvNrr = tvNrr;
    this.tvP = tvP;
    this.tvPts = tvPts;
    this.tvT = tvT;
    this.tvW = tvW;
    this.tvYear = tvYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSportCricketHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates with no parent, so the root gets no layout params from a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSportCricketHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches, while parent is still given so the root's
    // layout params are resolved against it. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.layout_sport_cricket_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSportCricketHeadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // The labeled block lets every failed lookup jump to the same error code with one break,
    // instead of nested ifs or repeated throws.
    missingId: {
      // The order of lookups decides which id is reported when several are missing. For example,
      // with both adsView and tvYear absent, only the name of adsView appears in the message.
      id = R.id.adsView;
      NativeAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.barrierBottomAd;
      Barrier barrierBottomAd = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottomAd == null) {
        break missingId;
      }

      id = R.id.ctAds;
      ConstraintLayout ctAds = ViewBindings.findChildViewById(rootView, id);
      if (ctAds == null) {
        break missingId;
      }

      // From here the layout ids are snake_case while the fields are camelCase, for example
      // ct_title binds to ctTitle. Renaming an id in the layout changes which R.id constant
      // exists, so this line and the layout must change together.
      id = R.id.ct_title;
      ConstraintLayout ctTitle = ViewBindings.findChildViewById(rootView, id);
      if (ctTitle == null) {
        break missingId;
      }

      id = R.id.fl_banner;
      FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
      if (flBanner == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.ll_banner;
      LinearLayout llBanner = ViewBindings.findChildViewById(rootView, id);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.ll_schedule;
      LinearLayout llSchedule = ViewBindings.findChildViewById(rootView, id);
      if (llSchedule == null) {
        break missingId;
      }

      id = R.id.ll_select_year;
      LinearLayout llSelectYear = ViewBindings.findChildViewById(rootView, id);
      if (llSelectYear == null) {
        break missingId;
      }

      id = R.id.ll_stand;
      LinearLayout llStand = ViewBindings.findChildViewById(rootView, id);
      if (llStand == null) {
        break missingId;
      }

      id = R.id.ll_team;
      LinearLayout llTeam = ViewBindings.findChildViewById(rootView, id);
      if (llTeam == null) {
        break missingId;
      }

      id = R.id.magic_indicator;
      // findChildViewById matches by id only, and the view is cast to the local's type on
      // assignment. A layout that gives this id to a view of another class therefore throws
      // ClassCastException rather than reaching the null check.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rlv_hot;
      RecyclerView rlvHot = ViewBindings.findChildViewById(rootView, id);
      if (rlvHot == null) {
        break missingId;
      }

      id = R.id.rlv_stand;
      RecyclerView rlvStand = ViewBindings.findChildViewById(rootView, id);
      if (rlvStand == null) {
        break missingId;
      }

      id = R.id.tv_ad_tag;
      TextView tvAdTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTag == null) {
        break missingId;
      }

      id = R.id.tv_l;
      TextView tvL = ViewBindings.findChildViewById(rootView, id);
      if (tvL == null) {
        break missingId;
      }

      id = R.id.tv_nrr;
      TextView tvNrr = ViewBindings.findChildViewById(rootView, id);
      if (tvNrr == null) {
        break missingId;
      }

      id = R.id.tv_p;
      TextView tvP = ViewBindings.findChildViewById(rootView, id);
      if (tvP == null) {
        break missingId;
      }

      id = R.id.tv_pts;
      TextView tvPts = ViewBindings.findChildViewById(rootView, id);
      if (tvPts == null) {
        break missingId;
      }

      id = R.id.tv_t;
      TextView tvT = ViewBindings.findChildViewById(rootView, id);
      if (tvT == null) {
        break missingId;
      }

      id = R.id.tv_w;
      TextView tvW = ViewBindings.findChildViewById(rootView, id);
      if (tvW == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      // Reaching this cast requires all children to be found, so a root that holds them all but is
      // not a ConstraintLayout fails here with ClassCastException.
      return new LayoutSportCricketHeadBinding((ConstraintLayout) rootView, adsView, banner,
          barrierBottomAd, ctAds, ctTitle, flBanner, flContainer, llBanner, llSchedule,
          llSelectYear, llStand, llTeam, magicIndicator, rlvHot, rlvStand, tvAdTag, tvL, tvNrr, tvP,
          tvPts, tvT, tvW, tvYear);
    }
    // This is reached only through a break, so id holds the one whose lookup returned null, and
    // getResourceName expands it to a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
