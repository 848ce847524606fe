/*
 * Rebuilds an AdBreakClipInfo from a Parcel in the safe-parcel format. createFromParcel reads the
 * object header to find where the object ends, then reads one field header at a time and
 * dispatches on the field id. Ids 2, 3, 5 to 10 and 12 are strings, 4 and 11 are longs, and 13 is
 * a nested VastAdsRequest. Each value goes into a local first, and all of them are passed to the
 * constructor after the loop, in id order 2 through 13. newArray supplies typed arrays for the
 * Parcelable machinery.
 */
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class zza implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Returns the end position of this object; the loop stops there so that fields of whatever
        // follows are not consumed.
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        String field3 = null;
        String field12 = null;
        String field2 = null;
        String field10 = null;
        String field9 = null;
        String field8 = null;
        String field7 = null;
        String field6 = null;
        String field5 = null;
        VastAdsRequest vastAdsRequest = null;
        // Fields absent from the parcel keep these defaults: null for the strings and the request,
        // 0 for the longs. For example, a parcel holding only ids 2 and 11 yields an info with
        // field2 and field11 set and every other argument null or 0.
        long field4 = 0L;
        long field11 = 0L;
        // If an id appears twice, the later value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                default: {
                    // Unknown ids are skipped by their recorded size, so a parcel written with
                    // extra fields can still be read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
                }
                case 13: {
                    vastAdsRequest = (VastAdsRequest)SafeParcelReader.createParcelable(parcel, header, (Parcelable.Creator)VastAdsRequest.CREATOR);
                    continue;
                }
                case 12: {
                    field12 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 11: {
                    field11 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 10: {
                    field10 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 9: {
                    field9 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 8: {
                    field8 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 7: {
                    field7 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 6: {
                    field6 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 5: {
                    field5 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 4: {
                    field4 = SafeParcelReader.readLong(parcel, header);
                    continue;
                }
                case 3: {
                    field3 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
                case 2: {
                    field2 = SafeParcelReader.createString(parcel, header);
                    continue;
                }
            }
        }
        // Throws if the read position is not exactly at the end, which rejects a malformed parcel.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AdBreakClipInfo(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, vastAdsRequest);
    }

    @Override
    public final Object[] newArray(final int n) {
        // The elements of the new array start as null.
        return new AdBreakClipInfo[n];
    }
}
