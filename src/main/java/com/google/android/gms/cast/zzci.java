/*
 * Decodes a MediaQueueData from a SafeParcelable Parcel and supplies MediaQueueData arrays. The
 * reader walks the field headers up to the end position given by the object header. It fills
 * locals for ids 2 to 11 and skips any other id through the default branch. Nested values, the
 * container metadata (id 6) and the queue item list (id 8), are decoded by the CREATOR of their
 * own class, which reads its own header inside this field.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzci implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        String field5 = null;
        MediaQueueContainerMetadata mediaQueueContainerMetadata = null;
        // Raw ArrayList, filled by createTypedList with MediaQueueItem objects, and null if id 8
        // is absent.
        ArrayList queueItems = null;
        long field10 = 0;
        int field7 = 0;
        int field9 = 0;
        int field4 = 0;
        // The ints and the long default to 0 and id 11 to false when absent, so the result cannot
        // tell an absent field from one written as zero or false.
        boolean field11 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    field2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    mediaQueueContainerMetadata = SafeParcelReader.createParcelable(parcel, header, MediaQueueContainerMetadata.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    queueItems = SafeParcelReader.createTypedList(parcel, header, MediaQueueItem.CREATOR);
                    break;
                case 9:
                    field9 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments are passed in ascending id order, 2 through 11.
        return new MediaQueueData(field2, field3, field4, field5, mediaQueueContainerMetadata, field7, queueItems, field9, field10, field11);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaQueueData[size];
    }
}
