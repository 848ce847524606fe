/*
 * Measures how long each fragment stays resumed while it and every parent fragment report a
 * user-visible hint, and sends screen and stay-duration events. A single shared instance owns two
 * weak-keyed maps that a FragmentLifecycleCallbacks object updates. register hooks those callbacks
 * into an activity's fragment manager. After that, attach, resume, pause and detach events drive
 * the maps in that order.
 */
package com.nornelix.daqiandy.app;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nornelix.base.utils.LogUtils;
import com.nornelix.daqiandy.event.UMEventUtil;

import java.util.Map;
import java.util.WeakHashMap;

public class FragmentTracker {
    /**
     * Resume time in epoch milliseconds per fragment, where 0 means no timed visit is open. Weak
     * keys let a fragment be collected without an explicit remove.
     */
    public Map<Fragment, Long> resumeTimeMap = new WeakHashMap<>();
    public Map<Fragment, Long> durationMap = new WeakHashMap<>();

    public static FragmentTracker getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The instance is built when this nested class is initialized, so the first getInstance call
     * creates it.
     */
    public static class InstanceHolder {

        public static FragmentTracker getInstance() {
            return INSTANCE_HOLDER_VALUE;
        }

        public static final FragmentTracker INSTANCE_HOLDER_VALUE =
                new FragmentTracker();
    }

    public FragmentManager.FragmentLifecycleCallbacks lifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDetached(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentDetached(fm, f);
            resumeTimeMap.remove(f);
            durationMap.remove(f);
        }

        @Override
        public void onFragmentPaused(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentPaused(fm, f);
            // put returns the old value and stores 0 in one step, so a second pause with no resume
            // in between finds 0 and reports nothing. Example: resumed at 10000, paused at 13500,
            // gives a 3500 ms stay.
            Long resumeTime = resumeTimeMap.put(f, 0L);
            if (resumeTime != null && resumeTime > 0) {
                durationMap.put(f, System.currentTimeMillis() - resumeTime);
                LogUtils.log("durationMap=="+durationMap.get(f)+"----"+f.getClass().getSimpleName()+"----"+f.getTag());
                UMEventUtil.INSTANCE.FragmentStayDurationEvent(f, durationMap.get(f));
            }
        }

        @Override
        public void onFragmentPreAttached(@NonNull FragmentManager fm, @NonNull Fragment f, @NonNull Context context) {
            super.onFragmentPreAttached(fm, f, context);
            // Each attached fragment starts with a closed visit, so a pause before any visible
            // resume reports no duration.
            resumeTimeMap.put(f, 0L);
        }

        @Override
        public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
            super.onFragmentResumed(fm, f);
            // A resume while hidden leaves the stored time unchanged, so that visit is not timed.
            // The screen event below fires either way.
            if (isFragmentVisible(f)) {
                resumeTimeMap.put(f, System.currentTimeMillis());
                LogUtils.log("durationMap==resumeTimeMap---"+System.currentTimeMillis()+"----"+f.getClass().getSimpleName()+"----"+f.getTag());
                ReportHelper.Companion.getInstance().thirdPartyPlatform(f.getContext(), 0,f.getClass().getSimpleName());
            }
            UMEventUtil.INSTANCE.FragmentScreenEvent(f);
        }
    };

    /**
     * 判断 Fragment 及其父组件的可见性
     */
    public final boolean isFragmentVisible(Fragment fragment) {
        if (!fragment.getUserVisibleHint()) {
            return false;
        }
        // Walks up the parent chain and stops at the first parent whose hint is false. With no
        // parent, the result stays true.
        boolean visible = true;
        Fragment parentFragment = fragment.getParentFragment();
        while (parentFragment != null) {
            visible = parentFragment.getUserVisibleHint();
            if (!visible) {
                break;
            }
            parentFragment = parentFragment.getParentFragment();
        }
        return visible;
    }
    /**
     * Only FragmentActivity exposes a support fragment manager, so other activities are skipped.
     * The true flag also delivers callbacks for child fragments at any depth.
     */
    public void register(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                lifecycleCallbacks, true);
    }

}
