/*
 * Binds the views of the fragment_mine layout to typed, final fields, so callers can reach each
 * child without doing their own lookups. Callers start from one of the static inflate methods or
 * from bind. inflate builds the view tree from R.layout.fragment_mine and hands its root to bind.
 * bind looks up every required child by ID, wraps the five included title layouts in
 * LayoutItemTitleBinding, and passes everything to the private constructor. bind either returns a
 * binding with every field set or throws, so no instance holds a null child.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.nornelix.daqiandy.R;
import com.nornelix.daqiandy.ui.vip.MineVipLayout;

/**
 * Instances are fixed holders: every field is final and set once in the private constructor. The
 * only way to get one is through bind, either directly or by way of inflate.
 */
public final class FragmentMineBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. It is the same View object that was passed to
     * bind, cast to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout ctDownload;

    @NonNull
    public final ConstraintLayout ctLogin;

    @NonNull
    public final ConstraintLayout ctMenu;

    @NonNull
    public final ConstraintLayout ctMessage;

    @NonNull
    public final ConstraintLayout ctPersonal;

    @NonNull
    public final FrameLayout flCollection;

    @NonNull
    public final FrameLayout flLogin;

    @NonNull
    public final FrameLayout flWatch;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imgHead;

    /**
     * Declared as LottieAnimationView rather than ImageView, so the view with
     * R.id.img_lottie_download must be of that class for bind to succeed.
     */
    @NonNull
    public final LottieAnimationView imgLottieDownload;

    @NonNull
    public final ImageView imgMineDownloadNormal;

    @NonNull
    public final ImageView imgMineMenu;

    @NonNull
    public final ImageView imgMineMessage;

    /**
     * This field is a nested binding, not a View. The same LayoutItemTitleBinding type is reused
     * for the five title fields, each wrapping a different included view.
     */
    @NonNull
    public final LayoutItemTitleBinding itemCollectionTitle;

    @NonNull
    public final LayoutItemTitleBinding itemDownloadTitle;

    @NonNull
    public final LayoutItemTitleBinding itemGameTitle;

    @NonNull
    public final LayoutItemTitleBinding itemHistoryTitle;

    @NonNull
    public final LayoutItemTitleBinding itemWatchTitle;

    @NonNull
    public final LinearLayout llAdd;

    @NonNull
    public final LinearLayout llCollectionAdd;

    @NonNull
    public final LinearLayout llWatchAdd;

    /**
     * Typed as the app's MineVipLayout class, so the layout must place that class at
     * R.id.mine_vip_layout.
     */
    @NonNull
    public final MineVipLayout mineVipLayout;

    @NonNull
    public final RecyclerView rlvCollection;

    @NonNull
    public final RecyclerView rlvDownload;

    @NonNull
    public final RecyclerView rlvGames;

    @NonNull
    public final RecyclerView rlvHistory;

    @NonNull
    public final RecyclerView rlvWatch;

    @NonNull
    public final TextView tvAppName;

    @NonNull
    public final TextView tvChangeBaseUrl;

    @NonNull
    public final TextView tvDefaultHead;

    @NonNull
    public final TextView tvDownloading;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvRed;

    @NonNull
    public final TextView tvSmallName;

    private FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout ctDownload,
            @NonNull ConstraintLayout ctLogin, @NonNull ConstraintLayout ctMenu,
            @NonNull ConstraintLayout ctMessage, @NonNull ConstraintLayout ctPersonal,
            @NonNull FrameLayout flCollection, @NonNull FrameLayout flLogin,
            @NonNull FrameLayout flWatch, @NonNull FrameLayout frameLayout,
            @NonNull ImageView imgHead, @NonNull LottieAnimationView imgLottieDownload,
            @NonNull ImageView imgMineDownloadNormal, @NonNull ImageView imgMineMenu,
            @NonNull ImageView imgMineMessage, @NonNull LayoutItemTitleBinding itemCollectionTitle,
            @NonNull LayoutItemTitleBinding itemDownloadTitle,
            @NonNull LayoutItemTitleBinding itemGameTitle,
            @NonNull LayoutItemTitleBinding itemHistoryTitle,
            @NonNull LayoutItemTitleBinding itemWatchTitle, @NonNull LinearLayout llAdd,
            @NonNull LinearLayout llCollectionAdd, @NonNull LinearLayout llWatchAdd,
            @NonNull MineVipLayout mineVipLayout, @NonNull RecyclerView rlvCollection,
            @NonNull RecyclerView rlvDownload, @NonNull RecyclerView rlvGames,
            @NonNull RecyclerView rlvHistory, @NonNull RecyclerView rlvWatch,
            @NonNull TextView tvAppName, @NonNull TextView tvChangeBaseUrl,
            @NonNull TextView tvDefaultHead, @NonNull TextView tvDownloading,
            @NonNull TextView tvName, @NonNull TextView tvRed, @NonNull TextView tvSmallName) {
        this.rootView = rootView;
        this.ctDownload = ctDownload;
        this.ctLogin = ctLogin;
        this.ctMenu = ctMenu;
        this.ctMessage = ctMessage;
        this.ctPersonal = ctPersonal;
        this.flCollection = flCollection;
        this.flLogin = flLogin;
        this.flWatch = flWatch;
        this.frameLayout = frameLayout;
        this.imgHead = imgHead;
        this.imgLottieDownload = imgLottieDownload;
        this.imgMineDownloadNormal = imgMineDownloadNormal;
        this.imgMineMenu = imgMineMenu;
        this.imgMineMessage = imgMineMessage;
        this.itemCollectionTitle = itemCollectionTitle;
        this.itemDownloadTitle = itemDownloadTitle;
        this.itemGameTitle = itemGameTitle;
        this.itemHistoryTitle = itemHistoryTitle;
        this.itemWatchTitle = itemWatchTitle;
        this.llAdd = llAdd;
        this.llCollectionAdd = llCollectionAdd;
        this.llWatchAdd = llWatchAdd;
        this.mineVipLayout = mineVipLayout;
        this.rlvCollection = rlvCollection;
        this.rlvDownload = rlvDownload;
        this.rlvGames = rlvGames;
        this.rlvHistory = rlvHistory;
        this.rlvWatch = rlvWatch;
        this.tvAppName = tvAppName;
        this.tvChangeBaseUrl = tvChangeBaseUrl;
        this.tvDefaultHead = tvDefaultHead;
        this.tvDownloading = tvDownloading;
        this.tvName = tvName;
        this.tvRed = tvRed;
        this.tvSmallName = tvSmallName;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower FrameLayout return type, so callers get the
     * root without casting.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. As a result, the root's layout_ attributes produce no LayoutParams
     * until the view is added to a container.
     */
    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and attaches manually afterwards, so the View
        // returned here is the layout's own root rather than parent. Passing parent still lets it
        // supply LayoutParams for that root.
        View root = inflater.inflate(R.layout.fragment_mine, parent, false);
        // parent is marked @Nullable, but attachToParent true with a null parent throws
        // NullPointerException on the next line. Callers must pass a parent whenever they ask to
        // attach.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attachment. If a required child is missing, the exception is thrown
        // with the root already added to parent.
        return bind(root);
    }

    /**
     * Works on any already-inflated tree, for example one created elsewhere. It checks the
     * children in a fixed order and stops at the first absent one.
     */
    @NonNull
    public static FragmentMineBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block so its resource name can be reported.
        int id;
        // id is declared outside the labelled block and overwritten before each lookup. After a
        // break it therefore still holds the ID whose lookup failed, which is what the code after
        // the block reports.
        missingId: {
            id = R.id.ct_download;
            // findChildViewById is generic, so its result is cast to the declared type at this
            // assignment. A view with this ID but of another class throws ClassCastException here,
            // not the missing-ID exception.
            ConstraintLayout ctDownload = ViewBindings.findChildViewById(rootView, id);
            if (ctDownload == null) {
                break missingId;
            }

            id = R.id.ct_login;
            ConstraintLayout ctLogin = ViewBindings.findChildViewById(rootView, id);
            if (ctLogin == null) {
                break missingId;
            }

            id = R.id.ct_menu;
            ConstraintLayout ctMenu = ViewBindings.findChildViewById(rootView, id);
            if (ctMenu == null) {
                break missingId;
            }

            id = R.id.ct_message;
            ConstraintLayout ctMessage = ViewBindings.findChildViewById(rootView, id);
            if (ctMessage == null) {
                break missingId;
            }

            id = R.id.ct_personal;
            ConstraintLayout ctPersonal = ViewBindings.findChildViewById(rootView, id);
            if (ctPersonal == null) {
                break missingId;
            }

            id = R.id.fl_collection;
            FrameLayout flCollection = ViewBindings.findChildViewById(rootView, id);
            if (flCollection == null) {
                break missingId;
            }

            id = R.id.fl_login;
            FrameLayout flLogin = ViewBindings.findChildViewById(rootView, id);
            if (flLogin == null) {
                break missingId;
            }

            id = R.id.fl_watch;
            FrameLayout flWatch = ViewBindings.findChildViewById(rootView, id);
            if (flWatch == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.img_head;
            ImageView imgHead = ViewBindings.findChildViewById(rootView, id);
            if (imgHead == null) {
                break missingId;
            }

            id = R.id.img_lottie_download;
            LottieAnimationView imgLottieDownload = ViewBindings.findChildViewById(rootView, id);
            if (imgLottieDownload == null) {
                break missingId;
            }

            id = R.id.img_mine_download_normal;
            ImageView imgMineDownloadNormal = ViewBindings.findChildViewById(rootView, id);
            if (imgMineDownloadNormal == null) {
                break missingId;
            }

            id = R.id.img_mine_menu;
            ImageView imgMineMenu = ViewBindings.findChildViewById(rootView, id);
            if (imgMineMenu == null) {
                break missingId;
            }

            id = R.id.img_mine_message;
            ImageView imgMineMessage = ViewBindings.findChildViewById(rootView, id);
            if (imgMineMessage == null) {
                break missingId;
            }

            id = R.id.item_collection_title;
            // Included layouts are fetched as a plain View, because the field that stores them is
            // a binding rather than a view type.
            View itemCollectionTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemCollectionTitle == null) {
                break missingId;
            }
            // Wraps the included root in its own binding straight away, before any later ID is
            // checked. The field then holds this binding, not the raw view.
            LayoutItemTitleBinding binditemCollectionTitle = LayoutItemTitleBinding.bind(itemCollectionTitle);

            id = R.id.item_download_title;
            View itemDownloadTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemDownloadTitle == null) {
                break missingId;
            }
            LayoutItemTitleBinding binditemDownloadTitle = LayoutItemTitleBinding.bind(itemDownloadTitle);

            id = R.id.item_game_title;
            View itemGameTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemGameTitle == null) {
                break missingId;
            }
            LayoutItemTitleBinding binditemGameTitle = LayoutItemTitleBinding.bind(itemGameTitle);

            id = R.id.item_history_title;
            View itemHistoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemHistoryTitle == null) {
                break missingId;
            }
            LayoutItemTitleBinding binditemHistoryTitle = LayoutItemTitleBinding.bind(itemHistoryTitle);

            id = R.id.item_watch_title;
            View itemWatchTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemWatchTitle == null) {
                break missingId;
            }
            // The last of the five included title layouts; the remaining lookups are plain views
            // again.
            LayoutItemTitleBinding binditemWatchTitle = LayoutItemTitleBinding.bind(itemWatchTitle);

            id = R.id.ll_add;
            LinearLayout llAdd = ViewBindings.findChildViewById(rootView, id);
            if (llAdd == null) {
                break missingId;
            }

            id = R.id.ll_collection_add;
            LinearLayout llCollectionAdd = ViewBindings.findChildViewById(rootView, id);
            if (llCollectionAdd == null) {
                break missingId;
            }

            id = R.id.ll_watch_add;
            LinearLayout llWatchAdd = ViewBindings.findChildViewById(rootView, id);
            if (llWatchAdd == null) {
                break missingId;
            }

            id = R.id.mine_vip_layout;
            // The class check applies to the app's own view type here as well: anything other than
            // a MineVipLayout at this ID fails the cast instead of reaching the missing-ID path.
            MineVipLayout mineVipLayout = ViewBindings.findChildViewById(rootView, id);
            if (mineVipLayout == null) {
                break missingId;
            }

            id = R.id.rlv_collection;
            RecyclerView rlvCollection = ViewBindings.findChildViewById(rootView, id);
            if (rlvCollection == null) {
                break missingId;
            }

            id = R.id.rlv_download;
            RecyclerView rlvDownload = ViewBindings.findChildViewById(rootView, id);
            if (rlvDownload == null) {
                break missingId;
            }

            id = R.id.rlv_games;
            RecyclerView rlvGames = ViewBindings.findChildViewById(rootView, id);
            if (rlvGames == null) {
                break missingId;
            }

            id = R.id.rlv_history;
            RecyclerView rlvHistory = ViewBindings.findChildViewById(rootView, id);
            if (rlvHistory == null) {
                break missingId;
            }

            id = R.id.rlv_watch;
            RecyclerView rlvWatch = ViewBindings.findChildViewById(rootView, id);
            if (rlvWatch == null) {
                break missingId;
            }

            id = R.id.tv_app_name;
            TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
            if (tvAppName == null) {
                break missingId;
            }

            id = R.id.tv_change_base_url;
            TextView tvChangeBaseUrl = ViewBindings.findChildViewById(rootView, id);
            if (tvChangeBaseUrl == null) {
                break missingId;
            }

            id = R.id.tv_default_head;
            TextView tvDefaultHead = ViewBindings.findChildViewById(rootView, id);
            if (tvDefaultHead == null) {
                break missingId;
            }

            id = R.id.tv_downloading;
            TextView tvDownloading = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloading == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_red;
            TextView tvRed = ViewBindings.findChildViewById(rootView, id);
            if (tvRed == null) {
                break missingId;
            }

            id = R.id.tv_small_name;
            TextView tvSmallName = ViewBindings.findChildViewById(rootView, id);
            if (tvSmallName == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The cast requires the layout's root
            // element to be a FrameLayout; otherwise it throws ClassCastException.
            return new FragmentMineBinding((FrameLayout) rootView, ctDownload, ctLogin, ctMenu,
                    ctMessage, ctPersonal, flCollection, flLogin, flWatch, frameLayout, imgHead,
                    imgLottieDownload, imgMineDownloadNormal, imgMineMenu, imgMineMessage,
                    binditemCollectionTitle, binditemDownloadTitle, binditemGameTitle,
                    binditemHistoryTitle, binditemWatchTitle, llAdd, llCollectionAdd, llWatchAdd,
                    mineVipLayout, rlvCollection, rlvDownload, rlvGames, rlvHistory, rlvWatch,
                    tvAppName, tvChangeBaseUrl, tvDefaultHead, tvDownloading, tvName, tvRed,
                    tvSmallName);
        }
        // Worked example: if ct_download is found but ct_login is not, id still equals
        // R.id.ct_login at this point. getResourceName then returns its full name in
        // package:type/entry form, ending in id/ct_login.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID in lookup order is reported, even when several are absent. The
        // resource name is appended to the message so the failing view can be identified.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
