/*
 * Binds fragment_sport_type, whose FrameLayout root holds a single required RecyclerView. inflate
 * builds the tree and passes it to bind. bind looks up rlv_sport and either returns a binding
 * holding the root and that list, or throws a NullPointerException naming the id.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_sport_type: its root and the views the code reads by id.
 */
public final class FragmentSportTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rlvSport;

  private FragmentSportTypeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rlvSport) {
    this.rootView = rootView;
    this.rlvSport = rlvSport;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, which then requires parent to
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_sport_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rlv_sport;
      // A null here means none of the root's descendants carries rlv_sport, or the root has no
      // children to search.
      RecyclerView rlvSport = ViewBindings.findChildViewById(rootView, id);
      if (rlvSport == null) {
        break missingId;
      }

      return new FragmentSportTypeBinding((FrameLayout) rootView, rlvSport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
