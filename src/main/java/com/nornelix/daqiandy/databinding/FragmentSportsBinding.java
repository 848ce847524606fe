/*
 * Binds the three children of the fragment_sports layout to typed fields, using the same
 * inflate-then-bind path as the other bindings. bind looks up each child under the root and then
 * constructs the binding. If any child is absent it throws, and the exception names the first
 * missing ID.
 */
package com.nornelix.daqiandy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.nornelix.daqiandy.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSportsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Must be an ImageView in the layout, since bind assigns the lookup result to this type.
     */
    @NonNull
    public final ImageView llSubscribe;

    @NonNull
    public final MagicIndicator miTitleTabs;

    @NonNull
    public final ViewPager2 viewpager2;

    private FragmentSportsBinding(@NonNull FrameLayout rootView, @NonNull ImageView llSubscribe,
            @NonNull MagicIndicator miTitleTabs, @NonNull ViewPager2 viewpager2) {
        this.rootView = rootView;
        this.llSubscribe = llSubscribe;
        this.miTitleTabs = miTitleTabs;
        this.viewpager2 = viewpager2;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSportsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSportsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches manually after inflating with attachToRoot false, so the returned root is the
        // layout itself. A null parent combined with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.fragment_sports, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order ll_subscribe, miTitleTabs, viewpager2. id keeps whichever one was
     * tried last.
     */
    @NonNull
    public static FragmentSportsBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block so its resource name can be reported.
        int id;
        missingId: {
            id = R.id.ll_subscribe;
            ImageView llSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (llSubscribe == null) {
                break missingId;
            }

            id = R.id.miTitleTabs;
            MagicIndicator miTitleTabs = ViewBindings.findChildViewById(rootView, id);
            if (miTitleTabs == null) {
                break missingId;
            }

            id = R.id.viewpager2;
            ViewPager2 viewpager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewpager2 == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout with any other root type throws
            // ClassCastException here.
            return new FragmentSportsBinding((FrameLayout) rootView, llSubscribe, miTitleTabs,
                    viewpager2);
        }
        // For example, if viewpager2 is missing, id is R.id.viewpager2, and the message ends with
        // its entry name id/viewpager2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
