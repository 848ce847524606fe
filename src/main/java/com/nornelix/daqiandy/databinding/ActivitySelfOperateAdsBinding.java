/*
 * Gives typed access to the views of the self-operated ad layout. The inflate overloads load
 * R.layout.activity_self_operate_ads and pass the root to bind. bind checks each required id in
 * order and builds the instance through the private constructor, or throws a NullPointerException
 * naming the first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.MyProgressView;
import com.nornelix.daqiandy.widgets.player.AdvertisePlayer;

/**
 * Its fields are final and set once in the constructor, so an instance is tied to a single view
 * tree.
 */
public final class ActivitySelfOperateAdsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AdvertisePlayer adPlayer;

    @NonNull
    public final ConstraintLayout ctClose;

    @NonNull
    public final ConstraintLayout ctTime;

    @NonNull
    public final ImageView img;

    @NonNull
    public final ImageView imgClose;

    @NonNull
    public final LinearLayout llTip;

    /**
     * Declared as MyProgressView, so the view in the layout under this id must be of that type or
     * a subclass for the reference to be usable.
     */
    @NonNull
    public final MyProgressView mpb;

    @NonNull
    public final TextView tvAdTag;

    @NonNull
    public final TextView tvTime;

    private ActivitySelfOperateAdsBinding(@NonNull ConstraintLayout rootView,
                                          @NonNull AdvertisePlayer adPlayer,
                                          @NonNull ConstraintLayout ctClose,
                                          @NonNull ConstraintLayout ctTime, @NonNull ImageView img,
                                          @NonNull ImageView imgClose, @NonNull LinearLayout llTip,
                                          @NonNull MyProgressView mpb, @NonNull TextView tvAdTag,
                                          @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.adPlayer = adPlayer;
        this.ctClose = ctClose;
        this.ctTime = ctTime;
        this.img = img;
        this.imgClose = imgClose;
        this.llTip = llTip;
        this.mpb = mpb;
        this.tvAdTag = tvAdTag;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelfOperateAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelfOperateAdsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so that the inflater returns the inflated root instead of the parent,
        // while the parent still supplies its LayoutParams. Attaching is then done by hand, and a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_self_operate_ads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelfOperateAdsBinding bind(@NonNull View rootView) {
        int id;
        // A break from any failed lookup skips the return and reaches the error code below, with
        // id still holding the lookup that failed.
        missingId: {
            id = R.id.adPlayer;
            // findChildViewById searches beneath rootView and returns null when the id is absent;
            // the checks run in the order shown, down to tv_time.
            AdvertisePlayer adPlayer = ViewBindings.findChildViewById(rootView, id);
            if (adPlayer == null) {
                break missingId;
            }

            id = R.id.ct_close;
            ConstraintLayout ctClose = ViewBindings.findChildViewById(rootView, id);
            if (ctClose == null) {
                break missingId;
            }

            id = R.id.ct_time;
            ConstraintLayout ctTime = ViewBindings.findChildViewById(rootView, id);
            if (ctTime == null) {
                break missingId;
            }

            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.img_close;
            ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
            if (imgClose == null) {
                break missingId;
            }

            id = R.id.ll_tip;
            LinearLayout llTip = ViewBindings.findChildViewById(rootView, id);
            if (llTip == null) {
                break missingId;
            }

            id = R.id.mpb;
            MyProgressView mpb = ViewBindings.findChildViewById(rootView, id);
            if (mpb == null) {
                break missingId;
            }

            id = R.id.tv_ad_tag;
            TextView tvAdTag = ViewBindings.findChildViewById(rootView, id);
            if (tvAdTag == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            // Reached only after all nine lookups have succeeded. The cast needs the root to be a
            // ConstraintLayout and otherwise throws a ClassCastException.
            return new ActivitySelfOperateAdsBinding((ConstraintLayout) rootView, adPlayer, ctClose,
                    ctTime, img, imgClose, llTip, mpb, tvAdTag, tvTime);
        }
        // Turns the failed id into its resource name so the message identifies the view. A missing
        // ll_tip, for example, yields a name ending in id/ll_tip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
