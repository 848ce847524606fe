/*
 * Gives typed access to the views of the search screen layout, so callers never look them up by id
 * themselves. Both inflate overloads load R.layout.activity_search and pass the resulting root to
 * bind. bind resolves each required child by id in a fixed order and then calls the private
 * constructor, which makes bind the only way an instance is created. If any lookup returns null,
 * bind throws a NullPointerException naming that id rather than returning a partly filled object.
 * An instance holds nothing but these final view references, fixed when it is built.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.widgets.DINMittelschriftStdTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Implementing ViewBinding lets generic code reach the layout through getRoot. Every field is
 * final and is never reassigned, so an instance stays tied to the one view tree it was bound from;
 * a new tree needs a new inflate or bind call.
 */
public final class ActivitySearchBinding implements ViewBinding {
    /**
     * Backing value for getRoot. bind passes the same root object here and into the public
     * rootView field, so both always refer to one ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView_;

    @NonNull
    public final ConstraintLayout ctTop1;

    @NonNull
    public final ConstraintLayout ctTop2;

    @NonNull
    public final ConstraintLayout ctTop3;

    @NonNull
    public final EditText etSearch;

    @NonNull
    public final FrameLayout flBanner;

    @NonNull
    public final FrameLayout flContainer;

    /**
     * A ConstraintLayout Group, so a visibility or elevation change made on it is applied to every
     * view it references in the layout, not to a view of its own.
     */
    @NonNull
    public final Group groupHistory;

    @NonNull
    public final Group groupRank;

    @NonNull
    public final Group groupSearchResult;

    @NonNull
    public final ImageView imgClear;

    @NonNull
    public final ImageView imgPremiumVip1;

    @NonNull
    public final ImageView imgPremiumVip2;

    @NonNull
    public final ImageView imgPremiumVip3;

    @NonNull
    public final ImageView imgTop1;

    @NonNull
    public final ImageView imgTop2;

    @NonNull
    public final ImageView imgTop3;

    @NonNull
    public final LinearLayout llSearch;

    @NonNull
    public final CoordinatorLayout nts;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RecyclerView rlvHistory;

    @NonNull
    public final RecyclerView rlvRanking;

    @NonNull
    public final RecyclerView rlvSearch;

    @NonNull
    public final RecyclerView rlvSearchResult;

    /**
     * Filled from the root cast inside bind, not from an id lookup, so it is always the same
     * object that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView tvAdTag;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvHistory;

    @NonNull
    public final DINMittelschriftStdTextView tvLanguageTop1;

    @NonNull
    public final DINMittelschriftStdTextView tvLanguageTop2;

    @NonNull
    public final DINMittelschriftStdTextView tvLanguageTop3;

    @NonNull
    public final TextView tvName1;

    @NonNull
    public final TextView tvName2;

    @NonNull
    public final TextView tvName3;

    @NonNull
    public final TextView tvRanking;

    @NonNull
    public final DINMittelschriftStdTextView tvScore;

    @NonNull
    public final DINMittelschriftStdTextView tvScore2;

    @NonNull
    public final DINMittelschriftStdTextView tvScore3;

    @NonNull
    public final TextView tvSearch;

    /**
     * Typed as ImageView despite the tv prefix, as are tvUnlockTop2 and tvUnlockTop3; casting any
     * of them to TextView would fail at run time.
     */
    @NonNull
    public final ImageView tvUnlockTop1;

    @NonNull
    public final ImageView tvUnlockTop2;

    @NonNull
    public final ImageView tvUnlockTop3;

