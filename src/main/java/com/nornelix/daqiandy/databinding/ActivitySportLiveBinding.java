/*
 * Binds the activity_sport_live layout to typed fields: a LivePlayer, home and away images and
 * names, a score text, channel and message lists, and a nested title binding. The inflate
 * overloads build the tree and pass its root to bind. bind looks up eleven children in a fixed
 * order and throws at the first one missing, with that id's resource name in the message. A
 * binding is only constructed after every lookup succeeds, so each public field is non-null for as
 * long as callers hold it.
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
import com.nornelix.daqiandy.widgets.player.LivePlayer;

/**
 * Binding for activity_sport_live: its root and the views the code reads by id.
 */
public final class ActivitySportLiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LivePlayer dpPlayer;

  @NonNull
  public final ImageView imgAway;

  @NonNull
  public final ImageView imgHome;

  @NonNull
  public final RecyclerView rlvChannel;

  @NonNull
  public final RecyclerView rlvMessage;

  /**
   * Holds the nested binding built by LayoutTitleBinding.bind from the view under R.id.title, not
   * that view itself, so title's own children are reached through it.
   */
  @NonNull
  public final LayoutTitleBinding title;

  @NonNull
  public final TextView tvAwayName;

  @NonNull
  public final TextView tvChannelTitle;

  @NonNull
  public final TextView tvHomeName;

  @NonNull
  public final TextView tvMoreChannels;

  @NonNull
  public final TextView tvScore;

  private ActivitySportLiveBinding(@NonNull LinearLayout rootView, @NonNull LivePlayer dpPlayer, @NonNull ImageView imgAway, @NonNull ImageView imgHome, @NonNull RecyclerView rlvChannel, @NonNull RecyclerView rlvMessage, @NonNull LayoutTitleBinding title, @NonNull TextView tvAwayName, @NonNull TextView tvChannelTitle, @NonNull TextView tvHomeName, @NonNull TextView tvMoreChannels, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.dpPlayer = dpPlayer;
    this.imgAway = imgAway;
    this.imgHome = imgHome;
    this.rlvChannel = rlvChannel;
    this.rlvMessage = rlvMessage;
    this.title = title;
    this.tvAwayName = tvAwayName;
    this.tvChannelTitle = tvChannelTitle;
    this.tvHomeName = tvHomeName;
    this.tvMoreChannels = tvMoreChannels;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySportLiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySportLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be generated for it. Attaching is
    // done by hand afterwards, so root is always the layout's top view. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_sport_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySportLiveBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path, with id still
    // holding the id that was not found. Later lookups are skipped, so only the first absent view
    // is reported.
    missingId: {
      id = R.id.dpPlayer;
      LivePlayer dpPlayer = ViewBindings.findChildViewById(rootView, id);
      if (dpPlayer == null) {
        break missingId;
      }

      id = R.id.img_away;
      ImageView imgAway = ViewBindings.findChildViewById(rootView, id);
      if (imgAway == null) {
        break missingId;
      }

      id = R.id.img_home;
      ImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.rlv_channel;
      RecyclerView rlvChannel = ViewBindings.findChildViewById(rootView, id);
      if (rlvChannel == null) {
        break missingId;
      }

      id = R.id.rlv_message;
      RecyclerView rlvMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlvMessage == null) {
        break missingId;
      }

      id = R.id.title;
      // Fetched as a plain View because it is only handed on to LayoutTitleBinding.bind. The null
      // check comes first, so that call never receives null.
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      id = R.id.tv_away_name;
      TextView tvAwayName = ViewBindings.findChildViewById(rootView, id);
      if (tvAwayName == null) {
        break missingId;
      }

      id = R.id.tv_channel_title;
      TextView tvChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelTitle == null) {
        break missingId;
      }

      id = R.id.tv_home_name;
      TextView tvHomeName = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeName == null) {
        break missingId;
      }

      id = R.id.tv_more_channels;
      TextView tvMoreChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreChannels == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout.
      return new ActivitySportLiveBinding((LinearLayout) rootView, dpPlayer, imgAway, imgHome, rlvChannel, rlvMessage, binding_title, tvAwayName, tvChannelTitle, tvHomeName, tvMoreChannels, tvScore);
    }
    // getResourceName gives the full package:type/entry name. If tv_score were missing, the
    // message would end in that id's full name. An id unknown to the resources would throw
    // Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
