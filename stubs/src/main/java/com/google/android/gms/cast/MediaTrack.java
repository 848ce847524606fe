// Stand-in for MediaTrack of the Google Cast SDK (play-services-cast, not served): a text or audio
// track of a cast media item, in the layout the project's parcel reader (zzcn) restores.
package com.google.android.gms.cast;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import org.json.JSONObject;

import java.util.List;

public final class MediaTrack extends AbstractSafeParcelable {
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int SUBTYPE_CAPTIONS = 2;

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MediaTrack> CREATOR = new zzcn();

    private final long id;
    private final int type;
    @Nullable
    private final String contentId;
    @Nullable
    private final String contentType;
    @Nullable
    private final String name;
    @Nullable
    private final String language;
    private final int subtype;
    @Nullable
    private final List<String> roles;
    @Nullable
    private final JSONObject customData;

    MediaTrack(long id, int type, @Nullable String contentId, @Nullable String contentType, @Nullable String name,
               @Nullable String language, int subtype, @Nullable List<String> roles,
               @Nullable JSONObject customData) {
        this.id = id;
        this.type = type;
        this.contentId = contentId;
        this.contentType = contentType;
        this.name = name;
        this.language = language;
        this.subtype = subtype;
        this.roles = roles;
        this.customData = customData;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    @Nullable
    public String getContentId() {
        return contentId;
    }

    @Nullable
    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeLong(out, 2, id);
        SafeParcelWriter.writeInt(out, 3, type);
        SafeParcelWriter.writeString(out, 4, contentId, false);
        SafeParcelWriter.writeString(out, 5, contentType, false);
        SafeParcelWriter.writeString(out, 6, name, false);
        SafeParcelWriter.writeString(out, 7, language, false);
        SafeParcelWriter.writeInt(out, 8, subtype);
        SafeParcelWriter.writeStringList(out, 9, roles, false);
        SafeParcelWriter.writeString(out, 10, customData == null ? null : customData.toString(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }

    public static class Builder {
        private final long id;
        private final int type;
        private String contentId;
        private String name;
        private String language;
        private int subtype;

        /**
         * Takes any track type, where the public Builder throws IllegalArgumentException for a
         * type that is not a defined track type.
         */
        public Builder(long trackId, int trackType) {
            this.id = trackId;
            this.type = trackType;
        }

        public Builder setContentId(@Nullable String contentId) {
            this.contentId = contentId;
            return this;
        }

        public Builder setName(@Nullable String name) {
            this.name = name;
            return this;
        }

        public Builder setLanguage(@Nullable String language) {
            this.language = language;
            return this;
        }

        /**
         * Takes any subtype on any track, where the public Builder throws IllegalArgumentException
         * for an undefined subtype or for a subtype on a track that is not a text track.
         */
        public Builder setSubtype(int subtype) {
            this.subtype = subtype;
            return this;
        }

        public MediaTrack build() {
            // Content type, roles and custom data are always null here, since this Builder has no
            // setters for them, unlike the public one.
            return new MediaTrack(id, type, contentId, null, name, language, subtype, null, null);
        }
    }
}
