// Stand-in for AdBreakStatus of the Google Cast SDK (play-services-cast, not served): the ad-break state of a media status,
// which the project's parcel readers restore through CREATOR. Nothing in the project reads its
// fields, so it carries none.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AdBreakStatus extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AdBreakStatus> CREATOR = new Parcelable.Creator<AdBreakStatus>() {
        @Override
        public AdBreakStatus createFromParcel(Parcel in) {
            in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
            return new AdBreakStatus();
        }

        @Override
        public AdBreakStatus[] newArray(int size) {
            return new AdBreakStatus[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
