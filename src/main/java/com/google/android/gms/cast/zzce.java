/*
 * Decodes a MediaMetadata from a SafeParcelable Parcel and supplies MediaMetadata arrays for the
 * Parcelable framework. It reads a typed WebImage list (id 2), a Bundle (id 3) and an int (id 4),
 * each left at null or 0 when absent.
 */
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class zzce implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field4 = 0;
        ArrayList<WebImage> images = null;
        Bundle bundle = null;
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Only ids 2, 3 and 4 are read. Every other id, including 1, goes to the skipUnknownField branch.
            if (fieldId == 2) {
                images = SafeParcelReader.createTypedList(parcel, header, WebImage.CREATOR);
            } else if (fieldId == 3) {
                bundle = SafeParcelReader.createBundle(parcel, header);
            } else if (fieldId != 4) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                field4 = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Throws if the last field read did not end exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The constructor receives the list and the Bundle as read, so either may be null when its
        // id was absent.
        return new MediaMetadata(images, bundle, field4);
    }

    @Override
    public final Object[] newArray(int size) {
        return new MediaMetadata[size];
    }
}
