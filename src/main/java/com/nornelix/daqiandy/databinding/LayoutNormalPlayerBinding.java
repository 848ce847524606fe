/*
 * Holds typed references to the views of the layout_normal_player layout, whose root is a
 * ConstraintLayout, so player code can reach each control without repeated findViewById calls.
 * Callers get an instance from inflate, which inflates the layout and passes its root to bind, or
 * by calling bind directly on a root that is already inflated. bind looks up each required child
 * id in a fixed order. It either builds the binding with all of them or throws on the first id it
 * cannot find, so a returned binding never holds a null field. The references are fixed at
 * construction, and the binding keeps no other state and never re-queries the tree.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.AudioImageView;
import com.nornelix.daqiandy.widgets.MyLinearLayout;

/**
 * Implements ViewBinding, whose getRoot contract is met by returning the ConstraintLayout given to
 * bind. Every field is final and is set once by the private constructor, so a binding cannot be
 * pointed at another tree. To bind a new or reinflated layout, call bind or inflate again.
 */
public final class LayoutNormalPlayerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that bind received and cast,
   * not a lookup result, so it is never searched for by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final MyLinearLayout bgView;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final FrameLayout castBtn;

  @NonNull
  public final ImageView castBtnGrey;

  @NonNull
  public final ConstraintLayout clReplay;

  @NonNull
  public final ImageView fastForward;

  @NonNull
  public final ImageView filmReport2;

  @NonNull
  public final ImageView filmShare;

  @NonNull
  public final View foreViewBlack;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivLightIcon;

  @NonNull
  public final ImageView ivPlayerExpand;

  @NonNull
  public final AudioImageView ivPlayerMute;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomFullScreen;

  @NonNull
  public final RelativeLayout layoutBottomNormalScreen;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final LinearLayout llLightProgressContainer;

  @NonNull
  public final LinearLayout llTopFunctionButtons;

  @NonNull
  public final LinearLayout llVipTopToast;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final ImageView poster;

  @NonNull
  public final ImageView quickRetreat;

  @NonNull
  public final RelativeLayout rlBottomLockView;

  @NonNull
  public final SeekBar sbLightProgress;

  @NonNull
  public final ImageView screen;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvFastForward;

  @NonNull
  public final TextView tvGoLive;

  @NonNull
  public final TextView tvReplayText;

  @NonNull
  public final LinearLayout tvToastBg;

  @NonNull
  public final TextView tvToastContent;

  @NonNull
  public final TextView tvVideoType;

  @NonNull
  public final TextView tvVipTopToast;

  @NonNull
  public final View vPlayerControllersBg;

  /**
   * Like the other five ViewStub fields, this holds the stub itself, not what it inflates. A
   * ViewStub removes itself from its parent when inflated and can be inflated only once. After
   * that, the field still points to the detached stub, and a second inflate on it throws
   * IllegalStateException. Keep the View returned by inflate to reach the inflated content.
   */
  @NonNull
  public final ViewStub vsBackView;

  @NonNull
  public final ViewStub vsBottomFullScreen;

  @NonNull
  public final ViewStub vsBrandsVideoViewStub;

  @NonNull
  public final ViewStub vsCastScreen;

  @NonNull
  public final ViewStub vsFrontView;

  @NonNull
  public final ViewStub vsSeekBar;

  private LayoutNormalPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull MyLinearLayout bgView, @NonNull ProgressBar bottomProgress,
      @NonNull FrameLayout castBtn, @NonNull ImageView castBtnGrey,
      @NonNull ConstraintLayout clReplay, @NonNull ImageView fastForward,
      @NonNull ImageView filmReport2, @NonNull ImageView filmShare, @NonNull View foreViewBlack,
      @NonNull ImageView fullscreen, @NonNull ImageView ivLightIcon,
      @NonNull ImageView ivPlayerExpand, @NonNull AudioImageView ivPlayerMute,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutBottomFullScreen,
      @NonNull RelativeLayout layoutBottomNormalScreen, @NonNull ConstraintLayout layoutTop,
      @NonNull LinearLayout llLightProgressContainer, @NonNull LinearLayout llTopFunctionButtons,
      @NonNull LinearLayout llVipTopToast, @NonNull ProgressBar loading,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull ImageView poster,
      @NonNull ImageView quickRetreat, @NonNull RelativeLayout rlBottomLockView,
      @NonNull SeekBar sbLightProgress, @NonNull ImageView screen, @NonNull ImageView start,
      @NonNull FrameLayout surfaceContainer, @NonNull TextView title,
      @NonNull TextView tvFastForward, @NonNull TextView tvGoLive, @NonNull TextView tvReplayText,
      @NonNull LinearLayout tvToastBg, @NonNull TextView tvToastContent,
      @NonNull TextView tvVideoType, @NonNull TextView tvVipTopToast,
      @NonNull View vPlayerControllersBg, @NonNull ViewStub vsBackView,
      @NonNull ViewStub vsBottomFullScreen, @NonNull ViewStub vsBrandsVideoViewStub,
      @NonNull ViewStub vsCastScreen, @NonNull ViewStub vsFrontView, @NonNull ViewStub vsSeekBar) {
    this.rootView = rootView;
    this.back = back;
    this.bgView = bgView;
    this.bottomProgress = bottomProgress;
    this.castBtn = castBtn;
    this.castBtnGrey = castBtnGrey;
    this.clReplay = clReplay;
    this.fastForward = fastForward;
    this.filmReport2 = filmReport2;
    this.filmShare = filmShare;
    this.foreViewBlack = foreViewBlack;
    this.fullscreen = fullscreen;
    this.ivLightIcon = ivLightIcon;
    this.ivPlayerExpand = ivPlayerExpand;
    this.ivPlayerMute = ivPlayerMute;
    this.layoutBottom = layoutBottom;
    this.layoutBottomFullScreen = layoutBottomFullScreen;
    this.layoutBottomNormalScreen = layoutBottomNormalScreen;
    this.layoutTop = layoutTop;
    this.llLightProgressContainer = llLightProgressContainer;
    this.llTopFunctionButtons = llTopFunctionButtons;
    this.llVipTopToast = llVipTopToast;
    this.loading = loading;
    this.mediaRouteButton = mediaRouteButton;
    this.poster = poster;
    this.quickRetreat = quickRetreat;
    this.rlBottomLockView = rlBottomLockView;
    this.sbLightProgress = sbLightProgress;
    this.screen = screen;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.title = title;
    this.tvFastForward = tvFastForward;
    this.tvGoLive = tvGoLive;
    this.tvReplayText = tvReplayText;
    this.tvToastBg = tvToastBg;
    this.tvToastContent = tvToastContent;
    this.tvVideoType = tvVideoType;
    this.tvVipTopToast = tvVipTopToast;
    this.vPlayerControllersBg = vPlayerControllersBg;
    this.vsBackView = vsBackView;
    this.vsBottomFullScreen = vsBottomFullScreen;
    this.vsBrandsVideoViewStub = vsBrandsVideoViewStub;
    this.vsCastScreen = vsCastScreen;
    this.vsFrontView = vsFrontView;
    this.vsSeekBar = vsSeekBar;
  }

  /**
   * Returns the root stored at construction. When inflate was called with attachToParent false,
   * the caller must add this view to a parent itself.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes from the XML are not turned into
   * LayoutParams. Use the three-argument form with a parent when those attributes must apply.
   */
  @NonNull
  public static LayoutNormalPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With attachToParent true and a null
   * parent, parent.addView throws NullPointerException.
   */
  @NonNull
  public static LayoutNormalPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true, so inflate returns the layout root
    // rather than parent, while parent is still used to build the root's LayoutParams. Attaching
    // here would make inflate return parent, and bind would then receive the parent instead of the
    // layout root.
    View root = inflater.inflate(R.layout.layout_normal_player, parent, false);
    // Adding after inflation gives the same attached result while keeping root in hand for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // A view missing from the inflated layout surfaces here as the exception thrown by bind, after
    // the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds every required id. rootView must itself be a
   * ConstraintLayout because the final step casts it, so passing another type throws
   * ClassCastException once all lookups succeed.
   */
  @NonNull
  public static LayoutNormalPlayerBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with the offending id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below with a
    // single break instead of nested ifs. The block's last statement returns, so the code after it
    // runs only through a break.
    missingId: {
      // id is assigned before each lookup so that, at any break, it names the view just searched
      // for. Lookups run in field order and stop at the first miss, so if both back and title are
      // absent, only back is reported.
      id = R.id.back;
      // ViewBindings.findChildViewById searches beneath rootView rather than matching rootView
      // itself. Its generic result is assigned without a type check, so a view with this id but
      // another class fails here with ClassCastException instead of reaching the null check.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_view;
      MyLinearLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.castBtn;
      FrameLayout castBtn = ViewBindings.findChildViewById(rootView, id);
      if (castBtn == null) {
        break missingId;
      }

      id = R.id.castBtnGrey;
      ImageView castBtnGrey = ViewBindings.findChildViewById(rootView, id);
      if (castBtnGrey == null) {
        break missingId;
      }

      id = R.id.clReplay;
      ConstraintLayout clReplay = ViewBindings.findChildViewById(rootView, id);
      if (clReplay == null) {
        break missingId;
      }

      id = R.id.fast_forward;
      ImageView fastForward = ViewBindings.findChildViewById(rootView, id);
      if (fastForward == null) {
        break missingId;
      }

      id = R.id.film_report2;
      ImageView filmReport2 = ViewBindings.findChildViewById(rootView, id);
      if (filmReport2 == null) {
        break missingId;
      }

      id = R.id.film_share;
      ImageView filmShare = ViewBindings.findChildViewById(rootView, id);
      if (filmShare == null) {
        break missingId;
      }

      id = R.id.fore_view_black;
      View foreViewBlack = ViewBindings.findChildViewById(rootView, id);
      if (foreViewBlack == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.ivLightIcon;
      ImageView ivLightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLightIcon == null) {
        break missingId;
      }

      id = R.id.ivPlayerExpand;
      ImageView ivPlayerExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerExpand == null) {
        break missingId;
      }

      id = R.id.ivPlayerMute;
      AudioImageView ivPlayerMute = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerMute == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_bottom_full_screen;
      LinearLayout layoutBottomFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomFullScreen == null) {
        break missingId;
      }

      id = R.id.layout_bottom_normal_screen;
      RelativeLayout layoutBottomNormalScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomNormalScreen == null) {
        break missingId;
      }

      id = R.id.layout_top;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.llLightProgressContainer;
      LinearLayout llLightProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (llLightProgressContainer == null) {
        break missingId;
      }

      id = R.id.llTopFunctionButtons;
      LinearLayout llTopFunctionButtons = ViewBindings.findChildViewById(rootView, id);
      if (llTopFunctionButtons == null) {
        break missingId;
      }

      id = R.id.llVipTopToast;
      LinearLayout llVipTopToast = ViewBindings.findChildViewById(rootView, id);
      if (llVipTopToast == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.poster;
      ImageView poster = ViewBindings.findChildViewById(rootView, id);
      if (poster == null) {
        break missingId;
      }

      id = R.id.quick_retreat;
      ImageView quickRetreat = ViewBindings.findChildViewById(rootView, id);
      if (quickRetreat == null) {
        break missingId;
      }

      id = R.id.rlBottomLockView;
      RelativeLayout rlBottomLockView = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomLockView == null) {
        break missingId;
      }

      id = R.id.sbLightProgress;
      SeekBar sbLightProgress = ViewBindings.findChildViewById(rootView, id);
      if (sbLightProgress == null) {
        break missingId;
      }

      id = R.id.screen;
      ImageView screen = ViewBindings.findChildViewById(rootView, id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvFastForward;
      TextView tvFastForward = ViewBindings.findChildViewById(rootView, id);
      if (tvFastForward == null) {
        break missingId;
      }

      id = R.id.tvGoLive;
      TextView tvGoLive = ViewBindings.findChildViewById(rootView, id);
      if (tvGoLive == null) {
        break missingId;
      }

      id = R.id.tvReplayText;
      TextView tvReplayText = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayText == null) {
        break missingId;
      }

      id = R.id.tvToastBg;
      LinearLayout tvToastBg = ViewBindings.findChildViewById(rootView, id);
      if (tvToastBg == null) {
        break missingId;
      }

      id = R.id.tvToastContent;
      TextView tvToastContent = ViewBindings.findChildViewById(rootView, id);
      if (tvToastContent == null) {
        break missingId;
      }

      id = R.id.tvVideoType;
      TextView tvVideoType = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoType == null) {
        break missingId;
      }

      id = R.id.tvVipTopToast;
      TextView tvVipTopToast = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTopToast == null) {
        break missingId;
      }

      id = R.id.vPlayerControllersBg;
      View vPlayerControllersBg = ViewBindings.findChildViewById(rootView, id);
      if (vPlayerControllersBg == null) {
        break missingId;
      }

      id = R.id.vsBackView;
      ViewStub vsBackView = ViewBindings.findChildViewById(rootView, id);
      if (vsBackView == null) {
        break missingId;
      }

      id = R.id.vsBottomFullScreen;
      ViewStub vsBottomFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (vsBottomFullScreen == null) {
        break missingId;
      }

      id = R.id.vsBrandsVideoViewStub;
      ViewStub vsBrandsVideoViewStub = ViewBindings.findChildViewById(rootView, id);
      if (vsBrandsVideoViewStub == null) {
        break missingId;
      }

      id = R.id.vsCastScreen;
      ViewStub vsCastScreen = ViewBindings.findChildViewById(rootView, id);
      if (vsCastScreen == null) {
        break missingId;
      }

      id = R.id.vsFrontView;
      ViewStub vsFrontView = ViewBindings.findChildViewById(rootView, id);
      if (vsFrontView == null) {
        break missingId;
      }

      id = R.id.vsSeekBar;
      ViewStub vsSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (vsSeekBar == null) {
        // vsSeekBar is the last lookup, so passing its check means every local is non-null.
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Many neighbors share a type,
      // such as the ImageViews, so swapping two of them still compiles but binds each field to the
      // wrong view.
      return new LayoutNormalPlayerBinding((ConstraintLayout) rootView, back, bgView, bottomProgress,
          castBtn, castBtnGrey, clReplay, fastForward, filmReport2, filmShare, foreViewBlack,
          fullscreen, ivLightIcon, ivPlayerExpand, ivPlayerMute, layoutBottom,
          layoutBottomFullScreen, layoutBottomNormalScreen, layoutTop, llLightProgressContainer,
          llTopFunctionButtons, llVipTopToast, loading, mediaRouteButton, poster, quickRetreat,
          rlBottomLockView, sbLightProgress, screen, start, surfaceContainer, title, tvFastForward,
          tvGoLive, tvReplayText, tvToastBg, tvToastContent, tvVideoType, tvVipTopToast,
          vPlayerControllersBg, vsBackView, vsBottomFullScreen, vsBrandsVideoViewStub, vsCastScreen,
          vsFrontView, vsSeekBar);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName turns
    // it into a package:type/entry string, so a missing back view reports a name ending in
    // id/back.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying that name. A caller that binds a
    // layout variant lacking one of these views gets this exception rather than a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
