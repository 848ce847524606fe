/*
 * Binds layout_treasure_box_view: a FrameLayout root holding an ImageView box_normal, TextViews
 * normal_countdown and reward_text, a ProgressBar, a LinearLayout reward_coins, and an
 * SVGAImageView from the svgaplayer library. inflate builds the tree, and bind resolves the six
 * children by id in order before handing them to the private constructor. A missing id stops
 * binding with a NullPointerException naming it. Because this class refers to SVGAImageView, that
 * library must be on the classpath for the class to load.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Binding for layout_treasure_box_view: its root and the views the code reads by id.
 */
public final class LayoutTreasureBoxViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView boxNormal;

  @NonNull
  public final TextView normalCountdown;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout rewardCoins;

  @NonNull
  public final TextView rewardText;

  /**
   * Declared as SVGAImageView, so the view found under svga must be that class or a subclass.
   */
  @NonNull
  public final SVGAImageView svga;

  /**
   * Private; bind calls it only after all six lookups succeed.
   */
  private LayoutTreasureBoxViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView boxNormal,
      @NonNull TextView normalCountdown, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rewardCoins, @NonNull TextView rewardText,
      @NonNull SVGAImageView svga) {
    this.rootView = rootView;
    this.boxNormal = boxNormal;
    this.normalCountdown = normalCountdown;
    this.progressBar = progressBar;
    this.rewardCoins = rewardCoins;
    this.rewardText = rewardText;
    this.svga = svga;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTreasureBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTreasureBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below, not by the inflater, so root is this layout's FrameLayout; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_treasure_box_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTreasureBoxViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so an early break leaves id naming the absent view. box_normal
      // is checked first and svga last.
      id = R.id.box_normal;
      ImageView boxNormal = ViewBindings.findChildViewById(rootView, id);
      if (boxNormal == null) {
        break missingId;
      }

      id = R.id.normal_countdown;
      TextView normalCountdown = ViewBindings.findChildViewById(rootView, id);
      if (normalCountdown == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reward_coins;
      LinearLayout rewardCoins = ViewBindings.findChildViewById(rootView, id);
      if (rewardCoins == null) {
        break missingId;
      }

      id = R.id.reward_text;
      TextView rewardText = ViewBindings.findChildViewById(rootView, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.svga;
      // The generic lookup's result is cast to SVGAImageView on assignment. A view of another
      // class under svga therefore fails here with ClassCastException rather than at the null
      // check.
      SVGAImageView svga = ViewBindings.findChildViewById(rootView, id);
      if (svga == null) {
        break missingId;
      }

      // All six views were found; the root cast needs a FrameLayout.
      return new LayoutTreasureBoxViewBinding((FrameLayout) rootView, boxNormal, normalCountdown,
          progressBar, rewardCoins, rewardText, svga);
    }
    // Resource name of the absent id, used in the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
