// Stand-in for AdBreakClipInfo of the Google Cast SDK (play-services-cast, not served): the fields
// the project's parcel reader (zza) restores, written back in the same layout.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Keeps the clip fields and writes them under parcel ids 2 to 13, but exposes no getters, unlike
 * the public AdBreakClipInfo with getId, getTitle, getDurationInMs and the rest.
 */
public class AdBreakClipInfo extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<AdBreakClipInfo> CREATOR = new zza();

    private final String id;
    private final String title;
    private final long durationInMs;
    private final String contentUrl;
    private final String mimeType;
    private final String clickThroughUrl;
    private final String customDataJson;
    private final String contentId;
    private final String imageUrl;
    private final long whenSkippableInMs;
    private final String hlsSegmentFormat;
    @Nullable
    private final VastAdsRequest vastAdsRequest;

    AdBreakClipInfo(String id, String title, long durationInMs, String contentUrl, String mimeType,
                    String clickThroughUrl, String customDataJson, String contentId, String imageUrl,
                    long whenSkippableInMs, String hlsSegmentFormat, @Nullable VastAdsRequest vastAdsRequest) {
        this.id = id;
        this.title = title;
        this.durationInMs = durationInMs;
        this.contentUrl = contentUrl;
        this.mimeType = mimeType;
        this.clickThroughUrl = clickThroughUrl;
        this.customDataJson = customDataJson;
        this.contentId = contentId;
        this.imageUrl = imageUrl;
        this.whenSkippableInMs = whenSkippableInMs;
        this.hlsSegmentFormat = hlsSegmentFormat;
        this.vastAdsRequest = vastAdsRequest;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, id, false);
        SafeParcelWriter.writeString(out, 3, title, false);
        SafeParcelWriter.writeLong(out, 4, durationInMs);
        SafeParcelWriter.writeString(out, 5, contentUrl, false);
        SafeParcelWriter.writeString(out, 6, mimeType, false);
        SafeParcelWriter.writeString(out, 7, clickThroughUrl, false);
        SafeParcelWriter.writeString(out, 8, customDataJson, false);
        SafeParcelWriter.writeString(out, 9, contentId, false);
        SafeParcelWriter.writeString(out, 10, imageUrl, false);
        SafeParcelWriter.writeLong(out, 11, whenSkippableInMs);
        SafeParcelWriter.writeString(out, 12, hlsSegmentFormat, false);
        SafeParcelWriter.writeParcelable(out, 13, vastAdsRequest, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