    private ActivitySearchBinding(@NonNull ConstraintLayout rootView_,
                                  @NonNull ConstraintLayout ctTop1, @NonNull ConstraintLayout ctTop2,
                                  @NonNull ConstraintLayout ctTop3, @NonNull EditText etSearch,
                                  @NonNull FrameLayout flBanner, @NonNull FrameLayout flContainer,
                                  @NonNull Group groupHistory, @NonNull Group groupRank,
                                  @NonNull Group groupSearchResult, @NonNull ImageView imgClear,
                                  @NonNull ImageView imgPremiumVip1, @NonNull ImageView imgPremiumVip2,
                                  @NonNull ImageView imgPremiumVip3, @NonNull ImageView imgTop1,
                                  @NonNull ImageView imgTop2, @NonNull ImageView imgTop3,
                                  @NonNull LinearLayout llSearch, @NonNull CoordinatorLayout nts,
                                  @NonNull SmartRefreshLayout refreshLayout,
                                  @NonNull RecyclerView rlvHistory, @NonNull RecyclerView rlvRanking,
                                  @NonNull RecyclerView rlvSearch, @NonNull RecyclerView rlvSearchResult,
                                  @NonNull ConstraintLayout rootView, @NonNull TextView tvAdTag,
                                  @NonNull TextView tvCancel, @NonNull TextView tvHistory,
                                  @NonNull DINMittelschriftStdTextView tvLanguageTop1,
                                  @NonNull DINMittelschriftStdTextView tvLanguageTop2,
                                  @NonNull DINMittelschriftStdTextView tvLanguageTop3,
                                  @NonNull TextView tvName1, @NonNull TextView tvName2,
                                  @NonNull TextView tvName3, @NonNull TextView tvRanking,
                                  @NonNull DINMittelschriftStdTextView tvScore,
                                  @NonNull DINMittelschriftStdTextView tvScore2,
                                  @NonNull DINMittelschriftStdTextView tvScore3,
                                  @NonNull TextView tvSearch, @NonNull ImageView tvUnlockTop1,
                                  @NonNull ImageView tvUnlockTop2, @NonNull ImageView tvUnlockTop3) {
        this.rootView_ = rootView_;
        this.ctTop1 = ctTop1;
        this.ctTop2 = ctTop2;
        this.ctTop3 = ctTop3;
        this.etSearch = etSearch;
        this.flBanner = flBanner;
        this.flContainer = flContainer;
        this.groupHistory = groupHistory;
        this.groupRank = groupRank;
        this.groupSearchResult = groupSearchResult;
        this.imgClear = imgClear;
        this.imgPremiumVip1 = imgPremiumVip1;
        this.imgPremiumVip2 = imgPremiumVip2;
        this.imgPremiumVip3 = imgPremiumVip3;
        this.imgTop1 = imgTop1;
        this.imgTop2 = imgTop2;
        this.imgTop3 = imgTop3;
        this.llSearch = llSearch;
        this.nts = nts;
        this.refreshLayout = refreshLayout;
        this.rlvHistory = rlvHistory;
        this.rlvRanking = rlvRanking;
        this.rlvSearch = rlvSearch;
        this.rlvSearchResult = rlvSearchResult;
        this.rootView = rootView;
        this.tvAdTag = tvAdTag;
        this.tvCancel = tvCancel;
        this.tvHistory = tvHistory;
        this.tvLanguageTop1 = tvLanguageTop1;
        this.tvLanguageTop2 = tvLanguageTop2;
        this.tvLanguageTop3 = tvLanguageTop3;
        this.tvName1 = tvName1;
        this.tvName2 = tvName2;
        this.tvName3 = tvName3;
        this.tvRanking = tvRanking;
        this.tvScore = tvScore;
        this.tvScore2 = tvScore2;
        this.tvScore3 = tvScore3;
        this.tvSearch = tvSearch;
        this.tvUnlockTop1 = tvUnlockTop1;
        this.tvUnlockTop2 = tvUnlockTop2;
        this.tvUnlockTop3 = tvUnlockTop3;
    }

