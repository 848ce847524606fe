// Stand-in for TextTrackStyle of the Google Cast SDK (play-services-cast, not served): the fields
// the project's parcel reader (zzds) restores, written back in the same layout.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A caption style that only its parcel reader or this package can build; unlike the Cast SDK
 * class, it has no public constructor, setters, getters, style constants or fromSystemSettings, so
 * callers can only pass it along.
 */
public final class TextTrackStyle extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<TextTrackStyle> CREATOR = new zzds();

    private final float fontScale;
    private final int foregroundColor;
    private final int backgroundColor;
    private final int edgeType;
    private final int edgeColor;
    private final int windowType;
    private final int windowColor;
    private final int windowCornerRadius;
    private final String fontFamily;
    private final int fontGenericFamily;
    private final int fontStyle;
    private final String customDataJson;

    TextTrackStyle(float fontScale, int foregroundColor, int backgroundColor, int edgeType, int edgeColor,
                   int windowType, int windowColor, int windowCornerRadius, String fontFamily,
                   int fontGenericFamily, int fontStyle, String customDataJson) {
        this.fontScale = fontScale;
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.windowType = windowType;
        this.windowColor = windowColor;
        this.windowCornerRadius = windowCornerRadius;
        this.fontFamily = fontFamily;
        this.fontGenericFamily = fontGenericFamily;
        this.fontStyle = fontStyle;
        this.customDataJson = customDataJson;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeFloat(out, 2, fontScale);
        SafeParcelWriter.writeInt(out, 3, foregroundColor);
        SafeParcelWriter.writeInt(out, 4, backgroundColor);
        SafeParcelWriter.writeInt(out, 5, edgeType);
        SafeParcelWriter.writeInt(out, 6, edgeColor);
        SafeParcelWriter.writeInt(out, 7, windowType);
        SafeParcelWriter.writeInt(out, 8, windowColor);
        SafeParcelWriter.writeInt(out, 9, windowCornerRadius);
        SafeParcelWriter.writeString(out, 10, fontFamily, false);
        SafeParcelWriter.writeInt(out, 11, fontGenericFamily);
        SafeParcelWriter.writeInt(out, 12, fontStyle);
        SafeParcelWriter.writeString(out, 13, customDataJson, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
