// Stand-in for Device of CyberGarage UPnP (not served): a UPnP device with its name, type, UDN and
// services. A device that takes control actions answers them in actionControlReceived.
package org.cybergarage.upnp;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class Device {
    private final String udn;
    private final String friendlyName;
    private final String deviceType;
    private final List<Service> services = new ArrayList<>();

    public Device(String udn, String friendlyName, String deviceType) {
        this.udn = udn;
        this.friendlyName = friendlyName;
        this.deviceType = deviceType;
    }

    public String getUDN() {
        return udn;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public boolean isDevice(String name) {
        return name.equals(udn) || name.equals(friendlyName);
    }

    protected void addService(Service service) {
        services.add(service);
    }

    @Nullable
    public Service getService(String serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    /** Returns whether the action succeeded; the action carries the status and output arguments. */
    protected boolean actionControlReceived(Action action) {
        action.setStatus(401, "Invalid Action");
        return false;
    }
}
