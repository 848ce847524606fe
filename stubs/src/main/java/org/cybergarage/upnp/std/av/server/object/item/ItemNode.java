// Stand-in for ItemNode of CyberGarage UPnP's AV package (not served): a media item and its resources.
package org.cybergarage.upnp.std.av.server.object.item;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ItemNode {
    private final List<ResourceNode> resources = new ArrayList<>();

    public void addResourceNode(ResourceNode resource) {
        resources.add(resource);
    }

    @Nullable
    public ResourceNode getFirstResource() {
        return resources.isEmpty() ? null : resources.get(0);
    }
}
