// Stand-in for MediaQueueItem of the Google Cast SDK (play-services-cast, not served): the fields
// the project's parcel reader (zzck) restores, written back in the same layout.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A queue item that only its parcel reader builds and writeToParcel sends back; unlike the Cast
 * SDK class, it has no Builder or getters, and keeps custom data as JSON text with no
 * getCustomData.
 */
public class MediaQueueItem extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MediaQueueItem> CREATOR = new zzck();

    @Nullable
    private final MediaInfo media;
    private final int itemId;
    private final boolean autoplay;
    private final double startTime;
    private final double playbackDuration;
    private final double preloadTime;
    @Nullable
    private final long[] activeTrackIds;
    private final String customDataJson;

    MediaQueueItem(@Nullable MediaInfo media, int itemId, boolean autoplay, double startTime, double playbackDuration,
                   double preloadTime, @Nullable long[] activeTrackIds, String customDataJson) {
        this.media = media;
        this.itemId = itemId;
        this.autoplay = autoplay;
        this.startTime = startTime;
        this.playbackDuration = playbackDuration;
        this.preloadTime = preloadTime;
        this.activeTrackIds = activeTrackIds;
        this.customDataJson = customDataJson;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 2, media, flags, false);
        SafeParcelWriter.writeInt(out, 3, itemId);
        SafeParcelWriter.writeBoolean(out, 4, autoplay);
        SafeParcelWriter.writeDouble(out, 5, startTime);
        SafeParcelWriter.writeDouble(out, 6, playbackDuration);
        SafeParcelWriter.writeDouble(out, 7, preloadTime);
        SafeParcelWriter.writeLongArray(out, 8, activeTrackIds, false);
        SafeParcelWriter.writeString(out, 9, customDataJson, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
