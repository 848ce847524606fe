// Stand-in for MediaQueueContainerMetadata of the Google Cast SDK (play-services-cast, not served): the container metadata of a media queue,
// which the project's parcel readers restore through CREATOR. Nothing in the project reads its
// fields, so it carries none.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class MediaQueueContainerMetadata extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MediaQueueContainerMetadata> CREATOR = new Parcelable.Creator<MediaQueueContainerMetadata>() {
        @Override
        public MediaQueueContainerMetadata createFromParcel(Parcel in) {
            in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
            return new MediaQueueContainerMetadata();
        }

        @Override
        public MediaQueueContainerMetadata[] newArray(int size) {
            return new MediaQueueContainerMetadata[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
