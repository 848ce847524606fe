/*
 * Gives typed access to the cricket detail screen. A LinearLayout root holds a MagicIndicator, a
 * ViewPager2, a CricketLivePlayer and the title view bound through LayoutTitleBinding. bind
 * resolves these in a fixed order and throws, naming the first absent id, so the four public
 * fields are never null once the binding exists.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.nornelix.daqiandy.widgets.player.CricketLivePlayer;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nornelix.daqiandy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding for activity_cricket_detail: its root and the views the code reads by id.
 */
public final class ActivityCricketDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CricketLivePlayer cricketPlayer;

  private ActivityCricketDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull LayoutTitleBinding title,
      @NonNull ViewPager2 viewPager, @NonNull CricketLivePlayer cricketPlayer) {
    // Assignment order has no effect, since the fields are final and each is set once here.
    this.cricketPlayer = cricketPlayer;
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCricketDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCricketDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind receives the layout root, not the parent the
    // inflater would return. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cricket_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCricketDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.magic_indicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      // Only the presence of the title view is checked. LayoutTitleBinding.bind builds the nested
      // binding from it.
      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // cricket_player is looked up last, so a layout missing both it and view_pager reports
      // view_pager.
      id = R.id.cricket_player;
      CricketLivePlayer cricketPlayer = ViewBindings.findChildViewById(rootView, id);
      if (cricketPlayer == null) {
        break missingId;
      }

      return new ActivityCricketDetailBinding((LinearLayout) rootView, magicIndicator,
          binding_title, viewPager, cricketPlayer);
    }
    // id still holds the failed lookup's id when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
