/*
 * Decodes a MediaTrack from a SafeParcelable Parcel and supplies MediaTrack arrays. The loop reads
 * ids 2 to 10 into locals: a long, ints, several strings and a string list. Other ids are skipped.
 * After ensureAtEnd confirms the position, the values go to the MediaTrack constructor.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.cast.internal.CastUtils;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzcn implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Id 2 is a long read with readLong, and it and the ints for ids 3 and 8 start at 0 when
        // absent.
        long field2 = 0;
        int field3 = 0;
        String field4 = null;
        String field5 = null;
        String field6 = null;
        String field7 = null;
        // Id 9 is a list of strings read with createStringList, unlike the single strings read with createString.
        ArrayList<String> field9 = null;
        // Id 10 is the one value not handed to the constructor as read, because it goes through
        // CastUtils.a first.
        String field10 = null;
        int field8 = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    field2 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, header);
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
                    field7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows id order even though field8 is declared after field10: id 8 comes
        // before id 9's list, and the converted id 10 comes last.
        return new MediaTrack(field2, field3, field4, field5, field6, field7, field8, field9, CastUtils.a(field10));
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaTrack[size];
    }
}
