// Stand-in for MediaQueueData of the Google Cast SDK (play-services-cast, not served): the fields
// the project's parcel reader (zzci) restores, written back in the same layout.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Holds a queue only for its parcel reader to build and writeToParcel to send back; unlike the
 * Cast SDK class, it has no Builder and no getters such as getItems, so callers cannot read its
 * fields.
 */
public class MediaQueueData extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MediaQueueData> CREATOR = new zzci();

    private final String queueId;
    private final String entity;
    private final int queueType;
    private final String name;
    @Nullable
    private final MediaQueueContainerMetadata containerMetadata;
    private final int repeatMode;
    @Nullable
    private final List<MediaQueueItem> items;
    private final int startIndex;
    private final long startTime;
    private final boolean shuffle;

    MediaQueueData(String queueId, String entity, int queueType, String name,
                   @Nullable MediaQueueContainerMetadata containerMetadata, int repeatMode,
                   @Nullable List<MediaQueueItem> items, int startIndex, long startTime, boolean shuffle) {
        this.queueId = queueId;
        this.entity = entity;
        this.queueType = queueType;
        this.name = name;
        this.containerMetadata = containerMetadata;
        this.repeatMode = repeatMode;
        this.items = items;
        this.startIndex = startIndex;
        this.startTime = startTime;
        this.shuffle = shuffle;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, queueId, false);
        SafeParcelWriter.writeString(out, 3, entity, false);
        SafeParcelWriter.writeInt(out, 4, queueType);
        SafeParcelWriter.writeString(out, 5, name, false);
        SafeParcelWriter.writeParcelable(out, 6, containerMetadata, flags, false);
        SafeParcelWriter.writeInt(out, 7, repeatMode);
        SafeParcelWriter.writeTypedList(out, 8, items, false);
        SafeParcelWriter.writeInt(out, 9, startIndex);
        SafeParcelWriter.writeLong(out, 10, startTime);
        SafeParcelWriter.writeBoolean(out, 11, shuffle);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
