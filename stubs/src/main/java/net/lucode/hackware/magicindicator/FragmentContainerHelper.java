// Stand-in for MagicIndicator's net.lucode.hackware.magicindicator.FragmentContainerHelper
// (JitPack-only, not served): drives attached indicators when pages are switched without a pager.
package net.lucode.hackware.magicindicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class FragmentContainerHelper {

    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int lastSelectedIndex = -1;
    private ValueAnimator animator;

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
    }

    /**
     * Selecting the page that is already selected still tells every indicator that it was selected
     * and scrolled there; MagicIndicator's own helper returns at once in that case.
     */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        if (animator != null) animator.cancel();
        int from = lastSelectedIndex;
        lastSelectedIndex = selectedIndex;
        for (MagicIndicator indicator : indicators) indicator.onPageSelected(selectedIndex);
        if (!smooth || from < 0 || from == selectedIndex) {
            scrolled(selectedIndex);
            return;
        }
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_SETTLING);
        }
        animator = ValueAnimator.ofFloat(from, selectedIndex);
        animator.setDuration(150);
        animator.addUpdateListener(a -> scrolled((Float) a.getAnimatedValue()));
        // ends on the selected page whether it ran to the end or was cut short
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scrolled(selectedIndex);
                for (MagicIndicator indicator : indicators) {
                    indicator.onPageScrollStateChanged(ViewPager2.SCROLL_STATE_IDLE);
                }
            }
        });
        animator.start();
    }

    private void scrolled(float position) {
        int index = (int) Math.floor(position);
        for (MagicIndicator indicator : indicators) {
            indicator.onPageScrolled(index, position - index, 0);
        }
    }
}
