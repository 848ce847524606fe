// Stand-in for Service of CyberGarage UPnP (not served): a service of a device and its actions.
package org.cybergarage.upnp;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public class Service {
    private final Device device;
    private final String serviceType;
    private final List<String> actionNames;

    public Service(Device device, String serviceType, String... actionNames) {
        this.device = device;
        this.serviceType = serviceType;
        this.actionNames = Arrays.asList(actionNames);
    }

    public String getServiceType() {
        return serviceType;
    }

    /** A fresh action to fill in and post; null if the service has no such action. */
    @Nullable
    public Action getAction(String actionName) {
        return actionNames.contains(actionName) ? new Action(actionName, device) : null;
    }
}
