// Stand-in for MediaMetadata of the Google Cast SDK (play-services-cast, not served): a media type,
// text values by key and images, in the layout the project's parcel reader (zzce) restores.
package com.google.android.gms.cast;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public class MediaMetadata extends AbstractSafeParcelable {
    public static final int MEDIA_TYPE_MOVIE = 1;
    public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
    public static final String KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE";

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MediaMetadata> CREATOR = new zzce();

    private final List<WebImage> images;
    private final Bundle bundle;
    private final int mediaType;

    public MediaMetadata(int mediaType) {
        this(new ArrayList<>(), new Bundle(), mediaType);
    }

    MediaMetadata(List<WebImage> images, Bundle bundle, int mediaType) {
        this.images = images == null ? new ArrayList<>() : images;
        this.bundle = bundle == null ? new Bundle() : bundle;
        this.mediaType = mediaType;
    }

    /**
     * Stores any key, even a null or empty one, where the public class throws
     * IllegalArgumentException for a null or empty key or for a predefined key that is not a
     * String field.
     */
    public void putString(String key, String value) {
        bundle.putString(key, value);
    }

    /**
     * Reads any key with no check, where the public class throws IllegalArgumentException for a
     * null or empty key or for a predefined non-String key.
     */
    @Nullable
    public String getString(String key) {
        return bundle.getString(key);
    }

    public void addImage(WebImage image) {
        images.add(image);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeTypedList(out, 2, images, false);
        SafeParcelWriter.writeBundle(out, 3, bundle, false);
        SafeParcelWriter.writeInt(out, 4, mediaType);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
