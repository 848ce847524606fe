/*
 * Decodes a MediaLoadRequestData from a SafeParcelable-encoded Parcel, and allocates typed arrays
 * of it for the Parcelable framework. createFromParcel reads the object header to learn where the
 * object ends. It then loops over the field headers, storing each known id (2 to 13) in a local
 * and skipping any other id. Finally it checks that the read position lands exactly on that end
 * before calling the constructor. Fields may arrive in any order, and an absent id keeps its
 * initial value.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zzcc implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new MediaLoadRequestData[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader consumes the object header and returns the absolute position where
        // this object's bytes end, and the loop below stops there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        MediaInfo mediaInfo = null;
        MediaQueueData mediaQueueData = null;
        // Id 4 is kept as a Boolean object, so an absent field stays null rather than false,
        // unlike the primitive defaults for ids 5, 6 and 13 below.
        Boolean field4 = null;
        long[] field7 = null;
        String field8 = null;
        String field9 = null;
        String field10 = null;
        String field11 = null;
        String field12 = null;
        double field6 = 0.0;
        long field13 = 0L;
        long field5 = 0L;
        // If an id appears twice, the later read overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: {
                    mediaInfo = SafeParcelReader.createParcelable(parcel, header, MediaInfo.CREATOR);
                    // This is continue, not break, so skipUnknownField below runs only for ids that no case
                    // matched. With break, every known field would reach skipUnknownField as well.
                    continue;
                }
                case 3: {
                    mediaQueueData = SafeParcelReader.createParcelable(parcel, header, MediaQueueData.CREATOR);
                    continue;
                }
                case 4: {
                    field4 = SafeParcelReader.readBooleanObject(parcel, header);
                    continue;
                }
                case 5: {
                    field5 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 6: {
                    field6 = SafeParcelReader.readDouble(parcel, header);
                    continue;
                }
                case 7: {
                    field7 = SafeParcelReader.createLongArray(parcel, header);
                    continue;
                }
                case 8: {
                    field8 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 9: {
                    field9 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 10: {
                    field10 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 11: {
                    field11 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 12: {
                    field12 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 13: {
                    field13 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
            }
            // unknown field ids are skipped
            SafeParcelReader.skipUnknownField(parcel, header);
        }
        // ensureAtEnd throws if reading stopped anywhere other than end, so a field whose declared
        // size disagrees with what was read fails the whole decode.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MediaLoadRequestData(mediaInfo, mediaQueueData, field4, field5, field6, field7, field8, field9, field10, field11, field12, field13);
    }
}
