/*
 * Wraps an inflated fragment_bottom_select_episodes layout, holding its LinearLayout root, the
 * rlv_episodes list and two text views. The inflate overloads create the view tree and pass it to
 * bind, which looks up the three children in a fixed order and either returns a binding with all
 * of them set or throws.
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
 * Binding for fragment_bottom_select_episodes: its root and the views the code reads by id.
 */
public final class FragmentBottomSelectEpisodesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvEpisodes;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUpdateDescription;

  private FragmentBottomSelectEpisodesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvEpisodes, @NonNull TextView tvTitle,
      @NonNull TextView tvUpdateDescription) {
    this.rootView = rootView;
    this.rlvEpisodes = rlvEpisodes;
    this.tvTitle = tvTitle;
    this.tvUpdateDescription = tvUpdateDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSelectEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSelectEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done afterwards so that the returned
    // view is the layout root, and a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_bottom_select_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSelectEpisodesBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so the error names the first missing view. If tv_title is
    // absent, id is R.id.tv_title at the break and tv_update_description is never searched.
    int id;
    missingId: {
      id = R.id.rlv_episodes;
      RecyclerView rlvEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rlvEpisodes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_update_description;
      TextView tvUpdateDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateDescription == null) {
        break missingId;
      }

      return new FragmentBottomSelectEpisodesBinding((LinearLayout) rootView, rlvEpisodes, tvTitle,
          tvUpdateDescription);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
