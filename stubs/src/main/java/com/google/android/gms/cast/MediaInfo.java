// Stand-in for MediaInfo of the Google Cast SDK (play-services-cast, not served): the media a cast
// session loads, built by the app (FilmDetailActivity) and parcelled with its own fields.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds content id, stream type, content type, metadata, duration and tracks, written under parcel
 * ids 2 to 7; on read, unknown ids are skipped.
 */
public class MediaInfo extends AbstractSafeParcelable {
    /**
     * Only this stream type is declared; the public class also has STREAM_TYPE_NONE,
     * STREAM_TYPE_LIVE and STREAM_TYPE_INVALID.
     */
    public static final int STREAM_TYPE_BUFFERED = 1;

    public static final Parcelable.Creator<MediaInfo> CREATOR = new Parcelable.Creator<MediaInfo>() {
        @Override
        public MediaInfo createFromParcel(Parcel in) {
            int end = SafeParcelReader.validateObjectHeader(in);
            MediaInfo info = new MediaInfo(null);
            while (in.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(in);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2:
                        info.contentId = SafeParcelReader.createString(in, header);
                        break;
                    case 3:
                        info.streamType = SafeParcelReader.readInt(in, header);
                        break;
                    case 4:
                        info.contentType = SafeParcelReader.createString(in, header);
                        break;
                    case 5:
                        info.metadata = SafeParcelReader.createParcelable(in, header, MediaMetadata.CREATOR);
                        break;
                    case 6:
                        info.streamDuration = SafeParcelReader.readLong(in, header);
                        break;
                    case 7:
                        info.mediaTracks = SafeParcelReader.createTypedList(in, header, MediaTrack.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(in, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(in, end);
            return info;
        }

        @Override
        public MediaInfo[] newArray(int size) {
            return new MediaInfo[size];
        }
    };

    private String contentId;
    private int streamType;
    @Nullable
    private String contentType;
    @Nullable
    private MediaMetadata metadata;
    private long streamDuration;
    @Nullable
    private List<MediaTrack> mediaTracks;

    private MediaInfo(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Only metadata and tracks can be read back here, while the public class also has
     * getContentId, getStreamType, getContentType and getStreamDuration.
     */
    @Nullable
    public MediaMetadata getMetadata() {
        return metadata;
    }

    @Nullable
    public List<MediaTrack> getMediaTracks() {
        return mediaTracks;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, contentId, false);
        SafeParcelWriter.writeInt(out, 3, streamType);
        SafeParcelWriter.writeString(out, 4, contentType, false);
        SafeParcelWriter.writeParcelable(out, 5, metadata, flags, false);
        SafeParcelWriter.writeLong(out, 6, streamDuration);
        SafeParcelWriter.writeTypedList(out, 7, mediaTracks, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    public static class Builder {
        private final MediaInfo info;

        public Builder(String contentId) {
            info = new MediaInfo(contentId);
        }

        public Builder setStreamType(int streamType) {
            info.streamType = streamType;
            return this;
        }

        public Builder setContentType(@Nullable String contentType) {
            info.contentType = contentType;
            return this;
        }

        public Builder setMetadata(@Nullable MediaMetadata metadata) {
            info.metadata = metadata;
            return this;
        }

        public Builder setStreamDuration(long duration) {
            info.streamDuration = duration;
            return this;
        }

        public Builder setMediaTracks(@Nullable List<MediaTrack> tracks) {
            info.mediaTracks = tracks == null ? null : new ArrayList<>(tracks);
            return this;
        }

        public MediaInfo build() {
            return info;
        }
    }
}
