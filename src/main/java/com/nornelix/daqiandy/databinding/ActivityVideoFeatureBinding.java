/*
 * Holds typed references to the views of the activity_video_feature layout, so callers reach each
 * view without a lookup by id. An instance comes either from inflate, which builds the layout and
 * passes its root to bind, or from bind called on a hierarchy that already exists. bind finds
 * every required view under the root and wraps the two included layouts in their own binding
 * classes. It throws at the first id it cannot find, so a returned instance has all fields set.
 * The fields are final and are assigned once by the private constructor.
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
import com.nornelix.daqiandy.widgets.HeadZoomScrollView;
import com.nornelix.daqiandy.widgets.ads.BannerAdsView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityVideoFeatureBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to LinearLayout only after every lookup
   * succeeds, so a root of any other type fails there with a ClassCastException.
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
   * Binding for the layout included under ll_num, built by LayoutTotalNumItemBinding.bind from the
   * found view rather than kept as a raw View; title below is handled the same way.
   */
  @NonNull
  public final LayoutTotalNumItemBinding llNum;

  @NonNull
  public final HeadZoomScrollView nestSV;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvVideo;

  @NonNull
  public final LayoutShareTitleBinding title;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final LinearLayout tvSelectType;

  @NonNull
  public final TextView tvSelectTypeTxt;

  private ActivityVideoFeatureBinding(@NonNull LinearLayout rootView,
      @NonNull BannerAdsView adsView, @NonNull ImageView imgHead, @NonNull ImageView imgHeadMask,
      @NonNull LinearLayout llContent, @NonNull LayoutTotalNumItemBinding llNum,
      @NonNull HeadZoomScrollView nestSV, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rlvVideo, @NonNull LayoutShareTitleBinding title,
      @NonNull TextView tvDes, @NonNull TextView tvName, @NonNull LinearLayout tvSelectType,
      @NonNull TextView tvSelectTypeTxt) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.imgHead = imgHead;
    this.imgHeadMask = imgHeadMask;
    this.llContent = llContent;
    this.llNum = llNum;
    this.nestSV = nestSV;
    this.refreshLayout = refreshLayout;
    this.rlvVideo = rlvVideo;
    this.title = title;
    this.tvDes = tvDes;
    this.tvName = tvName;
    this.tvSelectType = tvSelectType;
    this.tvSelectTypeTxt = tvSelectTypeTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout attributes are not applied and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view itself afterwards, so bind receives the
    // layout root and not the parent. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoFeatureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so after a break id still names the view that
      // was not found. For example, if img_head is absent, id holds R.id.img_head and none of the
      // later lookups run.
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
      View llNum = ViewBindings.findChildViewById(rootView, id);
      if (llNum == null) {
        break missingId;
      }
      // The found view is handed to LayoutTotalNumItemBinding.bind so callers get typed access to
      // the included layout's children through llNum.
      LayoutTotalNumItemBinding binding_llNum = LayoutTotalNumItemBinding.bind(llNum);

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

      id = R.id.rlv_video;
      RecyclerView rlvVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlvVideo == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      LayoutShareTitleBinding binding_title = LayoutShareTitleBinding.bind(title);

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_select_type;
      LinearLayout tvSelectType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectType == null) {
        break missingId;
      }

      id = R.id.tv_select_type_txt;
      TextView tvSelectTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectTypeTxt == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed; the arguments follow the constructor's
      // parameter order.
      return new ActivityVideoFeatureBinding((LinearLayout) rootView, adsView, imgHead, imgHeadMask,
          llContent, binding_llNum, nestSV, refreshLayout, rlvVideo, binding_title, tvDes, tvName,
          tvSelectType, tvSelectTypeTxt);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
