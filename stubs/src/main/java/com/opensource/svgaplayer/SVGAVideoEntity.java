// Stand-in for SVGAPlayer-Android's com.opensource.svgaplayer.SVGAVideoEntity (JitPack-only, not
// served): a decoded animation; the stand-in decodes nothing, so it holds only its source name.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    private final String source;

    SVGAVideoEntity(String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "SVGAVideoEntity{" + source + "}";
    }
}
