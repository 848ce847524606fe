// Stand-in for CastDevice of the Google Cast SDK (play-services-cast, not served): the fields the
// project's parcel reader (zzs) restores, written back in the same layout.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.cast.internal.zzz;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

/**
 * Keeps every device field and writes them under parcel ids 2 to 18, but only getDeviceId reads
 * one back, whereas the public CastDevice also offers getFriendlyName, getModelName, getIpAddress,
 * getIcons and hasCapability.
 */
public class CastDevice extends AbstractSafeParcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<CastDevice> CREATOR = new zzs();

    private final String deviceId;
    private final String hostAddress;
    private final String friendlyName;
    private final String modelName;
    private final String deviceVersion;
    private final int servicePort;
    private final List<WebImage> icons;
    private final int capabilities;
    private final int status;
    private final String serviceInstanceName;
    private final String receiverMetricsId;
    private final int rcnEnabledStatus;
    private final String hotspotBssid;
    private final byte[] ipLowestTwoBytes;
    private final String cloudDeviceId;
    private final boolean cloudOnly;
    @Nullable
    private final zzz config;

    CastDevice(String deviceId, String hostAddress, String friendlyName, String modelName, String deviceVersion,
               int servicePort, List<WebImage> icons, int capabilities, int status, String serviceInstanceName,
               String receiverMetricsId, int rcnEnabledStatus, String hotspotBssid, byte[] ipLowestTwoBytes,
               String cloudDeviceId, boolean cloudOnly, @Nullable zzz config) {
        this.deviceId = deviceId;
        this.hostAddress = hostAddress;
        this.friendlyName = friendlyName;
        this.modelName = modelName;
        this.deviceVersion = deviceVersion;
        this.servicePort = servicePort;
        this.icons = icons;
        this.capabilities = capabilities;
        this.status = status;
        this.serviceInstanceName = serviceInstanceName;
        this.receiverMetricsId = receiverMetricsId;
        this.rcnEnabledStatus = rcnEnabledStatus;
        this.hotspotBssid = hotspotBssid;
        this.ipLowestTwoBytes = ipLowestTwoBytes;
        this.cloudDeviceId = cloudDeviceId;
        this.cloudOnly = cloudOnly;
        this.config = config;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, deviceId, false);
        SafeParcelWriter.writeString(out, 3, hostAddress, false);
        SafeParcelWriter.writeString(out, 4, friendlyName, false);
        SafeParcelWriter.writeString(out, 5, modelName, false);
        SafeParcelWriter.writeString(out, 6, deviceVersion, false);
        SafeParcelWriter.writeInt(out, 7, servicePort);
        SafeParcelWriter.writeTypedList(out, 8, icons, false);
        SafeParcelWriter.writeInt(out, 9, capabilities);
        SafeParcelWriter.writeInt(out, 10, status);
        SafeParcelWriter.writeString(out, 11, serviceInstanceName, false);
        SafeParcelWriter.writeString(out, 12, receiverMetricsId, false);
        SafeParcelWriter.writeInt(out, 13, rcnEnabledStatus);
        SafeParcelWriter.writeString(out, 14, hotspotBssid, false);
        SafeParcelWriter.writeByteArray(out, 15, ipLowestTwoBytes, false);
        SafeParcelWriter.writeString(out, 16, cloudDeviceId, false);
        SafeParcelWriter.writeBoolean(out, 17, cloudOnly);
        SafeParcelWriter.writeParcelable(out, 18, config, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
