// Stand-in for ResourceNode of CyberGarage UPnP's AV package (not served): a resource of a media
// item; its value is the media URL.
package org.cybergarage.upnp.std.av.server.object.item;

import androidx.annotation.Nullable;

public class ResourceNode {
    @Nullable
    private String value;

    @Nullable
    public String getValue() {
        return value;
    }

    public void setValue(@Nullable String value) {
        this.value = value;
    }
}
