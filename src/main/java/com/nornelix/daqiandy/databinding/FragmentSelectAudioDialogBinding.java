/*
 * Binds fragment_select_audio_dialog: a FrameLayout root with thirteen views found by id, forming
 * two matching sets named for audio and quality plus a single llBack. Each set has an ImageView,
 * two LinearLayouts, a RecyclerView and two TextViews. inflate builds the tree and passes it to
 * bind, which searches for the thirteen ids in alphabetical order and stops at the first one
 * missing, throwing NullPointerException with its name. A returned binding therefore has every
 * field set, and the constructor is private so bind is the only way one is made.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;

/**
 * Binding for fragment_select_audio_dialog: its root and the views the code reads by id.
 */
public final class FragmentSelectAudioDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Paired with imgQualityRemember; each named set repeats the same view types, so a change to one
   * set's layout usually has a counterpart field in the other.
   */
  @NonNull
  public final ImageView imgAudioRemember;

  @NonNull
  public final ImageView imgQualityRemember;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final LinearLayout llAudioRemember;

  /**
   * The only view outside the audio and quality sets.
   */
  @NonNull
  public final LinearLayout llBack;

  @NonNull
  public final LinearLayout llQuality;

  @NonNull
  public final LinearLayout llQualityRemember;

  @NonNull
  public final RecyclerView rlvAudio;

  @NonNull
  public final RecyclerView rlvQuality;

  @NonNull
  public final TextView tvAudioCancel;

  @NonNull
  public final TextView tvAudioDownload;

  @NonNull
  public final TextView tvQualityCancel;

  @NonNull
  public final TextView tvQualityDownload;

  /**
   * Takes the found views in alphabetical field order; several parameters share a type, so a
   * swapped argument in bind would still compile but wire the wrong view to a field.
   */
  private FragmentSelectAudioDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgAudioRemember, @NonNull ImageView imgQualityRemember,
      @NonNull LinearLayout llAudio, @NonNull LinearLayout llAudioRemember,
      @NonNull LinearLayout llBack, @NonNull LinearLayout llQuality,
      @NonNull LinearLayout llQualityRemember, @NonNull RecyclerView rlvAudio,
      @NonNull RecyclerView rlvQuality, @NonNull TextView tvAudioCancel,
      @NonNull TextView tvAudioDownload, @NonNull TextView tvQualityCancel,
      @NonNull TextView tvQualityDownload) {
    this.rootView = rootView;
    this.imgAudioRemember = imgAudioRemember;
    this.imgQualityRemember = imgQualityRemember;
    this.llAudio = llAudio;
    this.llAudioRemember = llAudioRemember;
    this.llBack = llBack;
    this.llQuality = llQuality;
    this.llQualityRemember = llQualityRemember;
    this.rlvAudio = rlvAudio;
    this.rlvQuality = rlvQuality;
    this.tvAudioCancel = tvAudioCancel;
    this.tvAudioDownload = tvAudioDownload;
    this.tvQualityCancel = tvQualityCancel;
    this.tvQualityDownload = tvQualityDownload;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectAudioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true the root is added here, so parent must
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_select_audio_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectAudioDialogBinding bind(@NonNull View rootView) {
    int id;
    // The thirteen lookups each reassign id first, so whichever check fails leaves its own id for
    // the shared error path after the block; later ids are then never searched for.
    missingId: {
      id = R.id.img_audio_remember;
      ImageView imgAudioRemember = ViewBindings.findChildViewById(rootView, id);
      if (imgAudioRemember == null) {
        break missingId;
      }

      id = R.id.img_quality_remember;
      ImageView imgQualityRemember = ViewBindings.findChildViewById(rootView, id);
      if (imgQualityRemember == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = ViewBindings.findChildViewById(rootView, id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.ll_audio_remember;
      LinearLayout llAudioRemember = ViewBindings.findChildViewById(rootView, id);
      if (llAudioRemember == null) {
        break missingId;
      }

      // Example: if ll_back is missing, the four lookups before it succeed, this check breaks out,
      // and the message names ll_back, not any view after it.
      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      id = R.id.ll_quality;
      LinearLayout llQuality = ViewBindings.findChildViewById(rootView, id);
      if (llQuality == null) {
        break missingId;
      }

      id = R.id.ll_quality_remember;
      LinearLayout llQualityRemember = ViewBindings.findChildViewById(rootView, id);
      if (llQualityRemember == null) {
        break missingId;
      }

      id = R.id.rlv_audio;
      RecyclerView rlvAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlvAudio == null) {
        break missingId;
      }

      id = R.id.rlv_quality;
      RecyclerView rlvQuality = ViewBindings.findChildViewById(rootView, id);
      if (rlvQuality == null) {
        break missingId;
      }

      id = R.id.tv_audio_cancel;
      TextView tvAudioCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioCancel == null) {
        break missingId;
      }

      id = R.id.tv_audio_download;
      TextView tvAudioDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioDownload == null) {
        break missingId;
      }

      id = R.id.tv_quality_cancel;
      TextView tvQualityCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityCancel == null) {
        break missingId;
      }

      id = R.id.tv_quality_download;
      TextView tvQualityDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityDownload == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new FragmentSelectAudioDialogBinding((FrameLayout) rootView, imgAudioRemember,
          imgQualityRemember, llAudio, llAudioRemember, llBack, llQuality, llQualityRemember,
          rlvAudio, rlvQuality, tvAudioCancel, tvAudioDownload, tvQualityCancel, tvQualityDownload);
    }
    // getResourceName turns the failing int id into package:id/name form, so the message names the
    // view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