    /**
     * Returns the outermost layout view, the one to hand to setContentView or to add to a
     * container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView_;
    }

    /**
     * Inflates with no parent. Without a parent the inflater builds no LayoutParams for the root,
     * so layout_ attributes on the root element take effect only once the view is added to a
     * container.
     */
    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed to the inflater as false on purpose. With true, inflate would
        // return the parent instead of the inflated root, and bind would then search the wrong
        // tree. The parent still supplies LayoutParams for the root.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Inflating and binding are split so that bind can also be used on a view tree that was
        // inflated elsewhere.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout holding every id below. Each lookup searches beneath
     * rootView, and the lookups run in the fixed order shown, so when several views are missing,
     * the first one in that order is the one reported.
     */
    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup, which the error path after the labeled block
        // reads to name the missing view.
        int id;
        // Any break out of this block skips the return at its end and lands on the exception code
        // after it. Leaving the block normally is impossible, because the block ends in a return.
        missingId: {
            id = R.id.ct_top1;
            // findChildViewById returns null when no view with this id exists under rootView.
            // Every lookup that follows uses the same check-and-break step.
            ConstraintLayout ctTop1 = ViewBindings.findChildViewById(rootView, id);
            if (ctTop1 == null) {
                break missingId;
            }

            id = R.id.ct_top2;
            ConstraintLayout ctTop2 = ViewBindings.findChildViewById(rootView, id);
            if (ctTop2 == null) {
                break missingId;
            }

            id = R.id.ct_top3;
            ConstraintLayout ctTop3 = ViewBindings.findChildViewById(rootView, id);
            if (ctTop3 == null) {
                break missingId;
            }

            id = R.id.et_search;
            EditText etSearch = ViewBindings.findChildViewById(rootView, id);
            if (etSearch == null) {
                break missingId;
            }

            id = R.id.fl_banner;
            FrameLayout flBanner = ViewBindings.findChildViewById(rootView, id);
            if (flBanner == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.group_history;
            Group groupHistory = ViewBindings.findChildViewById(rootView, id);
            if (groupHistory == null) {
                break missingId;
            }

            id = R.id.group_rank;
            Group groupRank = ViewBindings.findChildViewById(rootView, id);
            if (groupRank == null) {
                break missingId;
            }

            id = R.id.group_search_result;
            Group groupSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (groupSearchResult == null) {
                break missingId;
            }

            id = R.id.img_clear;
            ImageView imgClear = ViewBindings.findChildViewById(rootView, id);
            if (imgClear == null) {
                break missingId;
            }

            id = R.id.imgPremiumVip1;
            ImageView imgPremiumVip1 = ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumVip1 == null) {
                break missingId;
            }

            id = R.id.imgPremiumVip2;
            ImageView imgPremiumVip2 = ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumVip2 == null) {
                break missingId;
            }

            id = R.id.imgPremiumVip3;
            ImageView imgPremiumVip3 = ViewBindings.findChildViewById(rootView, id);
            if (imgPremiumVip3 == null) {
                break missingId;
            }

            id = R.id.img_top1;
            ImageView imgTop1 = ViewBindings.findChildViewById(rootView, id);
            if (imgTop1 == null) {
                break missingId;
            }

            id = R.id.img_top2;
            ImageView imgTop2 = ViewBindings.findChildViewById(rootView, id);
            if (imgTop2 == null) {
                break missingId;
            }

            id = R.id.img_top3;
            ImageView imgTop3 = ViewBindings.findChildViewById(rootView, id);
            if (imgTop3 == null) {
                break missingId;
            }

            id = R.id.ll_search;
            LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
            if (llSearch == null) {
                break missingId;
            }

            id = R.id.nts;
            CoordinatorLayout nts = ViewBindings.findChildViewById(rootView, id);
            if (nts == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.rlv_history;
            RecyclerView rlvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rlvHistory == null) {
                break missingId;
            }

            id = R.id.rlv_ranking;
            RecyclerView rlvRanking = ViewBindings.findChildViewById(rootView, id);
            if (rlvRanking == null) {
                break missingId;
            }

            id = R.id.rlv_search;
            RecyclerView rlvSearch = ViewBindings.findChildViewById(rootView, id);
            if (rlvSearch == null) {
                break missingId;
            }

            id = R.id.rlv_search_result;
            RecyclerView rlvSearchResult = ViewBindings.findChildViewById(rootView, id);
            if (rlvSearchResult == null) {
                break missingId;
            }

