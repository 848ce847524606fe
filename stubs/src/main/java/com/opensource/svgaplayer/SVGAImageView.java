// Stand-in for SVGAPlayer-Android's com.opensource.svgaplayer.SVGAImageView (JitPack-only, not
// served): an ImageView that holds an SVGADrawable; nothing is animated.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    private int loops;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Times to play; 0 or less plays until stopped. */
    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void startAnimation() {
    }

    /** With clear, the drawable is dropped as well. */
    public void stopAnimation(boolean clear) {
        if (clear) setImageDrawable(null);
    }
}
