/*
 * Decodes a MediaStatus from a SafeParcelable Parcel and supplies MediaStatus arrays. The object
 * header gives the end position, and the loop reads one field header at a time and dispatches on
 * its id. It covers ids 2 through 22 and skips any other id by its recorded size. Several fields
 * are themselves Parcelables (MediaInfo, AdBreakStatus, VideoInfo, MediaLiveSeekableRange,
 * MediaQueueData) or a typed MediaQueueItem list, each decoded by its class's CREATOR within its
 * own field. After the loop the position must equal the end before the constructor runs.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzcm implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Locals are declared out of id order, and only the constructor call fixes which value
        // goes to which parameter. A new field therefore needs both a case and its proper argument
        // position.
        long field3 = 0;
        MediaInfo mediaInfo = null;
        long[] field12 = null;
        ArrayList<MediaQueueItem> queueItems = null;
        // The nested objects for ids 19 to 22 stay null when absent and are passed to the
        // constructor as null.
        AdBreakStatus adBreakStatus = null;
        VideoInfo videoInfo = null;
        MediaLiveSeekableRange mediaLiveSeekableRange = null;
        MediaQueueData mediaQueueData = null;
        long field8 = 0;
        long field9 = 0;
        double field5 = 0.0;
        double field10 = 0.0;
        int field7 = 0;
        int field13 = 0;
        // The booleans for ids 11 and 18 default to false and the ints to 0, so a parcel with no
        // fields at all yields a status built from zeros, nulls and false.
        boolean field18 = false;
        int field14 = 0;
        int field6 = 0;
        boolean field11 = false;
        String field15 = null;
        int field4 = 0;
        int field16 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    mediaInfo = SafeParcelReader.createParcelable(parcel, header, MediaInfo.CREATOR);
                    break;
                case 3:
                    field3 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.createLongArray(parcel, header);
                    break;
                case 13:
                    field13 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    field14 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 15:
                    field15 = SafeParcelReader.createString(parcel, header);
                    break;
                case 16:
                    field16 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 17:
                    // Id 17 is a list, unlike ids 2 and 19 to 22, which each hold one object, and
                    // createTypedList builds every element with MediaQueueItem.CREATOR.
                    queueItems = SafeParcelReader.createTypedList(parcel, header, MediaQueueItem.CREATOR);
                    break;
                case 18:
                    field18 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 19:
                    adBreakStatus = SafeParcelReader.createParcelable(parcel, header, AdBreakStatus.CREATOR);
                    break;
                case 20:
                    videoInfo = SafeParcelReader.createParcelable(parcel, header, VideoInfo.CREATOR);
                    break;
                case 21:
                    mediaLiveSeekableRange = SafeParcelReader.createParcelable(parcel, header, MediaLiveSeekableRange.CREATOR);
                    break;
                case 22:
                    mediaQueueData = SafeParcelReader.createParcelable(parcel, header, MediaQueueData.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The 21 arguments run in ascending id order from 2 to 22, with queueItems at the position
        // of id 17.
        return new MediaStatus(mediaInfo, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13, field14, field15, field16, queueItems, field18, adBreakStatus, videoInfo, mediaLiveSeekableRange, mediaQueueData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaStatus[size];
    }
}
