// Stand-in for SVGAPlayer-Android's com.opensource.svgaplayer.SVGAParser (JitPack-only, not served):
// decodes nothing; hands an empty SVGAVideoEntity to the callback through the main Looper (onError
// when init was never called), so callers go on as after a decode.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser SHARED = new SVGAParser();

    private Context context;

    public static SVGAParser shareParser() {
        return SHARED;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (context == null) {
                callback.onError();
            } else {
                callback.onComplete(new SVGAVideoEntity(name));
            }
        });
    }
}
