// Stand-in for SSDPPacket of CyberGarage UPnP (not served): the announcement or search response of
// a device; the local renderer's come from this host.
package org.cybergarage.upnp.ssdp;

import java.net.InetAddress;

public class SSDPPacket {
    private final String usn;

    public SSDPPacket(String usn) {
        this.usn = usn;
    }

    public String getRemoteAddress() {
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    @Override
    public String toString() {
        return "USN: " + usn + " from " + getRemoteAddress();
    }
}
