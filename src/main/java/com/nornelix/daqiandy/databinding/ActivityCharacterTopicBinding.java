/*
 * Holds typed references to the views of the character topic layout, so callers avoid repeated
 * lookups. inflate creates the layout and hands the root to bind. bind finds each required child
 * by ID, wraps the two included sub-layouts in their own binding objects, and passes everything to
 * the private constructor. A missing view stops bind at once with an exception naming that ID, so
 * a built object never holds a null view.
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

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.HeadZoomScrollView;
import com.nornelix.daqiandy.widgets.ads.BannerAdsView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCharacterTopicBinding implements ViewBinding {
  /**
   * The layout's top-level view. The public llRoot field refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerAdsView adsView;

  @NonNull
  public final ImageView imgHead;

  @NonNull
  public final ImageView imgHeadMask;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Binding for the included layout with ID ll_num, not a single view.
   */
  @NonNull
  public final LayoutTotalNumItemBinding llNum;

  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final HeadZoomScrollView nestSV;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvFilm;

  /**
   * Binding for the included layout with ID title. Its children are reached through that object.
   */
  @NonNull
  public final LayoutShareTitleBinding title;

  @NonNull
  public final TextView tvEnName;

  @NonNull
  public final ExpandableTextView tvSubjectDes;

  @NonNull
  public final TextView tvZhName;

  private ActivityCharacterTopicBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdsView adsView, @NonNull ImageView imgHead, @NonNull ImageView imgHeadMask,
      @NonNull LinearLayout llContent, @NonNull LayoutTotalNumItemBinding llNum,
      @NonNull LinearLayout llRoot, @NonNull HeadZoomScrollView nestSV,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvFilm,
      @NonNull LayoutShareTitleBinding title, @NonNull TextView tvEnName,
      @NonNull ExpandableTextView tvSubjectDes, @NonNull TextView tvZhName) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.imgHead = imgHead;
    this.imgHeadMask = imgHeadMask;
    this.llContent = llContent;
    this.llNum = llNum;
    this.llRoot = llRoot;
    this.nestSV = nestSV;
    this.refreshLayout = refreshLayout;
    this.rlvFilm = rlvFilm;
    this.title = title;
    this.tvEnName = tvEnName;
    this.tvSubjectDes = tvSubjectDes;
    this.tvZhName = tvZhName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCharacterTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned tree belongs to no container until the
    // caller adds getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCharacterTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params. The addView below
    // does the attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_character_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCharacterTopicBinding bind(@NonNull View rootView) {
    // Holds the ID being searched, so the code after the labelled block can name whichever view
    // was missing.
    int id;
    // Lookups run one after another, and the first null breaks out of the block, skipping the
    // constructor call.
    missingId: {
      id = R.id.adsView;
      BannerAdsView adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.img_head;
      ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.img_head_mask;
      ImageView imgHeadMask = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadMask == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_num;
      // Found as a plain View because it is the root of an included layout.
      // LayoutTotalNumItemBinding then looks up that layout's own children.
      View llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }
      LayoutTotalNumItemBinding binding_llNum = LayoutTotalNumItemBinding.bind(llNum);

      // No lookup is needed because llRoot is the root itself. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.nestSV;
      HeadZoomScrollView nestSV = ViewBindings.findChildViewById(rootView, id);
      if (nestSV == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlv_film;
      RecyclerView rlvFilm = ViewBindings.findChildViewById(rootView, id);
      if (rlvFilm == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutShareTitleBinding binding_title = LayoutShareTitleBinding.bind(title);

      id = R.id.tv_en_name;
      TextView tvEnName = ViewBindings.findChildViewById(rootView, id);
      if (tvEnName == null) {
        break missingId;
      }

      id = R.id.tv_subject_des;
      ExpandableTextView tvSubjectDes = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectDes == null) {
        break missingId;
      }

      id = R.id.tv_zh_name;
      TextView tvZhName = ViewBindings.findChildViewById(rootView, id);
      if (tvZhName == null) {
        break missingId;
      }

      return new ActivityCharacterTopicBinding((LinearLayout) rootView, adsView, imgHead,
          imgHeadMask, llContent, binding_llNum, llRoot, nestSV, refreshLayout, rlvFilm,
          binding_title, tvEnName, tvSubjectDes, tvZhName);
    }
    // Reached only through a break, where id still holds the lookup that returned null. Its
    // resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
