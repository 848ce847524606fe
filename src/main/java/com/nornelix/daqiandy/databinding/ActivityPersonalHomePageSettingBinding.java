/*
 * Inflates or wraps the home page settings layout and keeps its root, three SwitchCompat toggles
 * and the nested title binding in final fields. bind checks sw_video, sw_video_like,
 * sw_video_looked and title in that order, building the title binding from the found view. It
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for activity_personal_home_page_setting: its root and the views the code reads by id.
 */
public final class ActivityPersonalHomePageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat swVideo;

  @NonNull
  public final SwitchCompat swVideoLike;

  @NonNull
  public final SwitchCompat swVideoLooked;

  @NonNull
  public final LayoutTitleBinding title;

  private ActivityPersonalHomePageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat swVideo, @NonNull SwitchCompat swVideoLike,
      @NonNull SwitchCompat swVideoLooked, @NonNull LayoutTitleBinding title) {
    this.rootView = rootView;
    this.swVideo = swVideo;
    this.swVideoLike = swVideoLike;
    this.swVideoLooked = swVideoLooked;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalHomePageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalHomePageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the return value is its own root. attachToParent true
    // then adds it with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_home_page_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalHomePageSettingBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id before searching. So when a switch is missing, say sw_video_like, the
    // break leaves id on that view and the error names it.
    missingId: {
      id = R.id.sw_video;
      SwitchCompat swVideo = ViewBindings.findChildViewById(rootView, id);
      if (swVideo == null) {
        break missingId;
      }

      id = R.id.sw_video_like;
      SwitchCompat swVideoLike = ViewBindings.findChildViewById(rootView, id);
      if (swVideoLike == null) {
        break missingId;
      }

      id = R.id.sw_video_looked;
      SwitchCompat swVideoLooked = ViewBindings.findChildViewById(rootView, id);
      if (swVideoLooked == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The title field gets this nested binding rather than the bare view found above.
      LayoutTitleBinding binding_title = LayoutTitleBinding.bind(title);

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after all
      // four lookups have passed.
      return new ActivityPersonalHomePageSettingBinding((LinearLayout) rootView, swVideo,
          swVideoLike, swVideoLooked, binding_title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
