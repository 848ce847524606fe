/*
 * Decodes a CastDevice from a SafeParcelable Parcel and supplies CastDevice arrays. Ids 2 to 18
 * map to strings, ints, a WebImage list, a byte array, a boolean and a nested internal zzz
 * parcelable. Each is read into a local by the case matching its id, and any other id is skipped.
 * The final position must equal the end given by the object header before the constructor runs.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzs implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        ArrayList<WebImage> images = null;
        String field11 = null;
        String field12 = null;
        // The strings for ids 2 to 6, 11, 12, 14 and 16 all start as null, so any that are absent
        // reach the constructor as null.
        String field14 = null;
        // The byte array from id 15 is read with createByteArray. It stays null when absent, like the strings.
        byte[] field15 = null;
        String field16 = null;
        // This type is fully qualified because it lives in the internal package and is not
        // imported. It is decoded by its own CREATOR within the bounds of field 18.
        com.google.android.gms.cast.internal.zzz field18 = null;
        int field7 = 0;
        int field9 = 0;
        // Id 10 is the one int that defaults to -1 instead of 0. A parcel without id 10 builds a
        // CastDevice with -1 there, while one that writes 0 yields 0, so the two cases stay
        // distinguishable.
        int field10 = -1;
        int field13 = 0;
        boolean field17 = false;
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
                    field4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    field7 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    // createTypedList builds each element with WebImage.CREATOR, and the list
                    // stays null if id 8 is absent.
                    images = SafeParcelReader.createTypedList(parcel, header, WebImage.CREATOR);
                    break;
                case 9:
                    field9 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 11:
                    field11 = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    field13 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    field14 = SafeParcelReader.createString(parcel, header);
                    break;
                case 15:
                    field15 = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 16:
                    field16 = SafeParcelReader.createString(parcel, header);
                    break;
                case 17:
                    field17 = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 18:
                    field18 = SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.cast.internal.zzz.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The seventeen arguments are in ascending id order from 2 to 18, with images at id 8's
        // place between the ints for ids 7 and 9.
        return new CastDevice(field2, field3, field4, field5, field6, field7, images, field9, field10, field11, field12, field13, field14, field15, field16, field17, field18);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CastDevice[size];
    }
}
