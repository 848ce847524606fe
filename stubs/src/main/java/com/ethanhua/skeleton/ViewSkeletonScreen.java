// Stand-in for Skeleton's com.ethanhua.skeleton.ViewSkeletonScreen (not served): show puts the
// skeleton layout in the bound view's place in its parent, hide puts the view back. No shimmer is
// drawn, so duration, colour and angle are taken and not used.
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Show inflates the skeleton layout and puts it into the bound view's parent at the view's index
 * with the view's layout params, and hide swaps the view back.
 */
public class ViewSkeletonScreen implements SkeletonScreen {

    private final View actualView;
    private final int layoutId;
    private View skeletonView;

    private ViewSkeletonScreen(Builder builder) {
        actualView = builder.view;
        layoutId = builder.layoutId;
    }

    private static void swap(View out, View in) {
        if (!(out.getParent() instanceof ViewGroup)) return;
        ViewGroup parent = (ViewGroup) out.getParent();
        int index = parent.indexOfChild(out);
        parent.removeViewAt(index);
        parent.addView(in, index, out.getLayoutParams());
    }

    @Override
    public ViewSkeletonScreen show() {
        if (skeletonView == null && actualView.getParent() instanceof ViewGroup) {
            skeletonView = LayoutInflater.from(actualView.getContext())
                    .inflate(layoutId, (ViewGroup) actualView.getParent(), false);
            swap(actualView, skeletonView);
        }
        return this;
    }

    @Override
    public void hide() {
        if (skeletonView != null) {
            swap(skeletonView, actualView);
            skeletonView = null;
        }
    }

    public static class Builder {
        private final View view;
        private int layoutId;

        public Builder(View view) {
            this.view = view;
        }

        public Builder load(int skeletonLayoutResID) {
            layoutId = skeletonLayoutResID;
            return this;
        }

        public Builder duration(int shimmerDuration) {
            return this;
        }

        public Builder color(int shimmerColor) {
            return this;
        }

        public Builder angle(int shimmerAngle) {
            return this;
        }

        public ViewSkeletonScreen build() {
            return new ViewSkeletonScreen(this);
        }
    }
}