            // This cast comes after the first twenty-one lookups. A root that is not a
            // ConstraintLayout therefore gets a NullPointerException if one of those views is
            // missing, and otherwise a ClassCastException at this line.
            ConstraintLayout rootView2 = (ConstraintLayout) rootView;

            id = R.id.tv_ad_tag;
            TextView tvAdTag = ViewBindings.findChildViewById(rootView, id);
            if (tvAdTag == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_history;
            TextView tvHistory = ViewBindings.findChildViewById(rootView, id);
            if (tvHistory == null) {
                break missingId;
            }

            id = R.id.tvLanguageTop1;
            DINMittelschriftStdTextView tvLanguageTop1 = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageTop1 == null) {
                break missingId;
            }

            id = R.id.tvLanguageTop2;
            DINMittelschriftStdTextView tvLanguageTop2 = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageTop2 == null) {
                break missingId;
            }

            id = R.id.tvLanguageTop3;
            DINMittelschriftStdTextView tvLanguageTop3 = ViewBindings.findChildViewById(rootView, id);
            if (tvLanguageTop3 == null) {
                break missingId;
            }

            id = R.id.tv_name1;
            TextView tvName1 = ViewBindings.findChildViewById(rootView, id);
            if (tvName1 == null) {
                break missingId;
            }

            id = R.id.tv_name2;
            TextView tvName2 = ViewBindings.findChildViewById(rootView, id);
            if (tvName2 == null) {
                break missingId;
            }

            id = R.id.tv_name3;
            TextView tvName3 = ViewBindings.findChildViewById(rootView, id);
            if (tvName3 == null) {
                break missingId;
            }

            id = R.id.tv_ranking;
            TextView tvRanking = ViewBindings.findChildViewById(rootView, id);
            if (tvRanking == null) {
                break missingId;
            }

            id = R.id.tv_score;
            DINMittelschriftStdTextView tvScore = ViewBindings.findChildViewById(rootView, id);
            if (tvScore == null) {
                break missingId;
            }

            id = R.id.tv_score2;
            DINMittelschriftStdTextView tvScore2 = ViewBindings.findChildViewById(rootView, id);
            if (tvScore2 == null) {
                break missingId;
            }

            id = R.id.tv_score3;
            DINMittelschriftStdTextView tvScore3 = ViewBindings.findChildViewById(rootView, id);
            if (tvScore3 == null) {
                break missingId;
            }

            id = R.id.tv_search;
            TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }

            id = R.id.tvUnlockTop1;
            ImageView tvUnlockTop1 = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockTop1 == null) {
                break missingId;
            }

            id = R.id.tvUnlockTop2;
            ImageView tvUnlockTop2 = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockTop2 == null) {
                break missingId;
            }

            id = R.id.tvUnlockTop3;
            ImageView tvUnlockTop3 = ViewBindings.findChildViewById(rootView, id);
            if (tvUnlockTop3 == null) {
                break missingId;
            }

            // rootView is cast again for the first argument, so rootView_ and rootView receive the
            // same object.
            return new ActivitySearchBinding((ConstraintLayout) rootView, ctTop1, ctTop2, ctTop3,
                    etSearch, flBanner, flContainer, groupHistory, groupRank, groupSearchResult,
                    imgClear, imgPremiumVip1, imgPremiumVip2, imgPremiumVip3, imgTop1, imgTop2,
                    imgTop3, llSearch, nts, refreshLayout, rlvHistory, rlvRanking, rlvSearch,
                    rlvSearchResult, rootView2, tvAdTag, tvCancel, tvHistory, tvLanguageTop1,
                    tvLanguageTop2, tvLanguageTop3, tvName1, tvName2, tvName3, tvRanking, tvScore,
                    tvScore2, tvScore3, tvSearch, tvUnlockTop1, tvUnlockTop2, tvUnlockTop3);
        }
        // id still holds the failed lookup. If, for example, R.id.fl_banner is absent,
        // getResourceName returns that id's name in package:type/entry form, ending in
        // id/fl_banner, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, not as a null return, so the
        // caller needs no null check on the result but must catch this type if it wants to
        // recover.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
