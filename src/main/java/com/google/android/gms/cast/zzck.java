/*
 * Decodes a MediaQueueItem from a SafeParcelable Parcel and supplies MediaQueueItem arrays. Ids 2
 * to 9 map to a nested MediaInfo, an int, a boolean, three doubles, a long array and a string. Any
 * other id is skipped, and the final position must match the object's end.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzck implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        MediaInfo mediaInfo = null;
        long[] listOfLong = null;
        String field9 = null;
        boolean field4 = false;
        int field3 = 0;
        // The three doubles for ids 5, 6 and 7 start at 0.0, so an item missing any of them is
        // built with 0.0 in that slot.
        double field5 = 0.0d;
        double field6 = 0.0d;
        double field7 = 0.0d;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    mediaInfo = SafeParcelReader.createParcelable(parcel, header, MediaInfo.CREATOR);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readDouble(parcel, header);
                    break;
                case 8:
                    // createLongArray returns the whole array stored in this one field, and the
                    // local stays null if id 8 never appears.
                    listOfLong = SafeParcelReader.createLongArray(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow id order, with the long array (id 8) placed before the string (id 9).
        return new MediaQueueItem(mediaInfo, field3, field4, field5, field6, field7, listOfLong, field9);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaQueueItem[size];
    }
}
