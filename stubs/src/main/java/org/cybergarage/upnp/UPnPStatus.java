// Stand-in for UPnPStatus of CyberGarage UPnP (not served): the status of a control action.
package org.cybergarage.upnp;

public class UPnPStatus {
    private final int code;
    private final String description;

    public UPnPStatus(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
