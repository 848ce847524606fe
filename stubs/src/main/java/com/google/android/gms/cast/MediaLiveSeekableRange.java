// Stand-in for MediaLiveSeekableRange of the Google Cast SDK (play-services-cast, not served): the seekable range of a live stream,
// which the project's parcel readers restore through CREATOR. Nothing in the project reads its
// fields, so it carries none.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class MediaLiveSeekableRange extends AbstractSafeParcelable {
    public static final Parcelable.Creator<MediaLiveSeekableRange> CREATOR = new Parcelable.Creator<MediaLiveSeekableRange>() {
        @Override
        public MediaLiveSeekableRange createFromParcel(Parcel in) {
            in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
            return new MediaLiveSeekableRange();
        }

        @Override
        public MediaLiveSeekableRange[] newArray(int size) {
            return new MediaLiveSeekableRange[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
