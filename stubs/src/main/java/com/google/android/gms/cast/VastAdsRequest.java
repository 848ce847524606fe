// Stand-in for VastAdsRequest of the Google Cast SDK (play-services-cast, not served): the VAST request of an ad clip,
// which the project's parcel readers restore through CREATOR. Nothing in the project reads its
// fields, so it carries none.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class VastAdsRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<VastAdsRequest> CREATOR = new Parcelable.Creator<VastAdsRequest>() {
        @Override
        public VastAdsRequest createFromParcel(Parcel in) {
            in.setDataPosition(SafeParcelReader.validateObjectHeader(in));
            return new VastAdsRequest();
        }

        @Override
        public VastAdsRequest[] newArray(int size) {
            return new VastAdsRequest[size];
        }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
